/*
 * Holds one font asset path, which TextFontsAdapter1 reads to load each row's typeface.
 */
package com.rentarel.photoart.bean;

public class DataModel {

    String FontPath;

    public DataModel(String fontPath) {
        this.FontPath = fontPath;
    }

    public String getFontPath() {
        return FontPath;
    }
}

/*
 * Groups the strings Sflag, BG and Frame with a list of PosterizeBeans. The single constructor
 * sets all four, and getters and setters then read or replace them.
 */
package com.rentarel.photoart.bean;

import java.util.ArrayList;

public class ThemeBeen {

    public ArrayList<PosterizeBeans>arrayList;

    public ThemeBeen(String sflag, String bg, String frame, ArrayList<PosterizeBeans> arrayList) {
        Sflag = sflag;
        BG = bg;
        Frame = frame;
        this.arrayList = arrayList;
    }

    /**
     * These fields are declared below the constructor, which still assigns them, because they have
     * no initializers to run first.
     */
    String Sflag,BG,Frame;

    public String getSflag() {
        return Sflag;
    }

    public void setSflag(String sflag) {
        Sflag = sflag;
    }

    public String getBG() {
        return BG;
    }

    public void setBG(String BG) {
        this.BG = BG;
    }

    public String getFrame() {
        return Frame;
    }

    public void setFrame(String frame) {
        Frame = frame;
    }

    public ArrayList<PosterizeBeans> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<PosterizeBeans> arrayList) {
        this.arrayList = arrayList;
    }
}

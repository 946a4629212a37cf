/*
 * Holds one entry with ID, category, directory, small-preview and flag strings. It can also hold a
 * list of further PipBean objects for nested grouping. Apart from the constructors, its members
 * are plain getters and setters.
 */
package com.rentarel.photoart.bean;

import java.util.ArrayList;

public class PipBean {

    String ID;
    String CategoryName;
    String Smallpreview;
    String DirName;
    /**
     * Both constructors overwrite this default with the flag argument.
     */
    String flag = "false";

    ArrayList<PipBean> arrayList;

    /**
     * Takes dirName before smallpreview, the reverse of the six-argument constructor, and leaves
     * arrayList null.
     */
    public PipBean(String ID, String categoryName, String dirName, String smallpreview, String flag) {
        this.ID = ID;
        CategoryName = categoryName;
        DirName = dirName;
        Smallpreview = smallpreview;
        this.flag = flag;
    }

    /**
     * Takes smallpreview before dirName; passing arguments in the five-argument order would store
     * the two values in each other's fields.
     */
    public PipBean(String ID, String categoryName, String smallpreview, String dirName, String flag, ArrayList<PipBean> arrayList) {
        this.ID = ID;
        CategoryName = categoryName;
        Smallpreview = smallpreview;
        DirName = dirName;
        this.flag = flag;
        this.arrayList = arrayList;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean. It is
     * null for beans built with the five-argument constructor.
     */
    public ArrayList<PipBean> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<PipBean> arrayList) {
        this.arrayList = arrayList;
    }



    public String getSmallpreview() {
        return Smallpreview;
    }

    public void setSmallpreview(String smallpreview) {
        Smallpreview = smallpreview;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }


    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getDirName() {
        return DirName;
    }

    public void setDirName(String dirName) {
        DirName = dirName;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}

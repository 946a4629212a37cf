/*
 * Describes a sticker category by ID, name, DirName, a flag string and a DownloadFlag, with an
 * optional list of StickerBean items. Three constructors each fill a different subset of these
 * fields.
 */
package com.rentarel.photoart.bean;

import java.util.ArrayList;

public class StickerCategoryBean {

    /**
     * flag starts as the string "false", not a boolean. Only the one-argument constructor keeps
     * that default; the other two overwrite it with whatever is passed, null included.
     */
    String CategoryName,DirName,flag="false",DownloadFlag;
    public String ID;
    ArrayList<StickerBean>arrayList;

    /**
     * Only the name is set, so ID, DirName, DownloadFlag and the list stay null.
     */
    public StickerCategoryBean(String categoryName) {
        this.CategoryName = categoryName;

    }

    public StickerCategoryBean(String ID, String CategoryName, String DirName,String Flag, String Downloadflag, ArrayList<StickerBean>arrayList) {
        this.ID = ID;
        this.CategoryName = CategoryName;
        this.DirName = DirName;
        this.flag = Flag;
        this.DownloadFlag = Downloadflag;
        // The list reference is stored as given, so later changes made through it elsewhere show
        // up here.
        this.arrayList  = arrayList;
    }

    public String getDownloadFlag() {
        return DownloadFlag;
    }

    public void setDownloadFlag(String downloadFlag) {
        DownloadFlag = downloadFlag;
    }

    public ArrayList<StickerBean> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<StickerBean> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * Leaves DownloadFlag and arrayList null.
     */
    public StickerCategoryBean(String ID, String CategoryName, String DirName,String flag) {
        this.ID = ID;
        this.CategoryName = CategoryName;
        this.DirName = DirName;
        this.flag = flag;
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

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setFlag(String flag)
    {
        this.flag = flag;
    }

    public String getFlag()
    {
        return flag;
    }

}

/*
 * Carries one PhotoEffects row read by DatabaseAdapter.getAllcategorydata: the category, the
 * directory, the LockFlag text as flag, and the ID, all as strings.
 */
package com.rentarel.photoart.bean;

public class PhotoFrameBeans1 {
    String DirName;
    String CategoryName;
    /**
     * Both constructors assign flag, so this default is always replaced by the argument, even a
     * null one.
     */
    String flag ="false";
    /**
     * Public as well as settable, so code can change ID without calling setID.
     */
    public String ID;

    public PhotoFrameBeans1(String dirName, String flag) {
        DirName = dirName;
        this.flag = flag;



    }

    public PhotoFrameBeans1(String categoryName, String dirName, String flag, String ID) {
        CategoryName = categoryName;
        DirName = dirName;
        this.flag = flag;
        this.ID = ID;
    }

    public String getDirName() {
        return DirName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setDirName(String dirName) {
        DirName = dirName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}

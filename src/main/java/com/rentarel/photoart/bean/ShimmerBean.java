/*
 * Holds one pack's four string fields, set in the constructor; only the category and folder name
 * have getters.
 */
package com.rentarel.photoart.bean;

public class ShimmerBean {

    String ID, CategoryName, DirName, LockFlag;

    public ShimmerBean(String ID, String categoryName, String dirName, String lockFlag) {
        this.ID = ID;
        CategoryName = categoryName;
        DirName = dirName;
        LockFlag = lockFlag;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getDirName() {
        return DirName;
    }
}

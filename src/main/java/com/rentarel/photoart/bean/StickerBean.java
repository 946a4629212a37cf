/*
 * Names a sticker category and, optionally, one sticker in it. The one-argument constructor leaves
 * StickerName null, so getStickerName returns null for category-only entries.
 */
package com.rentarel.photoart.bean;

public class StickerBean {

    String CategoryName, StickerName;

    public StickerBean(String categoryName) {
        this.CategoryName = categoryName;
    }

    public StickerBean(String categoryName, String stickerName) {
        this.CategoryName = categoryName;
        this.StickerName = stickerName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getStickerName() {
        return StickerName;
    }
}

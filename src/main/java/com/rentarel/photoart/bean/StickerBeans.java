/*
 * Pairs a Sticker string with an Images string, both set in the constructor and then read or
 * replaced through plain getters and setters.
 */
package com.rentarel.photoart.bean;

public class StickerBeans {

    String Sticker,Images;

    public StickerBeans(String sticker, String images) {
        Sticker = sticker;
        Images = images;
    }

    public String getSticker() {
        return Sticker;
    }

    public void setSticker(String sticker) {
        Sticker = sticker;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }
}

/*
 * Holds one background record as ten string fields, with no logic beyond getters and setters. The
 * ten-argument constructor fills every field in parameter order. The three-argument one sets only
 * ImageName, BGMName and BCNAME, so the other getters on such a bean return null. Setters replace
 * a value without checks.
 */
package com.rentarel.photoart.bean;

public class BackgroundBean1 {
    /**
     * Only the ten-argument constructor assigns BMID.
     */
    String BMID;
    public BackgroundBean1(String BMID, String BGMID, String backgroundName, String imageName, String BGMName, String price, String promoImage, String shortDesc, String favicon, String BCNAME) {
        this.BMID = BMID;
        this.BGMID = BGMID;
        this.BackgroundName = backgroundName;
        this.ImageName = imageName;
        this.BGMName = BGMName;
        this.Price = price;
        this.PromoImage = promoImage;
        this.ShortDesc = shortDesc;
        this.Favicon = favicon;
        this.BCNAME = BCNAME;
    }

    String BGMID;
    String BackgroundName;
    String ImageName;
    String BGMName;
    /**
     * Price is stored as text, so any arithmetic on it must parse the string first.
     */
    String Price;
    String PromoImage;
    String ShortDesc;
    String Favicon;
    String BCNAME;


    /**
     * Leaves BMID, BGMID, BackgroundName, Price, PromoImage, ShortDesc and Favicon null.
     */
    public BackgroundBean1(String imageName, String BGMName, String BCNAME) {
        this.ImageName = imageName;
        this.BGMName = BGMName;
        this.BCNAME = BCNAME;

    }

    public String getBMID() {
        return BMID;
    }

    public void setBMID(String BMID) {
        this.BMID = BMID;
    }

    public String getBGMID() {
        return BGMID;
    }

    public void setBGMID(String BGMID) {
        this.BGMID = BGMID;
    }

    public String getBackgroundName() {
        return BackgroundName;
    }

    public void setBackgroundName(String backgroundName) {
        BackgroundName = backgroundName;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getBGMName() {
        return BGMName;
    }

    public void setBGMName(String BGMName) {
        this.BGMName = BGMName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getPromoImage() {
        return PromoImage;
    }

    public void setPromoImage(String promoImage) {
        PromoImage = promoImage;
    }

    public String getShortDesc() {
        return ShortDesc;
    }

    public void setShortDesc(String shortDesc) {
        ShortDesc = shortDesc;
    }

    public String getFavicon() {
        return Favicon;
    }

    public void setFavicon(String favicon) {
        Favicon = favicon;
    }

    public String getBCNAME() {
        return BCNAME;
    }

    public void setBCNAME(String BCNAME) {
        this.BCNAME = BCNAME;
    }


}

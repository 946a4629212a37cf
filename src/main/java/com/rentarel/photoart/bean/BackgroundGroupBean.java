/*
 * Carries one background group record as eight string fields, with getters and setters and no
 * logic of its own. The full constructor assigns all eight in parameter order. The two-argument
 * constructor sets only BGMName and BCNAME, so getBGMID, getBCID, getPrice and the remaining
 * getters return null on beans built that way.
 */
package com.rentarel.photoart.bean;

public class BackgroundGroupBean {

    String BGMID;
    String BCID;
    String BGMName;
    /**
     * Price is kept as text, and nothing here parses or checks it.
     */
    String Price;
    String PromoImage;
    String ShortDesc;
    String Favicon;
    String BCNAME;

    public BackgroundGroupBean(String BGMID, String BCID, String BGMName, String price, String promoImage, String shortDesc, String favicon, String BCNAME) {
        this.BGMID = BGMID;
        this.BCID = BCID;
        this.BGMName = BGMName;
        this.Price = price;
        this.PromoImage = promoImage;
        this.ShortDesc = shortDesc;
        this.Favicon = favicon;
        this.BCNAME = BCNAME;
    }

    /**
     * Fills only the two name fields, for callers that need nothing else from the record.
     */
    public BackgroundGroupBean(String BGMName, String BCNAME) {
        this.BGMName = BGMName;
        this.BCNAME = BCNAME;
    }


    public String getBGMID() {
        return BGMID;
    }

    public void setBGMID(String BGMID) {
        this.BGMID = BGMID;
    }

    public String getBCID() {
        return BCID;
    }

    public void setBCID(String BCID) {
        this.BCID = BCID;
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

/*
 * Holds a category's SCID and SCNAME strings. The one-argument constructor sets only SCNAME and
 * leaves SCID null until setSCID is called.
 */
package com.rentarel.photoart.bean;

public class StickerCategoryBean1 {

    String SCID,SCNAME;

    public StickerCategoryBean1(String _SCID, String _SCNAME) {
        this.SCID = _SCID;
        this.SCNAME = _SCNAME;
    }

    public StickerCategoryBean1(String scname) {
        SCNAME = scname;
    }

    public String getSCID() {
        return SCID;
    }

    public void setSCID(String SCID) {
        this.SCID = SCID;
    }

    public String getSCNAME() {
        return SCNAME;
    }

    public void setSCNAME(String SCNAME) {
        this.SCNAME = SCNAME;
    }
}

/*
 * Holds one sticker record as seven strings. A full or a short constructor fills them, and plain
 * getters and setters read or change them with no checks.
 */
package com.rentarel.photoart.bean;

public class StickerBean1 {

    String SMID,SCID,SNAME,SCNAME,IMAGENAME,SDetail,Price;

    /**
     * The argument order differs from the field order: iMAGENAME comes fourth, before scname,
     * sdetail and price.
     */
    public StickerBean1(String sMID, String sCID, String sNAME, String iMAGENAME, String scname, String sdetail,String price) {


        SMID = sMID;
        SCID = sCID;
        SNAME = sNAME;
        IMAGENAME = iMAGENAME;
        SCNAME = scname;
        SDetail = sdetail;
        Price = price;
    }

    /**
     * Sets only IMAGENAME and SCNAME, so the other five fields stay null until their setters are
     * called.
     */
    public StickerBean1(String iMAGENAME, String scname) {
        IMAGENAME = iMAGENAME;
        SCNAME = scname;
    }

    /**
     * Price is held as a String, so any arithmetic on it needs parsing first.
     */
    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getSDetail() {
        return SDetail;
    }

    public void setSDetail(String sDetail) {
        SDetail = sDetail;
    }

    public String getSCNAME() {
        return SCNAME;
    }

    public void setSCNAME(String _SCNAME) {
        SCNAME = _SCNAME;
    }

    public String getSMID() {
        return SMID;
    }

    public void setSMID(String _SMID) {
        SMID = _SMID;
    }

    public String getSCID() {
        return SCID;
    }

    public void setSCID(String _SCID) {
        SCID = _SCID;
    }

    public String getSNAME() {
        return SNAME;
    }

    public void setSNAME(String _SNAME) {
        SNAME = _SNAME;
    }

    public String getIMAGENAME() {
        return IMAGENAME;
    }

    public void setIMAGENAME(String _IMAGENAME) {
        IMAGENAME = _IMAGENAME;
    }
}

/*
 * Carries one selectable image entry: a drawable resource id, an optional larger drawable id,
 * label text, description and a checked flag. The three constructors fill different subsets, and
 * fields they skip keep Java defaults (0, null, false).
 */
package com.evmero.zaltevia.modle;

public class ImageState {
private int drawableID;
private int bigDrawableID;
private String drawbaleText;
private String descripe;
private boolean isCheck;

    @Override
    public String toString() {
        // Lists only the id, checked flag and text.
        return "ImageState{" +
                "drawableID=" + drawableID +
                ", isCheck=" + isCheck +
                ", drawbaleText=" + drawbaleText +
                '}';
    }

    /**
     * Id and checked state only; text and description stay null and bigDrawableID stays 0.
     */
    public ImageState(int drawableID,boolean isCheck) {
        this.drawableID = drawableID;
        this.isCheck=isCheck;

    }

    /**
     * Starts unchecked and with bigDrawableID 0.
     */
    public ImageState(int drawableID, String drawbaleText,String descripe) {
        this.drawableID = drawableID;
        this.drawbaleText = drawbaleText;
        this.descripe = descripe;

    }

    /**
     * Fills every field except isCheck, which starts false.
     */
    public ImageState(int drawableID, int bigdrawbaleID, String drawbaleText,String descripe) {
        this.drawableID = drawableID;
        this.bigDrawableID=bigdrawbaleID;
        this.drawbaleText = drawbaleText;
        this.descripe = descripe;

    }

    public int getBigDrawableID() {
        return bigDrawableID;
    }

    public String getDescripe() {
        return descripe;
    }

    public int getDrawableID() {
        return drawableID;
    }

    public String getDrawbaleText() {
        return drawbaleText;
    }



    public boolean isCheck() {
        return isCheck;
    }

    public void setBigDrawableID(int bigDrawableID) {
        this.bigDrawableID = bigDrawableID;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDescripe(String descripe) {
        this.descripe = descripe;
    }

    public void setDrawableID(int drawableID) {
        this.drawableID = drawableID;
    }

    public void setDrawbaleText(String drawbaleText) {
        this.drawbaleText = drawbaleText;
    }
}

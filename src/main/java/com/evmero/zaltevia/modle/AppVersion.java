/*
 * Holds one app version record as plain fields with getters and setters and no other logic. Every
 * field starts unset: the seven text fields as null and the four Ui position and length ints as 0.
 * Version, Url, Type, Des, MD5, Size and Mark are all text, so Size is kept as a string, not a
 * number.
 */
package com.evmero.zaltevia.modle;

public class AppVersion {

    /**
     * Field names start with a capital letter and the setter parameters share them, so each setter
     * needs this. to reach the field.
     */
    private String Version;
    private String Url;
    private String Type;
    private String Des;
    private String MD5;
    private String Size;
    private String Mark;

    /**
     * These four ints read 0 until set, which cannot be told apart from a stored 0.
     */
    private int UiStartPosition;
    private int UiMidPosition;
    private int UiWritePostion;
    private int UiWriteFileLenth;


    @Override
    public String toString() {
        // Text fields are wrapped in single quotes, so a null field prints as 'null'; the int
        // fields print bare.
        return "AppVersion{" +
                "Version='" + Version + '\'' +
                ", Url='" + Url + '\'' +
                ", Type='" + Type + '\'' +
                ", Des='" + Des + '\'' +
                ", MD5='" + MD5 + '\'' +
                ", Size='" + Size + '\'' +
                ", Mark='" + Mark + '\'' +
                ", UiStartPosition=" + UiStartPosition +
                ", UiMidPosition=" + UiMidPosition +
                ", UiWritePostion=" + UiWritePostion +
                ", UiWriteFileLenth=" + UiWriteFileLenth +
                '}';
    }

    public String getDes() {
        return Des;
    }

    public String getMD5() {
        return MD5;
    }

    public String getMark() {
        return Mark;
    }

    public String getSize() {
        return Size;
    }

    public String getType() {
        return Type;
    }

    public int getUiMidPosition() {
        return UiMidPosition;
    }

    public int getUiStartPosition() {
        return UiStartPosition;
    }

    public int getUiWriteFileLenth() {
        return UiWriteFileLenth;
    }

    public int getUiWritePostion() {
        return UiWritePostion;
    }

    public String getUrl() {
        return Url;
    }

    public String getVersion() {
        return Version;
    }

    public void setDes(String Des) {
        this.Des = Des;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setMark(String Mark) {
        this.Mark = Mark;
    }

    public void setSize(String Size) {
        this.Size = Size;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public void setUiMidPosition(int UiMidPosition) {
        this.UiMidPosition = UiMidPosition;
    }

    public void setUiStartPosition(int UiStartPosition) {
        this.UiStartPosition = UiStartPosition;
    }

    public void setUiWriteFileLenth(int UiWriteFileLenth) {
        this.UiWriteFileLenth = UiWriteFileLenth;
    }

    public void setUiWritePostion(int UiWritePostion) {
        this.UiWritePostion = UiWritePostion;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }
}

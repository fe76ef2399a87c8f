/*
 * Describes one downloadable dial theme by five strings set at construction, each of which can
 * later be changed through its setter. It also holds progress and isCheck state, which start at 0
 * and false.
 */
package com.evmero.zaltevia.httputil.bean;

public class TUiTheme {

    private String crc;
    private String binProtocol;
    private String dialShape;
    private String fileUrl;
    private String previewUrl;

    private int progress;

    private boolean isCheck;



    /**
     * The only constructor needs all five strings, so there is no no-argument form; progress and
     * isCheck are not parameters.
     */
    public TUiTheme(String crc, String binProtocol, String dialShape, String fileUrl, String previewUrl) {
        this.crc = crc;
        this.binProtocol = binProtocol;
        this.dialShape = dialShape;
        this.fileUrl = fileUrl;
        this.previewUrl = previewUrl;
    }

    /**
     * Leaves out progress and isCheck, and prints crc and binProtocol without quotes while the
     * other strings are quoted.
     */
    @Override
    public String toString() {
        return "TUiTheme{" +
                "crc=" + crc +
                ", binProtocol=" + binProtocol +
                ", dialShape='" + dialShape + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", previewUrl='" + previewUrl + '\'' +
                '}';
    }

    public String getBinProtocol() {
        return binProtocol;
    }

    public String getCrc() {
        return crc;
    }

    public String getDialShape() {
        return dialShape;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setBinProtocol(String binProtocol) {
        this.binProtocol = binProtocol;
    }

    /**
     * The boolean is exposed as isCheck and setCheck, and both work on the isCheck field.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public void setDialShape(String dialShape) {
        this.dialShape = dialShape;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    /**
     * progress is stored as given, with no bounds check.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

}

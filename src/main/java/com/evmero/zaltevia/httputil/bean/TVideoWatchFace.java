/*
 * Describes one downloadable watch-face file: its display name, dial shape, a checksum kept as
 * text, its byte length and the URLs of the file and its preview image. Every field is public and
 * also has a getter and setter, and none of them validates, so either route can change the values
 * directly. localBinFilePath is not set by either constructor and is reached only as a public
 * field.
 */
package com.evmero.zaltevia.httputil.bean;

public class TVideoWatchFace {
    public int mcu;
    public String dialShape;
    public String name;
    public String crc;
    public int fileLength;
    public String fileUrl;
    public String previewUrl;
    public String localBinFilePath;

    /**
     * Leaves mcu and fileLength at 0 and every String field at null until they are assigned.
     */
    public TVideoWatchFace() {
    }

    @Override
    public String toString() {
        // Strings are quoted and numbers are not, so a bean built with the no-argument constructor
        // prints as mcu=0, fileLength=0 and name='null'.
        return "TVideoWatchFace{" +
                "mcu=" + mcu +
                ", dialShape='" + dialShape + '\'' +
                ", name='" + name + '\'' +
                ", crc='" + crc + '\'' +
                ", fileLength=" + fileLength +
                ", fileUrl='" + fileUrl + '\'' +
                ", previewUrl='" + previewUrl + '\'' +
                '}';
    }

    public TVideoWatchFace(int mcu, String dialShape, String name, String crc, int fileLength, String fileUrl, String previewUrl) {
        this.mcu = mcu;
        this.dialShape = dialShape;
        this.name = name;
        this.crc = crc;
        this.fileLength = fileLength;
        this.fileUrl = fileUrl;
        this.previewUrl = previewUrl;
    }

    public int getMcu() {
        return mcu;
    }

    public void setMcu(int mcu) {
        this.mcu = mcu;
    }

    public String getDialShape() {
        return dialShape;
    }

    public void setDialShape(String dialShape) {
        this.dialShape = dialShape;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCrc() {
        return crc;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}

/*
 * Holds the path, MIME type and byte size of a picked file as final values, while the pixel width
 * and height can still be changed after construction.
 */
package com.evmero.zaltevia.util.image_selector;

// A picked picture or video: file path, MIME type, byte size and pixel size (0 when unknown).
public class MediaInfo {
    private final String path;
    private final String mimeType;
    private final long size;
    /**
     * Width and height are the only fields that are not final, so a caller can fill them in later
     * through the setters once the real size is known.
     */
    private int width;
    private int height;

    public MediaInfo(String path, String mimeType, long size, int width, int height) {
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}

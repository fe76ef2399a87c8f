/*
 * Carries the watch's video-dial limits, set in one constructor call. The fields are public and
 * not final, so any holder can change them directly as well as read maxAvailableSpaceSize through
 * its getter.
 */
package com.evmero.zaltevia.modle;

// The watch's video-dial limits: free space in bytes and the screen size.
public class VideoDialConfigBean {
    public long maxAvailableSpaceSize;
    public int width;
    public int height;

    public VideoDialConfigBean(long maxAvailableSpaceSize, int width, int height) {
        this.maxAvailableSpaceSize = maxAvailableSpaceSize;
        this.width = width;
        this.height = height;
    }

    public long getMaxAvailableSpaceSize() {
        return maxAvailableSpaceSize;
    }

    @Override
    public String toString() {
        return "VideoDialConfigBean{maxAvailableSpaceSize=" + maxAvailableSpaceSize + ", width=" + width + ", height=" + height + "}";
    }
}

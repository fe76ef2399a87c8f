package com.evmero.zaltevia.activity.callback;

/**
 * Progress of a download through HttpUtil.downloadFile, called on the network thread as the body is read;
 * done is true once the body has been read to its end.
 */
public interface OnDownLoadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}

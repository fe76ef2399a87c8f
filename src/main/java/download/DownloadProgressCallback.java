package download;

/**
 * Progress of a download through HttpUtil.downloadFile / HttpUtilInnerOad.downloadInnerOad, called on the
 * network thread as the body is read.
 */
public interface DownloadProgressCallback {
    void onProgress(long current, long total);
}

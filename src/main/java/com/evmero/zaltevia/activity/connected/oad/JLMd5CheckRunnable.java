/*
 * Shows the download-success toast, then checks the downloaded firmware by comparing the MD5
 * expected in versionBean with a fresh hash of the file at JLOTAActivity.oadPath. A match is only
 * logged; a mismatch is logged and the upload button is disabled.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.MD5;

public final class JLMd5CheckRunnable implements Runnable {
    public final JLOTAActivity activity;
    public JLMd5CheckRunnable(JLOTAActivity activity){
        this.activity = activity;
    }
    @Override
    public final void run() {
        Toast.makeText(activity.selfActivity, activity.mDownSuccess, Toast.LENGTH_SHORT).show();
        String correctMD5 = activity.versionBean.getNewMD5();
        String downloadFileMD5 = MD5.md5sum(JLOTAActivity.oadPath);
        // Both digests are lower-cased before comparing, so an upper-case hex digest from the
        // server still matches the hash of the file.
        if (correctMD5.toLowerCase().equals(downloadFileMD5.toLowerCase())) {
            Logger.t("JLOTAActivity-杰理-").e("downloadFile=====================>文件正确-》成功");
        } else {
            Logger.t("JLOTAActivity-杰理-").e("downloadFile=====================>文件不对");
            activity.mUploadButton.setEnabled(false);
        }
    }
}

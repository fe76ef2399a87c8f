/*
 * Runnable that confirms a finished download and compares the MD5 of the file at the static
 * firmwarePath with the server value, ignoring case. The upload starts only on a match, and a
 * mismatch leads to nothing further.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.widget.Toast;

import com.evmero.zaltevia.util.MD5;

public final class Md5VerifyRunnable implements Runnable {
    public final OadNoricActivity activity;
    public Md5VerifyRunnable(OadNoricActivity activity){
        this.activity = activity;
    }
    @Override
    public final void run() {
        Toast.makeText(activity.self, activity.mDownSuccess, Toast.LENGTH_SHORT).show();
        String correctMD5 = activity.netVersionBean.getNewMD5();
        String downloadFileMD5 = MD5.md5sum(OadNoricActivity.firmwarePath);
        if (correctMD5.toLowerCase().equals(downloadFileMD5.toLowerCase())) {
            activity.startUpload();
        }
    }
}

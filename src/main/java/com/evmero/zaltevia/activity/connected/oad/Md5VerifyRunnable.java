package com.evmero.zaltevia.activity.connected.oad;

import android.widget.Toast;

import com.evmero.zaltevia.util.MD5;

public final class Md5VerifyRunnable implements Runnable {
    public final OadNoricActivity.OadNoricDownloadListener owner;
    public Md5VerifyRunnable(OadNoricActivity.OadNoricDownloadListener owner){
        this.owner = owner;
    }
    @Override
    public final void run() {
        Toast.makeText(owner.activity.selfActivity, owner.activity.mDownSuccess, Toast.LENGTH_SHORT).show();
        String correctMD5 = owner.activity.versionBean.getNewMD5();
        String downloadFileMD5 = MD5.md5sum(OadNoricActivity.oadPath);
        if (correctMD5.toLowerCase().equals(downloadFileMD5.toLowerCase())) {
            owner.activity.startDfu();
        }
    }
}

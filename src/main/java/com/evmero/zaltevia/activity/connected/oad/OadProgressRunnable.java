package com.evmero.zaltevia.activity.connected.oad;

import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.BigDecimalUtil;

public final class OadProgressRunnable implements Runnable {

    public final long totalBytes;
    final public BluetrumOTAActivity$DownloadProgressCallback owner;
    public final long downloadedBytes;

    public OadProgressRunnable(BluetrumOTAActivity$DownloadProgressCallback owner, long totalBytes, long downloadedBytes) {
        this.owner = owner;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
    }

    @Override
    public final void run() {
        owner.activity.pbOad.setVisibility(View.VISIBLE);
        owner.activity.mTextPercentage.setVisibility(View.VISIBLE);
        owner.activity.mTextPercentage.setVisibility(View.VISIBLE);
        owner.activity.pbOad.setIndeterminate(true);
        double nowSize = BigDecimalUtil.getDownDouble(totalBytes / 1024.0 / 1024.0, 2);
        double allSize = BigDecimalUtil.getDownDouble(downloadedBytes / 1024.0 / 1024.0, 2);
        owner.activity.mTextPercentage.setText(totalBytes * 100 / downloadedBytes + "%(" + nowSize + "M/" + allSize + "M)");
        if (totalBytes == downloadedBytes) {
            owner.activity.pbOad.setIndeterminate(false);
            owner.activity.mUploadButton.setEnabled(true);
            owner.activity.mUploadButton.setText(R.string.oad_button);
            owner.activity.mTextPercentage.setText(R.string.aboutus_donwload_success);
        } else {
            owner.activity.mUploadButton.setEnabled(false);
            owner.activity.mUploadButton.setText(R.string.aboutus_donwloading);
        }
    }
}

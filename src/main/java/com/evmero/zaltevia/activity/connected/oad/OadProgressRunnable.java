/*
 * Updates BluetrumOTAActivity's progress views from two byte counts. It shows the progress bar and
 * percentage text, then writes totalBytes as a percentage of downloadedBytes, followed by both
 * sizes in MiB. When the counts are equal it makes the bar determinate, re-enables the update
 * button and shows the success text; otherwise it keeps the button disabled with the downloading
 * label.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.BigDecimalUtil;

public final class OadProgressRunnable implements Runnable {

    public final long totalBytes;
    final public BluetrumOTAActivity activity;
    public final long downloadedBytes;

    public OadProgressRunnable(BluetrumOTAActivity activity, long totalBytes, long downloadedBytes) {
        this.activity = activity;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
    }

    @Override
    public final void run() {
        activity.pbOad.setVisibility(View.VISIBLE);
        activity.mTextPercentage.setVisibility(View.VISIBLE);
        activity.mTextPercentage.setVisibility(View.VISIBLE);
        activity.pbOad.setIndeterminate(true);
        // The byte counts are divided by 1024 twice, so 1572864 bytes becomes 1.5, which is then
        // passed with scale 2 to getDownDouble.
        double nowSize = BigDecimalUtil.getDownDouble(totalBytes / 1024.0 / 1024.0, 2);
        double allSize = BigDecimalUtil.getDownDouble(downloadedBytes / 1024.0 / 1024.0, 2);
        // This is long division: totalBytes 524288 and downloadedBytes 1048576 give 50.
        // downloadedBytes must be non-zero, or ArithmeticException is thrown.
        activity.mTextPercentage.setText(totalBytes * 100 / downloadedBytes + "%(" + nowSize + "M/" + allSize + "M)");
        if (totalBytes == downloadedBytes) {
            activity.pbOad.setIndeterminate(false);
            activity.mUploadButton.setEnabled(true);
            activity.mUploadButton.setText(R.string.oad_button);
            activity.mTextPercentage.setText(R.string.aboutus_donwload_success);
        } else {
            activity.mUploadButton.setEnabled(false);
            activity.mUploadButton.setText(R.string.aboutus_donwloading);
        }
    }
}

/*
 * Runnable that shows download progress on the update screen and switches the upload button
 * between downloading and ready once the download completes.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.BigDecimalUtil;

import app.logging.StringFormatter;

public final class DownloadProgressRunnable implements Runnable{
     public final JLOTAActivity activity;
     public final long progress;
     public final long total;
     public DownloadProgressRunnable(JLOTAActivity activity,long progress, long total){
       this.activity = activity;
       this.progress = progress;
       this.total = total;
    }
    @Override
    public final void run() {
        activity.mProgressBar.setVisibility(View.VISIBLE);
        activity.mTextPercentage.setVisibility(View.VISIBLE);
        activity.mTextPercentage.setVisibility(View.VISIBLE);
        activity.mProgressBar.setIndeterminate(true);
        // Both sizes are divided by 1024.0 and then passed with 1 << 10 (1024) through
        // StringFormatter.divide and BigDecimalUtil.getDownDouble with 2; the text built below
        // labels the results with M.
        double dowmSize = progress / 1024.0;
        StringBuilder builder =  new StringBuilder("");
        dowmSize =BigDecimalUtil.getDownDouble(StringFormatter.divide(dowmSize,1 << 10,builder),2);
        double downTotal = total / 1024.0;
        StringBuilder builders =  new StringBuilder("");
        downTotal = BigDecimalUtil.getDownDouble(StringFormatter.divide(downTotal,1 << 10,builders),2);
        final StringBuilder tip2 =  new StringBuilder("");
        // Long division truncates, so 1536 of 4096 gives 153600 / 4096 = 37; a total of zero makes
        // this division throw ArithmeticException.
        tip2.append(progress * 100 / total).append( "%(").append(dowmSize).append("M/").append(downTotal ).append("M)");
        final  String textStr = tip2.toString();
        activity.mTextPercentage.setText(textStr);
        // Only exact equality counts as finished; the percentage text is then replaced by the
        // success string and the upload button is enabled.
        if (progress == total) {
            activity.mProgressBar.setIndeterminate(false);
            activity.mUploadButton.setEnabled(true);
            activity.mUploadButton.setText(R.string.oad_button);
            activity.mTextPercentage.setText(R.string.aboutus_donwload_success);
        } else {
            activity.mUploadButton.setEnabled(false);
            activity.mUploadButton.setText(R.string.aboutus_donwloading);
        }
      }  
    }

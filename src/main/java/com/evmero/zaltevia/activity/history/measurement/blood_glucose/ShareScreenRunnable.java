/*
 * Takes a screenshot of the activity's root view when it is constructed, and later passes it to
 * ShareUtil's share action, logging any exception instead of letting it propagate.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_glucose;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

public final class ShareScreenRunnable implements Runnable {
  public final BloodGlucoseMeasurementHistoryActivity activity;
  private final Bitmap bitmap;

  public ShareScreenRunnable(BloodGlucoseMeasurementHistoryActivity activity) {
    this.activity = activity;
    // The bitmap is captured here rather than in run, so it shows the screen as it was when the
    // runnable was created.
    this.bitmap = BaseUtil.getViewBitmap(activity.rootView);
  }

  @Override
  public final void run() {
    // Any failure while sharing is logged and swallowed, so sharing cannot crash the
    // screen.
    try {
      ShareUtil shareUtil = new ShareUtil(activity);
      shareUtil.shareAction(bitmap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

/*
 * Captures the activity's header layout and nested scroll content as bitmaps, joins them into one
 * image and opens sharing for it through ShareUtil.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

public final class ShareHistoryTask implements Runnable {
  public final ECGHistoryActivity activity;

  public ShareHistoryTask(ECGHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ECGHistoryActivity activity = this.activity;
    try {
      // Header and scroll content are captured separately and stitched into one image
      Bitmap bitmap = BaseUtil.combineBitmap(BaseUtil.getViewBitmap(activity.headLayout),
          BaseUtil.getNetScrollViewBitMap(activity.nestedScrollView));
      new ShareUtil(activity).shareAction(bitmap);
    } catch (Exception e) {
      // Any exception from capture or sharing is only printed, so the user simply gets no share.
      e.printStackTrace();
    }
  }
}

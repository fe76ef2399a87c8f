/*
 * Captures the PTT result screen for sharing. The header layout and the full nested scroll view
 * are rendered to bitmaps, merged by BaseUtil.combineBitmap, and passed to ShareUtil for sending.
 * Any exception along the way is caught and printed, so a failed capture shares nothing.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

public final class PttResultShareTask implements Runnable {

    public final PTTResultOldActivity activity;

    public PttResultShareTask(PTTResultOldActivity a) {
        this.activity = a;
    }

    @java.lang.Override
    public final void run() {
        PTTResultOldActivity activity = this.activity;
        try {
            Bitmap viewBitmap = BaseUtil.getViewBitmap(activity.headLayout);
            Bitmap netScrollViewBitMap = BaseUtil.getNetScrollViewBitMap(activity.nestedScrollView);
            Bitmap combineBitmap = BaseUtil.combineBitmap(viewBitmap, netScrollViewBitMap);
            ShareUtil shareUtil = new ShareUtil(activity);
            shareUtil.shareAction(combineBitmap);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}

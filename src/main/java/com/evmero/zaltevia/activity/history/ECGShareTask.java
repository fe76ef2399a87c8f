/*
 * Captures the screen as a single image and shares it. The header layout and the nested scroll
 * view are each rendered to a bitmap, the two are joined by BaseUtil.combineBitmap with the header
 * as the first argument, and the result goes to ShareUtil. Any exception is printed and the share
 * is dropped.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

public final class ECGShareTask implements Runnable{

    public final ECGExpandHistoryActivity activity;

    public ECGShareTask(ECGExpandHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ECGExpandHistoryActivity activity = ECGShareTask.this.activity;
        try {
            Bitmap headBitmap = BaseUtil.getViewBitmap(activity.headLayout);
            Bitmap scrollBitMap = BaseUtil.getNetScrollViewBitMap(activity.nestedScrollView);
            Bitmap bitmap = BaseUtil.combineBitmap(headBitmap, scrollBitMap);
            new ShareUtil(activity).shareAction(bitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}

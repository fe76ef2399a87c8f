/*
 * Logs the share click, then captures the sleep history screen's root view into an ARGB_8888
 * bitmap and shares it through ShareUtil. Bitmap creation and drawing sit inside the try as well,
 * so a failure at any step is printed and swallowed.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.ShareUtil;

public final class ShareRunnable implements Runnable {
    public final SleepHistroyActivity activity;

    public ShareRunnable(SleepHistroyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SleepHistroyActivity a = activity;
        int DEFAULT_VALUE = SleepHistroyActivity.DEFAULT_VALUE;
        Logger.t("SleepHistroyActivity").e("Click Share");

        try {
            // The bitmap takes the root view's current width and height.
            Bitmap bitmap = Bitmap.createBitmap(a.rootview.getWidth(), a.rootview.getHeight(), Bitmap.Config.ARGB_8888);
            //利用bitmap生成画布
            Canvas canvas = new Canvas(bitmap);
            //把view中的内容绘制在画布上
            a.rootview.draw(canvas);
            ShareUtil shareUtil = new ShareUtil(a);
            shareUtil.shareAction(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.evmero.zaltevia.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

// Status-bar colouring.
public class StatusBarUtil {
    /** A solid status-bar colour. */
    public static void setBarPureColor(Activity activity, int color) {
        if (activity == null) return;
        Window w = activity.getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(color);
    }

    /** A drawable (e.g. gradient) behind a transparent status bar. */
    public static void setColor(Activity activity, Drawable drawable) {
        if (activity == null) return;
        Window w = activity.getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        w.setBackgroundDrawable(drawable);
    }

    /** Dark status-bar icons. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

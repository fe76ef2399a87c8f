/*
 * Sets the status-bar colour of an activity's window, either from a plain colour or from a
 * drawable, and can switch the bar's icons to dark. Each call changes the window directly and
 * takes effect immediately.
 */
package com.evmero.zaltevia.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

// Status-bar colouring.
public class StatusBarUtil {
    /** A solid status-bar colour. */
    public static void setBarPureColor(Activity activity, int color) {
        // A null activity is ignored without error.
        if (activity == null) return;
        Window w = activity.getWindow();
        // setStatusBarColor only has an effect while the window draws the system-bar backgrounds
        // itself.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(color);
    }

    /** The status bar in the drawable's colour (a gradient: its first colour); the window keeps its own ground. */
    public static void setColor(Activity activity, Drawable drawable) {
        if (activity == null) return;
        Window w = activity.getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Drawables that are neither a ColorDrawable nor a GradientDrawable with colours leave the
        // bar transparent.
        int color = android.graphics.Color.TRANSPARENT;
        if (drawable instanceof ColorDrawable) {
            color = ((ColorDrawable) drawable).getColor();
        } else if (drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getColors() != null) {
            // Only the gradient's first colour is used, so a top-to-bottom gradient matches the
            // bar at its top edge.
            color = ((GradientDrawable) drawable).getColors()[0];
        }
        w.setStatusBarColor(color);
    }

    /** Dark status-bar icons. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the flag in so other system-UI flags already set on the decor view are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

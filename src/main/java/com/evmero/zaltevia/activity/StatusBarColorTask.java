/*
 * Recolors the status bar of the activity held by a MainBroadcastReceiver with the current skin's
 * app_background color when run. On API levels above 34 the color is wrapped in a left-to-right
 * linear gradient whose two stops are equal, so it renders as a flat fill. On older levels the bar
 * gets the pure color, and the window status color is then applied.
 */
package com.evmero.zaltevia.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.StatusBarUtil;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class StatusBarColorTask implements Runnable {

    /**
     * Gives access to mainActivity, the activity whose bar is recolored; assigned once in the
     * constructor.
     */
    public final /* synthetic */ MainBroadcastReceiver receiver;

    public StatusBarColorTask(MainBroadcastReceiver mainBroadcastReceiver) {
        this.receiver = mainBroadcastReceiver;
    }

    @Override
    public final void run() {
        int sdkInt = Build.VERSION.SDK_INT;
        MainBroadcastReceiver mainBroadcastReceiver = this.receiver;
        if (sdkInt > 34) {
            int color = SkinResourcesUtils.getColor(R.color.app_background);
            int[] colorsArray = new int[]{color, color};
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColors(colorsArray);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            gradientDrawable.setOrientation(orientation);
            // Built from the same two equal colors, so the drawable shows no visible change across
            // the bar.
            GradientDrawable gradientObj = new GradientDrawable(orientation, colorsArray);
            StatusBarUtil.setColor(mainBroadcastReceiver.mainActivity, gradientObj);
            return;
        }
        StatusBarUtil.setBarPureColor(mainBroadcastReceiver.mainActivity, SkinResourcesUtils.getColor(R.color.app_background));
        BaseUtil.setWindowStatusColor(mainBroadcastReceiver.mainActivity);
    }

}

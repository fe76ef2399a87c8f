/*
 * Handles two kinds of clicks on GPSSportGoogleDetailActivity. Action 0 shares the workout. When a
 * GPS device is connected and the app is not the lite flavor, sharing opens a popup anchored to
 * the share icon; otherwise it falls back to the activity's toShare. Any other action counts taps
 * and, on every tenth tap, exports the recorded GPS points as a CSV file for sharing, choosing
 * device points before phone points.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;
import android.widget.Toast;

import com.lxj.xpopup.core.BasePopupView;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.GpsLogExporter;

import java.util.ArrayList;

import popup.SharePopupConfig;

/**
 * GoogleSportDetailClickListener
 * action = 0 : 分享
 * 其他       : 连续点击10次导出GPS点CSV文件
 */

public final class GoogleSportDetailClickListener implements View.OnClickListener {

    private final int action;
    private final GPSSportGoogleDetailActivity activity;

    public GoogleSportDetailClickListener(GPSSportGoogleDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GPSSportGoogleDetailActivity activity = this.activity;
        int action = this.action;
        switch (action) {
            case 0:
                // Both conditions must hold for the popup; if either one fails, the plain share
                // path runs instead.
                if(AppSPUtil.isConnectGPSDevice()&& !ZalteViaApplication.isLiteFlavor()){
                    SharePopupConfig sharePopupConfig = new SharePopupConfig();
                    sharePopupConfig.isDismissOnBackPressed = true;
                    sharePopupConfig.isDismissOnTouchOutside = true;
                    sharePopupConfig.autoDismiss = true;
                    sharePopupConfig.hasShadowBg = true;
                    sharePopupConfig.hasBlurBg = false;
                    sharePopupConfig.touchPoint = null;
                    sharePopupConfig.borderRadius = 15f;
                    sharePopupConfig.autoOpenSoftInput = false;
                    sharePopupConfig.isMoveUpToKeyboard = true;
                    sharePopupConfig.hasStatusBarShadow = false;
                    sharePopupConfig.hasStatusBar =  true;
                    sharePopupConfig.hasNavigationBar = true;
                    sharePopupConfig.isRequestFocus = true;
                    sharePopupConfig.autoFocusEditText = true;
                    sharePopupConfig.isClickThrough = false;
                    sharePopupConfig.touchThrough = false;
                    sharePopupConfig.keepScreenOn = false;
                    sharePopupConfig.isDarkTheme = false;
                    sharePopupConfig.isDestroyOnDismiss = false;

                    sharePopupConfig.atView = activity.ivShare; // 设置参照控件
                    // The popup receives a Strava share listener bound to the activity, and the
                    // config built above is attached before show.
                    BasePopupView popupView = new ShareDataPopupView(activity, new GPSSportGoogleDetailActivity.StravaShareListener(activity));
                    popupView.popupInfo = sharePopupConfig;
                    popupView.show();
                }else{
                    activity.toShare();
                }
                return;

            default:
                // The counter lives on the activity, so taps add up across every listener instance
                // that shares the activity.
                ++activity.debugClickCount;
                // Testing for exactly 10 and then resetting to 0 fires the export on the 10th tap,
                // then again after ten more taps, and so on.
                if (activity.debugClickCount == 10) {
                    // Device points win when both lists have data; phone points are used only when
                    // the device list is empty, and a toast appears when both are empty.
                    if (activity.deviceGpsPoints.size() > 0) {
                        // Device and phone exports use different file names, so one export never
                        // overwrites the other's file.
                        GpsLogExporter.shareGPSCSVFile(activity, activity.deviceGpsPoints,new FileUtilQ(activity).PACK_FILES_HBANDS+"googleDeviceGps.csv");
                    } else if (activity.phoneGpsPoints.size() > 0) {
                        GpsLogExporter.shareGPSCSVFile(activity, activity.phoneGpsPoints,new FileUtilQ(activity).PACK_FILES_HBANDS+"googlePhoneGps.csv");
                    } else {
                        Toast.makeText(activity, "Gps points is empty" , Toast.LENGTH_SHORT).show();
                    }

                    // The counter resets whether or not anything was exported, so the empty-list
                    // toast also needs ten new taps to appear again.
                    activity.debugClickCount = 0;
                }
        }
    }
}

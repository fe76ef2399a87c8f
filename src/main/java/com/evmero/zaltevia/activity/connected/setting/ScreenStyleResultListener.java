/*
 * Receives the watch's reply after a screen style is set. It shows a success or failure toast
 * based on the reply's operation result, then saves the style under "last_screen_style" and marks
 * it selected in the activity.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.widget.Toast;

import com.evmero.zaltevia.ble.readmanager.ScreenStyleHanlder;
import com.evmero.zaltevia.modle.UiStyleDevice;
import com.evmero.zaltevia.util.SpUtil;

/**
 * 屏幕样式设置结果回调：提示结果，保存并选中样式。
 */
public final class ScreenStyleResultListener implements ScreenStyleHanlder.OnUIStyleDeviceGetListener {
    public final ScreenStyleJMActivity activity;
    public final String successMessage;
    public final String failMessage;
    public final int style;

    public ScreenStyleResultListener(ScreenStyleJMActivity activity, String successMessage, String failMessage, int style) {
        this.activity = activity;
        this.successMessage = successMessage;
        this.failMessage = failMessage;
        this.style = style;
    }

    @Override
    public final void onUIStyleDeviceGet(UiStyleDevice uiStyleDevice) {
        // The first enum constant shows the success message and the second shows the failure
        // message. Any other constant shows no toast.
        switch (uiStyleDevice.getOprate().ordinal()) {
            case 0:
                Toast.makeText(activity.self, successMessage, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(activity.self, failMessage, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        // The style is saved and selected whatever the operation result was.
        SpUtil.saveInt(activity.self, "last_screen_style", style);
        activity.selectStyle(style);
    }
}

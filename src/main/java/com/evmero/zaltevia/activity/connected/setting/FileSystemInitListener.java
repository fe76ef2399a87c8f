/*
 * Reacts to the watch file-system initialisation started from ScreenStyleActivity. Both outcomes
 * dismiss the loading dialog. A failure shows the error message in a short toast, and a success
 * opens WatchDialSettingActivity. onAuthPass does nothing.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Intent;
import android.widget.Toast;

import com.jieli.jl_rcsp.model.base.BaseError;
import com.evmero.zaltevia.activity.connected.setting.dial.WatchDialSettingActivity;
import com.evmero.zaltevia.ble.JLWatchFaceManager;

// 文件系统初始化回调
public final class FileSystemInitListener implements JLWatchFaceManager.OnJLWatchFileSystemInitListener {
    public final ScreenStyleActivity activity;
    
    public FileSystemInitListener(ScreenStyleActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFailed(BaseError baseError) {
        activity.dismissLoadingDialog();
        String string = baseError.getMessage();
        Toast.makeText(activity.activity, string, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public final void onAuthPass() {
        // Not implemented
    }
    
    @Override
    public final void onSuccess() {
        activity.dismissLoadingDialog();
        // Success is the only path from here into the dial setting screen, so a failed
        // initialisation leaves the user on the style screen.
        Intent intent = new Intent(activity.activity, WatchDialSettingActivity.class);
        activity.startActivity(intent);
    }
}

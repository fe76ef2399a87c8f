/*
 * Forwards file system init results to the activity: success calls onFileSystemReady, failure
 * shows a debug message without reading the error, and onAuthPass does nothing.
 */
package app.dial.callback;

import com.jieli.jl_rcsp.model.base.BaseError;
import com.evmero.zaltevia.activity.connected.setting.dial.WatchDialSettingActivity;
import com.evmero.zaltevia.ble.JLWatchFaceManager;

public final class FileSystemInitListener implements JLWatchFaceManager.OnJLWatchFileSystemInitListener {

    public final WatchDialSettingActivity activity;

    public FileSystemInitListener(WatchDialSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailed(BaseError error) {
        activity.showDebugMsg("设备认证失败");
    }

    @Override
    public final void onSuccess() {
        activity.onFileSystemReady();
    }

    @Override
    public final void onAuthPass() {

    }
}

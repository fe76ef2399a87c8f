/*
 * Mirrors watch-face transfer events on the activity: the transferring flag, the progress popup
 * and the last dial type. Error, failure and low battery each clear the flag, dismiss the popup
 * and reset progress to 0; error and completion also record PICTURE as the last dial type.
 * Completion copies the sent image into cropDirPath under a name built from the last connected
 * address and the transfer time, stores that path in shared preferences, saves custom UI data and
 * then calls sendDialToWatch(false).
 */
package app.dial.callback;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.setting.dial.WatchDialSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.io.File;
import java.util.Locale;

/**
 * 表盘监听
 */
public final class DialTransferCallback implements WatchFaceTransferManager.TransferCallback {

    private static final String TAG_WATCH_DIAL = "-表盘功能-";

    public final WatchDialSettingActivity activity;

    public DialTransferCallback(WatchDialSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTransferError(WatchFaceTransferManager.TransferErrorCode errorCode) {
        Logger.t(TAG_WATCH_DIAL).e("-onWatchFaceTransferComplete-: 传输失败：errorCode = " + errorCode);
        // Unlike onTransferFailed, an error also records PICTURE as the last dial type.
        activity.setTransferring(false);
        activity.progressPopup.dismiss();
        activity.progressPopup.updateProgress(0);
        VideoFramesManager.setLastDialType(VideoFramesManager.LastDialType.PICTURE);
    }

    @Override
    public final void onTransferFailed(int errorCount) {
        Logger.t(TAG_WATCH_DIAL).e(String.format(Locale.ENGLISH,
                "-onWatchFaceTransferComplete-: 传输失败：失败次数 = %d",
                errorCount));
        // 上传图盘失败
        activity.setTransferring(false);
        activity.progressPopup.dismiss();
        activity.progressPopup.updateProgress(0);
    }

    @Override
    public final void onProgress(int index, int totalCount, int progress) {
        Logger.t(TAG_WATCH_DIAL).e(String.format(Locale.ENGLISH,
                "-onProgress-: [%d/%d]-->%d%%",
                index,
                totalCount,
                progress));
        // Each progress event sets the flag again, the same as onTransferPrepare does.
        activity.setTransferring(true);
        // Only progress reaches the popup; index and totalCount appear only in the log.
        activity.progressPopup.updateProgress(progress);
    }

    @Override
    public final void onLowBattery() {
        Logger.t(TAG_WATCH_DIAL).e("-onLowBattery-: 低电量");
        // The low battery tip is shown before the transfer state is reset.
        activity.showLowBatteryTip();
        activity.setTransferring(false);
        activity.progressPopup.dismiss();
        activity.progressPopup.updateProgress(0);
    }

    /**
     * Cancellation leaves the transferring flag and the progress popup untouched.
     */
    @Override
    public final void onTransferCancelled() {

    }

    @Override
    public final void onStart() {
        Logger.t(TAG_WATCH_DIAL).e("-onStart-: 开始传输");
    }

    @Override
    public final void onTransferComplete(int totalTime) {
        /*
         * 表盘是否更改过
         */
        activity.isPicChanged = false;
        Logger.t(TAG_WATCH_DIAL).e("-onWatchFaceTransferComplete-: 传输完成");
        activity.setTransferring(false);
        activity.progressPopup.dismiss();
        activity.progressPopup.updateProgress(0);
        VideoFramesManager.setLastDialType(VideoFramesManager.LastDialType.PICTURE);
        // isCropped picks the source file and prefix: croppedDialPath with "ai_draw_", otherwise
        // newSavePicPath with "local_pic_".
        if (activity.isCropped) {
            activity.showDebugMsg("保存图片路径：" + activity.croppedDialPath);
            Logger.t(TAG_WATCH_DIAL).e("--保存AI图片的路径 = " + activity.croppedDialPath);
            File imgFile = new File(activity.croppedDialPath);
            String imgName = imgFile.getName();
            StringBuilder picName = new StringBuilder("ai_draw_");
            // Colons become underscores, so address "AA:BB:CC:DD:EE:FF" and totalTime -1234 give
            // "ai_draw_AA_BB_CC_DD_EE_FF_1234.png"; Math.abs leaves Integer.MIN_VALUE negative,
            // giving "-2147483648" in the name.
            picName.append(ZalteViaApplication.getLastConnectAddress().replace(":", "_"));
            picName.append("_");
            picName.append(Math.abs(totalTime));
            picName.append(".png");
            imgName = picName.toString();
            // No separator is added, so cropDirPath must end with one for toPicPath to point
            // inside that folder.
            String toPicPath = activity.cropDirPath + imgName;
            ImageUtil.copyFileToFolder(activity.selfActivity,
                    activity.croppedDialPath,
                    activity.cropDirPath,
                    imgName);
            // This branch stores only PIC_DIAL_PATH, while the photo branch also stores
            // _LAST_ZK_PIC_PATH.
            SpUtil.saveString(activity.selfActivity, "PIC_DIAL_PATH", toPicPath);
            Logger.t(TAG_WATCH_DIAL).e("--保存AI图片的路径 修改后= " + toPicPath);
            AppSPUtil.saveUiDataCustom(totalTime, false);
        } else {
            Logger.t(TAG_WATCH_DIAL).e("--保存照片图片的路径 = " + activity.newSavePicPath);
            StringBuilder picName = new StringBuilder("local_pic_");
            picName.append(ZalteViaApplication.getLastConnectAddress().replace(":", "_"));
            picName.append("_");
            picName.append(Math.abs(totalTime));
            picName.append(".png");
            String imgName = picName.toString();
            // Built the same way as the cropped branch, for example
            // "local_pic_AA_BB_CC_DD_EE_FF_1234.png".
            String toPicPath = activity.cropDirPath + imgName;
            ImageUtil.copyFileToFolder(activity.selfActivity,
                    activity.newSavePicPath,
                    activity.cropDirPath,
                    imgName);
            AppSPUtil.saveUiDataCustom(totalTime, false);

            Logger.t(TAG_WATCH_DIAL).e("--保存照片图片的路径 改名后 = " + toPicPath);
            // 保存最近一次照片的路径
            SpUtil.saveString(activity.selfActivity, "_LAST_ZK_PIC_PATH", toPicPath);
            SpUtil.saveString(activity.selfActivity, "PIC_DIAL_PATH", toPicPath);
        }

        // These lines only log the previous and current time position, time types and color.
        Logger.t(TAG_WATCH_DIAL).e("-onWatchFaceTransferComplete-    =========================上次的表盘信息================");
        Logger.t(TAG_WATCH_DIAL).e("-onWatchFaceTransferComplete-    lastTimePosition = " + activity.lastTimePosition);
        Logger.t(TAG_WATCH_DIAL).e("-onWatchFaceTransferComplete-    lastTimeUpType = " + activity.lastTimeUpType);
        Logger.t(TAG_WATCH_DIAL).e("-onWatchFaceTransferComplete-    lastTimeDownType = " + activity.lastTimeDownType);
        Logger.t(TAG_WATCH_DIAL).e("-onWatchFaceTransferComplete-    lastColor = " + activity.lastUiColor);
        Logger.t(TAG_WATCH_DIAL).e("-onWatchFaceTransferComplete-    =========================当前的表盘信息================");
        Logger.t(TAG_WATCH_DIAL).e("-onWatchFaceTransferComplete-    timePosition = " + activity.timePosition);
        Logger.t(TAG_WATCH_DIAL).e("-onWatchFaceTransferComplete-    timeUpType = " + activity.timeUpType);
        Logger.t(TAG_WATCH_DIAL).e("-onWatchFaceTransferComplete-    timeDownType = " + activity.timeDownType);
        Logger.t(TAG_WATCH_DIAL).e("-onWatchFaceTransferComplete-    uiColor = " + activity.uiColor);
        // Called after both preference writes, so the stored path already points at the new copy.
        activity.sendDialToWatch(false);
        activity.watchFaceFragment.isCustomDial = activity.isDefaultUI;
    }

    @Override
    public final void onTransferPrepare() {
        // The flag is set before any progress arrives, and every end event clears it again except
        // cancellation.
        activity.setTransferring(true);
    }
}

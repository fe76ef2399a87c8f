/*
 * Runs the second stage of dial generation. doBackground writes the history bean's original and
 * watch-sized bitmaps. onDo then stores the bean on the shared AiRecordingHandler and starts
 * cropping the watch image for the current watch UI type. The crop result goes to a
 * WatchFaceUiCallback, which reaches this task, and through it the handler, via its task field.
 */
package ai.recording.handler;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.io.File;

import app.logging.StringFormatter;
import app.watchface.crop.WatchFaceCropTask;

public final class DialGenerateTask implements ThreadPoolsUtil.SmartCall {

    public final PrilaBexHistoryBean history;
    public final AiRecordingHandler manager;

    public DialGenerateTask(AiRecordingHandler manager, PrilaBexHistoryBean history) {
        this.manager = manager;
        this.history = history;
    }

    @Override
    public Object doBackground() {
        PrilaBexHistoryBean dialHistory = history;
        dialHistory.saveOriginalBitmapNoThread();
        dialHistory.saveWatchOriginalBitmap();
        return null;
    }

    @Override
    public void onDo(Object result) {
        // The bean is stored on the handler here, where the preview send listeners later save it
        // or set it to null.
        manager.dialHistory = history;
        String watchOriginalBitmapFilePath = manager.dialHistory.getWatchFilePath();
        String uiCustomString = SpUtil.getString(manager.appContext, "ui_coustom_baseinfo", "");
        // The watch UI type comes from JSON saved in preferences under "ui_coustom_baseinfo".
        // getEWatchUIType may return null, and the check below handles that case.
        UIDataCustom uiDataCustom = (UIDataCustom) StringFormatter.fromJson(uiCustomString, UIDataCustom.class);
        EWatchUIType eWatchUIType = EWatchUIType.getEWatchUIType(uiDataCustom.getCustomUIType());
        // The config is reloaded before its validity is checked.
        manager.loadAiConfig();
        // Cropping starts only when the watch bitmap file exists, the UI type is known and the
        // config is valid. Otherwise onDo ends without sending anything to the device.
        if (manager.fileUtil.isFileExists(watchOriginalBitmapFilePath) && eWatchUIType != null) {
            if (manager.aiConfig.isValid()) {
                Logger.t("-AI功能- =手表录音=").e("-ai图片处理-: 图片路径 = " + watchOriginalBitmapFilePath + "文件是否存在 = " + new File(watchOriginalBitmapFilePath).exists());
                Logger.t("-AI功能- =手表录音=").e("-ai图片处理-: 表盘类型 = " + eWatchUIType);
                Logger.t("-AI功能- =手表录音=").e("-ai图片处理-: 配置信息 = " + manager.aiConfig.toString());
                // The crop target's width, height and circular shape all come from the watch UI
                // type.
                HBThreadPools.getInstance().execute(new WatchFaceCropTask(
                        ImageCropManager.CropManagerHolder.instance,
                        watchOriginalBitmapFilePath,
                        new WatchFaceUiCallback(this, eWatchUIType),
                        eWatchUIType.width,
                        eWatchUIType.height,
                        eWatchUIType.isCircle));
            }
        }
    }
}

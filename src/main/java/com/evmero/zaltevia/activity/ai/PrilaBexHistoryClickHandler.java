/*
 * Handles a tap on a saved generated picture in PrilaBexPicActivity. It records the choice on the
 * activity, disables the generate button, and starts CropPhotoUtils.startPhotoZoom on the original
 * image file, sized to the activity's watchUiType width and height and writing to the entry's
 * cropped path. When the original file is missing, saveOriginalBitmapNoThread first writes it on
 * an HBThreadPools worker, and the crop starts in onDo afterwards. The Uri returned by the crop
 * call is stored in activity.cropUri.
 */
package com.evmero.zaltevia.activity.ai;

import android.net.Uri;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.util.CropPhotoUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.io.File;

import prilabex.PrilaBexDialog;

public final class PrilaBexHistoryClickHandler implements PrilaBexDialog.DialActionListener {

    public final PrilaBexPicActivity activity;

    public PrilaBexHistoryClickHandler(PrilaBexPicActivity activity) {
        this.activity = activity;
    }

    public final void onHistoryClick(PrilaBexHistoryBean history) {
        // Both values are set before the crop starts; the crop call reads croppedPath back from
        // the activity as its output location.
        activity.selectedHistory = history;
        activity.croppedPath = history.getCroppedFilePath();

        File file = new File(history.getFilePath());
        // 选择历史记录后生成按钮置灰
        activity.btnGenerateAIPic.setEnabled(false);
        if (!file.exists()) {
            HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall() {
                @Override
                public Object doBackground() {
                    // Writes the original bitmap so that the file checked above exists when onDo
                    // builds its Uri; the result passed to onDo is always true.
                    history.saveOriginalBitmapNoThread();
                    return true;
                }

                @Override
                public void onDo(Object doBackground) {
                    final Boolean saved = (Boolean) doBackground;
                    Uri originalDrawUri = Uri.fromFile(file);
                    EWatchUIType watchUiType = activity.watchUiType;
                    activity.cropUri = CropPhotoUtils.startPhotoZoom(activity,
                        originalDrawUri, watchUiType.width, watchUiType.height,
                        activity.croppedPath);
                    Logger.t("-AI功能- =图片生成=").e("-onPrilaBexHistoryClick-: cropUri = " + activity.cropUri.getPath());
                }
            });
        } else {
            Uri originalDrawUri = Uri.fromFile(file);
            EWatchUIType watchUiType = activity.watchUiType;
            activity.cropUri = CropPhotoUtils.startPhotoZoom(activity,
                originalDrawUri, watchUiType.width, watchUiType.height,
                activity.croppedPath);
            Logger.t("-AI功能- =图片生成=").e("-onPrilaBexHistoryClick-: cropUri = " + activity.cropUri.getPath());
        }
    }
}

/*
 * Reports the progress and outcome of sending the generated dial preview to the watch when
 * WatchFaceBitmapTask runs on a JieLi chip. It reaches the shared AiRecordingHandler through
 * owner.parent.task.manager. On completion it saves the stored dial history and sends a local
 * ACTION_AI_DIAL_SETTING_SUCCESS broadcast. On error it sends drawing failure 0x07 to the device
 * and clears the history, so a completion that arrives afterwards saves and broadcasts nothing.
 */
package ai.recording.handler;

import com.activeandroid.Model;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class JieLiPreviewSendListener implements PreviewTransferManager.TransferCallback {

    public final WatchFaceBitmapTask owner;

    public JieLiPreviewSendListener(WatchFaceBitmapTask owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        Logger.t("-AI功能- =手表录音=").e("-AI预览图发送监听-: -onPreviewSendComplete-  预览图发送完成");
        Model dialHistory = owner.parent.task.manager.dialHistory;
        // A null history means onError already ran or no bean was stored, so nothing is saved or
        // announced.
        if (dialHistory != null) {
            dialHistory.save();
            LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(new android.content.Intent("ACTION_AI_DIAL_SETTING_SUCCESS"));
        }
    }

    @Override
    public void onProgress(byte[] currentFrame, int packetIndex, int totalPackets, int sentPackets, int progressPercent) {
        Printer printer = Logger.t("-AI功能- =手表录音=");
        StringBuilder builder = app.logging.StringFormatter.builder("-AI预览图发送监听-: -onDataSendProgress- ",
                progressPercent, "% 第", packetIndex, "包， [");
        app.logging.StringFormatter.appendTo(builder, totalPackets, "/", sentPackets, "]");
        printer.e(app.logging.StringFormatter.appendList(currentFrame, builder));
    }

    @Override
    public void onError() {
        Logger.t("-AI功能- =手表录音=").e("-AI预览图发送监听-: -onPreviewSendFailed-  预览图发送失败");
        AIFunctionHandler.Companion.getInstance()
                .sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07, "");
        // Clearing the bean is what stops a later onComplete from saving it.
        owner.parent.task.manager.dialHistory = null;
    }

    @Override
    public void onDataSendFailed(byte[] currentFrame, int failureCount) {
        // A failure count of 0 is logged as a successful packet send; any other count is logged as
        // the number of failures.
        if (failureCount == 0) {
            Logger.t("-AI功能- =手表录音=").e(app.logging.StringFormatter.appendList(currentFrame,
                    new StringBuilder("-AI预览图发送监听-: -onDataSendFailed- 数据发送成功，")));
        } else {
            Logger.t("-AI功能- =手表录音=").e(app.logging.StringFormatter.appendList(currentFrame,
                    app.logging.StringFormatter.builder("-AI预览图发送监听-: -onDataSendFailed- 数据发送失败：",
                            failureCount, "次 ，")));
        }
    }
}

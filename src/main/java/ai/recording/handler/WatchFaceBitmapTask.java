/*
 * Turns a cropped watch-face bitmap into the device's PAR image format and hands it to the shared
 * PreviewTransferManager. doBackground converts the raw pixels with ParTool and computes a CRC16
 * over the result. onDo then sets up the transfer manager for the chip platform and attaches a
 * preview send listener that points back to this task. Finally it tells the watch that generation
 * succeeded, giving the data length and the CRC.
 */
package ai.recording.handler;

import com.bluetrum.abpartool.ParTool;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.data.AICropWatchFaceBitmap;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.CrcUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

public final class WatchFaceBitmapTask implements ThreadPoolsUtil.SmartCall<byte[]> {

    public final WatchFaceUiCallback parent;
    public final AICropWatchFaceBitmap bitmap;
    /**
     * Stays -1 when conversion returns null. That value never reaches the device, because onDo
     * drops null results.
     */
    public int crc;

    public WatchFaceBitmapTask(WatchFaceUiCallback parent, AICropWatchFaceBitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
        this.crc = -1;
    }

    @Override
    public byte[] doBackground() {
        byte[] data = ImageUtils.getRawImageData(bitmap.bitmap);
        // The same platform flag fills two of rawToPar's boolean arguments; the remaining one is
        // passed as false.
        boolean is11 = parent.uiType.is569XPlatform();
        byte[] parData = ParTool.rawToPar(
                data,
                bitmap.bitmap.getWidth(),
                bitmap.bitmap.getHeight(),
                is11,
                false,
                is11);
        if (parData != null) {
            crc = CrcUtil.getCrc16Data(parData);
        }
        return parData;
    }

    @Override
    public void onDo(byte[] result) {
        // Null data, or 20 bytes or fewer, ends here, so the watch gets no generate result for
        // this image.
        if (result == null || result.length <= 20) return;
        PreviewTransferManager transferManager = PreviewTransferManager.Holder.instance;
        // JieLi transfers receive the cropped bitmap itself. Other chips receive the converted
        // bytes and the stored MTU, with the packet position and current packet reset.
        if (BleChipPlatform.isJieLi()) {
            JieLiPreviewSendListener listener = new JieLiPreviewSendListener(this);
            transferManager.progress = 0;
            ZalteViaApplication.isUpdatingUI = false;
            transferManager.cropBitmap = bitmap;
            transferManager.callback = listener;
        } else {
            PreviewSendListener listener = new PreviewSendListener(this);
            ZalteViaApplication.isUpdatingUI = false;
            transferManager.data = result;
            transferManager.mtu = AppSPUtil.getMTU();
            transferManager.packetIndex = 0;
            transferManager.progress = 0;
            transferManager.currentPacket = null;
            transferManager.callback = listener;
            HBLogger.dailTransferLog(app.logging.StringFormatter.logAndStart(Logger.t("-AI功能- =大数据传输="),
                    app.logging.StringFormatter.appendList(result, new StringBuilder("ai预览图原始数据 总数: ")),
                    new Object[0], "ai预览图原始数据 总数: ")
                    .append(ConvertHelper.byte2HexForShow(result)).toString());
        }
        // The success result goes out only after the transfer manager and its callback are set. It
        // carries the byte count and the CRC from doBackground.
        AIFunctionHandler.Companion.getInstance()
                .sendPrilaBexGenerateResult(AIFunctionHandler.AIAppErrorCode.SUCCESS, result.length, crc);
    }
}

/*
 * Streams an AI preview image to the watch in one of two ways, chosen by
 * BleChipPlatform.isJieLi(). On that platform startSend gives previewBitmap to JLWatchFaceManager,
 * first initialising its file system if needed, and a PreviewTransferListener relays the result.
 * Otherwise startSend grows a window over previewData as the device grants more bytes. nextPacket
 * cuts that window into mtu-sized slices, broadcastPacket sends each one through
 * LocalBroadcastManager, and sendNext sends one slice per call and reports completion once offset
 * reaches the end of previewData. All progress lives in shared mutable fields, so one instance,
 * such as the holder's, can run only one transfer at a time.
 */
package ai.recording.handler;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.logging.StringFormatter;

import com.jieli.jl_rcsp.model.base.BaseError;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.data.AICropWatchFaceBitmap;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ConvertHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public final class AiPreviewTransfer {
    public final Handler handler;
    /**
     * Last slice given to the device; onDataSendResult matches send results against it by content.
     */
    public byte[] lastPacket;
    public TransferCallback listener;
    /**
     * Slice size in bytes, taken once from AppSPUtil.getMTU() when the instance is built and not
     * read again by startSend.
     */
    public int mtu;
    /**
     * Index of the next byte to send; it only moves forward and is compared with both
     * sourceData.length and previewData.length.
     */
    public int offset;
    public int packetIndex;
    /**
     * Full image bytes; they must be set before startSend on the non-isJieLi path, where their
     * length marks the end of the transfer.
     */
    public byte[] previewData;
    public AICropWatchFaceBitmap previewBitmap;

    public long startTime;
    public long endTime;

    public String sendInfo;
    /**
     * Copy of the first totalLength bytes of previewData, rebuilt on each startSend; its length
     * marks how far the device has allowed sending.
     */
    public byte[] sourceData;
    public int startPos;
    /**
     * Running sum of the lengths passed to startSend, capped at previewData.length; zero means the
     * next startSend begins a new transfer.
     */
    public int totalLength;

    public AiPreviewTransfer() {
        mtu = 20;
        mtu = AppSPUtil.getMTU();
        lastPacket = null;
        totalLength = 0;
        packetIndex = 0;
        startTime = 0L;
        endTime = 0L;
        sendInfo = null;
        handler = new Handler(Looper.getMainLooper());
        offset = 0;
    }

    /**
     * Holds the shared instance, which is created when the holder class is first touched.
     */
    public static final class TransferManagerHolder {
        public static final AiPreviewTransfer instance = new AiPreviewTransfer();
    }

    public interface TransferCallback {
        void onComplete();

        void onProgress(byte[] bytes, int packetIndex, int offset, int length, int totalLength);

        void onError();

        void onDataSendFailed(byte[] bytes, int errorCode);
    }

    /**
     * Reacts only to writes on the UI service and config characteristic whose bytes equal
     * lastPacket, and compares the UUIDs as strings. Every such result, errorCode 0 included, goes
     * to onDataSendFailed; only an errorCode of exactly 3 also raises onError.
     */
    public final void onDataSendResult(byte[] data, UUID serviceUUID, UUID configUUID, int errorCode) {
        boolean recordSendStatus = true;
        if (serviceUUID.toString().equals(BleProfile.UI_SERVICE_UUID.toString())
                && configUUID.toString().equals(BleProfile.UI_CONFIG_UUID.toString()) && Arrays.equals(data, lastPacket)) {
            String statusText = (errorCode == 0) ? "成功" : ("失败" + errorCode + "次");
            Logger.t("-AI功能- =大数据传输=").e("-onDataSendResult-: 数据" + statusText + ":" + ConvertHelper.byte2HexForShow(data));
            if (listener != null) {
                listener.onDataSendFailed(data, errorCode);
            }
            // For example, errorCode 2 clears the flag and ends with only onDataSendFailed, while
            // 3 keeps it true.
            if (errorCode != 3) {
                recordSendStatus = false;
            }
            if (recordSendStatus) {
                Logger.t("-AI功能- =大数据传输=").e(app.logging.StringFormatter.appendList(data, new StringBuilder("-onDataSendResult-: 数据发送三次失败了")));
                TransferCallback listener = this.listener;
                if (listener != null) {
                    listener.onError();
                }
            }
        }
    }

    /**
     * Called with each byte count the device grants. With mtu 20 and 50 preview bytes:
     * startSend(30) sets totalLength to 30 and sends bytes 0-20; sendNext sends 20-30, and the
     * next sendNext waits. startSend(30) then caps totalLength at 50, and its sendNext sends
     * 30-50; one more sendNext completes.
     */
    public final void startSend(int length) {
        ZalteViaApplication.isUpdatingUI = true;
        // A transfer starts when nothing has been granted yet; the isJieLi branches reset
        // totalLength to 0, so on that platform every call counts as a start.
        boolean isStart = totalLength == 0;
        totalLength += length;
        if (!BleChipPlatform.isJieLi()) {
            // The cap keeps arraycopy inside previewData when the device asks for more than
            // remains.
            if (totalLength > previewData.length) {
                totalLength = previewData.length;
            }
            sourceData = new byte[totalLength];
            System.arraycopy(previewData, 0, sourceData, 0, totalLength);
        }
        if (isStart) {
            startTime = System.currentTimeMillis();
            Logger.t("-AI功能- =大数据传输=").e("发送预览图数据:>> 开始时间：" + ZalteViaApplication.getCurrentTime());
            if (BleChipPlatform.isJieLi()) {
                // The file system must be ready before startTransferAIPreview. If it is not, init
                // runs first and the transfer starts from onSuccess; onFailed reports onError and
                // onAuthPass does nothing.
                if (!JLWatchFaceManager.getInstance().isJLFatFileSystemInitSuccess()) {
                    JLWatchFaceManager.getInstance().checkJLSDKAndInit(new JLWatchFaceManager.OnJLWatchFileSystemInitListener() {

                        @Override
                        public void onAuthPass() {
                        }

                        @Override
                        public void onFailed(BaseError baseError) {
                            if (AiPreviewTransfer.this.listener != null) {
                                AiPreviewTransfer.this.listener.onError();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            JLWatchFaceManager.getInstance().setJLTransferPicDialListener(new PreviewTransferListener(AiPreviewTransfer.this));
                            AiPreviewTransfer.this.totalLength = 0;
                            JLWatchFaceManager.getInstance().startTransferAIPreview(previewBitmap);
                        }
                    });
                    // The transfer goes on only from the init callback.
                    return;
                }

                // Registered before startTransferAIPreview so the transfer's events are relayed to
                // listener.
                JLWatchFaceManager.getInstance().setJLTransferPicDialListener(new PreviewTransferListener(this));
                totalLength = 0;
                JLWatchFaceManager.getInstance().startTransferAIPreview(previewBitmap);
                return;
            }

            // Only packetIndex is reset; offset keeps its value, so the first slice starts at the
            // current offset.
            packetIndex = 0;
            // With an empty or missing window nothing is sent and no completion is reported.
            if (sourceData != null && sourceData.length > 0) {
                ZalteViaApplication.isUpdatingUI = true;
                byte[] lastPacket = nextPacket(packetIndex, mtu);
                this.lastPacket = lastPacket;
                if (lastPacket != null) {
                    broadcastPacket("发送预览图数据 startSendData2Device 第" + packetIndex + "包， [" + offset + "/" + sourceData.length + "]", lastPacket);
                }
            }
        } else {
            Logger.t("-AI功能- =大数据传输=").e(app.logging.StringFormatter.builder("-onDataRequest-：", length, " ----> 更新长度 = ")
                    .append(sourceData.length).toString());
            // Later grants only enlarge sourceData; sendNext then resumes from offset.
            sendNext();
        }
    }

    /**
     * Takes the bytes from offset up to offset + mtu, clipped to sourceData.length, and moves
     * offset past them. For example, offset 40, mtu 20 and a window of 50 give bytes 40-50 and
     * leave offset at 50. Also fills sendInfo for the broadcast; packetIndex appears only in log
     * and sendInfo text.
     */
    public final byte[] nextPacket(int packetIndex, int mtu) {
        int sendDataLength = sourceData.length;
        int nextDataStart = offset;
        int nextDataEnd = offset + mtu;
        if (nextDataEnd >= sourceData.length) {
            nextDataEnd = sourceData.length;
        }
        int realSendDataLength = nextDataEnd - nextDataStart;
        // With nothing left in the window, offset jumps to previewData.length so the next sendNext
        // takes its completion branch, and null is returned.
        if (nextDataStart == nextDataEnd) {
            offset = previewData.length;
            Logger.t("-AI功能- =大数据传输=").e("-getCmd-:  第" + packetIndex + "包 [" + nextDataStart + "-" + nextDataEnd + "] -- 数据【" + offset + '/' + sendDataLength + "】 mtu = " + mtu + " ， 真实的发送长度 = " + realSendDataLength);
        }
        if (realSendDataLength <= 0) {
            return null;
        }
        byte[] playLoad = new byte[realSendDataLength];
        offset += realSendDataLength;
        Logger.t("-AI功能- =大数据传输=").e("-getCmd-: 开始和结束 => 第" + packetIndex + "包 [" + nextDataStart + "-" + nextDataEnd + "] -- 数据【" + offset + '/' + sendDataLength + "】 mtu = " + mtu + " ， 真实的发送长度 = " + realSendDataLength);
        this.sendInfo = "预览图 => 第" + packetIndex + "包 [" + nextDataEnd + "-" + nextDataStart + " = " + realSendDataLength + "个数据],设备已申请：" + totalLength + "个数据, 实际buf还有" + (totalLength - nextDataEnd) + "个数据没发。 -- 数据【" + offset + '/' + sendDataLength + "】 mtu = " + mtu;
        if (realSendDataLength >= 0) {
            System.arraycopy(sourceData, nextDataStart, playLoad, 0, realSendDataLength);
        }
        return playLoad;
    }

    /**
     * Puts the slice in the "ble_cmd" extra with the label and the sendInfo from the latest
     * nextPacket call; LocalBroadcastManager delivers only to receivers in this process, and
     * ZalteViaApplication.mContext must be set.
     */
    public final void broadcastPacket(String option, byte[] data) {
        Intent bleStatusIntent = cn.peldevo.commons.util.CommonUtils.logAndCreateIntent(
                Logger.t("-AI功能- =大数据传输="),
                app.logging.StringFormatter.appendList(data, app.logging.StringFormatter.builder("开始发送: ", option, " -> ")),
                new Object[0],
                "AI_PREVIEW_DATA_TRANSFER"
        );
        bleStatusIntent.putExtra("ble_cmd", data);
        bleStatusIntent.putExtra("ble_optinon", option);
        bleStatusIntent.putExtra("SEND_INFO", this.sendInfo);
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(bleStatusIntent);
    }

    /**
     * Sends at most one slice per call. It goes on while the granted window still has bytes or the
     * whole image is done; otherwise it logs and waits for the next startSend.
     */
    public final void sendNext() {
        if (offset != sourceData.length || offset >= previewData.length) {
            packetIndex++;
            if (offset >= previewData.length) {
                endTime = System.currentTimeMillis();
                Logger.t("-AI功能- =大数据传输=").e("发送预览图数据:>> 结束时间：" + ZalteViaApplication.getCurrentTime());
                // Whole seconds split into minutes and seconds; for example, 75,000 ms gives 75 s,
                // printed as "01:15".
                int second = (int) ((endTime - startTime) / 1000);
                int min = second / 60;
                second %= 60;
                Logger.t("-AI功能- =大数据传输=").e("发送预览图数据:>> 用时"
                        + String.format(Locale.US, "%02d:%02d", min, second)
                        + "一共" + packetIndex + "包数据，mtu：" + mtu + "，预览图大小：" + (previewData.length / 1024)
                        + "kb余" + (previewData.length % 1024) + "b");
                // Cleared only here, when the non-isJieLi path completes.
                ZalteViaApplication.isUpdatingUI = false;
                Logger.t("-AI功能- =大数据传输=").e("开始发送 -sendNext-: 发送完成");
                if (listener != null) {
                    listener.onComplete();
                }
            } else {
                lastPacket = nextPacket(packetIndex, mtu);
                if (listener != null) {
                    // Percent of the whole image sent; for example, offset 30 of 50 bytes gives
                    // 60. It is passed as onProgress's last argument, and progress is reported
                    // even when the slice is null.
                    int offsetPercent = (int) ((offset * 1.0f / previewData.length) * 100.0f);
                    listener.onProgress(lastPacket, packetIndex, offset, previewData.length, offsetPercent);
                }
                // When the slice is null or empty, nothing is broadcast and isUpdatingUI is left
                // as it was.
                if (lastPacket == null || lastPacket.length == 0) {
                    Logger.t("-AI功能- =大数据传输=").e("需要发送的数据为null，不发送");
                    return;
                }
                ZalteViaApplication.isUpdatingUI = true;
                broadcastPacket("发送预览图数据 sendNextData 第" + packetIndex + "包， [" + offset + "/" + sourceData.length + "]", lastPacket);
            }
        } else {
            Logger.t("-AI功能- =大数据传输=").e(StringFormatter.appendTo(new StringBuilder("阶段性发送完数据："), offset, " 等待下一次发送"));
        }
    }
}

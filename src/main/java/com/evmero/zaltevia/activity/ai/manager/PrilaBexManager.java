/*
 * Runs the phone side of an AI watch-face flow that the device drives through the
 * OnPrilaBexOptListener callbacks of one shared instance. A stop-recording request turns the
 * recorded audio into text, keeps the full text in currentPrilaBexContent and sends a byte-limited
 * copy to the device. A later generate request draws an image from that text plus the configured
 * style, crops it to the stored watch shape, and answers with the length and CRC16 of a converted
 * preview. The device then pulls the preview in pieces through the length and continue requests,
 * which are passed to AIPreviewSendManger. A set-dial request transfers the cropped big and scaled
 * bitmaps as a picture dial and saves the history entry once the transfer completes, so
 * stop-recording, generate and set-dial must arrive in that order.
 */
package com.evmero.zaltevia.activity.ai.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bluetrum.abpartool.ParTool;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.common.OnSpeechToTextListener;
import com.evmero.zaltevia.activity.ai.common.OnText2DrawListener;
import com.evmero.zaltevia.activity.ai.data.AICropWatchFaceBitmap;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.ai.AIOptManager;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.modle.AIDeviceConfigBean;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.util.AIRecordingUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.CrcUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.io.File;
import java.nio.charset.Charset;

/**
 * AI表盘管理
 */
public class PrilaBexManager implements AIFunctionHandler.OnPrilaBexOptListener {
    private static final String TAG = "-AI功能- =表盘管理=";
    private final Context context;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private AIDeviceConfigBean configBean = null;
    /**
     * Supplies the AI draw output directory and the file-existence checks used before cropping.
     */
    private FileUtilQ fileUtilQ = null;
    /**
     * Set when speech recognition succeeds at stop-recording and read by the generate step; each
     * new recognition overwrites it, and it stays null until the first one.
     */
    private String currentPrilaBexContent = null;
    /**
     * Set by a successful generation and saved to storage only after a set-dial transfer
     * completes.
     */
    PrilaBexHistoryBean currentPrilaBexHistoryBean;

    /**
     * The three crop results of the last generation: big and scaled feed the set-dial transfer,
     * and preview is converted and served to the device during generation.
     */
    AICropWatchFaceBitmap aiBigWatchFace = null;
    AICropWatchFaceBitmap aiScaleWatchFace = null;
    AICropWatchFaceBitmap aiPreviewWatchFace = null;
    int count = 1;


    /**
     * Holder idiom: the instance is built on the first call, and JVM class initialisation ensures
     * only one is created even with concurrent callers.
     */
    public static PrilaBexManager getInstance() {
        return ClassHolder.INSTANCE;
    }

    private PrilaBexManager() {
        // The application context is held so that the long-lived singleton does not keep an
        // activity alive.
        context = ZalteViaApplication.mContext.getApplicationContext();
        fileUtilQ = new FileUtilQ(context);
    }

    @Override
    public void onPrilaBexStartRecording() {
        Logger.t(TAG).e("-onPrilaBexStartRecording-: 开始表盘录音");

        // The device gets a reply either way: missing permission returns error 0x01, otherwise
        // SUCCESS is sent before recording actually starts.
        boolean isRecordPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (!isRecordPermission) {
            AIFunctionHandler.Companion.getInstance().sendPrilaBexStartRecordingResult(AIFunctionHandler.AIAppErrorCode.NO_MICROPHONE_PERMISSION_0x01);
            ToastUtils.showDebug("没有录音权限");
        } else {
            AIFunctionHandler.Companion.getInstance().sendPrilaBexStartRecordingResult(AIFunctionHandler.AIAppErrorCode.SUCCESS);
            AIRecordingUtil.sendStartRecordingAction(false);
        }

    }

    @Override
    public void onPrilaBexStopRecording() {
        Logger.t(TAG).e("-onPrilaBexStopRecording-: 停止表盘录音");
        boolean isRecordPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        // Without the permission there is no recording to read, so recognition failure 0x05 is
        // reported at once.
        if (!isRecordPermission) {
            AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
            ToastUtils.showDebug("没有录音权限");
        } else {
            AIRecordingUtil.sendStopRecordingAction(false);
            // The path is only used in the debug message below; the existence check and
            // recognition use the AI draw recording path.
            String filePathString = AIRecordingUtil.getInstance().getFilePath(false);
            if (AIRecordingUtil.isAIDrawRecordFileExists()) {
                showMsg("录音成功：文件路径 = " + filePathString);
                // AI configuration is stored per device and looked up by the last connected
                // address.
                AIDeviceConfigBean configBean = AppSPUtil.getAIConfig(ZalteViaApplication.getLastConnectAddress());
                if (configBean.isValid()) {
                    String aiDrawRecordPath = AIRecordingUtil.getAIDrawFilePath();
                    // Android 10 (Q) and newer record in opus, older versions in amr, so the
                    // format sent with the file must match the running version.
                    String audioFormat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "opus" : "amr";
                    AIOptManager.getInstance().speechToText(false, aiDrawRecordPath, audioFormat, new OnSpeechToTextListener() {
                        @Override
                        public void onSpeechToText(String uuid, String content) {
                            // Text that is null or empty counts as unrecognised and is answered
                            // with failure 0x05, as is any onError.
                            if (!TextUtils.isEmpty(content)) {
                                currentPrilaBexContent = content;
                                // Stores the full text and sends the device a copy trimmed to the
                                // configured byte limit.
                                sendRecordingResult2Device(currentPrilaBexContent, configBean);
                            } else {
                                showMsg("录音无法识别");
                                AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
                            }
                        }

                        @Override
                        public void onError(String uuid, int code, String exception) {
                            showMsg("录音无法识别");
                            AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
                        }
                    });
                } else {
                    showMsg("ai配置信息为空");
                    AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
                }
            } else {
                showMsg("录音失败，文件不存在");
                AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
            }
        }
    }

    @Override
    public void onPrilaBexStartGenerate() {
        Logger.t(TAG).e("-onPrilaBexStartGenerate-: 开始生成AI表盘");
        startPrilaBexGenerate();
    }

    /**
     * 获取当前表盘类型
     *
     * @return 表盘类型
     */
    private EWatchUIType getWatchUIType() {
        // Reads the watch UI description saved as JSON under this key. With the default empty
        // string, Gson returns null, so the method returns null and the caller treats that as a
        // drawing failure.
        String customJson = SpUtil.getString(context, "ui_coustom_baseinfo", "");
        UIDataCustom mUiDataCustom = new Gson().fromJson(customJson, UIDataCustom.class);
        if (mUiDataCustom == null) {
            return null;
        }
        return EWatchUIType.getEWatchUIType(mUiDataCustom.getCustomUIType());
    }

    private void startPrilaBexGenerate() {
        Logger.t(TAG).e("-onPrilaBexStartGenerate-: 开始生成AI表盘>>>>>>开始测试进度");

        Logger.t(TAG).e("-onPrilaBexStartGenerate-: 开始生成AI表盘>>>>>>开始测试进度");

        // Read here and captured by the callbacks below, including the validity check made after
        // the image arrives.
        AIDeviceConfigBean configBean = AppSPUtil.getAIConfig(ZalteViaApplication.getLastConnectAddress());
        // The prompt is the text recognised at stop-recording with the configured draw style
        // appended. If no recording was recognised, currentPrilaBexContent is still null.
        if (TextUtils.isEmpty(currentPrilaBexContent)) {
            // The drawing failure 0x07 is sent through the recording-result message, as in every
            // failure branch of this method.
            AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07, "");
            return;
        }
        AIOptManager.getInstance().text2DrawFile(currentPrilaBexContent + configBean.getDrawStyle(), fileUtilQ.getAIDrawPath(), 1, new OnText2DrawListener() {
            @Override
            public void onText2Drawing(String uuid, String requestId, File input, File output, PrilaBexHistoryBean currentPrilaBexHistoryBean) {
                // Without an input file the callback returns and sends nothing to the device.
                if (input == null || !input.isFile()) {
                    return;
                }
                Logger.t(TAG).e("生成网络的AI表盘Bean: " + currentPrilaBexHistoryBean);
                if (currentPrilaBexHistoryBean != null) {
                    // Only a bean carrying base64 image content is processed; one with empty
                    // content sends nothing back.
                    if (!TextUtils.isEmpty(currentPrilaBexHistoryBean.aiPicContentBase64)) {
                        currentPrilaBexHistoryBean.content = currentPrilaBexContent;
                        // Both bitmaps are written to local files first, because getWatchFilePath
                        // below reads the image from that local cache.
                        currentPrilaBexHistoryBean.saveOriginalBitmap();
                        currentPrilaBexHistoryBean.saveWatchOriginalBitmap();
                        // Kept on the manager so that onPrilaBexSetDial can save it after a
                        // successful transfer.
                        PrilaBexManager.this.currentPrilaBexHistoryBean = currentPrilaBexHistoryBean;
                        // 在这处理ai表盘生成的结果图，需要根据平台去处理

                        String aiDrawFilePath = currentPrilaBexHistoryBean.getWatchFilePath(); // 从本地缓存获取图片
                        EWatchUIType watchUIType = getWatchUIType();
                        getConfigBean();
                        // Any of these three conditions ends generation, and a drawing failure is
                        // sent to the device.
                        if (!fileUtilQ.isFileExists(aiDrawFilePath) || watchUIType == null || !configBean.isValid()) {
                            AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07, "");
                            return;
                        }
                        Logger.t(TAG).e("-ai图片处理-: 图片路径 = " + aiDrawFilePath);
                        Logger.t(TAG).e("-ai图片处理-: 表盘类型 = " + watchUIType);
                        Logger.t(TAG).e("-ai图片处理-: 配置信息 = " + configBean.toString());
                        // Crops the drawn image to the watch's width, height and round or square
                        // shape, producing the big, scaled and preview bitmaps.
                        AIImageCropManager.getInstance().cropAIDrawImage2WatchFace(aiDrawFilePath, watchUIType.width, watchUIType.height, watchUIType.isCircle, new AIImageCropManager.OnAIDrawImageCropListener() {
                            @Override
                            public void onAIWatchFaceCropped(AICropWatchFaceBitmap bigWatch, AICropWatchFaceBitmap scaleWatch, AICropWatchFaceBitmap previewWatch) {
                                // bigWatch 表盘该文件
                                // scaleWatch 表盘缩率图
                                aiBigWatchFace = bigWatch;
                                aiScaleWatchFace = scaleWatch;
                                aiPreviewWatchFace = previewWatch;
                                // The conversion and CRC run on a background thread; onDo then
                                // receives the doBackground result and reads the crc field that
                                // doBackground set.
                                HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<byte[]>() {
                                    byte[] previewByte = null;
                                    // Stays -1 if conversion returns null, but onDo then returns
                                    // before it is sent.
                                    int crc = -1;

                                    @Override
                                    public byte[] doBackground() {
                                        // Converts the preview bitmap's raw pixel data into par
                                        // format, passing the watch's is569XPlatform flag in the
                                        // first and last flag positions.
                                        previewByte = ParTool.rawToPar(ImageUtils.getRawImageData(previewWatch.bitmap), previewWatch.bitmap.getWidth(), previewWatch.bitmap.getHeight(),
                                                watchUIType.is569XPlatform(), false, watchUIType.is569XPlatform());

                                        if (previewByte != null) {
                                            crc = CrcUtil.getCrc16Data(previewByte);
                                        }

                                        return previewByte;
                                    }

                                    @Override
                                    public void onDo(byte[] crcData) {
                                        // Data that is null or at most 20 bytes ends generation
                                        // here without a reply to the device.
                                        if (crcData == null || crcData.length <= 20) {
                                            return;
                                        }
                                        // Hands the bytes to AIPreviewSendManger, which later
                                        // serves them when the device asks through the length and
                                        // continue callbacks.
                                        AIPreviewSendManger.getInstance().initSendData(crcData, new AIPreviewSendManger.OnAIPreviewSendListener() {
                                            @Override
                                            public void onDataSendProgress(byte[] data, int packetIndex, int current, int total, int percentage) {
                                                Logger.t(TAG).e("-AI预览图发送监听-: -onDataSendProgress- " + percentage + "% " + "第" + packetIndex + "包，" + " [" + current + "/" + total + "]" + ConvertHelper.byte2HexForShow(data));
                                            }

                                            @Override
                                            public void onDataSendFailed(byte[] data, int failCount) {
                                                Logger.t(TAG).e("-AI预览图发送监听-: -onDataSendFailed- 数据发送失败：" + failCount + "次 ，" + ConvertHelper.byte2HexForShow(data));
                                            }

                                            @Override
                                            public void onPreviewSendFailed() {
                                                Logger.t(TAG).e("-AI预览图发送监听-: -onPreviewSendFailed-  预览图发送失败");
                                            }

                                            @Override
                                            public void onPreviewSendComplete() {
                                                Logger.t(TAG).e("-AI预览图发送监听-: -onPreviewSendComplete-  预览图发送完成");
                                            }


                                        });
                                        // 回应AI结果预览图请求
                                        AIFunctionHandler.Companion.getInstance().sendPrilaBexGenerateResult(AIFunctionHandler.AIAppErrorCode.SUCCESS, crcData.length, crc);
                                    }
                                });

                            }

                            @Override
                            public void onAIWatchFaceCropFailed() {

                            }
                        });
                    }
                } else {
                    AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07, "");
                }


            }

            @Override
            public void onError(String uuid, int code, String exception) {
                AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07, "");

            }
        });


    }


    @Override
    public void onPrilaBexProgressSetting() {
        Logger.t(TAG).e("-onPrilaBexProgressSetting-: AI表盘生成进度设置成功");

    }

    @Override
    public void onPrilaBexResultSettingACK() {
        Logger.t(TAG).e("-onPrilaBexResultSettingACK-: AI表盘生成结果设置成功 【表盘内容长度以及crc】-设备端应答");

    }


    @Override
    public void onPrilaBexPreviewLengthGetACK(int needGetPreviewLength) {
        // The device states how much preview data it wants, and the value is passed straight to
        // the sender.
        Logger.t(TAG).e("-onPrilaBexPreviewLengthGetACK-: 获取AI表盘预览图数据(预览图长度)-设备端应答 needGetPreviewLength = " + needGetPreviewLength);

        AIPreviewSendManger.getInstance().onDataRequest(needGetPreviewLength);

    }


    @Override
    public void onPrilaBexContinueGetPreviewDataREQ(int startPoint) {
        Logger.t(TAG).e("-onPrilaBexContinueGetPreviewDataREQ-: 设备请求继续获取AI表盘预览图数据 : " + startPoint);
        // Same path as the length request: the device's start point is passed to onDataRequest so
        // sending resumes from there.
        AIPreviewSendManger.getInstance().onDataRequest(startPoint);

    }

    @Override
    public void onPrilaBexPreviewDataReceiveComplete(AIFunctionHandler.AIDeviceErrorCode errorCode) {
        Logger.t(TAG).e("-onPrilaBexPreviewDataReceiveComplete-: AI表盘预览图数据接收结束 errorCode = " + errorCode);
        // The sender is told the preview is finished whatever error code the device reports; the
        // code is only logged.
        AIPreviewSendManger.getInstance().onSendPreviewComplete();
    }


    @Override
    public void onPrilaBexSetDial() {
        Logger.t(TAG).e("-onPrilaBexSetDial-: 设备上报设为表盘");
        // Builds the watch-face package off the main thread from the big and scaled bitmaps of the
        // last crop, so a generation must have completed first.
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<byte[]>() {
            @Override
            public byte[] doBackground() {
                return WatchFaceTransferManager.getWatchFaceData(aiBigWatchFace.bitmap, aiScaleWatchFace.bitmap, false);
            }

            @Override
            public void onDo(byte[] data) {
                // Sent as a picture dial; only completion writes anything, the other callbacks
                // just log or do nothing.
                WatchFaceTransferManager.getInstance().startUpdateWatchFace(data, WatchFaceTransferManager.TransferType.PICTURE_DIAL, new WatchFaceTransferManager.OnWatchFaceTransferListener() {
                    @Override
                    public void onStart() {
                        Logger.t(TAG).e("-onStart-: 开始传输");
                    }

                    @Override
                    public void onProgress(int index, int total, int progress) {
                        Logger.t(TAG).e("-onProgress-: 传输中 [" + index + " / " + total + "] 进度 = " + progress + "%");
                    }

                    @Override
                    public void onWatchFaceTransferComplete(int watchFaceId) {
                        Logger.t(TAG).e("-onWatchFaceTransferComplete-: 传输完成");
                        if (currentPrilaBexHistoryBean != null) {
                            Logger.t(TAG).e("保存生产图片到数据库: " + currentPrilaBexHistoryBean.toString());
                            // The history entry is written only after a successful transfer, so
                            // failed or cancelled transfers leave nothing saved.
                            currentPrilaBexHistoryBean.save();
                        }

                    }

                    @Override
                    public void onWatchFaceTransferFailed(WatchFaceTransferManager.TransferErrorCode errorCode) {
                        Logger.t(TAG).e("-onWatchFaceTransferFailed-: 表盘传输失败，errorCode = " + errorCode);
                    }

                    @Override
                    public void onDataSendFailed(byte[] data, int failCount) {
                        Logger.t(TAG).e("-onDataSendFailed-: 数据发送失败，第" + failCount + "次");
                    }

                    @Override
                    public void onBatteryEnough() {

                    }

                    @Override
                    public void onLowBattery() {

                    }

                    @Override
                    public void onUIWipeStart() {

                    }
                });
            }
        });
    }

    /**
     * 再次生成
     */
    @Override
    public void onPrilaBexRegenerate() {
        Logger.t(TAG).e("-onPrilaBexRegenerate-: 设备请求再次生成表盘");

    }

    /**
     * 终止AI表盘
     */
    @Override
    public void onPrilaBexTerminateREQ() {
        // Clears the global UI-update flag so other code no longer treats a watch UI update as
        // running.
        ZalteViaApplication.isUpdatingUI = false;
        Logger.t(TAG).e("-onPrilaBexTerminateREQ-: 终止AI表盘请求");
    }


    private void showMsg(String msg) {
        ToastUtils.showDebug(msg);
    }

    /**
     * An empty result is answered with failure 0x05; otherwise the full text is stored and a
     * possibly trimmed copy is sent with SUCCESS.
     */
    private void sendRecordingResult2Device(String resultString, AIDeviceConfigBean configBean) {
        if (TextUtils.isEmpty(resultString)) {
            AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
        } else {
            currentPrilaBexContent = resultString;
            // The full recognised text is kept in currentPrilaBexContent for drawing; only the copy
            // sent to the device is trimmed.
            String realString = getRealContent(resultString, configBean);
            AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SUCCESS, realString);

        }

    }

    /**
     * Caches the configuration and reloads it from storage for the last connected device whenever
     * the cache is null or invalid.
     */
    private AIDeviceConfigBean getConfigBean() {
        if (configBean == null || !configBean.isValid()) {
            configBean = AppSPUtil.getAIConfig(ZalteViaApplication.getLastConnectAddress());
        }
        return configBean;
    }

    /**
     * 截取超出上限的文本
     */
    private String getRealContent(String aiAnswer, AIDeviceConfigBean configBean) {
        // The limit is in bytes, not characters, so the text is measured in the default charset;
        // for example, a Chinese character takes three bytes in UTF-8.
        byte[] contentBytes = aiAnswer.getBytes(Charset.defaultCharset());
        int limit = configBean.getAiQAContentMaxLength();
        if (contentBytes.length <= limit) {
            return aiAnswer;
        } else {
            return getRealMessageContent(limit, aiAnswer);
        }
    }

    /**
     * 限制到消息体最大字节数
     */
    private String getRealMessageContent(int maxByte, String msg) {
        // Trims characters from the end until the prefix plus the suffix fits. With maxByte 10 and
        // five Chinese characters (15 UTF-8 bytes): four characters give 12+3=15, three give
        // 9+3=12, and two give 6+3=9, so the result is the first two characters followed by the
        // suffix.
        int totalByte = msg.getBytes().length;
        int omitByte = MSG_SUFFIX.getBytes().length;
        if (totalByte <= maxByte) {
            return msg;
        }
        // The loop stops at one character, so if even a one-character prefix plus the suffix
        // exceeds maxByte, msg is returned untrimmed.
        for (int i = msg.length() - 1; i > 0; i--) {
            String content = msg.substring(0, i);
            int byteCount = content.getBytes().length;
            if (byteCount + omitByte <= maxByte) {
                return content + MSG_SUFFIX;
            }
        }
        return msg;
    }

    private void genPreViewWithAIDrawImage() {
        AIDeviceConfigBean configBean = AppSPUtil.getAIConfig(ZalteViaApplication.getLastConnectAddress());
        if (configBean == null || !configBean.isValid()) {
            return;
        }
        String imageFilePath = fileUtilQ.getAIDrawPath() + "ai_draw_center_crop_watch_face.jpeg";
        if (!fileUtilQ.isFileExists(imageFilePath)) {
            return;
        }
    }

    private static final class ClassHolder {
        private static final PrilaBexManager INSTANCE = new PrilaBexManager();
    }

    Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Added to trimmed text to mark the cut; its byte length is counted against the limit.
     */
    private static final String MSG_SUFFIX = "...";
}

/*
 * Turns watch Bluetooth notifications into two voice-driven AI sessions: question answering, and
 * text-to-image watch faces. Control frames start or stop a recording. Numbered audio frames are
 * checked for sequence and buffered, then on stop joined, written as an opus file, decoded to PCM
 * and sent to speech-to-text. Recognized text either feeds a text chat whose trimmed answer goes
 * back to the watch, or becomes a drawing prompt whose image is cropped, sent as a chunked preview
 * and later transferred as the dial. The isQARecoding flag, currentQuestion and the static
 * isInDeviceAIFunctionUse carry state between these steps.
 */
package com.evmero.zaltevia.activity.ai.manager;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.bluetrum.abpartool.ParTool;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.ai.PrilaBexPicActivity;
import com.evmero.zaltevia.activity.ai.common.OnSpeechToTextListener;
import com.evmero.zaltevia.activity.ai.common.OnText2DrawListener;
import com.evmero.zaltevia.activity.ai.common.OnTextChatListener;
import com.evmero.zaltevia.activity.ai.data.AICropWatchFaceBitmap;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.activity.ai.data.AIQABean;
import com.evmero.zaltevia.activity.ai.fragment.AIQAFragment;
import com.evmero.zaltevia.activity.ai.manager.speech_recognizer.SpeechRecognizerRESTFulUtil;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.ai.AIOptManager;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.modle.AIDeviceConfigBean;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.modle.UIDataServer;
import com.evmero.zaltevia.modle.UIGravity;
import com.evmero.zaltevia.modle.UIType;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.CrcUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.NetworkUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.WatchFaceElementUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Receives the device-side QA and draw commands through the two AIFunctionHandler listener
 * interfaces. It also takes raw frames through handlerRecordingData. Every reply to the watch goes
 * back through AIFunctionHandler.Companion.getInstance(), and pages are told of progress with
 * local broadcasts.
 */
public class WatchRecordingManager implements AIFunctionHandler.OnAIQAOptListener, AIFunctionHandler.OnPrilaBexOptListener {

    /**
     * Local broadcast actions for pages. SPEECH_RECOGNIZER_SUCCESS follows saving a recognized
     * question, QA_SUCCESS or QA_FAILED follows the chat reply, DIAL_SETTING_SUCCESS follows a
     * completed preview send, and DIAL_SET_SUCCESS follows a completed dial transfer.
     */
    public static final String ACTION_AI_QA_SPEECH_RECOGNIZER_SUCCESS = "ACTION_AI_QA_SPEECH_RECOGNIZER_SUCCESS";
    public static final String ACTION_AI_DIAL_SETTING_SUCCESS = "ACTION_AI_DIAL_SETTING_SUCCESS";
    public static final String ACTION_AI_DIAL_SET_SUCCESS = "ACTION_AI_DIAL_SET_SUCCESS";
    public static final String ACTION_AI_QA_START_RECORDING = "ACTION_AI_QA_START_RECORDING";
    public static final String ACTION_AI_QA_SUCCESS = "ACTION_AI_QA_SUCCESS";
    public static final String ACTION_AI_QA_FAILED = "ACTION_AI_QA_FAILED";


    /**
     * FUNCTION_AI must be byte 0 of every frame that handlerRecordingData accepts. The value 0xD0
     * is also the marker that handlerRecordingData checks in byte 1 of audio frames.
     */
    public static final byte ACTION_RECODING = (byte) 0xD0;
    public static final byte FUNCTION_AI = (byte) 0xE8;

    /*---------------  基础录音文件存储地址  ---------------*/
    public static final String AI_QA_DEVICE_RECORDING_PCM_FILE_NAME = "audioQAFile.pcm";
    /**
     * QA and draw recordings use different base names, joined to their feature directory by plain
     * string concatenation. The speech-to-text callback in startOpusDecode2Pcm relies on these
     * names, testing the decoded path for "audioQAFile" or "audioDrawFile" before routing text.
     */
    public static final String AI_QA_DEVICE_RECORDING_OPUS_FILE_NAME = "audioQAFile.opus";
    public static final String AI_DRAW_DEVICE_RECORDING_PCM_FILE_NAME = "audioDrawFile.pcm";
    public static final String AI_DRAW_DEVICE_RECORDING_OPUS_FILE_NAME = "audioDrawFile.opus";
    public static final String DEVICE_TEST_RECODING_NAME = "device_test_recoding.pcm";
    /**
     * Appended to text cut short by getRealMessageContent. Its byte length counts against the same
     * budget as the kept text.
     */
    private static final String MSG_SUFFIX = "...";

    private static final String TAG = "-AI功能- =手表录音=";
    private Context context;
    private OnWatchRecordingListener listener;
    /**
     * Raised when a device start is accepted and while recognition, chat or a transfer runs.
     * Cleared on every failure reply, on termination, on a device result and after a chat answer,
     * so it marks a live device-side AI session for code outside this class.
     */
    public static volatile boolean isInDeviceAIFunctionUse;///////表示设备端正在使用AI相关功能
    private FileUtilQ fileUtilQ;

    /**
     * Directory for copies of applied AI dials. The new file name is appended to it directly to
     * form PIC_DIAL_PATH.
     */
    String imgFilePath = "";///////////手表背景图文件缓存路径
    /**
     * The three crop results are filled together by onAIWatchFaceCropped. They stay held until the
     * next crop, so a later set-dial command transfers the big and scaled images from the most
     * recent successful generation.
     */
    AICropWatchFaceBitmap aiBigWatchFace = null;///AI生成的表盘大图，根据用户手表UI配置裁剪、调整后的图片内容和byte数组
    AICropWatchFaceBitmap aiScaleWatchFace = null;///AI生成的表盘大图的缩小版图片，根据用户手表UI配置裁剪、调整后的图片内容和byte数组
    AICropWatchFaceBitmap aiPreviewWatchFace = null;///AI生成的表盘预览图，根据用户手表UI配置裁剪、调整后的图片内容和byte数组
    /**
     * Both flags are reset to false on each start command. They are set true by the matching
     * terminate request, so speech-to-text results that arrive after termination are dropped in
     * startOpusDecode2Pcm.
     */
    private boolean isAIQATerminate = false;///////////////////////////////当前AI问答功能是否终止交互
    private boolean isAIDrawingTerminate = false;////////////////////////当前AI作画功能是否终止交互

    /**
     * Payloads of accepted audio frames in arrival order. totalLength is the running sum of their
     * sizes, added in getRecordingData. prePackageNumber is the number of the last accepted frame
     * and is reset to 0 by a start command.
     */
    private final List<byte[]> recordingData = new ArrayList<>();
    public byte[] totalData = null;
    private int prePackageNumber = 0;
    private int totalLength = 0;
    /**
     * Set from the command byte on both start and stop. Every path helper and every result branch
     * reads it, so it must match the recording whose audio is being processed.
     */
    private boolean isQARecoding = false;///////是否是AI问答录音，true-表示AI问答录音，false-表示文生图录音
    private boolean isRecoding = false;
    /**
     * Set when a frame is out of sequence or malformed, and cleared when frame number 1 arrives.
     */
    private boolean isDataReceiverFailed = false;
    private boolean isTest = false;
    private boolean isTerminate = false;

    /**
     * Cached by initConfigBean and reloaded from preferences while missing or invalid. Its
     * getAiQAContentMaxLength sets the byte budget for text sent to the watch.
     */
    private AIDeviceConfigBean configBean = null;////////////////////////设备端AI功能配置信息

    /**
     * Registered once in the constructor. Because the instance is a process-wide singleton, the
     * callback lives as long as the process.
     */
    private ConnectivityManager.NetworkCallback networkCallback = null;
    PrilaBexHistoryBean currentPrilaBexHistoryBean = null;
    /**
     * Id returned by the speechToText call in startOpusDecode2Pcm. A draw result is accepted only
     * when its requestId equals this value.
     */
    private String speechToTextRequestId = null;
    /**
     * Recognized text shared between steps: regenerateAIAnswer re-asks it, and
     * startPrilaBexGenerate uses it as the drawing prompt. It is cleared on every start command.
     */
    private String currentQuestion = null;///当前提问问题
    /**
     * History record for the question in flight. It is saved when the question is recognized, then
     * given its answer and saved again in the chat callback, after which the field is cleared so a
     * second answer cannot overwrite it.
     */
    private AIQABean currentAIQABean = null;

    private WatchRecordingManager() {
        // The application context is kept, not an activity, because this object outlives every
        // screen.
        context = ZalteViaApplication.mContext.getApplicationContext();
        fileUtilQ = new FileUtilQ(context);
        imgFilePath = fileUtilQ.get_pack_files_zaltevia_ui_select();
        // 注册网络回调
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only networks that offer internet are watched, so onLost fires when such a network goes
        // away.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) // 需要有网络能力
                .build();

        networkCallback = new ConnectivityManager.NetworkCallback() {
            //有可用的网络，会被调用
            @Override
            public void onAvailable(@NonNull Network network) {
                Logger.t(TAG).e("-NetworkCallback-: onAvailable| 网络已连接");
            }

            //网络连接不可用，会被调用
            @Override
            public void onLost(Network network) {
                Logger.t(TAG).e("-NetworkCallback-: onLost| 网络已断开");
                // While any recording is active, losing the network sends NETWORK_ERROR_0x03
                // through the QA start-recording reply, whichever feature is recording.
                if (WatchRecordingManager.this.isRecoding) {
                    AIFunctionHandler.Companion.getInstance().sendAIQAStartRecordingResult(AIFunctionHandler.AIAppErrorCode.NETWORK_ERROR_0x03);
                }
            }

            //网络连接已改变，会被调用
            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    Logger.t(TAG).e("-NetworkCallback-: onCapabilitiesChanged| 当前使用 Wi-Fi");
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    Logger.t(TAG).e("-NetworkCallback-: onCapabilitiesChanged| 当前使用移动数据");
                }
            }
        };
        // Registration happens during singleton construction, so the first getInstance call needs
        // ZalteViaApplication.mContext to be already set.
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    public static WatchRecordingManager getInstance() {
        // The holder idiom defers building the instance until first use. JVM class initialization
        // makes that single construction thread-safe.
        return ClassHolder.INSTANCE;
    }

    private EWatchUIType getWatchUIType() {
        // Reads the custom UI JSON saved in preferences. Gson returns null for an empty string, so
        // with nothing stored the method returns null, and onPrilaBexGenSuccess treats null as a
        // failure.
        String uiCustomStr = SpUtil.getString(context, "ui_coustom_baseinfo", "");
        UIDataCustom uiDataCustom = new Gson().fromJson(uiCustomStr, UIDataCustom.class);
        if (uiDataCustom == null) {
            return null;
        }
        int type = uiDataCustom.getCustomUIType();
        EWatchUIType eWatchUIType = EWatchUIType.getEWatchUIType(type);
        return eWatchUIType;
    }

    private static final class ClassHolder {
        private static final WatchRecordingManager INSTANCE = new WatchRecordingManager();
    }

    public void init(OnWatchRecordingListener l) {
        // Keeps a single listener, and a later call replaces it. Each callback site checks for
        // null, so recording works without a listener.
        listener = l;
    }

    /**
     * Feature paths are built from the current hbFilePath each time, so they follow any change to
     * that object.
     */
    public static String getAIQARecordingDirPath() {
        return ZalteViaApplication.hbFilePath.getAIQAPath();
    }

    /*--------------- - 获取AI问答录音pcm文件存储路径  ---------------- */
    public static String getAIQARecordingPcmFilePath() {
        return ZalteViaApplication.hbFilePath.getAIQAPath() + AI_QA_DEVICE_RECORDING_PCM_FILE_NAME;
    }

    /*--------------- - 获取AI问答录音opus文件存储路径  ---------------- */
    public static String getAIQARecordingOpusFilePath() {
        return ZalteViaApplication.hbFilePath.getAIQAPath() + AI_QA_DEVICE_RECORDING_OPUS_FILE_NAME;
    }

    /*--------------- - 获取AI作图录音opus文件存储路径  ---------------- */
    public static String getAIDrawRecordingOpusFilePath() {
        return ZalteViaApplication.hbFilePath.getAIDrawPath() + AI_DRAW_DEVICE_RECORDING_OPUS_FILE_NAME;
    }

    /*--------------- - 获取AI作图录音pcm文件存储路径  ---------------- */
    public static String getAIDrawRecordingPcmFilePath() {
        return ZalteViaApplication.hbFilePath.getAIDrawPath() + AI_DRAW_DEVICE_RECORDING_PCM_FILE_NAME;
    }

    /*--------------- - 测试记录Opus文件到pcm文件地址 ---------------- */
    public static String getTestOpus2PcmFilePath() {
        return ZalteViaApplication.hbFilePath.getAIQAPath() + DEVICE_TEST_RECODING_NAME;
    }

    /**
     * The result depends on isQARecoding at the moment of the call. After stop it names the PCM
     * file of the feature that was last stopped, and regenerateAIAnswer reuses it on that basis.
     */
    public String getLocalPcmFilePath() {
        String pcmFilePath = "";
        if (this.isQARecoding) {
            pcmFilePath = getAIQARecordingPcmFilePath();
        } else {
            pcmFilePath = getAIDrawRecordingPcmFilePath();
        }
        return pcmFilePath;
    }

    public String getLocalOpusFilePath() {
        String opusFilePath = "";
        if (this.isQARecoding) {
            opusFilePath = getAIQARecordingOpusFilePath();
        } else {
            opusFilePath = getAIDrawRecordingOpusFilePath();
        }
        return opusFilePath;
    }


    /**
     *    <pre>
     *     desc   : 判断AI问答功能对应的opus录音文件是否存在
     *     </pre>
     */
    public static boolean isAIQARecordOpusFileExists() {
        // A directory with the same name does not count, because isFile is also required.
        File file = new File(getAIQARecordingOpusFilePath());
        if (file.exists() && file.isFile()) {
            return true;
        }
        return false;
    }

    /**
     *    <pre>
     *     desc   : 判断AI制图功能对应的opus录音文件是否存在
     *     </pre>
     */
    public static boolean isAIDrawRecordOpusFileExists() {
        File file = new File(getAIDrawRecordingOpusFilePath());
        if (file.exists() && file.isFile()) {
            return true;
        }
        return false;
    }


    /**
     * Frame layout: byte 0 is the function byte, and the characteristic UUID picks control or
     * audio. Control frames carry 1 in bytes 1 and 2 and a command in byte 3: 0xA0 and 0xB0 start
     * QA or draw, 0xA1 and 0xB1 stop them. Audio frames carry 0xD0 in byte 1, a 16-bit number in
     * bytes 2 and 3, a 16-bit length in bytes 4 and 5, and the payload from byte 6. Frames shorter
     * than 4 bytes are ignored.
     */
    public void handlerRecordingData(BluetoothGattCharacteristic characteristic) {
        byte[] receiverData = characteristic.getValue();
        if (receiverData == null || receiverData.length < 4) {
            return;
        }

        byte function = receiverData[0];
        if (function != WatchRecordingManager.FUNCTION_AI) {
            return;
        }
        UUID uuid = characteristic.getUuid();
        if (uuid.equals(BleProfile.BATTERY_READ_UUID)) {
            if (receiverData[1] == receiverData[2] && receiverData[1] == 1) {
                if (receiverData[3] == (byte) 0xA0 || (receiverData[3] == (byte) 0xB0)) {
                    ///   开始录音：A0 智能问答，B0 文生图
                    isRecoding = true;
                    // State is reset before any acceptance check. A rejected start therefore still
                    // discards the previous audio, question and terminate flags.
                    isQARecoding = (receiverData[3] == (byte) 0xA0) ? true : false;
                    prePackageNumber = 0;///录音数据包编号
                    recordingData.clear();
                    totalLength = 0;
                    currentQuestion = null;////每次开始录音时，更新问题为默认值null
                    isAIQATerminate = false;///每次开始录音时更新为false
                    isAIDrawingTerminate = false;///每次开始录音时更新为false
                    Logger.t(TAG).e("-handlerRecordingData-: 开始录音：" + (isQARecoding ? "智能问答" : "文生图"));
                    ///检测网络连接情况
                    Logger.t(TAG).e("-網絡是否已連接-: | isNetworkConnected = " + NetworkUtil.isNetworkConnected(context));
                    Logger.t(TAG).e("-網絡是否已連接-: | isConnected = " + NetworkUtils.isConnected());
                    // The listener hears the start before the network and busy checks, so it is
                    // told even when the watch is then refused.
                    if (listener != null) {
                        listener.onStartRecording();
                    }
                    ///////检测网络
                    if (!NetworkUtils.isConnected()) {
                        AIFunctionHandler.Companion.getInstance().sendAIQAStartRecordingResult(AIFunctionHandler.AIAppErrorCode.NETWORK_ERROR_0x03);
                        return;
                    }
                    // Either a UI transfer or a ten-minute data sync in progress rejects the
                    // start. The terminate and result handlers clear
                    // ZalteViaApplication.isUpdatingUI, so this check can pass again after an
                    // interaction ends.
                    if (ZalteViaApplication.isUpdatingUI || MainActivity.isReadTenMinuteData) {/////只要二者中有一个为True，就不允许AI相关功能使用
                        WatchRecordingManager.isInDeviceAIFunctionUse = false;
                        if (ZalteViaApplication.isUpdatingUI) {
                            Logger.t(TAG).e("-handlerRecordingData-: 开始录音：" + (isQARecoding ? "智能问答" : "文生图") + " ----> UI传输中，直接发送失败");
                        }
                        if (MainActivity.isReadTenMinuteData) {
                            Logger.t(TAG).e("-handlerRecordingData-: 开始录音：" + (isQARecoding ? "智能问答" : "文生图") + " ----> 数据同步中，直接发送失败");
                        }
                        if (isQARecoding) {////智能问答
                            AIFunctionHandler.Companion.getInstance().sendAIQAStartRecordingResult(AIFunctionHandler.AIAppErrorCode.SYNCHRONIZING_DATA_0x0D);
                        } else {////文生图
                            AIFunctionHandler.Companion.getInstance().sendPrilaBexStartRecordingResult(AIFunctionHandler.AIAppErrorCode.SYNCHRONIZING_DATA_0x0D);
                        }
                    } else {
                        // App-side generation in the QA page or the draw page blocks device
                        // sessions of either kind. Both flags are checked whichever feature the
                        // watch asked for.
                        if (PrilaBexPicActivity.isGenerating || AIQAFragment.isGenerating) {////app正在使用AI作图或AI问答功能
                            ///回复设备app正在使用AI功能，暂时不允许发起AI功能交互
                            if (isQARecoding) {////智能问答
                                AIFunctionHandler.Companion.getInstance().sendAIQAStartRecordingResult(AIFunctionHandler.AIAppErrorCode.APP_USE_AI_FUNCTION_0x0E);
                            } else {////文生图
                                AIFunctionHandler.Companion.getInstance().sendPrilaBexStartRecordingResult(AIFunctionHandler.AIAppErrorCode.APP_USE_AI_FUNCTION_0x0E);
                            }
                            WatchRecordingManager.isInDeviceAIFunctionUse = false;
                            return;
                        }
                        // The flag is raised before the SUCCESS reply, so a frame handled right
                        // after the reply already sees the session as live.
                        WatchRecordingManager.isInDeviceAIFunctionUse = true;
                        if (isQARecoding) {////智能问答
                            AIFunctionHandler.Companion.getInstance().sendAIQAStartRecordingResult(AIFunctionHandler.AIAppErrorCode.SUCCESS);
                        } else {////文生图
                            AIFunctionHandler.Companion.getInstance().sendPrilaBexStartRecordingResult(AIFunctionHandler.AIAppErrorCode.SUCCESS);
                        }
                    }

                }
                // A stop frame is handled even if no start was accepted; any audio collected is
                // still saved and decoded.
                if (receiverData[3] == (byte) 0xA1 || (receiverData[3] == (byte) 0xB1)) {
                    ///结束录音
                    isRecoding = false;
                    // isQARecoding is taken again from the stop byte, so the opus and PCM paths
                    // follow the stop command rather than the earlier start.
                    isQARecoding = (receiverData[3] == (byte) 0xA1) ? true : false;
                    Logger.t(TAG).e("-handlerRecordingData-: 结束录音：" + (!isQARecoding ? "文生图" : "智能问答"));
                    WatchRecordingManager.isInDeviceAIFunctionUse = true;
                    // The buffered payloads are joined in order. The result is kept in the public
                    // totalData field and written as the feature's opus file.
                    this.totalData = getTotalRecordingData();//// 获取返回录音数据byte数组
                    String opusFilePath = getLocalOpusFilePath();////目标存储文件路径
                    Logger.t(TAG).e("-handlerRecordingData-: 开始opus解码：数据总长度 = " + this.totalData.length + " , 保存文件路径 = " + opusFilePath);
                    // When writing fails, the watch gets RECORDING_FAILED_0x04 through the reply
                    // that matches the feature, and decoding is skipped.
                    if (!saveByteArrayToOpusFile(this.totalData, opusFilePath)) {
                        WatchRecordingManager.isInDeviceAIFunctionUse = false;
                        if (isQARecoding) {
                            AIFunctionHandler.Companion.getInstance().sendAIQASpeak2TextResult(AIFunctionHandler.AIAppErrorCode.RECORDING_FAILED_0x04);
                        } else {
                            AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.RECORDING_FAILED_0x04, "");
                        }
                        return;
                    }
                    // Decoding starts before onStopRecording, and recognition and the AI step are
                    // chained from the decode callback.
                    startOpusDecode2Pcm();
                    if (listener != null) {
                        listener.onStopRecording(opusFilePath);
                    }
                }
            }
        } else if (uuid.equals(BleProfile.UI_READ_UUID)) {
            if ((receiverData[1] & 0xff) == 0xD0) {
                // Frame number 1 clears the buffer and totalLength, but prePackageNumber is reset
                // only by a start command. Packet 1 therefore passes the sequence check only when
                // it follows a start, or after a stop that left prePackageNumber at 0.
                int receiverPackageNumber = ConvertHelper.twoByteToInt(receiverData[3], receiverData[2]);
                if (receiverPackageNumber == 1) {
                    totalLength = 0;
                    isDataReceiverFailed = false;
                    recordingData.clear();
                }
                // A frame is accepted only when its number is exactly one above the last accepted
                // one. For example, with prePackageNumber 4, frame 5 is stored. A repeated 5 (5-4
                // is still 1 before storing, 5-5 after) or a jump to 7 reports loss as 5 and
                // leaves prePackageNumber at 4, so frame 5 is still the one awaited.
                if (receiverPackageNumber - prePackageNumber == 1) {
                    //正常情况
                    byte[] recordData = getRecordingData(receiverData);
                    isTest = false;
                    if (recordData == null) {
                        isDataReceiverFailed = true;
                        if (listener != null) {
                            listener.onPacketLoss(prePackageNumber + 1);
                        }
                        return;
                    }
                    recordingData.add(recordData);
                    prePackageNumber = receiverPackageNumber;
                    if (listener != null) {
                        listener.onRecording(receiverPackageNumber);
                    }
                } else {
                    ///丢包
                    isDataReceiverFailed = true;
                    if (listener != null) {
                        listener.onPacketLoss(prePackageNumber + 1);
                    }
                }
            }
        }
    }

    /*--------------- - 开始AI问答录音（设备-APP） ---------------- */
    @Override
    public void onAIQAStartRecording() {
        // Device-side start notice for QA. It clears the QA terminate flag and marks recording
        // active, which arms the network-loss reply.
        this.isAIQATerminate = false;
        this.isRecoding = true;
        Logger.t(TAG).e("-onAIQAStartRecording-: | 开始AI问答录音");
    }

    /**
     * AI问答 停止录音（设备-APP）
     */
    @Override
    public void onAIQAStopRecording() {
        // Only clears the recording flag. The audio is processed when the stop control frame
        // reaches handlerRecordingData.
        this.isRecoding = false;
        Logger.t(TAG).e("-onAIQAStartRecording-: | 停止AI问答录音");
    }

    /**
     * AI问答 终止交互（设备-APP）
     */
    @Override
    public void onAIQATerminateREQ() {
        // Setting isAIQATerminate makes the speech-to-text callback drop a QA result that is still
        // pending. Clearing isInDeviceAIFunctionUse releases the session at once.
        ZalteViaApplication.isUpdatingUI = false;
        WatchRecordingManager.isInDeviceAIFunctionUse = false;
        this.isAIQATerminate = true;
        this.isRecoding = false;
        Logger.t(TAG).e("-onAIQATerminateREQ-: AI功能终止交互--问答");
    }

    /**
     * AI问答 重新回答（设备-APP）
     */
    @Override
    public void onAIQARegenerate() {
        // The answer is produced again from currentQuestion. If currentQuestion is empty, the last
        // PCM recording is recognized again first.
        Logger.t(TAG).e("-onAIQARegenerate-: 重新生成");
        this.isRecoding = false;
        regenerateAIAnswer();
    }

    /**
     * AI问答 结果
     */
    @Override
    public void onAIQAResult(@NonNull AIFunctionHandler.AIDeviceErrorCode deviceErrorCode) {
        // The device's error code is only logged. Any result ends the session, with the same
        // resets as a QA terminate except that the terminate flag is not set.
        Logger.t(TAG).e("-onAIQAResult-: 录音结果：" + deviceErrorCode);
        ZalteViaApplication.isUpdatingUI = false;
        isInDeviceAIFunctionUse = false;
        isRecoding = false;
        Logger.t(TAG).e("-onAIQATerminateREQ-: AI功能终止交互--问答");
    }

    /*--------------- - 重新生成AI问答的回答内容（APP-设备）  ---------------- */
    private void regenerateAIAnswer() {
        // Refused while the app's own QA page is generating. Otherwise the config must be valid
        // before anything is sent; an invalid config yields AI_QA_FAILED_0x06 through the
        // regenerate reply.
        if (AIQAFragment.isGenerating) {///如果正在使用AI问答功能，就不允许重新生成回答内容
            AIFunctionHandler.Companion.getInstance().sendAIQARegenerateResultCmd(AIFunctionHandler.AIAppErrorCode.APP_USE_AI_FUNCTION_0x0E, "");
            WatchRecordingManager.isInDeviceAIFunctionUse = false;
            Logger.t(TAG).e("-regenerateAIAnswer-: app正在使用AI问答功能");
        } else {
            initConfigBean();
            if (this.configBean != null && this.configBean.isValid()) {///检测如果AI配置信息有效，就进行下一步生成AI问答结果
                WatchRecordingManager.isInDeviceAIFunctionUse = true;
                if (TextUtils.isEmpty(currentQuestion)) {
                    Logger.t(TAG).e("-regenerateAIAnswer-: 语音转文字内容为null,重新去生成文字。");
                    ///问题为空时，重新调用语音转文字接口
                    String pcmFilePath = getLocalPcmFilePath();
                    // This recognition call does not store a request id, and its result is routed
                    // by isQARecoding at callback time, so a draw recording left as the last one
                    // leads into the draw flow.
                    AIOptManager.getInstance().speechToText(false, pcmFilePath, "pcm", new OnSpeechToTextListener() {
                        @Override
                        public void onSpeechToText(@NonNull String requestId, @NonNull String text) {
                            ////语音转文字成功后，继续对应的AI流程
                            if (isQARecoding) {
                                aFlashSpeechRecognizer2AIQA(text);
                            } else {
                                aFlashSpeechRecognizer2AIDraw(text);
                            }
                        }

                        @Override
                        public void onError(@NonNull String requestId, int errorCode, @NonNull String errorMsg) {
                            WatchRecordingManager.isInDeviceAIFunctionUse = false;
                            AIFunctionHandler.Companion.getInstance().sendAIQARegenerateResultCmd(AIFunctionHandler.AIAppErrorCode.AI_QA_FAILED_0x06, "");
                        }
                    });
                } else {////不为空就直接调用AI问答生成文字接口
                    Logger.t(TAG).e("-regenerateAIAnswer-: 重新问答：question = " + currentQuestion);
                    ////保存新型问题
                    if (currentAIQABean != null) {
                        currentAIQABean = null;
                    }
                    // A new history record is created for each regenerate, so the earlier question
                    // and answer stay saved as their own entry.
                    currentAIQABean = new AIQABean(currentQuestion);
                    currentAIQABean.save();
                    LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(new Intent(ACTION_AI_QA_SPEECH_RECOGNIZER_SUCCESS));
                    aFlashGenerateAIAnswerWithQuestion(currentQuestion, true, configBean);
                }
            } else {
                WatchRecordingManager.isInDeviceAIFunctionUse = false;
                AIFunctionHandler.Companion.getInstance().sendAIQARegenerateResultCmd(AIFunctionHandler.AIAppErrorCode.AI_QA_FAILED_0x06, "");
            }
        }
    }

    private byte[] getRecordingData(byte[] data) {
        // Validates the frame size as header plus payload. For example, a 26-byte frame with 20 in
        // bytes 4 and 5 passes (20 + 6 = 26), totalLength grows by 20 and bytes 6 to 25 are
        // returned. A 25-byte frame with the same length field returns null.
        if (data == null || data.length < 6) {
            return null;
        }
        int receiverPackageNumber = ConvertHelper.twoByteToInt(data[3], data[2]);
        int length = ConvertHelper.twoByteToInt(data[5], data[4]);
        if (length < 0 || data.length != length + 6) {
            return null;
        }
        totalLength += length;
        byte[] recordData;
        recordData = new byte[length];
        // Copying data.length - 6 bytes equals length here, because the check above made the frame
        // exactly length + 6 bytes.
        System.arraycopy(data, 6, recordData, 0, data.length - 6);
        return recordData;
    }

    private byte[] getTotalRecordingData() {
        // Joins the buffered payloads in order into an array sized by totalLength. For payloads of
        // 20, 20 and 12 bytes the result is 52 bytes, filled at offsets 0, 20 and 40. Null entries
        // and any entry that would overrun the array are skipped. With no audio the result is an
        // empty array.
        byte[] totalData = new byte[totalLength];
        int start = 0;
        for (int i = 0; i < recordingData.size(); i++) {
            byte[] data = recordingData.get(i);
            if (data == null || start + data.length > totalData.length) {
                continue;
            }
            int length = data.length;
            System.arraycopy(data, 0, totalData, start, data.length);
            start = start + data.length;

        }
        return totalData;
    }

    /////启动opus解码器，解码后的pcm文件用于调用（语音转文字接口）
    private void startOpusDecode2Pcm() {
        // The decoder singleton gets its input path, output path and listener before decodeOpus is
        // called. Both paths come from isQARecoding as set by the stop frame.
        String opusFilePath = getLocalOpusFilePath();////目标存储文件路径
        String pcmFilePath = getLocalPcmFilePath();////目标存储文件路径
        Opus2PcmManager.getInstance().init(opusFilePath, pcmFilePath, new Opus2PcmManager.OnOpusDecode2PcmListener() {
            @Override
            public void onDecodeComplete(@NonNull String filePath) {
                Logger.t(TAG).e("解码成功: 文件保存路径 = " + filePath);
                // The returned id is stored right away, so the draw branch below can tell this
                // request from an older one.
                speechToTextRequestId = AIOptManager.getInstance().speechToText(false, filePath, "pcm", new OnSpeechToTextListener() {
                    @Override
                    public void onSpeechToText(@NonNull String requestId, @NonNull String text) {
                        Logger.t(TAG).e("-onSpeechToText- PCM " + " filePath = " + filePath + " , TEXT = " + text);
                        // Both branches drop the text when the decoded file belongs to the other
                        // feature or the session was terminated. No reply is sent to the watch in
                        // that case.
                        WatchRecordingManager.isInDeviceAIFunctionUse = true;
                        if (isQARecoding) {////智能问答
                            if (filePath.contains("audioQAFile") && !isAIQATerminate) {////AI问答处理
                                aFlashSpeechRecognizer2AIQA(text);
                            } else {
                                Logger.t(TAG).e("-onSpeechToText- PCM " + " filePath = " + filePath + " , TEXT = " + text + "  AI问答失败");
                            }
                        } else {////文生图
                            Logger.t(TAG).e("-onSpeechToText- PCM " + " isAIDrawingTerminate = " + isAIDrawingTerminate);
                            Logger.t(TAG).e("-onSpeechToText- PCM " + " speechToTextRequestId = " + speechToTextRequestId);
                            Logger.t(TAG).e("-onSpeechToText- PCM " + " requestId = " + requestId);
                            // A draw result is used only for the latest request. Its id must match
                            // the one stored when recognition was started, and
                            // onPrilaBexTerminateREQ clears the stored id, so a result arriving
                            // after termination is dropped. The file name check keeps a QA
                            // recording from feeding the draw flow.
                            if (filePath.contains("audioDrawFile") && !isAIDrawingTerminate && speechToTextRequestId != null && speechToTextRequestId.equals(requestId)) {////AI作画处理
                                aFlashSpeechRecognizer2AIDraw(text);
                            } else {
                                Logger.t(TAG).e("-onSpeechToText- PCM " + " filePath = " + filePath + " , TEXT = " + text + "  文生图失败");
                            }
                        }
                    }

                    // Error codes 1102 and 1103 are reported to the watch as NETWORK_ERROR_0x03.
                    // Any other code is reported as SPEECH_RECOGNITION_FAILED_0x05, through the
                    // reply that matches the feature.
                    @Override
                    public void onError(@NonNull String requestId, int errorCode, @NonNull String errorMsg) {
                        WatchRecordingManager.isInDeviceAIFunctionUse = false;
                        if (isQARecoding) {////智能问答
                            if (errorCode == 1102 || errorCode == 1103) {
                                AIFunctionHandler.Companion.getInstance().sendAIQASpeak2TextResult(AIFunctionHandler.AIAppErrorCode.NETWORK_ERROR_0x03);
                            } else {
                                AIFunctionHandler.Companion.getInstance().sendAIQASpeak2TextResult(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05);
                            }
                        } else {
                            if (errorCode == 1102 || errorCode == 1103) {
                                AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.NETWORK_ERROR_0x03, "");
                            } else {
                                AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
                            }
                        }
                        Logger.t(TAG).e("语音识别失败: 文件保存路径 = " + filePath);
                    }
                });
            }

            @Override
            public void onDecodeFailed(@NonNull String filePath) {
                Logger.t(TAG).e("解码失败: 文件保存路径 = " + filePath);
                WatchRecordingManager.isInDeviceAIFunctionUse = false;
                if (isQARecoding) {
                    AIFunctionHandler.Companion.getInstance().sendAIQASpeak2TextResult(AIFunctionHandler.AIAppErrorCode.RECORDING_FAILED_0x04);
                } else {
                    AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.RECORDING_FAILED_0x04, "");
                }
            }
        });
        Opus2PcmManager.getInstance().decodeOpus();
    }

    /*--------------- - 语音转文字结果（APP-设备）  ---------------- */
    private void aFlashSpeechRecognizer2AIQA(String question) {
        ///无论接口是否调用成功，都需要向设备回复结果
        String filePath = getLocalPcmFilePath();
        // The watch always gets a reply: failure codes on empty text or an invalid config,
        // otherwise the recognized question echoed back before the chat answer. The question is
        // stored in currentQuestion and saved as a new history record so that pages and regenerate
        // can use it.
        String msg = "";
        if (!TextUtils.isEmpty(question)) {
            msg = "-智能问答- PCM转文字: filePath = " + filePath + "\n成功 = " + question;
            initConfigBean();
            if (configBean.isValid()) {
                int max2 = configBean.getAiQAContentMaxLength();
                this.currentQuestion = question;
                if (!TextUtils.isEmpty(currentQuestion)) {
                    //////////保存当前问题////////////////////////////////////
                    currentAIQABean = new AIQABean(currentQuestion);
                    currentAIQABean.save();
                    /////////通知
                    isInDeviceAIFunctionUse = true;
                    LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(new Intent(ACTION_AI_QA_SPEECH_RECOGNIZER_SUCCESS));
                    aFlashGenerateAIAnswerWithQuestion(currentQuestion, true, configBean);
                } else {
                    WatchRecordingManager.isInDeviceAIFunctionUse = false;
                    msg = "-智能问答- PCM转文字: filePath = " + filePath + "\n识别失败！！！，内容为空。";
                    AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
                }
            } else {///AI配置信息无效，直接响应AI功能失败到设备
                WatchRecordingManager.isInDeviceAIFunctionUse = false;
                AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(AIFunctionHandler.AIAppErrorCode.AI_QA_FAILED_0x06, "");
            }
        } else {/////本次录音识别失败
            WatchRecordingManager.isInDeviceAIFunctionUse = false;
            msg = "-智能问答- PCM转文字: filePath = " + filePath + "\n识别失败！！！";
            AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
        }
        Logger.t(TAG).e("语音识别结果: " + msg);
    }

    /**
     * Same steps as aFlashSpeechRecognizer2AIQA, but the input is a SpeechRecognizerResult. Its
     * isSuccess() and result field take the place of the empty-text check and the text itself. The
     * failure branches here leave isInDeviceAIFunctionUse unchanged.
     */
    private void speechRecognizer2AIQA(SpeechRecognizerRESTFulUtil.SpeechRecognizerResult result) {
        ///无论接口是否调用成功，都需要向设备回复结果
        String filePath = getLocalPcmFilePath();
        String msg = "";
        if (result.isSuccess()) {
            msg = "-智能问答- PCM转文字: filePath = " + filePath + "\n成功 = " + result.result;
            initConfigBean();
            if (configBean.isValid()) {
                int max2 = configBean.getAiQAContentMaxLength();
                currentQuestion = result.result;
                if (!TextUtils.isEmpty(currentQuestion)) {
                    //////////保存当前问题////////////////////////////////////
                    currentAIQABean = new AIQABean(currentQuestion);
                    currentAIQABean.save();
                    /////////通知
                    LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(new Intent(ACTION_AI_QA_SPEECH_RECOGNIZER_SUCCESS));
                    aFlashGenerateAIAnswerWithQuestion(currentQuestion, true, configBean);
                } else {
                    msg = "-智能问答- PCM转文字: filePath = " + filePath + "\n识别失败！！！，内容为空。";
                    AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
                }
            } else {///AI配置信息无效，直接响应AI功能失败到设备
                AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(AIFunctionHandler.AIAppErrorCode.AI_QA_FAILED_0x06, "");
            }
        } else {/////本次录音识别失败
            msg = "-智能问答- PCM转文字: filePath = " + filePath + "\n识别失败！！！";
            AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
        }
        Logger.t(TAG).e("语音识别结果: " + msg);
    }

    /*--------------- - 语音转文字结果（APP-设备）  ---------------- */
    private void speechRecognizer2AIDraw_BACKUP(SpeechRecognizerRESTFulUtil.SpeechRecognizerResult result) {
        ///无论接口是否调用成功，都需要向设备回复结果
        String filePath = getLocalPcmFilePath();
        // Draw counterpart of speechRecognizer2AIQA for a SpeechRecognizerResult. A successful
        // result becomes currentQuestion and is echoed to the watch through
        // sendRecordingResult2Device; failures reply SPEECH_RECOGNITION_FAILED_0x05.
        String msg = "";
        if (result.isSuccess()) {
            initConfigBean();
            if (configBean.isValid()) {
                currentQuestion = result.result;/////接口调用成功，获取当前语音转文字后的问题值；
                msg = "-文生图- PCM转文字: filePath = " + filePath + "\n成功 = " + currentQuestion;
                sendRecordingResult2Device(currentQuestion, configBean);
            } else {///AI配置信息无效，直接响应AI功能失败到设备
                AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
            }
        } else {/////本次录音识别失败
            msg = "-文生图- PCM转文字: filePath = " + filePath + "\n识别失败！！！";
            AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
        }
        Logger.t(TAG).e("语音识别结果: " + msg);
    }

    /*--------------- - 语音转文字结果（APP-设备）  ---------------- */
    private void aFlashSpeechRecognizer2AIDraw(String question) {
        // Recognition only prepares the prompt. The text is saved in currentQuestion and echoed to
        // the watch, and image generation waits for the device's start-generate command. An
        // invalid config also replies SPEECH_RECOGNITION_FAILED_0x05 here.
        Logger.t(TAG).e("-aFlashSpeechRecognizer2AIDraw-: " + question);
        ///无论接口是否调用成功，都需要向设备回复结果
        String filePath = getLocalPcmFilePath();
        String msg = "";
        if (!TextUtils.isEmpty(question)) {
            initConfigBean();
            if (configBean.isValid()) {
                currentQuestion = question;/////接口调用成功，获取当前语音转文字后的问题值；
                msg = "-文生图- PCM转文字: filePath = " + filePath + "\n成功 = " + currentQuestion;
                sendRecordingResult2Device(currentQuestion, configBean);
            } else {///AI配置信息无效，直接响应AI功能失败到设备
                AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
            }
        } else {/////本次录音识别失败
            msg = "-文生图- PCM转文字: filePath = " + filePath + "\n识别失败！！！";
            AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
        }
        Logger.t(TAG).e("语音识别结果: " + msg);
    }

    /*--------------- - 发送AI制图录音结果（APP-设备）  ---------------- */
    private void sendRecordingResult2Device(String value, AIDeviceConfigBean bean) {
        // Empty text is reported as a recognition failure. Otherwise the prompt is trimmed to the
        // byte budget for the watch, while currentQuestion keeps the full text used for drawing.
        if (TextUtils.isEmpty(value)) {
            AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
        } else {
            currentQuestion = value;
            ///获取满足AI配置对应的有效长度内容值
            String realContent = getRealContent(value, bean);
            AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SUCCESS, realContent);
        }
    }

    /*--------------- - AI问答生成AI回答内容（后台）  ---------------- */
    private void aFlashGenerateAIAnswerWithQuestion(String question, boolean resultCmd, AIDeviceConfigBean bean) {
        // When resultCmd is true the trimmed question is sent to the watch before the chat request
        // starts. An empty question ends the session with SPEECH_RECOGNITION_FAILED_0x05.
        if (TextUtils.isEmpty(question)) {
            WatchRecordingManager.isInDeviceAIFunctionUse = false;
            AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
        } else {
            currentQuestion = question;/////接口调用成功，获取当前语音转文字后的问题值；
            if (resultCmd) {
                ///获取满足AI配置对应的有效长度内容值
                String realContent = getRealContent(question, bean);
                AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(AIFunctionHandler.AIAppErrorCode.SUCCESS, realContent);
            }
            isInDeviceAIFunctionUse = true;
            // Both callbacks clear isInDeviceAIFunctionUse at the end. A non-empty answer is saved
            // into the current history record before the watch is told, and an empty one is
            // answered as AI_QA_FAILED_0x06.
            AIOptManager.getInstance().textChat(false, question, new OnTextChatListener() {
                @Override
                public void onTextChat(@NonNull String requestId, @NonNull String question, @NonNull String answer, @Nullable String history) {
                    ////////保存语音对话历史记录//////////////////////////////
                    if (!TextUtils.isEmpty(answer)) {
                        if (currentAIQABean != null) {
                            currentAIQABean.setAnswerInfo(answer);
                            currentAIQABean.save();
                            currentAIQABean = null;
                            LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(new Intent(ACTION_AI_QA_SUCCESS));
                        }
                        // The budget is read through initConfigBean at callback time rather than
                        // from the bean passed in, so a config reloaded in the meantime applies.
                        String realAnswer = getRealContent(answer, initConfigBean());
                        AIFunctionHandler.Companion.getInstance().sendAIQAResultCmd(AIFunctionHandler.AIAppErrorCode.SUCCESS, realAnswer);
                    } else {
                        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(new Intent(ACTION_AI_QA_FAILED));
                        AIFunctionHandler.Companion.getInstance().sendAIQAResultCmd(AIFunctionHandler.AIAppErrorCode.AI_QA_FAILED_0x06, "");
                    }
                    WatchRecordingManager.isInDeviceAIFunctionUse = false;
                }

                @Override
                public void onError(@NonNull String requestId, int errorCode, @NonNull String errorMsg) {
                    LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(new Intent(ACTION_AI_QA_FAILED));
                    // The sensitive-words check comes first, so such an error is never reported as
                    // a network error even if its code were 1102 or 1103.
                    if (AIOptManager.getInstance().isErrorWithSensitiveWords(errorCode)) {/////触发了敏感词汇
                        Logger.t(TAG).e("-onError-: | errorCode : " + errorCode + " , errorMsg : " + errorMsg);
                        AIFunctionHandler.Companion.getInstance().sendAIQAResultCmd(AIFunctionHandler.AIAppErrorCode.SENSITIVE_WORDS_0x08, "");
                    } else if (errorCode == 1102 || errorCode == 1103) {
                        AIFunctionHandler.Companion.getInstance().sendAIQAResultCmd(AIFunctionHandler.AIAppErrorCode.NETWORK_ERROR_0x03, "");
                    } else {
                        AIFunctionHandler.Companion.getInstance().sendAIQAResultCmd(AIFunctionHandler.AIAppErrorCode.AI_QA_FAILED_0x06, "");
                    }
                    WatchRecordingManager.isInDeviceAIFunctionUse = false;
                }
            });
        }
    }

    private @NonNull AIDeviceConfigBean initConfigBean() {
        // Reloads from preferences for the last connected address only while the cache is missing
        // or invalid. The returned bean can still be invalid, which is why callers test isValid
        // before using it.
        if (configBean == null || !configBean.isValid()) {
            this.configBean = AppSPUtil.getAIConfig(ZalteViaApplication.getLastConnectAddress());
        }
        return configBean;
    }

    private String getRealContent(String content, @NonNull AIDeviceConfigBean bean) {
        // The budget is 90 percent of the configured maximum, counted in bytes of the platform
        // default charset (UTF-8 on Android). With a maximum of 200 the budget is 180 bytes. A
        // 150-byte text is returned as it is, and a 300-byte text is shortened.
        final byte[] utf8Bytes = content.getBytes(Charset.defaultCharset());
        int maxLength = bean.getAiQAContentMaxLength();
        maxLength = (int) (maxLength * 0.9f);///预留百分之十长度
        if (utf8Bytes.length <= maxLength) {
            return content;
        }
        return getRealMessageContent(maxLength, content);
    }

    private String getRealMessageContent(int maxLength, String textToSend) {
        int tempLength = textToSend.getBytes().length;
        int messageTagLength = MSG_SUFFIX.getBytes().length;

        if (tempLength <= maxLength) {
            return textToSend;
        }

        // Characters are dropped from the end until the kept prefix plus the 3-byte suffix fits.
        // For "abcdefghijkl" with maxLength 10, end 11 gives 14 bytes and so on, until end 7 gives
        // 10 bytes, and "abcdefg..." is returned. If even a one-character prefix does not fit, the
        // loop ends and the full text is returned.
        for (int end = textToSend.length() - 1; end > 0; end--) {
            String msg = textToSend.substring(0, end);
            tempLength = msg.getBytes().length + messageTagLength;
            if (tempLength <= maxLength) {
                return msg + MSG_SUFFIX;
            }
        }
        return textToSend;
    }


    public static boolean saveByteArrayToOpusFile(byte[] opusData, String filePath) {
        // Parent directories are created first. The file is truncated and rewritten, so each
        // recording replaces the previous file of that feature. An IOException yields false, and
        // the stream is closed in every case once it was opened.
        File file = new File(filePath);
        file.getParentFile().mkdirs();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(opusData);
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Progress callbacks for the recording page. onPacketLoss receives the frame number that was
     * expected, prePackageNumber + 1, not the number that arrived.
     */
    public interface OnWatchRecordingListener {
        void onStartRecording();/////开始录音

        void onRecording(int packageNumber);/////正在录音

        void onStopRecording(String filePath);/////结束录制

        void onPacketLoss(int errorPackage);
    }

    /////////////////////////////////AI作画功能/////////////////////////////////////

    /**
     * AI作画 开始录音（设备-APP）
     */
    @Override
    public void onPrilaBexStartRecording() {
        // Device-side start notice for drawing. It clears the draw terminate flag so that the
        // coming recognition result is not dropped.
        this.isAIDrawingTerminate = false;
        this.isRecoding = true;
        Logger.t(TAG).e("-onPrilaBexStartRecording-: | 开始AI表盘录音");
    }

    /**
     * AI作画 停止录音（设备-APP）
     */
    @Override
    public void onPrilaBexStopRecording() {
        this.isRecoding = false;

        Logger.t(TAG).e("-onPrilaBexStopRecording-: | 停止AI表盘录音");
    }

    /*--------------- - AI作画 开始生成（设备-APP）  ---------------- */

    @Override
    public void onPrilaBexStartGenerate() {
        // Device asks for the image. The prompt is the currentQuestion left by the recognition
        // step.
        Logger.t(TAG).e("-onPrilaBexStartGenerate-: 开始生成AI表盘");
        isRecoding = false;
        startPrilaBexGenerate();
    }

    private void startPrilaBexGenerate() {
        Logger.t(TAG).e("-onPrilaBexStartGenerate-: 开始生成AI表盘>>>>>>开始测试进度");
        isRecoding = false;
        // Reads the config fresh into a local that hides the field. onPrilaBexGenSuccess later
        // reads the style from the field, which was loaded during recognition.
        final AIDeviceConfigBean configBean = AppSPUtil.getAIConfig(ZalteViaApplication.getLastConnectAddress());
        // The prompt is the question followed by the configured draw style text, and the image
        // files are written under the app's AI draw directory.
        AIOptManager.getInstance().text2DrawFile(currentQuestion + configBean.getDrawStyle(), fileUtilQ.getAIDrawPath(), configBean.getAiDrawingStyle(), new OnText2DrawListener() {
            @Override
            public void onText2Drawing(@NonNull String requestId, @NonNull String prompt, @NonNull File file, @NonNull File originalFile, @NonNull PrilaBexHistoryBean bean) {
                if (file != null) {
                    if (file.isFile()) {
                        Logger.t(TAG).e("生成网络的AI表盘Bean: " + bean.toString());
                        onPrilaBexGenSuccess(bean);
                    }
                }
            }

            @Override
            public void onError(@NonNull String requestId, int errorCode, @NonNull String errorMsg) {
                // Sensitive words are answered through the recording-result reply. Other failures
                // use the start-generate reply, with NETWORK_ERROR_0x03 only when the phone is
                // offline at that moment.
                if (AIOptManager.getInstance().isErrorWithSensitiveWords(errorCode)) {/////触发了敏感词汇
                    AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SENSITIVE_WORDS_0x08, "");
                } else {
                    if (!NetworkUtils.isConnected()) {
                        Logger.t(TAG).e("-onText2Drawing-: | 作画失败-无网络连接");
                        AIFunctionHandler.Companion.getInstance().sendPrilaBexStartGenerateACK(AIFunctionHandler.AIAppErrorCode.NETWORK_ERROR_0x03);
                    } else {
                        Logger.t(TAG).e("-onText2Drawing-: | 作画失败- code = " + errorCode + " msg = " + errorMsg);
                        AIFunctionHandler.Companion.getInstance().sendPrilaBexStartGenerateACK(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07);
                    }
                }
            }
        });
    }

    private void onPrilaBexGenSuccess(PrilaBexHistoryBean bean) {
        this.isRecoding = false;
        // The bean must carry base64 image content, or the watch gets AI_DRAWING_FAILED_0x07 with
        // length and CRC 0. The prompt and style are written onto the bean so the saved history
        // shows them.
        if (bean != null && !TextUtils.isEmpty(bean.aiPicContentBase64)) {
            bean.content = currentQuestion;
            bean.style = configBean.getAiDrawingStyle();
            HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<Boolean>() {
                @Override
                public Boolean doBackground() {
                    // Original images are saved off the main thread. onDo then runs with the
                    // bean's watch file on disk, and that file is the input for cropping.
                    bean.saveOriginalBitmapNoThread();
                    bean.saveWatchOriginalBitmap();
                    return null;
                }

                @Override
                public void onDo(Boolean aBoolean) {
                    currentPrilaBexHistoryBean = bean;
                    String watchFilePath = bean.getWatchFilePath();
                    EWatchUIType uiType = getWatchUIType();
                    initConfigBean();
                    // Cropping needs the watch image file, a known watch UI type for width, height
                    // and shape, and a valid config. If any is missing, generation fails with
                    // length and CRC 0.
                    if (fileUtilQ.isFileExists(watchFilePath) && uiType != null && configBean.isValid()) {
                        Logger.t(TAG).e("-ai图片处理-: 图片路径 = " + watchFilePath + "文件是否存在 = " + (new File(watchFilePath).exists()));
                        Logger.t(TAG).e("-ai图片处理-: 表盘类型 = " + uiType);
                        Logger.t(TAG).e("-ai图片处理-: 配置信息 = " + configBean.toString());
                        /////按手表UI尺寸裁剪AI图片，生成表盘大图、缩小图和预览图
                        AIImageCropManager.getInstance().cropAIDrawImage2WatchFace(watchFilePath, uiType.width, uiType.height, uiType.isCircle, new AIImageCropManager.OnAIDrawImageCropListener() {
                            @Override
                            public void onAIWatchFaceCropped(AICropWatchFaceBitmap bigWatchFace, AICropWatchFaceBitmap scaleWatchFace, AICropWatchFaceBitmap previewWatchFace) {
                                aiBigWatchFace = bigWatchFace;
                                aiScaleWatchFace = scaleWatchFace;
                                aiPreviewWatchFace = previewWatchFace;
                                //////////////////////////////////////////////
                                HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<byte[]>() {
                                    // Stays -1 if conversion returns null. In that case onDo skips
                                    // sending, so -1 never reaches the watch.
                                    int crc = -1;

                                    @Override
                                    public byte[] doBackground() {
                                        // Converts the preview bitmap's raw pixels with
                                        // ParTool.rawToPar, using flags taken from the watch UI
                                        // platform. The CRC16 is computed over the converted bytes
                                        // that are sent.
                                        byte[] color = ParTool.rawToPar(ImageUtils.getRawImageData(previewWatchFace.bitmap), previewWatchFace.bitmap.getWidth(), previewWatchFace.bitmap.getHeight(), uiType.is569XPlatform(), false, uiType.is569XPlatform());
                                        if (!(color == null)) {
                                            crc = CrcUtil.getCrc16Data(color);
                                        }
                                        return color;
                                    }

                                    @Override
                                    public void onDo(byte[] byteArray) {
                                        // Only a converted array longer than 20 bytes is offered.
                                        // The isJieLi() branch hands the preview bitmap to the
                                        // sender, and the other branch hands over the converted
                                        // bytes.
                                        if (!(byteArray == null) && byteArray.length > 20) {
                                            if (BleChipPlatform.isJieLi()) {
                                                AIPreviewSendManger.getInstance().initJLSendData(previewWatchFace, new AIPreviewSendManger.OnAIPreviewSendListener() {
                                                    @Override
                                                    public void onDataSendProgress(@NonNull byte[] data, int index, int sentCount, int remainingCount, int progress) {
                                                        Logger.t(TAG).e("-AI预览图发送监听-: -onDataSendProgress- " + progress + "% " + "第" + index + "包， [" + sentCount + "/" + remainingCount + "]" + ConvertHelper.byte2HexForShow(data));
                                                    }

                                                    @Override
                                                    public void onDataSendFailed(@NonNull byte[] data, int times) {
                                                        // A times value of 0 is logged as a successful
                                                        // chunk, and any other value as that many failed
                                                        // attempts.
                                                        if (times == 0) {
                                                            Logger.t(TAG).e("-AI预览图发送监听-: -onDataSendFailed- 数据发送成功，" + ConvertHelper.byte2HexForShow(data));
                                                        } else {
                                                            Logger.t(TAG).e("-AI预览图发送监听-: -onDataSendFailed- 数据发送失败：" + times + "次 ，" + ConvertHelper.byte2HexForShow(data));
                                                        }
                                                    }

                                                    @Override
                                                    public void onPreviewSendFailed() {
                                                        Logger.t(TAG).e("-AI预览图发送监听-: -onPreviewSendFailed-  预览图发送失败");
                                                        // A failed preview clears the held history bean, so
                                                        // a later completion cannot save an image the watch
                                                        // never showed.
                                                        AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07, "");
                                                        WatchRecordingManager.this.currentPrilaBexHistoryBean = null;
                                                    }

                                                    @Override
                                                    public void onPreviewSendComplete() {
                                                        Logger.t(TAG).e("-AI预览图发送监听-: -onPreviewSendComplete-  预览图发送完成");
                                                        // The history entry is saved only after the whole
                                                        // preview reached the watch, and pages are then told
                                                        // through ACTION_AI_DIAL_SETTING_SUCCESS.
                                                        if (WatchRecordingManager.this.currentPrilaBexHistoryBean != null) {
                                                            /////////保存当前表盘AIBean//////////////////////////////
                                                            WatchRecordingManager.this.currentPrilaBexHistoryBean.save();
                                                            /////////通知
                                                            LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(new Intent(ACTION_AI_DIAL_SETTING_SUCCESS));
                                                        }
                                                    }
                                                });
                                            } else {
                                                AIPreviewSendManger.getInstance().initSendData(byteArray, new AIPreviewSendManger.OnAIPreviewSendListener() {
                                                    @Override
                                                    public void onDataSendProgress(@NonNull byte[] data, int index, int sentCount, int remainingCount, int progress) {
                                                        Logger.t(TAG).e("-AI预览图发送监听-: -onDataSendProgress- " + progress + "% " + "第" + index + "包， [" + sentCount + "/" + remainingCount + "]" + ConvertHelper.byte2HexForShow(data));
                                                    }

                                                    @Override
                                                    public void onDataSendFailed(@NonNull byte[] data, int times) {
                                                        if (times == 0) {
                                                            Logger.t(TAG).e("-AI预览图发送监听-: -onDataSendFailed- 数据发送成功，" + ConvertHelper.byte2HexForShow(data));
                                                        } else {
                                                            Logger.t(TAG).e("-AI预览图发送监听-: -onDataSendFailed- 数据发送失败：" + times + "次 ，" + ConvertHelper.byte2HexForShow(data));
                                                        }
                                                    }

                                                    @Override
                                                    public void onPreviewSendFailed() {
                                                        Logger.t(TAG).e("-AI预览图发送监听-: -onPreviewSendFailed-  预览图发送失败");
                                                        AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07, "");
                                                        WatchRecordingManager.this.currentPrilaBexHistoryBean = null;
                                                    }

                                                    @Override
                                                    public void onPreviewSendComplete() {
                                                        Logger.t(TAG).e("-AI预览图发送监听-: -onPreviewSendComplete-  预览图发送完成");
                                                        if (WatchRecordingManager.this.currentPrilaBexHistoryBean != null) {
                                                            /////////保存当前表盘AIBean//////////////////////////////
                                                            WatchRecordingManager.this.currentPrilaBexHistoryBean.save();
                                                            /////////通知
                                                            LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(new Intent(ACTION_AI_DIAL_SETTING_SUCCESS));
                                                        }
                                                    }
                                                });
                                            }
                                            // The length and CRC go to the device only after
                                            // AIPreviewSendManger has been given the preview. The
                                            // device's later length requests
                                            // (onPrilaBexPreviewLengthGetACK,
                                            // onPrilaBexContinueGetPreviewDataREQ) are served from
                                            // it. On the JieLi path the preview bitmap is handed
                                            // over, but the length and CRC still come from the
                                            // converted bytes.
                                            AIFunctionHandler.Companion.getInstance().sendPrilaBexGenerateResult(AIFunctionHandler.AIAppErrorCode.SUCCESS, byteArray.length, crc);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onAIWatchFaceCropFailed() {
                                // Cropping failed, so length and CRC 0 go with
                                // AI_DRAWING_FAILED_0x07.
                                AIFunctionHandler.Companion.getInstance().sendPrilaBexGenerateResult(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07, 0, 0);
                            }
                        });
                    } else {
                        AIFunctionHandler.Companion.getInstance().sendPrilaBexGenerateResult(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07, 0, 0);
                    }
                }
            });
        } else {
            AIFunctionHandler.Companion.getInstance().sendPrilaBexGenerateResult(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07, 0, 0);
        }
    }

    /*--------------- - AI作画 生成进度设置（设备-APP）  ---------------- */
    @Override
    public void onPrilaBexProgressSetting() {
        // Progress acknowledgement from the device. Beyond the log, it only clears the recording
        // flag.
        this.isRecoding = false;
        Logger.t(TAG).e("-onPrilaBexProgressSetting-: AI表盘生成进度设置成功");
    }

    /*--------------- - AI作画 生成结果设置（APP-设备）  ---------------- */
    @Override
    public void onPrilaBexResultSettingACK() {
        // The device confirmed the length and CRC sent by sendPrilaBexGenerateResult. The preview
        // bytes follow only when the device requests them.
        this.isRecoding = false;
        Logger.t(TAG).e("-onPrilaBexResultSettingACK-: AI表盘生成结果设置成功 【表盘内容长度以及crc】-设备端应答");
    }

    /*--------------- - 获取AI作画 预览图数据(预览图长度)(设备-APP)  ---------------- */
    @Override
    public void onPrilaBexPreviewLengthGetACK(int needGetDataLengTH) {
        // The requested byte count goes to the preview sender, which answers from the data handed
        // to it in onPrilaBexGenSuccess. This acknowledgement and the continue request below go
        // through the same onDataRequest call.
        Logger.t(TAG).e("-onPrilaBexPreviewLengthGetACK-: 获取AI表盘预览图数据(预览图长度)-设备端应答 needGetPreviewLength = " + needGetDataLengTH);
        this.isRecoding = false;
        AIPreviewSendManger.getInstance().onDataRequest(needGetDataLengTH);
    }

    /*--------------- - AI作画 设备请求继续获取预览图数据（设备-APP）  ---------------- */
    @Override
    public void onPrilaBexContinueGetPreviewDataREQ(int needGetDataLengTH) {
        Logger.t(TAG).e("-onPrilaBexContinueGetPreviewDataREQ-: 设备请求继续获取AI表盘预览图数据 : " + needGetDataLengTH);
        this.isRecoding = false;
        AIPreviewSendManger.getInstance().onDataRequest(needGetDataLengTH);
    }

    /*--------------- - AI作画 预览图数据接收结果  ---------------- */
    @Override
    public void onPrilaBexPreviewDataReceiveComplete(AIFunctionHandler.AIDeviceErrorCode deviceAIErrorCode) {
        // The device's error code is only logged. The sender's completion path is then what
        // triggers the history save in onPreviewSendComplete.
        Logger.t(TAG).e("-onPrilaBexPreviewDataReceiveComplete-: AI表盘预览图数据接收结束 errorCode = " + deviceAIErrorCode);
        this.isRecoding = false;
        AIPreviewSendManger.getInstance().onSendPreviewComplete();
    }

    /*--------------- - AI作画 设置为表盘（设备-APP）  ---------------- */
    @Override
    public void onPrilaBexSetDial() {
        // The transfer path is chosen by chip platform. Both paths read aiBigWatchFace and
        // aiScaleWatchFace from the last successful crop.
        this.isRecoding = false;
        if (BleChipPlatform.isJieLi()) {
            Logger.t(TAG).e("-onPrilaBexSetDial-: 设备上报设为表盘>>>>>>>>>>>>>>>【杰理表盘】");
            setPrilaBex2JLWatchFace();
        } else {
            Logger.t(TAG).e("-onPrilaBexSetDial-: 设备上报设为表盘>>>>>>>>>>>>>>>【中科表盘】");
            setPrilaBex2WatchFace();
        }
    }

    private void setPrilaBex2JLWatchFace() {
        // The transfer uses the big and scaled crop results. Completion, low power and errors all
        // dismiss the transfer dialog and clear the busy flags.
        WatchFaceTransferManager.getInstance().startUpdateJLWatchFace(aiBigWatchFace, aiScaleWatchFace, new JLWatchFaceManager.JLTransferPicDialListener() {
            @Override
            public void onTransferStart() {
                ZalteViaApplication.showDevicePrilaBexTransferDialog();
                WatchRecordingManager.isInDeviceAIFunctionUse = true;
            }

            @Override
            public void onTransferProgress(int progress) {
            }

            @Override
            public void onTransferComplete() {
                ZalteViaApplication.dismissDevicePrilaBexTransferDialog();
                if (WatchRecordingManager.this.aiBigWatchFace != null) {
                    //保存当前表盘图片地址，并配置表盘信息
                    String floderName = SpUtil.getString(WatchRecordingManager.this.context, "ble_last_connect_address", "").replace(":", "_");
                    File originalFile = new File(WatchRecordingManager.this.aiBigWatchFace.filePath);
                    // centerCropFile is built only for the log line that follows.
                    File centerCropFile = new File(originalFile.getParent(), floderName + "ai_draw_center_crop_watch_face.jpeg");
                    Logger.t(TAG).e("-onWatchFaceTransferComplete-: 设备端AI表盘设置完成 文件路径 = " + centerCropFile.getAbsolutePath() + " , 是否存在 = " + centerCropFile.exists());
                    // This path names the copied dial with the UI CRC already stored in
                    // preferences, while the other transfer path uses the CRC reported by the
                    // transfer.
                    int crc = AppSPUtil.getUIDataCrc();
                    String newFileName = getNewAIImageFileName(crc);
                    /////////保存当前表盘图片CRC///////////////////////////////
                    AppSPUtil.saveUiDataCustom(crc, false);
                    /////新的表盘路径
                    String dialPath = WatchRecordingManager.this.imgFilePath + newFileName;
                    // The big crop image is copied into imgFilePath under the new name. That path
                    // is stored as PIC_DIAL_PATH, and the last dial type is set to picture so
                    // other screens show this image.
                    ImageUtil.copyFileToFolder(WatchRecordingManager.this.context, WatchRecordingManager.this.aiBigWatchFace.filePath, WatchRecordingManager.this.imgFilePath, newFileName);
                    Logger.t(TAG).e("-onWatchFaceTransferComplete-: 设备端AI表盘设置完成 更新文件路径 = " + dialPath + " , 是否存在 = " + new File(dialPath).exists());
                    SpUtil.saveString(WatchRecordingManager.this.context, "PIC_DIAL_PATH", dialPath);
                    VideoFramesManager.getInstance().setLastDialType(VideoFramesManager.LastDialType.PICTURE);
                    LocalBroadcastSender.sendLocalBroadcast(ACTION_AI_DIAL_SET_SUCCESS, "AI表盘设置完成-通知页面更表盘");
                }
                // Applies the saved time position, time fields and color to the watch face after a
                // successful transfer.
                setDefault();
                WatchRecordingManager.isInDeviceAIFunctionUse = false;
                ZalteViaApplication.isUpdatingUI = false;
            }

            @Override
            public void onScaleBGPFileTransferComplete() {

            }

            @Override
            public void onBigBGPFileTransferComplete() {

            }

            @Override
            public void onAIPreviewTransferComplete() {
                ZalteViaApplication.isUpdatingUI = false;
            }

            @Override
            public void onLowPower() {
                // Low power ends the session and tells the watch the drawing failed.
                ZalteViaApplication.isUpdatingUI = false;
                WatchRecordingManager.isInDeviceAIFunctionUse = false;
                Logger.t(TAG).e("-setPrilaBex2JLWatchFace-: | 设备低电");
                AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07, "");
                ZalteViaApplication.dismissDevicePrilaBexTransferDialog();
            }

            @Override
            public void onTransferError(int errorCode, String error) {
                ZalteViaApplication.dismissDevicePrilaBexTransferDialog();
                ZalteViaApplication.isUpdatingUI = false;
                WatchRecordingManager.isInDeviceAIFunctionUse = false;
            }
        });
    }

    private void setDefault() {
        // Rebuilds the watch-face element config from the saved custom and server UI data. If
        // either is missing, it falls back to centered time with DISTANCE above, HEART below and
        // the watch color for index -1. Otherwise the stored color index is mapped to an app color
        // and then to a watch color for the dial's shape.
        UIDataCustom uiDataCustom = AppSPUtil.getUIDataCustom();
        UIDataServer uiServer = AppSPUtil.getUIDataServer();
        EWatchUIType type = EWatchUIType.getEWatchUIType(uiDataCustom.getCustomUIType());
        if (uiServer == null || uiDataCustom == null) {
            WatchFaceTransferManager.getInstance().setConfig(false, UIGravity.CENTER_CENTER, UIType.DISTANCE, UIType.HEART, WatchFaceElementUtils.getWatchColor(-1, type.isCircle));
            return;
        }
        int upTimetype = uiDataCustom.getUpTimeType();
        int downTimetype = uiDataCustom.getDownTimeType();
        UIGravity uiGravity = UIGravity.getUIGravityByValue(uiDataCustom.getTimePosition());
        UIType uiTimeTypeUp = UIType.getUITypeByValue(upTimetype);
        UIType uiTimeTypeDown = UIType.getUITypeByValue(downTimetype);
        int colorIndex = uiDataCustom.getColor888();
        int appColor = WatchFaceElementUtils.getAppColor(colorIndex, type.isCircle);
        int watchColor = WatchFaceElementUtils.getWatchColor(appColor, type.isCircle);
        WatchFaceTransferManager.getInstance().setConfig(false, uiGravity, uiTimeTypeUp, uiTimeTypeDown, watchColor);
    }

    private void setPrilaBex2WatchFace() {
        // The combined dial data is built on a background thread. The transfer is started in onDo
        // with that array as the PICTURE_DIAL payload.
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<byte[]>() {
            @Override
            public byte[] doBackground() {
                ZalteViaApplication.showDevicePrilaBexTransferDialog();
                // Needs aiBigWatchFace and aiScaleWatchFace from the last successful crop in
                // onPrilaBexGenSuccess. Both images are combined into one data array.
                byte[] byteArray = WatchFaceTransferManager.getWatchFaceData(aiBigWatchFace.bitmap, aiScaleWatchFace.bitmap, false);
                return byteArray;
            }

            @Override
            public void onDo(byte[] byteArray) {
                WatchFaceTransferManager.getInstance().startUpdateWatchFace(byteArray, WatchFaceTransferManager.TransferType.PICTURE_DIAL, new WatchFaceTransferManager.OnWatchFaceTransferListener() {
                    @Override
                    public void onWatchFaceTransferComplete(int crc) {
                        ZalteViaApplication.dismissDevicePrilaBexTransferDialog();
                        if (WatchRecordingManager.this.aiBigWatchFace != null) {
                            //保存当前表盘图片地址，并配置表盘信息
                            String floderName = SpUtil.getString(WatchRecordingManager.this.context, "ble_last_connect_address", "").replace(":", "_");
                            File originalFile = new File(WatchRecordingManager.this.aiBigWatchFace.filePath);
                            File centerCropFile = new File(originalFile.getParent(), floderName + "ai_draw_center_crop_watch_face.jpeg");
                            Logger.t(TAG).e("-onWatchFaceTransferComplete-: 设备端AI表盘设置完成 文件路径 = " + centerCropFile.getAbsolutePath() + " , 是否存在 = " + centerCropFile.exists());
                            // The CRC reported by the transfer names the copied image and is saved
                            // as the current UI CRC, so the stored dial path and the CRC refer to
                            // the same image.
                            String newFileName = getNewAIImageFileName(crc);
                            /////////保存当前表盘图片CRC///////////////////////////////
                            AppSPUtil.saveUiDataCustom(crc, false);
                            /////新的表盘路径
                            String dialPath = WatchRecordingManager.this.imgFilePath + newFileName;
                            ImageUtil.copyFileToFolder(WatchRecordingManager.this.context, WatchRecordingManager.this.aiBigWatchFace.filePath, WatchRecordingManager.this.imgFilePath, newFileName);
                            Logger.t(TAG).e("-onWatchFaceTransferComplete-: 设备端AI表盘设置完成 更新文件路径 = " + dialPath + " , 是否存在 = " + new File(dialPath).exists());
                            SpUtil.saveString(WatchRecordingManager.this.context, "PIC_DIAL_PATH", dialPath);
                            VideoFramesManager.getInstance().setLastDialType(VideoFramesManager.LastDialType.PICTURE);
                            LocalBroadcastSender.sendLocalBroadcast(ACTION_AI_DIAL_SET_SUCCESS, "AI表盘设置完成-通知页面更表盘");
                        }
                        WatchRecordingManager.isInDeviceAIFunctionUse = false;
                    }

                    @Override
                    public void onUIWipeStart() {/////开始擦除的回调
                    }

                    @Override
                    public void onLowBattery() {
                        WatchRecordingManager.isInDeviceAIFunctionUse = false;
                        AIFunctionHandler.Companion.getInstance().sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07, "");
                        ZalteViaApplication.dismissDevicePrilaBexTransferDialog();
                    }

                    @Override
                    public void onWatchFaceTransferFailed(WatchFaceTransferManager.TransferErrorCode errorCode) {
                        ZalteViaApplication.dismissDevicePrilaBexTransferDialog();
                        WatchRecordingManager.isInDeviceAIFunctionUse = false;
                    }

                    @Override
                    public void onProgress(int currentPackageNumber, int totlePackageNumber, int progress) {

                    }

                    @Override
                    public void onStart() {
                        WatchRecordingManager.isInDeviceAIFunctionUse = true;
                    }

                    @Override
                    public void onBatteryEnough() {

                    }

                    @Override
                    public void onDataSendFailed(byte[] data, int times) {
                        // Every failed send clears the busy flag. The transfer dialog is dismissed
                        // only from the third failed attempt on.
                        if (times >= 3) {
                            ZalteViaApplication.dismissDevicePrilaBexTransferDialog();
                        }
                        WatchRecordingManager.isInDeviceAIFunctionUse = false;
                    }
                });
            }
        });
    }

    private String getNewAIImageFileName(int crc) {
        // Colons in the last connected address become underscores, and the absolute CRC is
        // appended. A CRC of -1234 gives ai_draw_<address>_1234.png, so the same image on the same
        // watch always maps to the same file name.
        String lastConnectAddress = ZalteViaApplication.getLastConnectAddress().replace(":", "_");
        return "ai_draw_" + lastConnectAddress + "_" + Math.abs(crc) + ".png";
    }

    /*--------------- - AI作画 重新生成（设备-APP）  ---------------- */
    @Override
    public void onPrilaBexRegenerate() {
        // A regenerate request only clears the recording flag here. A new image is produced when
        // the device next sends start-generate.
        this.isRecoding = false;
        Logger.t(TAG).e("-onPrilaBexRegenerate-: 设备请求再次生成表盘");
    }

    /*--------------- - AI作画 终止交互（设备-APP）  ---------------- */
    @Override
    public void onPrilaBexTerminateREQ() {
        // Clearing speechToTextRequestId together with the terminate flag drops any draw
        // recognition result still in flight. It also ends the session for the start-time busy
        // checks.
        ZalteViaApplication.isUpdatingUI = false;
        isRecoding = false;
        WatchRecordingManager.isInDeviceAIFunctionUse = false;///////设备端结束AI表盘使用
        this.isAIDrawingTerminate = true;
        this.speechToTextRequestId = null;
        Logger.t(TAG).e("-onPrilaBexTerminateREQ-: AI功能终止交互--表盘");
    }

    /**
     * isRecoding is the flag that decides whether a lost network is reported to the watch.
     */
    public boolean isRecoding() {
        return isRecoding;
    }

    /**
     * Lets other code override the recording flag, which changes whether onLost replies to the
     * watch.
     */
    public void setRecoding(boolean recoding) {
        isRecoding = recoding;
    }
}

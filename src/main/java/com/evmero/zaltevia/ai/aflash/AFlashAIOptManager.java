/*
 * Connects the app's AI feature interface to the AFlash SDK and exposes four operations: SDK
 * start-up for one watch, text chat, speech-to-text and text-to-image. Every operation first
 * checks isAIFunctionEnable, and each request gets a fresh UUID as its request id. Each request
 * then calls the SDK with a success callback and a failure callback, and hands results to the
 * caller's listener by posting to the main thread. The operations share the normalized watch id,
 * the last listener and an in-page flag. initSDK must run first so that wid is set, and release
 * later detaches the chat or speech listener when the last request came from the in-page chat.
 */
package com.evmero.zaltevia.ai.aflash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.talsarel.lib.AFlash;
import com.talsarel.lib.data.ErrorCode;
import com.talsarel.lib.data.WatchInfo;
import com.talsarel.lib.enums.LicenseModel;
import com.talsarel.lib.enums.MemberModel;
import com.talsarel.lib.enums.PaymentModel;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.common.AISDKType;
import com.evmero.zaltevia.activity.ai.common.IAIListener;
import com.evmero.zaltevia.activity.ai.common.IAIOptListener;
import com.evmero.zaltevia.activity.ai.common.OnAISDKInitCallback;
import com.evmero.zaltevia.activity.ai.common.OnSpeechToTextListener;
import com.evmero.zaltevia.activity.ai.common.OnText2DrawListener;
import com.evmero.zaltevia.activity.ai.common.OnTextChatListener;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.SystemUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function8;

/**
 * Singleton adapter, so the wid stored by initSDK and the listener stored by each request carry
 * over between callers that reach it through getInstance.
 */
public class AFlashAIOptManager implements IAIOptListener {
    private static final String TAG = "-爱闪AI-";
    /**
     * Application context, read once when the singleton is built. The three request methods pass
     * it to the SDK, while initSDK uses its own context parameter instead.
     */
    private final Context context = ZalteViaApplication.mContext;

    /**
     * Null until initSDK runs. It then holds the upper-cased id with all colons removed, and
     * textChat refuses to run while it is empty.
     */
    private String wid = null;
    /**
     * True only when the most recent chat or speech request was made with isT2CPager set. release
     * reads it to decide whether to drop oneListener.
     */
    private boolean isText2ChatInPager = false;
    /**
     * Main-looper handler, so every listener call posted through it runs on the UI thread,
     * whatever thread the SDK callback arrived on.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Listener of the latest request, replaced by each new one. Chat, speech and chat-error
     * results are delivered only while this field is non-null at the moment the posted task runs.
     */
    private IAIListener oneListener = null;

    private AFlashAIOptManager() {
    }

    public static AFlashAIOptManager getInstance() {
        return ClassHolder.INSTANCE;
    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE the first time getInstance touches this class,
     * so creation is lazy and happens only once without explicit locking.
     */
    private static class ClassHolder {
        private static final AFlashAIOptManager INSTANCE = new AFlashAIOptManager();
    }

    /**
     * 初始化SDK
     *
     * @param wid        手表的Bluetooth MAC 地址
     * @param deviceName 手表蓝牙名字
     */
    @Override
    public void initSDK(Context context, String wid, String deviceName, OnAISDKInitCallback onAISDKInitCallback) {
        // When the feature is off, the method returns before touching the SDK, and neither
        // onInitSuccess nor onInitFailed is called.
        if (!isAIFunctionEnable()) {
            HBLogger.dailTransferLog("【AI】-initSDK- AI功能不可用");
            return;
        }

        // Normalizes both ASCII and full-width colons. For example, "aa:bb:cc:dd:ee:ff" becomes
        // "AABBCCDDEEFF". This normalized value is what every later SDK call sends.
        this.wid = wid.toUpperCase().replace(":", "").replace("：", "");
        String language = SystemUtil.INSTANCE.getSystemLanguage();

        HBLogger.dailTransferLog("【AI】-initSDK- 开始初始化");

        // A single-element array describing this watch. It carries fixed payment, license and
        // member settings, the device name and the current system language; the other slots are
        // empty strings or zeros.
        WatchInfo[] info = new WatchInfo[]{new WatchInfo(
                PaymentModel.LICENSE_PAY,
                this.wid, LicenseModel.CONSUMER_DEVICE,
                MemberModel.FREE,
                deviceName,
                "",
                "520*520", "",
                language,
                "",
                0, 0, 0, 0)
        };
        AFlash aFlash = AFlash.Companion.getInstance();
        // Kotlin function types must return Unit, which is why each lambda ends with
        // Unit.INSTANCE. The success lambda receives the list of WatchInfo objects the SDK
        // registered, and only logs them.
        aFlash.initialize(context, null, info, (watchInfoList) -> {
            Logger.t(TAG).d("初始化成功 " + this.wid);
            HBLogger.dailTransferLog("【AI】-initSDK- 初始化成功, wid = " + this.wid);
            for (WatchInfo watchInfo : watchInfoList) {
                Logger.t(TAG).i("WatchInfo => " + watchInfo.toString());
            }
            // Called directly inside the SDK callback rather than posted to uiHandler, so the init
            // callback runs on whichever thread the SDK uses.
            onAISDKInitCallback.onInitSuccess();
            return Unit.INSTANCE;
        }, (errorCode) -> {
            Logger.t(TAG).d("初始化失败, code = " + errorCode.getCode() + " msg =" + errorCode.getMessage());
            HBLogger.dailTransferLog("【AI】-initSDK- 初始化失败, code = " + errorCode.getCode() + " msg =" + errorCode.getMessage());
            onAISDKInitCallback.onInitFailed();
            return Unit.INSTANCE;
        });
    }

    /**
     * 文本对话
     *
     * @param content    对话内容
     * @return 对话标识
     */
    @Override
    public String textChat(boolean isT2CPager, String content, OnTextChatListener oneListener) {
        // When the feature is off, the caller gets a null request id and, if a listener was given,
        // an onError posted with an empty request id and code 255.
        if (!isAIFunctionEnable()) {
            Logger.t(TAG).e("AI功能不可用，当前AI设备只支持海外");
            HBLogger.dailTransferLog("【AI】-- AI功能不可用，当前AI设备只支持海外");
            if (oneListener != null) {
                uiHandler.post(
                        () -> oneListener.onError("", 255, "AI功能不可用，当前AI设备只支持海外")
                );
            }
            return null;
        }
        // This check guards against calls made before initSDK. Here the method returns null
        // without telling the listener anything.
        if (TextUtils.isEmpty(wid)) {
            Logger.t(TAG).e("wid为null，请先初始化SDK。");
            return null;
        }
        // These overwrite the shared state, so a second request started before the first finishes
        // replaces the first request's listener and in-page flag.
        this.isText2ChatInPager = isT2CPager;
        this.oneListener = oneListener;
        //uuid生成的对话标识
        String requestId = getRandomUUID();
        String language = SystemUtil.INSTANCE.getSystemLanguage();
        // Captured here so that both callbacks can log the total elapsed milliseconds as endTime
        // minus startTime.
        long startTime = System.currentTimeMillis();
        HBLogger.dailTransferLog("【AI】: 智能问答 开始提问 content = " + content + " language = " + language +
                " , 开始时间: " + ZalteViaApplication.sdf.format(new Date(startTime)));
        AFlash aFlash = AFlash.Companion.getInstance();
        aFlash.textChat(
                context,
                requestId,
                wid,
                content,
                "",
                language,
                (requestId1, sendTextContent, answerTextContent, contentId, freeDay, freeNum, vipNum, sVipNum) -> {
                    Logger.t(TAG).e("-textChat- Thread = " + Thread.currentThread());
                    Logger.t(TAG).e("-textChat- requestId = " + requestId1);
                    Logger.t(TAG).e("-textChat- sendTextContent = " + sendTextContent);
                    Logger.t(TAG).e("-textChat- answerTextContent = " + answerTextContent);
                    Logger.t(TAG).e("-textChat- contentId = " + contentId);
                    Logger.t(TAG).e("-textChat- freeDay = " + freeDay);
                    Logger.t(TAG).e("-textChat- freeNum = " + freeNum);
                    Logger.t(TAG).e("-textChat- vipNum = " + vipNum);
                    Logger.t(TAG).e("-textChat- sVipNum = " + sVipNum);
                    long endTime = System.currentTimeMillis();
                    HBLogger.dailTransferLog("【AI】: 智能问答 回复 sendTextContent = " + sendTextContent +
                            " answerTextContent = " + answerTextContent +
                            " ,结束时间: " + ZalteViaApplication.sdf.format(new Date(endTime)) +
                            " 一共用时 = " + (endTime - startTime));
                    // The posted task checks the shared field, not the parameter. If release nulls
                    // the field before the task runs, the answer is dropped. Otherwise the
                    // listener captured from this call is the one invoked.
                    if (oneListener != null) {
                        uiHandler.post(() -> {
                            if (AFlashAIOptManager.this.oneListener != null) {
                                oneListener.onTextChat(requestId1, sendTextContent, answerTextContent, contentId);
                            }
                        });
                    }

                    return Unit.INSTANCE;
                },
                (requestId1, errorCode) -> {
                    Logger.t(TAG).e("-textChat- 失败 s = " + requestId1
                            + " errorCode = " + errorCode.getCode()
                            + " errorMsg = " + errorCode.getMessage());
                    if (oneListener != null) {
                        uiHandler.post(
                                () -> {
                                    if (AFlashAIOptManager.this.oneListener != null) {
                                        // The SDK gives the error code as a string; it is turned
                                        // into an int here for the listener's onError signature.
                                        oneListener.onError(requestId1, Integer.parseInt(errorCode.getCode()), errorCode.getMessage());
                                    }
                                }
                        );
                    }
                    // Shows a toast only in debug builds. In other builds the failure reaches only
                    // the listener and the log.
                    showErrorMsg("智能问答", errorCode);
                    HBLogger.dailTransferLog("【AI异常】: 智能问答 -> code = " + errorCode.getCode() + " msg = " + errorCode.getMessage());
                    return Unit.INSTANCE;
                }
        );
        // Returned at once, before any answer exists; the result arrives later through the
        // listener.
        return requestId;
    }


    /**
     * 语音转文字
     *
     * @param audioPath 语音文件
     * @return 标识
     */
    @Override
    public String speechToText(boolean isT2CPager, String audioPath, String bizType, OnSpeechToTextListener listener) {
        if (!isAIFunctionEnable()) {
            Logger.t(TAG).e("AI功能不可用，当前AI设备只支持海外");
            if (listener != null) {
                uiHandler.post(
                        () -> listener.onError("", 255, "AI功能不可用，当前AI设备只支持海外")
                );
            }
            return null;
        }
        // The request id is a new UUID string, built the same way as in textChat.
        String requestId = getRandomUUID().toString();
        File audioFile = new File(audioPath);
        // Stored before the SDK call, so the field check inside the posted tasks passes unless
        // release or a newer request changes the field in the meantime.
        oneListener = listener;
        isText2ChatInPager = isT2CPager;
        String language = SystemUtil.INSTANCE.getSystemLanguage();
        long startTime = System.currentTimeMillis();
        Logger.t(TAG).e("-speechToText-" + ": | filePath: " + audioPath);
        Logger.t(TAG).e("-speechToText-" + ": | 开始时间: " + ZalteViaApplication.sdf.format(new Date(startTime)));
        HBLogger.dailTransferLog("【AI】: 语音转文字 filePath = " + audioPath + " language = " + language +
                "| 开始时间: " + ZalteViaApplication.sdf.format(new Date(startTime)));
        AFlash aFlash = AFlash.Companion.getInstance();
        // wid is passed as stored by initSDK, and bizType is forwarded unchanged. The success
        // callback receives the echoed request id and the recognized text.
        aFlash.speechToText(
                context,
                requestId,
                wid,
                audioFile,
                bizType,
                language,
                new Function2<String, String, Unit>() {
                    @Override
                    public Unit invoke(String requestId1, String aiContent) {
                        Logger.t(TAG).e("-speechToText-" + " Thread = " + Thread.currentThread());
                        Logger.t(TAG).e("-speechToText-" + " requestId = " + requestId1);
                        Logger.t(TAG).e("-speechToText-" + " text = " + aiContent);
                        // Same delivery rule as textChat: posted to the main thread, and skipped
                        // if the shared listener field has been cleared by the time the task runs.
                        if (listener != null) {
                            uiHandler.post(() -> {
                                if (AFlashAIOptManager.this.oneListener != null) {
                                    listener.onSpeechToText(requestId1, aiContent);
                                }
                            });
                        }
                        // Elapsed time is measured from the start of the request to the success
                        // callback; the listener post above may still be pending when this is
                        // logged.
                        long endTime = System.currentTimeMillis();
                        Logger.t(TAG).e("-speechToText-"
                                + ": | 识别完成 text = " + aiContent
                                + " ,结束时间: " + ZalteViaApplication.sdf.format(new Date(endTime))
                                + " 一共用时 = " + (endTime - startTime));
                        HBLogger.dailTransferLog("【AI】: " + " | 识别完成 text = " + aiContent + " ,结束时间: " + ZalteViaApplication.sdf.format(new Date(endTime)) + " 一共用时 = " + (endTime - startTime));
                        return Unit.INSTANCE;
                    }
                },
                (s, errorCode) -> {
                    if (listener != null) {
                        uiHandler.post(
                                () -> {
                                    if (AFlashAIOptManager.this.oneListener != null) {
                                        listener.onError(s, Integer.parseInt(errorCode.getCode()), errorCode.getMessage());
                                    }
                                }
                        );
                    }
                    showErrorMsg("语音转文字", errorCode);
                    HBLogger.dailTransferLog("【AI异常】: 语音转文字 -> code = " + errorCode.getCode() + " msg = " + errorCode.getMessage());
                    Logger.t(TAG).e("-speechToText-" + " 失败 s = " + s +
                            " errorCode = " + errorCode.getCode() + " errorMsg = " + errorCode.getMessage());
                    long endTime = System.currentTimeMillis();
                    Logger.t(TAG).e("-speechToText-" +
                            ": | 识别失败 结束时间: " + ZalteViaApplication.sdf.format(new Date(endTime)) +
                            " 一共用时 = " + (endTime - startTime));
                    return Unit.INSTANCE;
                }
        );

        return requestId;
    }

    /**
     * 文生图
     *
     * @param content  生成图片的描述内容
     * @param filePath 生成的图片存放的目录
     * @param style    图片风格
     * @return 标识
     */
    @Override
    public String text2DrawFile(String content, String filePath, int style, OnText2DrawListener listener) {
        if (!isAIFunctionEnable()) {
            Logger.t(TAG).e("AI功能不可用，当前AI设备只支持海外");
            if (listener != null) {
                uiHandler.post(
                        () -> listener.onError("", 255, "AI功能不可用，当前AI设备只支持海外")
                );
            }
            return null;
        }
        // Text-to-image gets its own UUID. Unlike the chat and speech requests, it never sets the
        // in-page flag to true.
        String requestId = getRandomUUID();
        String language = SystemUtil.INSTANCE.getSystemLanguage();
        this.oneListener = listener;
        this.isText2ChatInPager = false;
        long startTime = System.currentTimeMillis();
        HBLogger.dailTransferLog("【AI】: 文生图 开始生成 content = " + content + " language = " + language +
                "| 开始时间: " + ZalteViaApplication.sdf.format(new Date(startTime)));
        Logger.t(TAG).e("-text2DrawFile-: | AI文生图 inputContent = " + content + " style = " + style + " dirPath = " + filePath);
        AFlash aFlash = AFlash.Companion.getInstance();
        // Writes the image into the filePath directory. It passes the fixed format string "jpeg",
        // the constant 1 and the system language. The success callback receives the echoed id, the
        // content text, the image and thumbnail files, and four counters that are only logged.
        aFlash.textDrawingToFile(
                context,
                requestId,
                wid,
                content,
                filePath,
                "jpeg",
                1,
                language,
                new Function8<String, String, File, File, Integer, Integer, Integer, Integer, Unit>() {
                    @Override
                    public Unit invoke(String requestId1, String s1, File imgFile, File thumbnailFile, Integer integer, Integer integer1, Integer integer2, Integer integer3) {
                        Logger.t(TAG).e("-text2Draw-" + " Thread = " + Thread.currentThread());
                        Logger.t(TAG).e("-text2Draw-" + " requestId = " + requestId1);
                        Logger.t(TAG).e("-text2Draw-" + " sendTextContent = " + s1);
                        Logger.t(TAG).e("-text2Draw-" + " imgFile = " + (imgFile == null ? "" : imgFile.getAbsolutePath()));
                        Logger.t(TAG).e("-text2Draw-" + " thumbnailFile = " + (thumbnailFile == null ? "" : thumbnailFile.getAbsolutePath()));
                        Logger.t(TAG).e("-text2Draw-" + " freeDay = " + integer);
                        Logger.t(TAG).e("-text2Draw-" + " freeNum = " + integer1);
                        Logger.t(TAG).e("-text2Draw-" + " vipNum = " + integer2);
                        Logger.t(TAG).e("-text2Draw-" + " sVipNum = " + integer3);
                        // Encoding the image file as Base64 is done in doBackground on the thread
                        // pool. onDo then receives that string, builds the history record and
                        // posts the result to the listener.
                        HBThreadPools.getInstance().executeWitSmartCall(
                                new ThreadPoolsUtil.SmartCall<String>() {

                                    @Override
                                    public String doBackground() {
                                        String base64 = ImageUtil.convertImageToBase64(imgFile.getAbsolutePath());
                                        return base64;
                                    }

                                    @Override
                                    public void onDo(String result) {
                                        // The bean combines the content and style from the
                                        // original call with the Base64 image, so the listener
                                        // gets a ready history entry alongside the files.
                                        PrilaBexHistoryBean prilaBexHistoryBean = aiDrawOriginalBean2PrilaBexHistoryBean(content, style, result);
                                        HBLogger.dailTransferLog("【AI】: 文生图 生成完成 content = " + content + " filePath = " + imgFile.getAbsolutePath());
                                        long endTime = System.currentTimeMillis();
                                        HBLogger.dailTransferLog("【AI】: 文生图 生成完成 content = " + content + " filePath = " + imgFile.getAbsolutePath() + " ,结束时间: " + ZalteViaApplication.sdf.format(new Date(endTime)) + " 一共用时 = " + (endTime - startTime));

                                        // Unlike chat and speech, this post does not check the
                                        // oneListener field, so release has no effect on
                                        // text-to-image results.
                                        if (listener != null) {
                                            uiHandler.post(() -> listener.onText2Drawing(requestId1, s1, imgFile, thumbnailFile, prilaBexHistoryBean));
                                        }

                                    }
                                }
                        );
                        return Unit.INSTANCE;
                    }
                },
                new Function2<String, ErrorCode, Unit>() {
                    @Override
                    public Unit invoke(String s, ErrorCode errorCode) {
                        Logger.t(TAG).e("-text2Draw-" + " 失败 s = " + s +
                                " errorCode = " + errorCode.getCode() + " errorMsg = " + errorCode.getMessage());
                        // Error delivery here also skips the shared-field check and calls the
                        // parameter listener directly on the main thread.
                        if (listener != null) {
                            uiHandler.post(
                                    () -> listener.onError(s, Integer.parseInt(errorCode.getCode()), errorCode.getMessage())
                            );
                        }
                        showErrorMsg("文生图", errorCode);
                        HBLogger.dailTransferLog("【AI异常】: 文生图 -> code = " + errorCode.getCode() + " msg = " + errorCode.getMessage());
                        return Unit.INSTANCE;
                    }
                }
        );

        return requestId;

    }


    @Override
    public String getRandomUUID() {
        // Each call returns a new random (version 4) UUID in its 36-character hyphenated text
        // form.
        return UUID.randomUUID().toString();
    }

    @Override
    public AISDKType getAISDKType() {
        return AISDKType.A_FLASH;
    }

    /**
     * 页面AI对话中时移除监听
     */
    @Override
    public void release() {
        // Only oneListener can change here. wid and the SDK's initialized state stay as they were,
        // so later requests do not need another initSDK.
        Logger.t(TAG).e(" -release- 是否页面AI对话中 " + isText2ChatInPager);
        // Only clears the listener when the last request came from the in-page chat. Text-to-image
        // always sets the flag to false, so its listener survives release. Chat and speech
        // callbacks deliver only while the field is set, so clearing it drops their pending
        // results.
        if (isText2ChatInPager) {
            Logger.t(TAG).e("  -release- 移除监听");
            oneListener = null;
        }
    }

    /**
     * Builds a history record from the drawing request. It stores the prompt, the style, the
     * Base64 image, the last connected device address and the current time both as text and as a
     * number.
     */
    private static PrilaBexHistoryBean aiDrawOriginalBean2PrilaBexHistoryBean(String content, int style, String aiPicContentBase64) {
        PrilaBexHistoryBean prilaBexHistoryBean = new PrilaBexHistoryBean();
        prilaBexHistoryBean.style = style;
        prilaBexHistoryBean.content = content;
        prilaBexHistoryBean.aiPicContentBase64 = aiPicContentBase64;
        prilaBexHistoryBean.address = AppSPUtil.getLastConnectAddress();
        prilaBexHistoryBean.date = ZalteViaApplication.getCurrentTime();
        // Removes every '-', ':' and space, so a time shaped "yyyy-MM-dd HH:mm:ss" becomes a
        // 14-digit string and then a long. That number sorts in the same order as the time itself.
        prilaBexHistoryBean.dateInt = Long.parseLong(prilaBexHistoryBean.date.replace("-", "")
                .replace(":", "").replace(" ", "").trim());

        return prilaBexHistoryBean;
    }

    @Override
    public boolean isAIFunctionEnable() {
        // Both stored flags must be true. If either is false, every request method reports the
        // feature as unavailable and initSDK does nothing.
        return AppSPUtil.isPrilaBexUseAbroadSDK() && AppSPUtil.isAIQAUseAbroadSDK();
    }

    private void showErrorMsg(String businessTag, ErrorCode errorCode) {
        // Error toasts appear only when the app is in debug mode, and the text includes the
        // business tag, the code and the message.
        if (AppSPUtil.isAppDebug()) {
            ToastUtils.showDefault(businessTag + "-> code = " + errorCode.getCode() + " msg = " + errorCode.getMessage());
        }
    }

    @Override
    public boolean isErrorWithSensitiveWords(int errorCode) {
        // Returns true only for code 12; every other code, including 0 and 255, gives false.
        return errorCode == 12;
    }

}

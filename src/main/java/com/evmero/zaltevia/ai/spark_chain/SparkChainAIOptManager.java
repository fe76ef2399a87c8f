/*
 * Sends three kinds of AI request to the SparkChain SDK: text chat, recognition of a local audio
 * file, and text-to-image. Each request first checks isAIFunctionEnable, gets a random UUID as its
 * request id and returns that id to the caller. The single shared field oneListener holds the
 * listener from the latest request, so a newer request takes over where every later callback is
 * delivered. SDK callbacks hand their results to the main thread through uiHandler. The LLM and
 * ASR objects are created on first use and then reused, but their callbacks are registered again
 * on every call.
 */
package com.evmero.zaltevia.ai.spark_chain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMConfig;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMFactory;
import com.iflytek.sparkchain.core.LLMResult;
import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;
import com.iflytek.sparkchain.core.asr.Segment;
import com.iflytek.sparkchain.core.asr.Transcription;
import com.iflytek.sparkchain.core.asr.Vad;
import com.orhanobut.logger.Logger;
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
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Process-wide singleton reached through getInstance. All request state lives in instance fields
 * shared by every caller, so only one request of each kind is tracked at a time.
 */
public class SparkChainAIOptManager implements IAIOptListener {
    /**
     * Read from the application once, when the singleton is built. initSDK uses its own context
     * parameter instead.
     */
    private final Context context = ZalteViaApplication.mContext;
    public final static String TAG = "-科大讯飞AI-";
    public final static String appID = "";
    public final static String apiSecret = "";
    public final static String apiKey = "";
    private String wid = null;
    /**
     * Only speechToText assigns this field; the textChat parameter of the same name shadows it.
     * release reads it to decide whether to drop the listener.
     */
    private boolean isText2ChatInPager = false;//是否是页面中使用OnTextChatListener

    //主线程回调
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    //回调监听
    private IAIListener oneListener = null;

    //授权
    private boolean isAuth = false;

    //静态内部类单例
    private static class ClassHolder {
        /**
         * The holder class is initialised on the first getInstance call, so the instance is
         * created lazily and exactly once under the JVM's class-initialisation guarantee.
         */
        private final static SparkChainAIOptManager INSTANCE = new SparkChainAIOptManager();
    }

    private SparkChainAIOptManager() {

    }

    public static SparkChainAIOptManager getInstance() {
        return ClassHolder.INSTANCE;
    }

    /**
     * Returns without invoking the callback when AI is disabled, so the caller hears nothing in
     * that case. Otherwise the arguments, logged as MAC address and device name, are handed
     * unchanged to AIInit.initWYPAFlash.
     */
    @Override
    public void initSDK(Context context, String oneString, String twoString, final OnAISDKInitCallback oneListener) {
        if(!isAIFunctionEnable()){
            Logger.t(TAG).e("AI功能不可用，当前AI设备只支持中国大陆");
            return;
        }
        Logger.t(TAG).e("-initSDK-: | macAddress = " + oneString + " deviceName = " + twoString);
        //交给AIInit初始化讯飞蓝牙WYPAFlash设备
        AIInit.Companion.getInstance().initWYPAFlash(context, oneString, twoString, oneListener);
        Logger.t(TAG).e("-initSDK-: | 初始化SDK");
    }

    /**
     * Returns true for exactly the four listed SDK error codes. Any other code, including 0, gives
     * false.
     */
    @Override
    public boolean isErrorWithSensitiveWords(int errorCode) {
        return (errorCode == 10013 || errorCode == 10021 || errorCode == 10022 || errorCode == 10019);
    }

    //LLM对象AIChat问答部分-------------
    private LLM textChatLLM = null;//问答对象
    /**
     * Set false after each submission and true when the final chunk or an error arrives.
     */
    private boolean sessionFinished = true;//一次会话是否结束

    private String sendTextContent = null;//发送给AI的内容
    /**
     * One buffer is shared by all chat requests. textChat empties it just before each submission,
     * and the result callback appends every streamed chunk to it.
     */
    private final StringBuilder chatResponse = new StringBuilder();//用来装AI返回的数据

    /**
     * Needs a non-null listener and returns null without submitting if none is given. The returned
     * request id tags both the SDK call and every callback to the listener.
     */
    @Override
    public String textChat(boolean isText2ChatInPager, String content, final OnTextChatListener oneListener) {
        if(!isAIFunctionEnable()){
            Logger.t(TAG).e("AI功能不可用，当前AI设备只支持中国大陆");
            if (oneListener != null) {
                uiHandler.post(() -> {
                    oneListener.onError("", 255, "AI功能不可用，当前AI设备只支持中国大陆");
                });
            }
            return null;
        }
        if (oneListener == null) {
            Logger.t(TAG).e("-textChat-: | OnTextChatListener不能为null");
            return null;
        }
        // Assigned before the callbacks are registered, so results from this call reach this
        // listener. A later request of any kind replaces it.
        this.oneListener = oneListener;
        // The text LLM is built once with the "4.0Ultra" domain and reused by every later chat.
        if (textChatLLM == null) {
            textChatLLM = LLMFactory.textGeneration(LLMConfig.builder().domain("4.0Ultra"));
        }

        sendTextContent = content;
        Logger.t(TAG).e("-textChat-: | sendTextContent = " + sendTextContent);
        // Passed to arun as the user context. onLLMResult compares it with the incoming context
        // and ignores chunks tagged with any other id.
        final String requestId = getRandomUUID();
        textChatLLM.registerLLMCallbacks(new LLMCallbacks() {
            @Override
            public void onLLMResult(LLMResult result, Object usrContext) {
                final String tag = (String) usrContext;
                if (requestId.equals(tag)) {
                    final String content = result.getContent();
                    final int status = result.getStatus(); // 为2时本次回答结束
                    final String role = result.getRole();    //返回角色标识
                    String sid = result.getSid();    //返回本次会话sid
                    String rawResult = result.getRaw();    //返回结果json数据
                    int completionTokens = result.getCompletionTokens();    //返回completion结果长度
                    int promptTokens = result.getPromptTokens();	//包含历史问题的总tokens大小
                    int totalTokens = result.getTotalTokens();    // promptTokens和completionTokens的和，也就是总消耗token数
                    Logger.t(TAG).e("-onLLMResult-: | " + "\n");
                    Logger.t(TAG).e("-onLLMResult-: | " + "sid = " + sid);
                    Logger.t(TAG).e("-onLLMResult-: | " + "content = " + content);
                    Logger.t(TAG).e("-onLLMResult-: | " + "rawResult = " + rawResult);
                    // Null chunks are skipped. For example, chunks "Hel" and "lo" followed by a
                    // final status-2 chunk deliver "Hello".
                    if (content != null) {
                        chatResponse.append(content);
                    }
                    if (status == 2) {
                        Logger.t(TAG).e("-onLLMResult-: | " + "completionTokens:" + completionTokens
                                + ", promptTokens:" + promptTokens + ", totalTokens:" + totalTokens);
                        // Delivers the whole accumulated text once, on the main thread, and only
                        // while the latest listener came from textChat.
                        uiHandler.post(() -> {
                            if (SparkChainAIOptManager.this.oneListener instanceof OnTextChatListener)
                                ((OnTextChatListener) SparkChainAIOptManager.this.oneListener).onTextChat(requestId, sendTextContent, chatResponse.toString(), sid);
                        });
                        sessionFinished = true;
                    }

                }
            }

            // Only logs the event; it has no effect on the request or the listener.
            @Override
            public void onLLMEvent(LLMEvent event, Object usrContext) {
                Logger.t(TAG).v("-onLLMResult-: | onLLMEvent\n");
                final int eventID = event.getEventID();
                final String eventMsg = event.getEventMsg();
                String sid = event.getSid();
                Logger.t(TAG).w("-onLLMResult-: | onLLMEvent: " + eventID + " " + eventMsg);
            }

            // Unlike onLLMResult, this callback does not compare usrContext. It reports the error
            // under the requestId of the call that registered it.
            @Override

            public void onLLMError(LLMError error, Object usrContext) {

                Logger.t(TAG).e("-onLLMResult-: | onLLMError\n");
                int errCode = error.getErrCode();
                String errDesc = error.getErrMsg();
                String sid = error.getSid();
                Logger.t(TAG).e("-onLLMResult-: | " + "onLLMError sid:" + sid);
                Logger.t(TAG).e("-onLLMResult-: | " + "errCode:" + errCode + " errDesc:" + errDesc);
                uiHandler.post(() -> {
                    if (SparkChainAIOptManager.this.oneListener != null) {
                        SparkChainAIOptManager.this.oneListener.onError(requestId, error.getErrCode(), error.getErrMsg());
                    }
                });
                sessionFinished = true;

            }
        });
        // Cleared before arun and not after, because chunks can start arriving as soon as arun is
        // called and clearing afterwards could erase them.
        chatResponse.setLength(0);
        //异步运行接口，调用后，在callbacks中返回结果
        int code = textChatLLM.arun(content, requestId);
        // A non-zero return means no result is expected. The error is reported with the returned
        // value, which is also logged.
        if (code != 0) {

            Logger.t(TAG).e("-textChat-: | 问答失败: ret = " + code);

            // Reads the listener field when the task runs, not when it is posted, so a listener
            // swapped in meanwhile receives this error.
            uiHandler.post(() -> {
                IAIListener listener = this.oneListener;
                if (listener != null) {
                    listener.onError(requestId, code, "问答失败，请检验key");
                }
            });
        }
        // The request id is returned even when arun failed; in that case the failure reaches the
        // caller only through onError.
        sessionFinished = false;
        return requestId;
    }


    //LLM对象Audio to text识别部分-----------------------------------------------
    private ASR mAsr = null;//语音转写对象
    /**
     * True only when dynamic correction ("wpgs") was requested, which happens for zh_cn.
     */
    private boolean isDWS = false;//是否设置了动态修正（仅中文）
    /**
     * Increased once per recognition start and passed to the worker as its session number. Any
     * worker whose session no longer equals count stops writing audio. It is volatile because the
     * pool thread reads it.
     */
    volatile int count = 0;  // 识别会话id计数
    /**
     * Guards against overlapping recognitions. It is set only after a successful start and cleared
     * only by stopAsr.
     */
    private boolean isRunning = false;

    //识别语言类型
    private String language = "zh_cn";

    /**
     * Checks the re-entry guard before the enable check, so a second call during recognition
     * returns null without notifying its listener. On a successful start the audio file is
     * streamed from a pool thread.
     */
    @Override
    public String speechToText(boolean isText2ChatInPager, String audioFilePath, String fileName,
                               final OnSpeechToTextListener oneListener) {
        if (isRunning) {
            Logger.t(TAG).e("-audioFile2Text-: | " + "正在识别中，请勿重复开启。\n");
            return null;
        }
        if(!isAIFunctionEnable()){
            Logger.t(TAG).e("AI功能不可用，当前AI设备只支持中国大陆");
            if (oneListener != null) {
                uiHandler.post(() -> {
                    oneListener.onError("", 255, "AI功能不可用，当前AI设备只支持中国大陆");
                });
            }
            return null;
        }
        // Kept so that release can later decide whether to clear the listener.
        this.isText2ChatInPager = isText2ChatInPager;
        final String requestId = getRandomUUID();
        SparkChainAIOptManager.this.oneListener = oneListener;
        if (mAsr == null) {
            mAsr = new ASR();
        }
        mAsr.registerCallbacks(new AsrCallbacks() {
            @Override
            public void onResult(ASR.ASRResult asrResult, Object usrTag) {
                //status为2时识别结束
                int status = asrResult.getStatus();
                String result = asrResult.getBestMatchText();
                String sid = asrResult.getSid();
                int begin = asrResult.getBegin();
                int end = asrResult.getEnd();

                //Vad信息
                List<Vad> vads = asrResult.getVads();
                // The VAD and sentence loops only log or read values; the listener receives just
                // the best-match text.
                for (Vad vad : vads) {
                    Log.d(TAG, "vad={begin:" + vad.getBegin() + ",end:" + vad.getEnd() + "}");
                }
                //逐句识别结果
                List<Transcription> transcriptions = asrResult.getTranscriptions();
                for (Transcription sentence : transcriptions) {
                    List<Segment> segments = sentence.getSegments();
                    for (Segment segment : segments) {
                        segment.getText();
                    }
                }
                String outputStr = "result={begin:" + begin +",end:" + end +",status:" + status+",result:" + result + ",sid:" + sid + "}";
                Log.d(TAG, outputStr);
                Logger.t(TAG).e("-audioFile2Text-: | " + outputStr);
                // Only the final result, status 2, is delivered, and the cast assumes the current
                // listener came from speechToText.
                if (status == 2) {
                    if (SparkChainAIOptManager.this.oneListener != null) {
                        uiHandler.post(() -> {
                            ((OnSpeechToTextListener) SparkChainAIOptManager.this.oneListener).onSpeechToText(requestId, result);
                        });
                    }
                    // Clears isRunning after the final result so that the next speechToText call
                    // is accepted.
                    stopAsr();
                }
            }

            // Recognition is stopped first and the error is posted afterwards, so a listener that
            // retries from onError is not refused by the isRunning guard.
            @Override
            public void onError(ASR.ASRError error, Object usrTag) {
                int code = error.getCode();
                String desc = error.getErrMsg();
                String sid = error.getSid();                String outputStr = "error={code:" + code + ",msg:" + desc +",sid:" + sid + "}";
                Logger.t(TAG).e("-onError-: | " + outputStr);
                stopAsr();
                if (SparkChainAIOptManager.this.oneListener != null) {
                    uiHandler.post(() -> {
                        SparkChainAIOptManager.this.oneListener.onError(requestId, code, desc);
                    });
                }
            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {

            }

        });
        isDWS = false;
        // The language, domain, accent and vinfo settings are applied again before every start on
        // the reused ASR object.
        mAsr.language(language);
        // 可根据情况选择其他方言或其他音素等
        mAsr.domain("iat");// 可修改
        mAsr.accent("mandarin");// 可修改
        mAsr.vinfo(true);
        // 是否开启动态修正
        if ("zh_cn".equals(language)) {
            mAsr.dwa("wpgs");
            isDWS = true;
        }
        // Incremented before start, so the start tag and the worker's session match. For example,
        // the second recognition uses tag "2" and session 2.
        count++;
        int ret = mAsr.start(count + "");
        // 发送音频
        Logger.t(TAG).e("-audioFile2Text-: | " + "开始上传文件。\n" + audioFilePath);
        // On a failed start isRunning stays false, the error is posted with the SDK's return code,
        // and no worker is launched.
        if (ret == 0) {
            isRunning = true;
            // Copied into a final local so the lambda captures this session's number rather than
            // the changing field.
            final int session = count;
            HBThreadPools.getInstance().execute(() -> {
                writeAudioFilePath(audioFilePath, session, requestId);
            });
        } else {
            if (this.oneListener != null) {
                uiHandler.post(() -> {
                    this.oneListener.onError(requestId, ret, "识别开启失败");
                });
            }
            Logger.t(TAG).e("--: | " + "识别开启失败，错误码:" + ret + "\n");
        }
        // Returned even when start failed, so callers must rely on onError to learn of the
        // failure.
        return requestId;
    }

    // 控制识别结束
    private void stopAsr() {
        if (isRunning) {
            // 手动结束传true
            if (mAsr != null) {
                mAsr.stop(true);
                Logger.t(TAG).e("-stopAsr-: | " + "\n已停止识别。\n");
            }
            isRunning = false;
        } else {
            Logger.t(TAG).e("-stopAsr-: | " + "\n已停止识别。\n");
        }
    }

    //识别本地音频文件，每帧1280字节
    private void writeAudioFilePath(String filePath, int session, String requestId) {
        Logger.t(TAG).e("-writeAudioFilePath-: | " + filePath + "\n" + "正在识别中，请稍等...\n");
        try {
            FileInputStream ins = new FileInputStream(filePath);
            byte[] buffer = new byte[1280];
            // 发送音频
            int len = -1;
            // Stops on end of file, when stopAsr has cleared isRunning, or when a newer
            // recognition has changed count.
            while (-1 != (len = ins.read(buffer)) && isRunning && session == count) {
                // copyOf trims the last partial frame. For example, a 3000-byte file sends frames
                // of 1280, 1280 and 440 bytes.
                if (len > 0) {
                    mAsr.write(Arrays.copyOf(buffer, len));
                    Thread.sleep(40);  //模拟音频采样延时
                }
            }

            ins.close();
            Thread.sleep(10);
            // Ends input with stop(false), unlike stopAsr's manual stop(true). It is skipped when
            // a newer session has started, so that session is not ended.
            if (session == count) {
                mAsr.stop(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // As on an ASR error: stopped first, then the error is posted, so the next recognition is taken.
            if (session == count) {
                stopAsr();
                if (SparkChainAIOptManager.this.oneListener != null) {
                    uiHandler.post(() -> {
                        SparkChainAIOptManager.this.oneListener.onError(requestId, 0, String.valueOf(e.getMessage()));
                    });
                }
            }
        }
    }

    /**
     * Both stored preferences must be true. Every public request and initSDK check this first.
     */
    @Override
    public boolean isAIFunctionEnable() {
        //如果支持AI对话，需要选择使用
        return AppSPUtil.isPrilaBexUseChinaSDK()
                //如果支持AI回答，需要选择使用
                && AppSPUtil.isAIQAUseChinaSDK();
    }


    //文生图部分-----------
    private LLM drawingLLM = null;

    /**
     * The result is saved as a PNG under dirPath and delivered as a File plus a history bean. The
     * same request id tags every callback.
     */
    @Override
    public String text2DrawFile(String inputContent, String dirPath, int style, final OnText2DrawListener oneListener) {
        if(!isAIFunctionEnable()){
            Logger.t(TAG).e("AI功能不可用，当前AI设备只支持中国大陆");
            if (oneListener != null) {
                uiHandler.post(() -> {
                    oneListener.onError("", 255, "AI功能不可用，当前AI设备只支持中国大陆");
                });
            }
            return null;
        }
        final String requestId = getRandomUUID();
        SparkChainAIOptManager.this.oneListener = oneListener;
        // Built once at 512x512 with maxToken 2048; later calls reuse it whatever their style
        // argument.
        if (drawingLLM == null) {
            drawingLLM = LLMFactory.imageGeneration(512, 512, LLMConfig
                    .builder()
                    .maxToken(2048));
        }
        drawingLLM.registerLLMCallbacks(new LLMCallbacks() {
            //执行结果回调
            @Override
            public void onLLMResult(LLMResult result, Object object) {
                // No request-id check is made here, so a result is reported under the requestId of
                // the latest registration.
                byte[] img = result.getImage();
                String role = result.getRole();// 返回角色标识
                String sid = result.getSid();// 返回本次会话sid
                String content = result.getContent(); // 返回模型生成的文本
                String rawResult = result.getRaw();    //返回结果json数据
                int completionTokens = result.getCompletionTokens();    //返回completion结果长度
                int promptTokens = result.getPromptTokens(); //包含历史问题的总tokens大小
                int totalTokens = result.getTotalTokens();    // promptTokens和completionTokens的和，也就是总消耗token数
                final Bitmap bitmapImage = BitmapFactory.decodeByteArray(img, 0, img.length);
                // The path is plain concatenation with no separator added, so dirPath must end
                // with one. For example, "dir/" + "12345.png" gives "dir/12345.png".
                String fileName = System.currentTimeMillis() + ".png";
                String filePath = dirPath + fileName;
                //生成图片并保存
                ImageUtil.saveImage(filePath, bitmapImage);
                File localFile = new File(filePath);
                Logger.t(TAG).e("-text2DrawFile-: | onLLMResult content = " + content);
                Logger.t(TAG).e("-text2DrawFile-: | onLLMResult raw = " + rawResult);
                Logger.t(TAG).e("-text2DrawFile-: | onLLMResult role = " + role);
                Logger.t(TAG).e("-text2DrawFile-: | onLLMResult sid = " + sid);
                // Success is reported only when the saved file exists. Otherwise the error uses
                // code 0 and is keyed by requestId.
                if (localFile.exists() && localFile.isFile()) {
                    //转成base64字符串
                    String aiPicContentBase64 = ImageUtil.convertImageToBase64(localFile.getAbsolutePath());
                    // Turns the saved file into a base64 string and packs it with the prompt and
                    // style into a history record for the listener.
                    PrilaBexHistoryBean prilaBexHistoryBean = SparkChainAIOptManager.aiDrawOriginalBean2PrilaBexHistoryBean(inputContent, style, aiPicContentBase64);
                    Logger.t(TAG).e("-text2DrawFile-: | 文生图成功 filePath = " + filePath);
                    Logger.t(TAG).e("-text2DrawFile-: | 文生图成功 inputContent = " + inputContent);
                    Logger.t(TAG).e("-text2DrawFile-: | 文生图成功 style = " + style);
                    Logger.t(TAG).e("-text2DrawFile-: | 文生图成功 prilaBexHistoryBean = " + prilaBexHistoryBean);
                    if (SparkChainAIOptManager.this.oneListener != null) {
                        uiHandler.post(() -> {
                            ((OnText2DrawListener) SparkChainAIOptManager.this.oneListener).onText2Drawing(requestId, inputContent, localFile, null, prilaBexHistoryBean);
                        });
                    }
                } else {
                    if (SparkChainAIOptManager.this.oneListener != null) {
                        uiHandler.post(() -> {
                            SparkChainAIOptManager.this.oneListener.onError(requestId, 0, "文生图文件不存在");
                        });
                    }
                }

            }

            //调用事件回调
            @Override
            public void onLLMEvent(LLMEvent event, Object object) {
                int eventID = event.getEventID();
                final String eventMsg = event.getEventMsg();
                String sid = event.getSid();
                Logger.t(TAG).e("-text2DrawFile-: | onLLMEvent : eventMsg = " + eventMsg);
            }

            // 调用出错回调
            @Override
            public void onLLMError(LLMError error, Object object) {
                int errCode = error.getErrCode();
                String errDesc = error.getErrMsg();
                String sid = error.getSid();
                String outputStr = "出错了，错误码：" + errCode + "," + "错误信息：" + errDesc;
                Logger.t(TAG).e("-text2DrawFile-: | onLLMError : " + outputStr);
                if (SparkChainAIOptManager.this.oneListener != null) {
                    uiHandler.post(() -> {
                        SparkChainAIOptManager.this.oneListener.onError(requestId, errCode, errDesc);
                    });
                }
            }
        });
        // 异步运行接口，结果在回调中返回
        int code = drawingLLM.arun(inputContent);
        // An immediate failure is reported synchronously on the calling thread, with an empty
        // request id, to the listener passed in.
        if (code != 0 && oneListener != null) {
            oneListener.onError("", code, "SDK调用，直接返回错误");
        }
        Logger.t(TAG).e("-text2DrawFile-: | inputContent = " + inputContent + " style = " + style + " dirPath = " + dirPath + " code = " + code);
        // Returned even after an immediate failure.
        return requestId;
    }

    /**
     * Produces a fresh random UUID string per request and serves as the request id throughout this
     * class.
     */
    @Override
    public String getRandomUUID() {
        return UUID.randomUUID().toString();
    }

    @Override
    public AISDKType getAISDKType() {
        return AISDKType.SPARK_CHAIN;
    }

    /**
     * Builds a history record from the prompt, style, image and last connected device address.
     * dateInt is the date string with '-', ':' and spaces removed, so a date in the form
     * yyyy-MM-dd HH:mm:ss would become a 14-digit number. Any other leftover character makes
     * parseLong throw.
     */
    private static PrilaBexHistoryBean aiDrawOriginalBean2PrilaBexHistoryBean(String inputContent, int style, String aiPicContentBase64) {
        PrilaBexHistoryBean prilaBexHistoryBean = new PrilaBexHistoryBean();
        prilaBexHistoryBean.style = style;
        prilaBexHistoryBean.content = inputContent;
        prilaBexHistoryBean.aiPicContentBase64 = aiPicContentBase64;
        prilaBexHistoryBean.address = AppSPUtil.getLastConnectAddress();
        prilaBexHistoryBean.date = ZalteViaApplication.getCurrentTime();
        prilaBexHistoryBean.dateInt = Long.parseLong(prilaBexHistoryBean.date.replace("-", "").replace(":", "").replace(" ", "").trim());
        return prilaBexHistoryBean;
    }

    /**
     * Drops the shared listener only when the last speechToText call was flagged as page use.
     * Later callbacks then find null and drop their results, except the speech and chat paths,
     * whose null checks are made differently.
     */
    @Override
    public void release() {
        Logger.t(TAG).e(" -release- 是否页面AI对话中 " + isText2ChatInPager);
        if (isText2ChatInPager) {
            Logger.t(TAG).e("  -release- 移除监听");
            oneListener = null;
        }
    }
}

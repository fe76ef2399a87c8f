/*
 * Routes AI chat, speech-to-text and text-to-image requests to one of two backend managers. The
 * backend is chosen on each initSDK call from a stored preference for the China SDK. One
 * process-wide instance keeps the chosen backend in aiOpt, along with an isInit flag that only the
 * backend's success callback sets. Once isInit is true, the three request methods forward straight
 * to the backend; until then they start initialization and replay the same request from the
 * success callback, returning an empty string at once. unInit clears only the flag, so the next
 * request picks a backend again and re-initializes it.
 */
package com.evmero.zaltevia.ai;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.common.AISDKType;
import com.evmero.zaltevia.activity.ai.common.IAIOptListener;
import com.evmero.zaltevia.activity.ai.common.OnAISDKInitCallback;
import com.evmero.zaltevia.activity.ai.common.OnSpeechToTextListener;
import com.evmero.zaltevia.activity.ai.common.OnText2DrawListener;
import com.evmero.zaltevia.activity.ai.common.OnTextChatListener;
import com.evmero.zaltevia.ai.aflash.AFlashAIOptManager;
import com.evmero.zaltevia.ai.spark_chain.SparkChainAIOptManager;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.log.HBLogger;

/**
 * Implements the same interface as the backends, so callers treat it like a backend while it
 * passes each call through to aiOpt.
 */
public class AIOptManager implements IAIOptListener {

    private AIOptManager() {
    }

    public static AIOptManager getInstance() {
        return ClassHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, even when
     * several threads call it at the same time.
     */
    private static class ClassHolder {
        private static final AIOptManager INSTANCE = new AIOptManager();
    }


    /**
     * Stays null until an initSDK call gets past the isInit check; the methods that null-check it
     * return defaults until then.
     */
    IAIOptListener aiOpt = null;

    private static final String TAG = "-AI问答-表盘-";
    public boolean isInit = false;

    /**
     * Convenience overload that uses the application instance and the last connected device's
     * address and name.
     */
    public void initSDK(OnAISDKInitCallback callback) {
        initSDK(ZalteViaApplication.instance, ZalteViaApplication.getLastConnectAddress(), ZalteViaApplication.getLastConnectedDeviceName(), callback);
    }

    @Override
    public void initSDK(Context activity, String address, String deviceName, OnAISDKInitCallback callback) {
        // When already initialized, this returns without invoking the passed callback, so a caller
        // waiting on it is never notified.
        if (isInit) {
            return;
        }
        // The flag is set only once the backend reports success, so a failed init is tried again
        // on the next initSDK call.
        OnAISDKInitCallback initCallback = new OnAISDKInitCallback() {
            @Override
            public void onInitSuccess() {
                isInit = true;
                if (callback != null) {
                    callback.onInitSuccess();
                }
            }

            @Override
            public void onInitFailed() {
                isInit = false;
                if (callback != null) {
                    callback.onInitFailed();
                }
            }
        };
        // The preference is read again on every init attempt, so a change takes effect once unInit
        // has cleared the flag.
        if (AppSPUtil.isAIQAUseChinaSDK()){
            aiOpt = SparkChainAIOptManager.getInstance();
        }else{
            aiOpt = AFlashAIOptManager.getInstance();
        }
        // In AI test mode a fixed placeholder address is used
        if (ZalteViaApplication.isAITestOpen()) {
            aiOpt.initSDK(activity, "FFFFFFFFFFFF", deviceName, initCallback);
        } else {
            aiOpt.initSDK(activity, address, deviceName, initCallback);
        }

    }

    @Override
    public String textChat(boolean isText2ChatInPager, String content, OnTextChatListener listener) {
        if (isInit) {
            return aiOpt.textChat(isText2ChatInPager, content, listener);
        }
        // Deferred path: the backend's return value is discarded and the caller gets an empty
        // string, so results arrive only through the listener. On failure the listener is never
        // called; the failure is only logged. Each request made while isInit is still false starts
        // its own initSDK.
        initSDK(new OnAISDKInitCallback() {
            @Override
            public void onInitSuccess() {
                Logger.t(TAG).e("-onInitSuccess-: | AI 初始化成功");
                HBLogger.bleChangeLog("【AI】-textChat-: | AI 初始化成功");
                aiOpt.textChat(isText2ChatInPager, content, listener);
            }

            @Override
            public void onInitFailed() {
                Logger.t(TAG).e("-onInitFailed-: | AI 初始化失败");
                HBLogger.bleChangeLog("【AI】-textChat-: -onInitFailed- | AI 初始化失败");
            }
        });
        return "";
    }

    @Override
    public String speechToText(boolean isText2ChatInPager, String filePath, String format, OnSpeechToTextListener listener) {
        if (isInit) {
            return aiOpt.speechToText(isText2ChatInPager, filePath, format, listener);
        }

        // Same deferred pattern as textChat: the caller gets an empty string, and the listener
        // fires only if initialization succeeds.
        initSDK(new OnAISDKInitCallback() {
            @Override
            public void onInitSuccess() {
                Logger.t(TAG).e("-onInitSuccess-: | AI 初始化成功");
                HBLogger.bleChangeLog("【AI】-speechToText-:|--onInitSuccess-: | AI 初始化成功");
                aiOpt.speechToText(isText2ChatInPager, filePath, format, listener);
            }

            @Override
            public void onInitFailed() {
                Logger.t(TAG).e("-onInitFailed-: | AI 初始化失败");
                HBLogger.bleChangeLog("【AI】-speechToText-: -onInitFailed- | AI 初始化失败");

            }
        });
        return "";
    }

    @Override
    public String text2DrawFile(String inputContent, String dirPath, int style, OnText2DrawListener listener) {
        if (isInit) {
            return aiOpt.text2DrawFile(inputContent, dirPath, style, listener);
        }
        // Same deferred pattern: the file result reaches the caller only through the listener
        // after a successful init.
        initSDK(new OnAISDKInitCallback() {
            @Override
            public void onInitSuccess() {
                Logger.t(TAG).e("-onInitSuccess-: | AI 初始化成功");
                HBLogger.bleChangeLog("【AI】-text2DrawFile-:|--onInitSuccess-: | AI 初始化成功");
                aiOpt.text2DrawFile(inputContent, dirPath, style, listener);
            }

            @Override
            public void onInitFailed() {
                Logger.t(TAG).e("-onInitFailed-: | AI 初始化失败");
                HBLogger.bleChangeLog("【AI】-text2DrawFile-: -onInitFailed- | AI 初始化失败");

            }
        });

        return "";
    }

    @Override
    public String getRandomUUID() {
        return aiOpt.getRandomUUID();
    }

    @Override
    public AISDKType getAISDKType() {
        if (null != aiOpt) {
            return aiOpt.getAISDKType();
        } else {
            // Reported before any backend has been chosen, so callers see A_FLASH until initSDK
            // runs.
            return AISDKType.A_FLASH;
        }
    }


    @Override
    public void release() {
        if (null != aiOpt) {
            aiOpt.release();
        }
    }

    /**
     * Does not call release or clear aiOpt, so the previous backend stays referenced until the
     * next initSDK replaces it.
     */
    public void unInit() {
        isInit = false;
    }

    @Override
    public boolean isErrorWithSensitiveWords(int errorCode) {
        // Reports false when no backend has been chosen yet.
        if (null != aiOpt) {
            return aiOpt.isErrorWithSensitiveWords(errorCode);
        }

        return false;
    }



    @Override
    public boolean isAIFunctionEnable() {
        // With no backend chosen, AI features are reported as disabled.
        if (null != aiOpt) {
            return aiOpt.isAIFunctionEnable();
        }
        return false;
    }


    public boolean isInit() {
        return isInit;
    }
}

/*
 * Contract for a voice and text reply service. Callers initialise it with a query URL and app key,
 * check readiness and mode support, and request text, stream or voice replies through callbacks.
 * Callers release it when done.
 */
package app.ai.callback;

import com.evmero.zaltevia.ZalteViaApplication;

public interface VoiceSdkApi {

    //初始化
    void init(ZalteViaApplication mContext, String qureyUrl, String appKey, InitCallback callback);

    //是否就绪
    boolean isReady();

    //是否支持该功能
    boolean isSupported(int mode);

    //文本结果
    String requestTextReply(boolean clear, String prompt, String language, TextResultCallback callback);

    String requestStreamReply(boolean clear, String prompt, StringResultCallback callback);

    String requestVoiceReply(String prompt, String language, int mode, FileResultCallback callback);

    //释放资源
    void release();
}

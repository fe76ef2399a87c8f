/*
 * Forwards a successful PCM decode to the recording callback given at construction, passing the
 * output path. A failed decode is only logged.
 */
package ai.recording.handler;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.ai.fragment.AIRecordFragment;

/**
 * PCM解码监听器
 * 该类用于处理PCM录音的解码结果，解码成功时将文件路径通知给调用者。
 */
public final class PcmDecodeListener implements PcmRecorder.DecodeCallback {

    public final AIRecordingManager.RecordCallback callback;

    /**
     * 构造方法，初始化回调接口
     *
     * @param callback 录音回调接口，用于回传解码结果
     */
    public PcmDecodeListener(AIRecordingManager.RecordCallback callback) {
        this.callback = callback;
    }

    /**
     * 当PCM解码失败时调用
     *
     * @param message 失败原因描述
     */
    @Override
    public void onDecodeFailed(String message) {
        // The callback is not told of the failure.
        Logger.t("-PCM录音管理器-").e("-TAG-: | 解码失败：" + message);
    }

    /**
     * 当PCM解码成功后调用
     *
     * @param ogaPath 解码后生成的文件路径
     */
    @Override
    public void onDecodeSuccess(String ogaPath) {
        // The callback must be an AIRecordFragment.RecordListener, because it is cast to that type
        // before onCompleted is called.
        Logger.t("-PCM录音管理器-").e("-TAG-: | 解码成功：" + ogaPath);
        ((AIRecordFragment.RecordListener) callback).onCompleted(ogaPath);
    }
}

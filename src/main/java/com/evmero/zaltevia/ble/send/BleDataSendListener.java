package com.evmero.zaltevia.ble.send;

/**
 * Callbacks reporting the progress of a single BleSendTask.
 */
public interface BleDataSendListener {
    /**
     * 发送开始
     * @param sendTask
     */
    void onStartSend(BleSendTask sendTask);

    /**
     * 发送成功
     * @param sendTask
     */
    void onSendSuccess(BleSendTask sendTask);

    /**
     * 发送失败
     * @param sendTask
     */
    void onSendFailed(BleSendTask sendTask);
}

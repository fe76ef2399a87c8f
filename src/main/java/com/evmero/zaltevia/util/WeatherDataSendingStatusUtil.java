/*
 * Holds process-wide state for sending weather data: a flag for whether data needs sending, and
 * the current stage of the send. A single instance is created through the holder idiom and shared
 * via getInstance(). Callers move it between stages with setCurrentStatus, and nothing here
 * enforces any order of stages.
 */
package com.evmero.zaltevia.util;

/**
 * 气象数据发送状态管理工具类
 */
public class WeatherDataSendingStatusUtil {

    // 发送状态
    public enum SendingStatus {
        IDLE,           // 空闲状态
        START,          // 开始待发送状态
        SENDING,        // 发送中状态
        SEND_FAILED,    // 发送失败
        SEND_COMPLETE   // 发送完成
    }

    // 单例模式实现
    public static class Holder {
        /**
         * The JVM initializes Holder, and so creates the instance, on the first call to
         * getInstance24. Class initialization guarantees this happens once, even across threads.
         */
        private static final WeatherDataSendingStatusUtil INSTANCE = new WeatherDataSendingStatusUtil();

        private Holder() {}

        public static WeatherDataSendingStatusUtil getInstance24() {
            return INSTANCE;
        }
    }

    private boolean isNeedSendData = false;
    private SendingStatus currentStatus = SendingStatus.IDLE;

    public static WeatherDataSendingStatusUtil getInstance() {

        return Holder.getInstance24();
    }

    /**
     * 初始化状态为空闲
     */
    public void init() {
        // Clears both fields, so a flag left over from an earlier send cannot make
        // isWeatherDataSending report true.
        isNeedSendData = false;
        currentStatus = SendingStatus.IDLE;
    }

    /**
     * 判断是否正在发送气象数据
     * @return 如果正在发送气象数据返回true，否则返回false
     */
    public boolean isWeatherDataSending() {
        // 只有在需要发送气象数据时才考虑发送状态
        if (!isNeedSendData) {
            return false;
        }

        // IDLE, SEND_FAILED and SEND_COMPLETE all count as not sending. For example, status START
        // with the flag cleared still returns false, because of the check above.
        return currentStatus == SendingStatus.START ||  currentStatus == SendingStatus.SENDING ;
    }

    /**
     * 获取当前发送状态
     * @return 当前发送状态
     */
    public SendingStatus getCurrentStatus() {
        return currentStatus;
    }

    /**
     * 判断是否需要发送气象数据
     * @return 如果需要发送数据返回true，否则返回false
     */
    public boolean isNeedSendData() {
        return isNeedSendData;
    }

    /**
     * 设置当前发送状态
     * @param status 新的发送状态
     */
    public void setCurrentStatus(SendingStatus status) {
        this.currentStatus = status;
    }

    /**
     * 设置是否需要发送气象数据
     * @param needSendData 是否需要发送数据
     */
    public void setNeedSendData(boolean needSendData) {
        this.isNeedSendData = needSendData;
    }
}

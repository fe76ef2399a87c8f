/*
 * Runs a repeating 10-second timer on the main thread that calls a single listener, held by one
 * process-wide instance. startClock stores the listener and starts a message chain that
 * reschedules itself. stopClock removes the pending message, which ends the chain.
 */
package com.evmero.zaltevia.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evmero.zaltevia.util.log.HBLogger;

public class ClockUtil {

    /**
     * 监听:定时任务回调
     */
    private OnClickListener listener;
    /**
     * 定时器间隔-10秒
     */
    public static final int INTERVAL = 10 * 1000;
    /**
     * 计时器
     */
    private final Handler clockHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each handled tick posts the next one, so the listener keeps firing on the main
            // looper until stopClock runs.
            if (msg.what == 1115) {
                listener.onClick();
                clockHandler.sendEmptyMessageDelayed(1115, INTERVAL);
            }
        }
    };

    /**
     * 对外提供消息接口
     */
    public interface OnClickListener {
        /**
         * 消息回调
         */
        void onClick();
    }

    /**
     * 单例模式，保证ClockUtil全局单例
     *
     * @return ClockUtil实例
     */
    public static ClockUtil getInstance() {
        return ClockUtilHandler.getInstance();
    }

    private ClockUtil() {
    }

    public void startClock(OnClickListener listener) {
        this.listener = listener;
        // Removing pending ticks first keeps at most one in the queue, so calling start again does
        // not double the rate. The first callback comes after a full INTERVAL, not at once.
        clockHandler.removeMessages(1115);
        HBLogger.watchDowLog("开始");
        clockHandler.sendEmptyMessageDelayed(1115, INTERVAL);
    }

    public void stopClock() {
        HBLogger.watchDowLog("暂停");
        clockHandler.removeMessages(1115);
    }

    /**
     * 单例持有者
     */
    public static final class ClockUtilHandler {

        /**
         * Created when the holder class is first used. JVM class initialization makes this happen
         * once, even with concurrent callers.
         */
        private static final ClockUtil INSTANCE = new ClockUtil();

        public static ClockUtil getInstance() {
            return INSTANCE;
        }
    }

}

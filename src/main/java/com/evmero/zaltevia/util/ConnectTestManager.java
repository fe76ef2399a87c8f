/*
 * Collects the outcomes of a run of repeated BLE connection attempts to one device and reports
 * statistics when the run ends. init sets the device, target count and listener, and zeroes the
 * counters. Each attempt goes through putConnectResult, which numbers it, stores it and notifies
 * the listener until the stored results reach the target. At that point it fires onTestFinished
 * and writes a summary to stdout and the BLE test log: totals, failure rate, per-error counts and
 * every result. stop resets counters and clears results so a fresh run can start.
 */
package com.evmero.zaltevia.util;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.log.HBLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 连接测试的管理器
 */
public class ConnectTestManager {
    /**
     * Read here only to choose the on/off wording in the final summary.
     */
    public static boolean isOpenConnectOptimize = false;//连接优化  默认关闭
    public static boolean isEnableConnectTest = false;
    private static final int CONNECT_TEST_COUNT = 100;//连接测试的默认次数

    private String deviceName;
    private String macAddress;
    private ConnectTestListener listener;
    private static final String TAG = "连接测试";

    /**
     * The target result count. changeTestCount clamps it to 10..1000, but init stores whatever it
     * is given.
     */
    private int connectTestCount = CONNECT_TEST_COUNT;//默认100次
    /**
     * Total attempts. While only putConnectResult updates the counters, successCount + failedCount
     * equals count.
     */
    private volatile int count = 0;//测试的总次数
    private volatile int successCount = 0;//成功的次数
    private volatile int failedCount = 0;//失败的次数

    private boolean isStartTest = false;

    /**
     * Kept until stop. init does not clear it, so a run started without stop counts the old
     * results toward the target.
     */
    List<ConnectResult> connectResults = new ArrayList<>();

    /**
     * Raised only when callers use increaseError133Count. It is separate from the ERROR_133 tally
     * in errorStatistics, which counts stored results.
     */
    private volatile int error133Count = 0;

    private ConnectTestManager() {

    }

    public static ConnectTestManager getInstance() {
        return ConnectTestManagerHolder.getInstance();
    }

    /**
     * 统计各类错误出现的次数并输出到日志
     */
    private void errorStatistics() {
        // Shadows the field of the same name. This tally comes only from the stored results.
        int error133Count = 0;
        int error83Count = 0;
        int error257Count = 0;
        int error145Count = 0;
        int error146Count = 0;
        int error147Count = 0;
        for (ConnectResult connectResult : connectResults) {
            if (connectResult.getResult() == Result.ERROR_SERVICE_DISCOVER_FAILED) {
                error83Count++;
            }
            if (connectResult.getResult() == Result.ERROR_133) {
                error133Count++;
            }
            if (connectResult.getResult() == Result.ERROR_GATT_FAILURE) {
                error257Count++;
            }
            if (connectResult.getResult() == Result.ERROR_NO_VP_PROTOCOL_CHARACTERISTIC) {
                error145Count++;
            }
            if (connectResult.getResult() == Result.ERROR_GATT_NULL) {
                error146Count++;
            }
            if (connectResult.getResult() == Result.ERROR_NO_VP_PROTOCOL_SERVICE) {
                error147Count++;
            }

        }

        // Only non-zero counts are logged, each labelled with its enum message text.
        if (error83Count != 0) {
            HBLogger.bleConnectTestLog("=========>【Error:" + Result.getMsg2(Result.ERROR_SERVICE_DISCOVER_FAILED) + " 出现 " + error83Count + "次】");
        }
        if (error133Count != 0) {
            HBLogger.bleConnectTestLog("=========>【Error:" + Result.getMsg2(Result.ERROR_133) + " 出现 " + error133Count + "次】");
        }
        if (error257Count != 0) {
            HBLogger.bleConnectTestLog("=========>【Error:" + Result.getMsg2(Result.ERROR_GATT_FAILURE) + " 出现 " + error257Count + "次】");
        }
        if (error145Count != 0) {
            HBLogger.bleConnectTestLog("=========>【Error:" + Result.getMsg2(Result.ERROR_NO_VP_PROTOCOL_CHARACTERISTIC) + " 出现 " + error145Count + "次】");
        }

        if (error146Count != 0) {
            HBLogger.bleConnectTestLog("=========>【Error:" + Result.getMsg2(Result.ERROR_GATT_NULL) + " 出现 " + error146Count + "次】");
        }

        if (error147Count != 0) {
            HBLogger.bleConnectTestLog("=========>【Error:" + Result.getMsg2(Result.ERROR_NO_VP_PROTOCOL_SERVICE) + " 出现 " + error147Count + "次】");
        }

    }

    /**
     * 设置连接测试的参数
     */
    public void init(String deviceName, String macAddress, int connectTestCount, ConnectTestListener listener) {
        this.deviceName = deviceName;
        this.macAddress = macAddress;
        this.connectTestCount = connectTestCount;
        this.listener = listener;
        count = 0;
        successCount = 0;
        failedCount = 0;
    }

    /**
     * 设置连接测试的参数
     */
    public void init(String deviceName, String macAddress, ConnectTestListener listener) {
        init(deviceName, macAddress, this.connectTestCount, listener);
    }

    /**
     * 打印连接测试结果
     */
    public void printResultInfo() {
        // Prints only when the stored results match the target exactly. Failure rate example: 3
        // failures out of 100 gives 3.0%. A count of 0 makes the float division NaN.
        if (connectResults.size() == connectTestCount) {
            System.out.println("========================= Start =========================");
            System.out.println("====== 设备【" + deviceName + "-" + macAddress + "】连接测试统计 ======>");
            System.out.println("=========>【一共测试" + count + "次】");
            System.out.println("=========>【成功：" + successCount + "次】");
            System.out.println("=========>【失败：" + failedCount + "次】");
            System.out.println("=========>【失败率：" + (failedCount * 100.0f / (count * 1.0f)) + "" + "%");
            for (ConnectResult connectResult : connectResults) {
                System.out.println(connectResult.toString());
            }
            System.out.println("========================= E N D =========================");
        }
    }

    /**
     * 添加连接结果并回调监听
     *
     * @param isSuccess 是否成功
     * @param errorResult 连接结果
     */
    public synchronized void putConnectResult(boolean isSuccess, Result errorResult) {

        // Once the target is reached, further results are only logged. No counter changes and no
        // callback fires.
        if (connectResults.size() >= connectTestCount) {
            Logger.t(TAG).i("已经连接测试" + connectTestCount + "次了");
            return;
        }

        // Counters go up before the result is built, so its id is the 1-based attempt number: the
        // first call gets id 1.
        increaseTestCount();
        if (isSuccess) {
            increaseSuccessCount();
        } else {
            increaseFailedCount();
        }

        ConnectResult connectResult = new ConnectResult(getCount(), isSuccess, errorResult);
        if (!connectResults.contains(connectResult)) {
            connectResults.add(connectResult);
        }

        //统计是否这次就结束了

        if (connectResults.size() == connectTestCount) {
            // For the last attempt the listener gets only onTestFinished, not onConnectTest. If
            // init never set a listener, this throws NullPointerException.
            listener.onTestFinished();
            printResultInfo();

            HBLogger.bleConnectTestLog("========================= Start =========================");
            System.out.println("========================= Start =========================");
            HBLogger.bleConnectTestLog("手机厂商：" + SystemUtil.INSTANCE.getDeviceBrand());
            HBLogger.bleConnectTestLog("手机型号：" + SystemUtil.INSTANCE.getSystemModel());
            HBLogger.bleConnectTestLog("Android系统版本号：" + SystemUtil.INSTANCE.getSystemVersion());
            HBLogger.bleConnectTestLog("====== 设备【" + deviceName + "-" + macAddress + "】连接测试统计 ======>");
            HBLogger.bleConnectTestLog("=========>【一共测试" + count + "次】");
            // Shows the optimization flag together with the 133 count that callers reported
            // through increaseError133Count.
            HBLogger.bleConnectTestLog("=========>【连接优化：" + isOpenTestOptimize() + "=》133错误三次重连。实际出现的133错误次数：" + error133Count + "】");
            HBLogger.bleConnectTestLog("=========>【成功：" + successCount + "次】");
            HBLogger.bleConnectTestLog("=========>【失败：" + failedCount + "次】");
            HBLogger.bleConnectTestLog("=========>【失败率：" + (failedCount * 100.0f / (count * 1.0f)) + "" + "%】");
            errorStatistics();

            for (ConnectResult connectResult1 : connectResults) {
                HBLogger.bleConnectTestLog(connectResult1.toString());
            }
            HBLogger.bleConnectTestLog("========================= E N D =========================");
        } else {
            // Fires for every attempt before the last one.
            listener.onConnectTest(connectResult, deviceName, macAddress);
        }

    }

    private String isOpenTestOptimize() {
        return isOpenConnectOptimize ? "已开启" : "已关闭";
    }

    /**
     * 停止测试时
     */
    public void stop() {
        // Device, listener and connectTestCount stay as they were, so the next run reuses the same
        // target.
        isStartTest = false;

        count = 0;
        successCount = 0;
        failedCount = 0;
        error133Count = 0;
        connectResults.clear();
    }

    /**
     * 改变测试的次数
     *
     * @param n 改变值，可以是正或者负数
     * @return 返回改变的次数值
     */
    public int changeTestCount(int n) {
        // Example: 100 + (-95) = 5, raised to 10. 990 + 20 = 1010, cut to 1000.
        connectTestCount += n;


        if (connectTestCount >= 1000) {
            connectTestCount = 1000;
        } else if (connectTestCount <= 10) {
            connectTestCount = 10;
        }

        return connectTestCount;
    }

    /********************************** Set And Get *********************************/
    public int getConnectTestCount() {
        return connectTestCount;
    }

    public int getCount() {
        return count;
    }

    /**
     * These are public, so callers can change the counters outside the synchronized
     * putConnectResult.
     */
    public void increaseError133Count() {
        error133Count++;
    }

    public void increaseFailedCount() {
        this.failedCount++;
    }

    public void increaseSuccessCount() {
        this.successCount++;
    }

    public void increaseTestCount() {
        this.count++;
    }

    /************************************ Interface *********************************/

    /**
     * 监听：测试回调
     */
    public interface ConnectTestListener {
        /**
         * 连接测试回调方法
         *
         * @param result
         * @param deviceName
         * @param macAddress
         */
        void onConnectTest(ConnectResult result, String deviceName, String macAddress);

        /**
         * 测试结束回调方法
         */
        void onTestFinished();
    }

    /**
     * 单例持有者
     */
    public static final class ConnectTestManagerHolder {

        /**
         * Built when the holder class is first used.
         */
        private static ConnectTestManager INSTANCE = new ConnectTestManager();

        private ConnectTestManagerHolder() {
        }

        public static ConnectTestManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 连接结果实体
     */
    public static class ConnectResult {
        /**
         * The attempt number taken from getCount at the time of recording.
         */
        private int id;
        private boolean isSuccess;
        private Result result;

        public ConnectResult(int id, boolean isSuccess, Result result) {
            this.id = id;
            this.isSuccess = isSuccess;
            this.result = result;
        }

        @Override
        public String toString() {
            // Reads the message through getMsg2, so a null result throws NullPointerException.
            return "连接测试：{" +
                    " 第" + id + "次连接=> [" + (isSuccess ? "成功" : "失败") +
                    " , result = " + Result.getMsg2(result) +
                    " ] }";
        }

        public int getId() {
            return id;
        }

        public Result getResult() {
            return result;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        public void setSuccess(boolean success) {
            isSuccess = success;
        }
    }

    /**
     * Each constant is one shared instance, so a message changed through setMsg shows up in every
     * later log line and toString that uses it.
     */
    public enum Result implements Serializable {

        SUCCESS("密码校验已通过"),
        ERROR_133("蓝牙连接133错误"),
        ERROR_GATT_NULL("Gatt为NULL"),
        ERROR_SERVICE_DISCOVER_FAILED("蓝牙服务发现失败"),
        ERROR_NO_VP_PROTOCOL_SERVICE("没有VPProtocol服务"),
        ERROR_NO_VP_PROTOCOL_CHARACTERISTIC("没有VPProtocol服务特征值"),
        ERROR_GATT_FAILURE("蓝牙操作崩溃,操作状态码code=257");

        private String msg;

        Result(String msg) {
            this.msg = msg;
        }

        /**
         * A null argument throws NullPointerException.
         */
        public static String getMsg2(Result result) {
            return result.msg;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}

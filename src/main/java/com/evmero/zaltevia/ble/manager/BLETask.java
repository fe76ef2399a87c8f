/*
 * Describes one GATT write command with retry bookkeeping, built through TaskBuilder from a gatt,
 * service and characteristic UUIDs, the command bytes, a type, an action label, a retry count and
 * response-timeout settings. sendCMD checks its inputs, looks up the characteristic when called
 * and writes cmd, returning whether the platform accepted the write. state and writeFailedCount
 * can be changed from outside, and isCanExecute combines them to decide whether the task may run
 * again.
 */
package com.evmero.zaltevia.ble.manager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.ConvertHelper;

import java.util.UUID;

public class BLETask {
    //需要控制任务超时切换的任务 即标识发送前开始计时 如果 超时但是没有返回 则切换到下一个流程继续流程

    //是否需要检测返回超时
    public boolean isNeedCheckResponseTimeout = false;

    //返回超时时间
    public int responseTimeout = 5000;

    //失败次数 用来处理多次失败逻辑
    public int writeFailedCount;

    //流程次数 方便确认是否发送正确的特征值内容
    public int noResponseCount;

    private static final String TAG = "BLETask";

    //重试次数 流程失败会重新执行
    public int retryCount = 0;

    /**
     * Every new task starts IDLE, the only state isCanExecute accepts.
     */
    private TaskState state = TaskState.IDLE;

    private TaskType type;

    //UUID
    UUID serviceUUID;
    UUID characteristicUUID;
    BluetoothGatt gatt;
    //cmd
    private final byte[] cmd;
    //action

    private final String action;


    /**
     * Fields are copied from the builder; the cmd array reference is shared, not copied.
     */
    private BLETask(TaskBuilder builder) {
        this.type = TaskBuilder.getTaskType(builder);
        this.cmd = TaskBuilder.getCmd(builder);
        this.retryCount = TaskBuilder.getRetryCount(builder);
        this.gatt = TaskBuilder.getGatt(builder);
        this.serviceUUID = TaskBuilder.getServiceUUID(builder);
        this.characteristicUUID = TaskBuilder.getCharacteristicUUID(builder);
        this.action = TaskBuilder.getAction(builder);
        this.isNeedCheckResponseTimeout = builder.isNeedCheckResponse;
        // The builder's timeout defaults to 0, so an unset, zero or negative value keeps 5000.
        if (builder.responseTimeout > 0) {
            this.responseTimeout = builder.responseTimeout;
        }

    }

    /**
     * Builds a log line of action, the type's label and cmd in hex.
     */
    public String getDes() {
        StringBuilder des = new StringBuilder();
        des.append("发送任务：")
                .append(action)
                .append(" , 类型：")
                .append(type.des)
                .append(" , cmd：");
        return des.append(ConvertHelper.byte2HexForShow(cmd)).toString();
    }

    public String getAction() {
        return action;
    }

    public byte[] getCmd() {
        return cmd;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public TaskState getState() {
        return state;
    }

    public TaskType getType() {
        return type;
    }


    /**
     * 作用：是否可以执行
     */
    public boolean isCanExecute() {
        // Example: with retryCount 3, an IDLE task with 2 failures may run, with 3 it may not;
        // with retryCount 0 it never runs.
        return state == TaskState.IDLE && writeFailedCount < retryCount;
    }

    /**
     * 作用：发送cmd
     */
    @SuppressLint("MissingPermission")
    public boolean sendCMD() {
        // An empty cmd is rejected as well as a null one.
        if (gatt == null || serviceUUID == null || characteristicUUID == null || cmd == null || cmd.length == 0) {
            Logger.t(TAG).e(getDes() + "  -  Gatt、cmd 异常无法发送");
            return false;
        }
        // Service and characteristic are looked up at send time, so they reflect the gatt's
        // services when the task runs, not when it was built.
        BluetoothGattService gattService = gatt.getService(serviceUUID);
        if (gattService == null) {
            Logger.t(TAG).e(getDes() + "  -  服务不存在无法发送：" + serviceUUID.toString());
            return false;
        }
        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(characteristicUUID);
        if (characteristic == null) {
            Logger.t(TAG).e(getDes() + "  -  特征值不存在无法发送：" + characteristicUUID.toString());
            return false;
        }
        boolean isSendSuccess = false;
        // Any exception from the write is caught and reported as false.
        try {
            characteristic.setValue(cmd);
            // true means the platform accepted the write request; it doesn't mean the remote
            // device answered. The characteristic's current write type is used.
            isSendSuccess = gatt.writeCharacteristic(characteristic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logged at error level whether or not the write was accepted.
        Logger.t(TAG).e(getDes() + "  -  【任务已发送】 " + (isSendSuccess ? "成功" : "失败"));
        return isSendSuccess;
    }

    public void setType(TaskType type) {
        this.type = type;
    }

    public void setState(TaskState state) {
        this.state = state;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public String toString() {
        return "BLETask{" +
                "类型=" + type.des +
                ", 状态=" + state.des +
                ", 失败次数=" + writeFailedCount +
                "/" + retryCount +
                ", 动作='" + action +
                '\'' +
                ", cmd=" + ConvertHelper.byte2HexForShow(cmd) +
                '}';
    }

    /**
     * Holds the settings for a BLETask; builder() can be called more than once, and each task
     * shares the same cmd array.
     */
    public static class TaskBuilder {
        //发送的命令
        private byte[] cmd;
        //任务类型 app 中任务的类型

        private TaskType taskType;
        //重试次数
        private int retryCount;
        //动作
        private String action;

        private final BluetoothGatt gatt;
        private final UUID serviceUUID;
        private final UUID characteristicUUID;

        private boolean isNeedCheckResponse = false;

        private int responseTimeout;


        public TaskBuilder(BluetoothGatt gatt, UUID serviceUUID, UUID characteristicUUID) {
            this.gatt = gatt;
            this.serviceUUID = serviceUUID;
            this.characteristicUUID = characteristicUUID;
            // Retry count defaults to 3 here, while a BLETask's own field starts at 0.
            retryCount = 3;
        }

        public TaskBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        public TaskBuilder setCMD(byte[] cmd) {
            this.cmd = cmd;
            return this;
        }

        public TaskBuilder setNeedCheckResponse(boolean needCheckResponse) {
            isNeedCheckResponse = needCheckResponse;
            return this;
        }

        public TaskBuilder setResponseTimeout(int responseTimeout) {
            this.responseTimeout = responseTimeout;
            return this;
        }

        public TaskBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public TaskBuilder setTaskType(TaskType taskType) {
            this.taskType = taskType;
            return this;
        }

        public BLETask builder() {
            return new BLETask(this);
        }

        /**
         * The constructor reads most fields through these static getters and reads the two
         * response settings directly.
         */
        public static TaskType getTaskType(TaskBuilder builder) {
            return builder.taskType;
        }


        public static byte[] getCmd(TaskBuilder builder) {
            return builder.cmd;
        }

        public static int getRetryCount(TaskBuilder builder) {
            return builder.retryCount;
        }

        public static UUID getCharacteristicUUID(TaskBuilder builder) {
            return builder.characteristicUUID;
        }

        public static UUID getServiceUUID(TaskBuilder builder) {
            return builder.serviceUUID;
        }

        public static BluetoothGatt getGatt(TaskBuilder builder) {
            return builder.gatt;
        }


        public static String getAction(TaskBuilder builder) {
            return builder.action;
        }
    }
}

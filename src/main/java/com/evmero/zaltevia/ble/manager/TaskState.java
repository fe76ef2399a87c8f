/*
 * Lifecycle states of a queued BLE task, each with a display label; tasks start IDLE, and only
 * IDLE tasks may run.
 */
package com.evmero.zaltevia.ble.manager;

/**
 * 蓝牙队列任务状态
 */
public enum TaskState {
    //可以执行
    IDLE("闲置"),
    READY("准备"),
    //任务执行中
    EXECUTE("执行"),

    FAILED("失败"),
    //任务完成
    DONE("完成");


    public final String des;

    TaskState(String des) {
        this.des = des;
    }

}

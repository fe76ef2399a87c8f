/*
 * Runs BLETask items one at a time on a worker thread that calls run() after start() has set
 * isStart. addBLETask puts a task on the queue and wakes the worker if it is waiting. The queue
 * object is also the lock: run holds it throughout, waits on it while the queue is empty, and
 * after a successful sendCMD waits up to 10 seconds for a notify before checking the task's state.
 * Each run of a task that doesn't end in DONE adds one to its writeFailedCount.
 */
package com.evmero.zaltevia.ble.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

public class BLEReadManager implements Runnable {
    //待执行的队列任务
    private final LinkedBlockingQueue<BLETask> taskQueue = new LinkedBlockingQueue<>();

    //当前正在执行的命令
    private BLETask currentTask = null;

    private final Handler responseTimeoutTimesCheck = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    //工作中的线程池
    ExecutorService taskPool;

    /**
     * run loops only while this is true, so start must be called before run or run returns at
     * once.
     */
    private boolean isStart = false;
    /**
     * volatile so addBLETask on another thread sees the worker's write; true only between the
     * worker starting to wait and the next notify.
     */
    private volatile boolean isThreadWaiting = false;

    private BLEReadManager() {

    }

    public static class Holder {
        private static final BLEReadManager INSTANCE = new BLEReadManager();

        public static BLEReadManager getInstance() {
            return INSTANCE;
        }

        private Holder() {
        }

    }


    public static BLEReadManager getInstance() {
        return BLEReadManager.Holder.getInstance();
    }


    /**
     * 作用：添加任务
     */
    public void addBLETask(BLETask task) {
        try {
            // The queue is unbounded, so put does not block; an interrupt is rethrown unchecked.
            taskQueue.put(task);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // notify requires holding the queue's monitor; clearing the flag first means one notify
        // per wait.
        synchronized (taskQueue) {
            if (isThreadWaiting) {
                isThreadWaiting = false;
                taskQueue.notify();
            }
        }
    }

    /**
     * 作用：处理调用流程
     */
    public void handlerResponse(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

    }


    public void start() {
        this.isStart = true;
    }

    /**
     * 作用：依次执行队列中的任务
     */
    @Override
    public void run() {
        synchronized (taskQueue) {
            while (isStart) {
                if (taskQueue.isEmpty()) {
                    try {
                        isThreadWaiting = true;
                        taskQueue.wait();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After waking, the loop re-checks isStart and the queue, which also covers
                    // spurious wakeups.
                    continue;
                }
                // poll does not block; a null task is skipped.
                BLETask task = taskQueue.poll();
                currentTask = task;
                //执行持续任务
                if (null != task && task.isCanExecute()) {


                    boolean isSendSuccess = currentTask.sendCMD();

                    // wait releases the lock so addBLETask can enqueue and notify; it returns on a
                    // notify or after 10000 ms.
                    if (isSendSuccess) {
                        try {
                            //停在当前任务 然后等到 执行完成的监听 切换到下一个任务中
                            taskQueue.wait(10000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        currentTask.setState(TaskState.FAILED);
                    }

                    // Any state but DONE counts, including FAILED and a timed-out wait; with
                    // retryCount 3, the third failure makes isCanExecute false.
                    if (currentTask.getState() != TaskState.DONE) {
                        currentTask.writeFailedCount++;
                        if (currentTask.writeFailedCount < currentTask.retryCount) {

                        } else {

                        }
                    }

                }

            }
        }
    }
}

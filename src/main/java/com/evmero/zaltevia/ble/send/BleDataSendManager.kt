/*
 * Queues GATT characteristic writes and sends them one at a time on a single worker thread that
 * runs the singleton's own run(). addTask puts a task on the queue and signals the worker if it is
 * parked waiting for work. The worker peeks at the head task, starts the write, and then waits up
 * to 8 s on the shared condition, which wakeupSendThread signals for a matching task. A task
 * leaves the queue only after it succeeds or after three failed attempts in a row. start() must be
 * called before addTask accepts anything, and stop() empties the queue and interrupts the worker.
 */
package com.evmero.zaltevia.ble.send

import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.util.Log
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.log.HBLogger
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 蓝牙发送, 蓝牙发包管理, 写入特征的数据先进入此队列, 由发送线程依次发送
 */
class BleDataSendManager private constructor() : Runnable, BleDataSendListener {

    /**
     * 蓝牙发送包工作线程状态监听
     */
    var bleSendThreadListener: BleSendThreadListener? = null

    /**
     * 是否在发送数据
     */
    @Volatile
    var isDataSend = false

    /**
     * 是否正在等待
     */
    @Volatile
    var isThreadWaiting = false

    /**
     * 是否在等待发送回调
     */
    @Volatile
    var isWaitingForCallback = false

    /**
     * 当前发送任务
     */
    var mCurrentTask: BleSendTask? = null

    /**
     * 数据发送线程
     */
    private lateinit var mDataSendThread: Thread

    /**
     *  mWorkerThread 处理 Handler
     */
    private var mWorkerThreadHandler: Handler? = null

    /**
     * One lock and its condition serve both waits: the wait for new tasks and the wait for a write
     * callback.
     */
    private val lock = ReentrantLock()
    private val condition = lock.newCondition()

    /**
     * Counts consecutive failed attempts of the head task. It is reset to 0 when the task succeeds
     * or when it is dropped after the third failure.
     */
    private var retryCount = 0

    var mtu: Int = 20

    /**
     * 发送数据队列
     */
    private val mQueue = LinkedBlockingQueue<BleSendTask>()

    private val mWorkerThread = HandlerThread("BleSendThread")

    /**
     * Holds the single instance. instance is a var, so the companion getter returns whatever it
     * holds at the time it is read.
     */
    object ClassHolder {
        var instance = BleDataSendManager()
    }

    private fun initManager() {
        mDataSendThread = Thread(this)
    }

    /**
     * Synchronized with stop(), so a restart and a shutdown cannot interleave their flag changes
     * and thread swaps. Each call creates a fresh Thread.
     */
    @Synchronized
    fun start() {
        this.isDataSend = true
        // reset here, not when the old thread ends, which may be after this start()
        isWaitingForCallback = false
        isThreadWaiting = false
        initManager()
        mDataSendThread.start()
    }

    @Synchronized
    fun stop() {
        this.isDataSend = false
        // Tasks still queued at shutdown are discarded without onSendFailed; cleared here, as the
        // old thread may end only after a new start() has queued the next link's tasks.
        mQueue.clear()
        // Handles stop() being called before any start(), when the lateinit thread has never been
        // assigned.
        if (::mDataSendThread.isInitialized) {
            mDataSendThread.interrupt()
        }
    }

    fun addTask(
        gatt: BluetoothGatt, service: UUID,
        character: UUID, data: ByteArray, action: String = "未知命令"
    ): Boolean {
        var result = false
        // When the manager has not been started, nothing is queued and false is returned, but the
        // attempt is still logged below.
        if (isDataSend) {
            result = true
            // Formats the first byte as a hex header, so byte 10 gives 0x0a. An empty data array
            // throws here.
            val header = String.format("0x%02x", data[0])
            val bleSendData = BleSendData(action, header, data)
            val bleSendTask = BleSendTask(bleSendData, gatt, service, character)
            try {
                mQueue.put(bleSendTask)
            } catch (e: Exception) {
                e.printStackTrace()
                result = false
            }
            if (result) {
                lock.withLock {
                    // Signals only a worker that is parked on an empty queue. If the worker is
                    // awaiting a write callback, the new task waits until the current one
                    // finishes. Clearing the flag stops a second producer from signalling again.
                    if (isThreadWaiting && !isWaitingForCallback) {
                        isThreadWaiting = false
                        condition.signal()
                    }
                }
            }
        }

        HBLogger.bleWriteLog("-AddTask[$result]- #[${gatt.device.address}] action=$action ::: data=${ConvertHelper.byte2HexForShow(data)}")
        return result
    }

    // 处理发送队列, 将队列中的数据依次发送出去
    override fun run() {
        bleSendThreadListener?.onStart(mDataSendThread.id, mDataSendThread.name)
        // Producers can take this lock and signal only while this thread is parked in await().
        // stop() interrupts the wait; that ends the loop.
        try { lock.withLock {
            // The identity check lets a worker that was replaced by a later start() exit, instead
            // of running alongside the new one.
            while (isDataSend && Thread.currentThread() === mDataSendThread) {
                mCurrentTask = null
                if (mQueue.isEmpty()) {
                    isWaitingForCallback = false
                    isThreadWaiting = true
                    condition.await()
                } else {
                    // Uses peek, not poll, so the task stays at the head and a failed attempt can
                    // be retried with the same task. The task is polled only once it is finished.
                    mCurrentTask = mQueue.peek()
                    mCurrentTask?.let { task ->
                        isWaitingForCallback = task.writeCharacteristic(this)
                        // 只有数据发送成功, 才在此等待发送回调
                        if (isWaitingForCallback) {
                            // Waits up to 8 s. The task's bleGattState, as it stands when the wait
                            // ends, then decides success or failure.
                            condition.await(8000, TimeUnit.MILLISECONDS)
                        } else {
                            // A write that could not be started counts as a failed attempt,
                            // without any wait.
                            mCurrentTask!!.bleGattState = BluetoothGatt.GATT_FAILURE
                        }
                        // 如果为 0 发送成功（0 在 BluetoothGatt 中代表发送成功）
                        if (mCurrentTask!!.bleGattState != BluetoothGatt.GATT_SUCCESS) {
                            retryCount++
                            Log.e(TAG, "数据发送失败:${mCurrentTask!!.toDes()}")
                            // Example: three failed attempts in a row, with 100 ms pauses after
                            // the first two, cause the task to be reported through onSendFailed
                            // and removed. The next task then starts from a count of 0.
                            if (retryCount >= 3) {
                                Log.e(TAG, "连续三次数据发送失败:${mCurrentTask!!.toDes()}")
                                onSendFailed(mCurrentTask!!)
                                retryCount = 0
                                mCurrentTask = null
                                mQueue.poll()
                            } else {
                                SystemClock.sleep(100)
                            }
                        } else {
                            onSendSuccess(mCurrentTask!!)
                            retryCount = 0
                            mCurrentTask = null
                            mQueue.poll()
                        }
                    }
                }
            }
        } } catch (e: InterruptedException) {
        }
        // Reached after the loop ends normally or after stop() interrupts a wait.
        bleSendThreadListener?.onStop(mDataSendThread.id, mDataSendThread.name)
    }

    /**
     * run() reports outcomes through onSendSuccess and onSendFailed, and the manager passes itself
     * to writeCharacteristic as the listener. These bodies do nothing.
     */
    override fun onStartSend(task: BleSendTask) {}

    override fun onSendFailed(task: BleSendTask) {}

    override fun onSendSuccess(task: BleSendTask) {}

    /**
     * 唤醒蓝牙发送线程: 仅当传入的数据与当前发送任务相同时,
     * 根据线程是否在等待及是否在等待发送回调发出 signal() 或 signalAll()
     */
    fun wakeupSendThread(
        gatt: BluetoothGatt, service: UUID, character: UUID,
        data: ByteArray, action: String = "未知命令"
    ) {
        val header = String.format("0x%02x", data[0])
        val bleSendData = BleSendData(action, header, data)
        val bleSendTask = BleSendTask(bleSendData, gatt, service, character)
        // Acts only if the task built from the arguments equals the task currently being sent, as
        // decided by BleSendTask's equals.
        if (mCurrentTask != null) {
            if (mCurrentTask == bleSendTask) {
                lock.withLock {
                    if (isThreadWaiting) {
                        if (isWaitingForCallback) {
                            condition.signalAll()
                        } else {
                            condition.signal()
                        }
                    } else {
                        // A worker that is neither flagged as waiting nor awaiting a callback is
                        // not signalled.
                        if (isWaitingForCallback) {
                            condition.signal()
                        }
                    }
                }
            }
        }
    }

    interface BleSendThreadListener {
        fun onStart(threadId: Long, threadName: String)
        fun onStop(threadId: Long, threadName: String)
    }

    companion object {
        const val TAG = "-蓝牙发送线程-"
        /**
         * Single access point, since the constructor is private.
         */
        val instance: BleDataSendManager
            get() = ClassHolder.instance
    }
}

/*
 * Writes log lines to files on one background thread so that lines land in the order they were
 * queued. Callers hand a config and text to addWriteLogTask, which queues a task only while the
 * thread is running. run takes each task from the head of the queue, appends it with a timestamp
 * to the config's file, and also broadcasts it for the live log screen. A write that fails is
 * retried before the line is dropped. The start and stopThread calls toggle the isStartWrite flag
 * shared by producer and consumer.
 */
package com.evmero.zaltevia.util.log;

import android.content.Intent;
import android.os.SystemClock;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.backdoor.ShowLogActivity;
import com.evmero.zaltevia.util.AppSPUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 使用线程 FIFO 的writeLog 保证写入的顺序性
 */
public class LoggerWriteThread extends Thread {

    /**
     * Produces stamps such as "2024-01-05 13:07:42||093": the two bars separate the seconds from
     * the milliseconds.
     */
    final static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss||SSS", Locale.US);
    /**
     * Unbounded queue whose monitor doubles as the lock the writer thread holds and waits on.
     */
    private final LinkedBlockingQueue<LoggerWriteTask> mQueue = new LinkedBlockingQueue<LoggerWriteTask>();
    private volatile boolean isStartWrite = false;
    /**
     * Set by the consumer on each loop pass, so producers know a notify may be needed.
     */
    private volatile boolean isThreadWaiting = false;

    private LoggerWriteTask currentLog = null;


    /**
     * Returns false without queuing when the thread was never started or has been stopped.
     */
    private boolean addWriteTask(LoggerWriteTask task) {
        if (isStartWrite) {
            try {
                mQueue.put(task);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            }
            // Notify only when the consumer has flagged that it may park in wait().
            if (isThreadWaiting) {
                isThreadWaiting = false;
                // Producers block here until the writer releases the monitor, which it only does
                // inside wait().
                synchronized (mQueue) {
                    mQueue.notify();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The limit is in megabytes: a limit of 5 gives 5 * 1024 * 1024 = 5242880 bytes, and a larger
     * file is deleted so the next append starts a new one.
     */
    private void checkLogFile(ZalteViaLogConfig config) {
        File file = new File(config.getFilePath());
        if (file.length() > config.getMaxFileSize() * 1024 * 1024L) {
            boolean delete = file.delete();
            Logger.t(HBLogger.TAG).e("---------------"
                    + config.getDes() + "日志超过"
                    + config.getMaxFileSize() + "M->删除---------------"
                    + " ret:" + delete);
        }
    }

    /**
     * Lines containing this marker are tagged ERROR for the live view, and all other lines NORMAL.
     */
    private ShowLogActivity.ShowLog.Level getLogLevel(String logStr) {
        if (logStr.contains("DF,FF,FF,1F")) {
            return ShowLogActivity.ShowLog.Level.ERROR;
        }
        return ShowLogActivity.ShowLog.Level.NORMAL;
    }

    /**
     * 发送log 给实时显示log的界面，开关未打开时不发送
     */
    public static void sendLogByLocalBroadcast(String log, ShowLogActivity.ShowLog.Level level) {
        // When live display is off, nothing is built or sent.
        if (!ZalteViaApplication.isShowRealTimeLog)
            return;
        Intent intent = new Intent();
        intent.setAction("_ACTION_WRITE_LOG");
        intent.putExtra("_KEY_LOG", log);
        intent.putExtra("_KEY_LEVEL", level);
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent);
    }

    private volatile int retryNum = 0;

    /**
     * Returns false on any exception so run keeps the task at the head and retries it.
     */
    private boolean writeLog(LoggerWriteTask task) {
        //每次写log时，检查文件大小，超过上限则删除
        if (!AppSPUtil.isNotDeleteLog()) {
            checkLogFile(task.config);
        }
        File logPath = new File(HBLogger.getInstance().getLogDirPath());
        if (!logPath.exists()) {
            logPath.mkdirs();
        }
        File logFile = new File(task.config.getFilePath());

        boolean isSuccessed = true;
        try {
            final long timestamp = System.currentTimeMillis();
            final String logTime = sdf.format(new Date(timestamp));
            // Opens the file in append mode for each line and closes it afterwards, so every line
            // reaches disk before the next task.
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(
                    logFile,
                    true)));
            String log = logTime + ":-->" + task.log;
            pw.println(log);

            // Sent before close, so the live view may receive a line whose write then fails.
            sendLogByLocalBroadcast(log, getLogLevel(task.log));//本地广播一份，用于显示前台日志

            pw.close();
        } catch (Exception e) {
            isSuccessed = false;
            e.printStackTrace();
        }
        return isSuccessed;
    }

    public void addWriteLogTask(ZalteViaLogConfig config, String log) {
        final boolean isAdded = addWriteTask(new LoggerWriteTask(config, log));
        if (!isAdded) {
            Logger.t(HBLogger.TAG).e("---------------日志任务添加失败---------------");
        }
    }

    @Override
    public void run() {
        // The monitor is held for the whole loop, including file writes and retry sleeps.
        synchronized (mQueue) {
            while (isStartWrite) {
                isThreadWaiting = true;
                if (mQueue.isEmpty()) {
                    try {
                        // stopThread's interrupt lands here, and the loop then sees isStartWrite
                        // false and exits.
                        mQueue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    isThreadWaiting = false;
                    // Peek rather than poll keeps a failing line at the head until it succeeds or
                    // is dropped.
                    LoggerWriteTask task = mQueue.peek();
                    currentLog = task;
                    if (task != null) {
                        boolean isSuc = writeLog(task);
                        if (!isSuc) {
                            retryNum++;
                            // The first two failures pause for 20 ms before the retry; the third
                            // drops the line so later lines are not blocked.
                            // retryNum resets once a write succeeds or the line is dropped.
                            if (retryNum < 3) {//前3次失败时延时重试
                                SystemClock.sleep(20);//延时一点再写一次
                            } else {
                                retryNum = 0;
                                mQueue.poll();
                            }
                            continue;
                        } else {
                            retryNum = 0;
                            mQueue.poll();//写入成功，才删除
                        }
                    }
                }
            }
        }
        // Tasks still queued at shutdown are discarded unwritten.
        isThreadWaiting = false;
        isStartWrite = false;
        mQueue.clear();
    }

    @Override
    public synchronized void start() {
        // The flag must be set before the thread runs, or run's loop would exit at once.
        isStartWrite = true;
        super.start();
    }

    public synchronized void stopThread() {
        isStartWrite = false;
        interrupt();
    }

}

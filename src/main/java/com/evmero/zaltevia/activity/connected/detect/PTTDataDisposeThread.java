/*
 * Decodes incoming device byte packets into integer samples on a worker thread and keeps a shared
 * rolling buffer of samples with matching power readings. It serves that buffer to a main-thread
 * drawing loop in 20-sample slices. putPTTData queues packets, and run takes each one and decodes
 * it. Once enough samples build up, run appends them under the lock and hands a snapshot to one of
 * two window collectors chosen by ecgType, which gather 30 seconds of samples early in each
 * PTT_TEST_INTERVAL cycle and pass them to the filter-point listener afterwards. startGetNewData
 * schedules GetPTTDataTask on the main looper, which repeatedly reads getEcgRealViewData and
 * reschedules itself at a pace getFrequency derives from the unread backlog.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.EcgData;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.log.HBLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A Thread can be started only once, so each instance runs its worker loop at most once;
 * processing again after stopDispose needs a new instance.
 */
public class PTTDataDisposeThread extends Thread {
    private static final String TAG = "PTTDataDisposeThread";

    /**
     * Unbounded hand-off from putPTTData to run; take blocks the worker until a packet arrives or
     * the thread is interrupted.
     */
    private final LinkedBlockingQueue<byte[]> mQueue = new LinkedBlockingQueue<byte[]>();
    /**
     * Read at the top of each pass of run; volatile so the worker sees the write made by
     * stopDispose from another thread.
     */
    volatile boolean isStartDispose = true;

    //采样数据缓存
    public final LinkedList<Integer> tempHZ = new LinkedList<Integer>();
    //电量
    public final LinkedList<Integer> tempPower = new LinkedList<>();

    //电池电量数据缓存
    public final LinkedList<Integer> powerList = new LinkedList<Integer>();


    /**
     * Decides how BaseUtil decodes each packet and which collector run uses: 9 and 11 go to
     * getUsefulPTTData, any other value to filterPTTData.
     */
    int ecgType = 2;
    /**
     * Rolling buffer shared with the main thread; it and powerList are appended together under
     * lock, so index i in one matches index i in the other.
     */
    final LinkedList<Integer> beforeFilter = new LinkedList<Integer>();
    /**
     * Slice size handed to the drawing listener, and the divisor used in getFrequency.
     */
    final int interceptedDataLength = 20;
    private OnPTTDataChangedListener listener;

    /**
     * The 30-second window for the current cycle, at most HZ * 30 = 15360 samples; filled by the
     * collectors on the worker thread and emptied by them or by clear.
     */
    List<Integer> filterPointData = new ArrayList<Integer>();
    public OnFilterPointDataListener filterPointDataListener;

    /**
     * Samples per second; every second-based size in this class is a multiple of it.
     */
    static final int HZ = 512;


    /**
     * 90 seconds of samples, 46080, dropped from the front of both buffers when trimming.
     */
    public static final int NEED_CLEAR_DATA_LENGTH = HZ * 90;
    /**
     * 180 seconds, 92160 samples; once beforeFilter holds more, getEcgRealViewData trims it.
     */
    public static final int MAX_DATA_LENGTH = HZ * 180;

    private final AtomicInteger savePreviousECGPosition = new AtomicInteger(0);
    private final AtomicInteger saveNextECGPosition = new AtomicInteger(0);
    /**
     * Index in beforeFilter of the next sample to draw; it moves forward by 20 per slice, moves
     * back by NEED_CLEAR_DATA_LENGTH when the front is trimmed, and never goes below 0.
     */
    AtomicInteger lastPosition = new AtomicInteger(0);

    /**
     * Guards beforeFilter and powerList between the worker's appends and the main thread's reads
     * and trims in getEcgRealViewData and getFrequency.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Bound to the main looper, so GetPTTDataTask, getEcgRealViewData and the drawing callback all
     * run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final GetPTTDataTask task = new GetPTTDataTask();


    /**
     * Cycle length in seconds, compared against ZalteViaApplication.timeCount.
     */
    public static int PTT_TEST_INTERVAL = 300;
    /**
     * Power value decoded from the most recent packet; run copies it beside every sample of that
     * packet.
     */
    public int power;

    public PTTDataDisposeThread(int ecgType, OnPTTDataChangedListener listener) {
        this.ecgType = ecgType;
        this.listener = listener;
    }

    /**
     * After this, each drawing tick only logs, and finished 30-second windows are cleared without
     * being delivered.
     */
    public void removeListener() {
        this.listener = null;
        this.filterPointDataListener = null;
    }

    @Override
    public void run() {
        while (this.isStartDispose) {
            try {
                // Blocks until putPTTData queues a packet; an interrupt from stopDispose lands in
                // the catch below, and the loop then re-checks the flag.
                byte[] data = mQueue.take();
                power = BaseUtil.getAdcPower(data);
                int[] temps = BaseUtil.byteArray2ADCInts(data, this.ecgType);
                for (int temp : temps) {
                    // Integer.MAX_VALUE entries from the decoder are skipped and get no power
                    // entry, so tempHZ and tempPower always stay the same length.
                    if (temp != Integer.MAX_VALUE) {
                        tempHZ.add(temp);
                        tempPower.add(power);
                    }
                }

                int currentRealTimeSize = tempHZ.size();
                // Samples move in batches of at least twice DRAW_FREQUENCY, so the shared buffer
                // and the collectors are touched once per batch rather than once per packet.
                if (currentRealTimeSize >= 2 * EcgG01DetectActivity.DRAW_FREQUENCY) {
                    //未滤波前
                    LinkedList<Integer> snapshot;
                    lock.lock();
                    try {
                        beforeFilter.addAll(tempHZ);
                        powerList.addAll(tempPower);
                        // The copy is taken inside the lock so the collectors work on a stable
                        // list while the main thread reads or trims the live one.
                        snapshot = new LinkedList<>(beforeFilter);
                    } finally {
                        lock.unlock();
                    }
                    // Cleared only after the append, so currentRealTimeSize still tells
                    // getUsefulPTTData how many samples at the tail of the snapshot are new.
                    tempHZ.clear();
                    tempPower.clear();
                    try {
                        if (ecgType == 9 || ecgType == 11) {
                            getUsefulPTTData(snapshot, currentRealTimeSize);
                        } else {
                            filterPTTData(snapshot);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Collector for ecgType 9 and 11. In the first 60 seconds of each cycle it appends only the
     * newly arrived tail of the snapshot until 15360 samples are held. From second 60 on it
     * delivers a full window to the listener and empties it, or simply empties a short one.
     * Nothing is collected until timeCount exceeds PTT_TEST_INTERVAL, or while any of the
     * recording, PTT-mode or wear flags is false.
     */
    private void getUsefulPTTData(LinkedList<Integer> beforeFilter, int currentRealTimeSize) {

        try {
            List<Integer> afterFilter = new LinkedList<>(beforeFilter);
            int dataSize = afterFilter.size();
            if (dataSize < 1024) {
                return;
            }

            HBLogger.pttTestRecord("-getUsefulPTTData- " + getTime() + "->【数据量 = " + dataSize + "~~" + dataSize / HZ
                    + "秒】, timeCount = " + ZalteViaApplication.timeCount
                    + " isStartRecording = " + ZalteViaApplication.isStartRecording
                    + " isInPttModel = " + ZalteViaApplication.isInPttModel
                    + " isWear = " + ZalteViaApplication.isWear);
            Logger.t(TAG).d("-getUsefulPTTData- " + getTime() + "->【数据量 = " + dataSize + "~~" + dataSize / HZ
                    + "秒】, timeCount = " + ZalteViaApplication.timeCount
                    + " isStartRecording = " + ZalteViaApplication.isStartRecording
                    + " isInPttModel = " + ZalteViaApplication.isInPttModel
                    + " isWear = " + ZalteViaApplication.isWear);
            if (!ZalteViaApplication.isStartRecording || !ZalteViaApplication.isInPttModel || !ZalteViaApplication.isWear) {
                //  :: 判断条件：A.开始记录PTT数据；B.进入PTT模式； C.手环正常佩戴
                return;
            }
            if (ZalteViaApplication.timeCount <= PTT_TEST_INTERVAL) {
                //  :: 未超过检测间隔时不采集
                return;
            }
            //  :: 当前的时间点
            int time = ZalteViaApplication.timeCount % PTT_TEST_INTERVAL;
            int ptt30sDataSize = filterPointData.size();
            Logger.t(TAG).e("-getUsefulPTTData-: |  [" + ZalteViaApplication.timeCount + " -> " + time + "] ptt30sDataSize = " + ptt30sDataSize + " seconds = " + ptt30sDataSize / HZ);

            //  :: 判断当前是否处于检测周期的第一分钟内
            if (time < 60) { //  :: 在一分钟之内收集30 * HZ 条数据
                if (ptt30sDataSize < HZ * 30) {
                    int needAddSize = HZ * 30 - ptt30sDataSize;
                    // Example: with 15000 samples held, 360 are still needed, so a new batch of
                    // 1200 contributes only its first 360 and the window reaches exactly 15360.
                    int realNeedAddSize = Math.min(needAddSize, currentRealTimeSize);
                    // The new batch sits at the end of the snapshot, so start skips every sample
                    // already seen in earlier batches.
                    int start = afterFilter.size() - currentRealTimeSize;
                    int end = start + realNeedAddSize;
                    for (int j = start; j < end; j++) {
                        filterPointData.add(afterFilter.get(j));
                    }
                    HBLogger.pttTestRecord("-getUsefulPTTData-: |  [" + ZalteViaApplication.timeCount + "%300 -> " + time + "] 需要添加 = " + needAddSize + " 实际添加 = " + realNeedAddSize + " | size = " + filterPointData.size() + " seconds = " + filterPointData.size() / HZ);
                    Logger.t(TAG).e("-getUsefulPTTData-: |  [" + ZalteViaApplication.timeCount + "%300 -> " + time + "] needAddSize = " + needAddSize + " realNeedAddSize = " + realNeedAddSize + " | size = " + filterPointData.size() + " seconds = " + filterPointData.size() / HZ);

                }
            } else {

                if (filterPointData.size() >= HZ * 30) {
                    Logger.t(TAG).e("getUsefulPTTData 【3s 后的数据】  【每5分钟后的第1分内收集 30*HZ 条数据】, time  = " + time + " filterPointData size = " + filterPointData.size());
                    try {
                        if (filterPointDataListener != null) {
                            Logger.t(TAG + "【PTT~Test】").e("【3s 后的数据】  【" + PTTDataDisposeThread.PTT_TEST_INTERVAL + " ~ +60s】 已收集完毕，回调保存数据库::: " + time + "--> filterPointData size = " + filterPointData.size());
                            // The list itself is passed, not a copy, and the finally block clears
                            // it as soon as the call returns, so a listener that keeps the data
                            // must copy it.
                            filterPointDataListener.filterPointDataListener(filterPointData);
                        }
                        Logger.t(TAG).v("-getUsefulPTTData-: | [" + ZalteViaApplication.timeCount + "%300 -> " + time + "] 30s数据获取完整并保存，清除30s缓存");
                        HBLogger.pttTestRecord("-getUsefulPTTData- " + getTime() + "->【每5分钟后30秒PTT数据】采集成功！size = " + filterPointData.size() + " , seconds = " + filterPointData.size() / HZ);

                    } catch (Exception e) {
                        e.printStackTrace();

                    } finally {
                        filterPointData.clear();
                    }
                } else {
                    HBLogger.pttTestRecord("-getUsefulPTTData- " + getTime() + "->【当前的数据没有采集完整不保存】！size = " + filterPointData.size() + " , seconds = " + filterPointData.size() / HZ);

                    // A window that did not reach 30 seconds during the first minute is dropped,
                    // so the next cycle starts from empty.
                    filterPointData.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Collector for every other ecgType. It follows the same cycle rules as getUsefulPTTData, but
     * in the first minute it copies the last 3 seconds (1536 samples) of the snapshot on each
     * batch instead of only the new samples.
     */
    private void filterPTTData(LinkedList<Integer> beforeFilter) {
        try {

            List<Integer> afterFilter = new LinkedList<Integer>(beforeFilter);
            int dataSize = afterFilter.size();

            // Snapshots of exactly 1024 samples, or of fewer than 1536, are ignored; the second
            // rule also keeps the 3-second copy below from starting at a negative index.
            if (dataSize == 1024) {
                return;
            } else if (dataSize < HZ * 3) {
                return;
            }
            Logger.t(TAG).e("filterPTTData 【3s 后的数据】  【数据量 = " + dataSize + "~~" + dataSize / HZ + "秒】, timeCount = " + ZalteViaApplication.timeCount);
            HBLogger.pttTestRecord("-filterPTTData- " + getTime() + "->【数据量 = " + dataSize
                    + "~~" + dataSize / HZ + "秒】, timeCount = " + ZalteViaApplication.timeCount
                    + " isStartRecording = " + ZalteViaApplication.isStartRecording
                    + " isInPttModel = " + ZalteViaApplication.isInPttModel
                    + " isWear = " + ZalteViaApplication.isWear);


            //  :: 检测条件：A.开始记录PTT数据；B.进入PTT模式； C.手环正常佩戴
            if (!ZalteViaApplication.isStartRecording || !ZalteViaApplication.isInPttModel || !ZalteViaApplication.isWear) {
                return;
            }


            if (ZalteViaApplication.timeCount <= PTT_TEST_INTERVAL) {
                //  :: 未超过检测间隔时不采集
                return;
            }

            //  :: 当前的时间点
            int time = ZalteViaApplication.timeCount % PTT_TEST_INTERVAL;
            int ptt30sDataSize = filterPointData.size();
            Logger.t(TAG + "【PTT~Test】").e("filterPTTData 【3s 后的数据】  【每" + PTTDataDisposeThread.PTT_TEST_INTERVAL + "秒后的第1分内收集 30*HZ 条数据】, time  = " + time + " filterPointData size = " + filterPointData.size());

            if (time >= 60) {

                Logger.t(TAG).e("filterPTTData 【3s 后的数据】  【" + PTTDataDisposeThread.PTT_TEST_INTERVAL + " ~ +60s】" + time + " filterPointData size = " + filterPointData.size());
                // Same hand-off as in getUsefulPTTData: the listener receives the live list, which
                // is emptied right after the call.
                if (!filterPointData.isEmpty() && filterPointData.size() >= HZ * 30) {
                    Logger.t(TAG).e("filterPTTData 【3s 后的数据】  【每5分钟后的第1分内收集 30*HZ 条数据】, time  = " + time + " filterPointData size = " + filterPointData.size());
                    if (filterPointDataListener != null) {
                        Logger.t(TAG).e("【3s 后的数据】  【超过六分钟了--》》》》 有数据保存】, time  = " + time + " filterPointData size = " + filterPointData.size());
                        Logger.t(TAG + "【PTT~Test】").e("【3s 后的数据】  【" + PTTDataDisposeThread.PTT_TEST_INTERVAL + " ~ +60s】 已收集完毕，回调保存数据库::: " + time + "--> filterPointData size = " + filterPointData.size());
                        filterPointDataListener.filterPointDataListener(filterPointData);
                    }
                    Logger.t(TAG).i("filterPTTData  一分钟内结束清除");
                    HBLogger.pttTestRecord("-filterPTTData- " + getTime() + "->【每5分钟后30秒PTT数据】采集成功！");
                    filterPointData.clear();
                } else {
                    filterPointData.clear();
                }

            } else {
                if (ptt30sDataSize < HZ * 30) {
                    // 取最近3秒的数据
                    int[] temp = new int[HZ * 3];

                    int j = 0;
                    // Starts HZ * 3 from the end, so a 2000-sample snapshot copies indices 464 to
                    // 1999.
                    for (int i = afterFilter.size() - HZ * 3; i < afterFilter.size(); i++) {
                        temp[j] = afterFilter.get(i);
                        j++;
                    }
                    int needAddSize = HZ * 30 - ptt30sDataSize;
                    // Only the first needAddSize of the 1536 copied samples are added; with 15000
                    // already held that is 360, which tops the window at 15360.
                    for (int i = 0; i < HZ * 3; i++) {
                        if (i < needAddSize) {
                            filterPointData.add(temp[i]);
                        }
                    }
                    HBLogger.pttTestRecord("-filterPTTData- " + getTime() + "->添加【每5分钟后30秒PTT数据】, 总数=" + HZ * 30 + " 实际=" + ptt30sDataSize + " 添加=" + needAddSize + ">>>>" + filterPointData.size());

                }
                Logger.t(TAG + "【PTT~Test】").e("filterPTTData【3s 后的数据】  【第" + PTTDataDisposeThread.PTT_TEST_INTERVAL + " + " + time + " 秒内收集的数据】 filterPointData size = " + filterPointData.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static final int INTER_RECORD = 15;
    private static final int INTER_RECORD_DATA_SUM = HZ * INTER_RECORD;

    /**
     * Formats timeCount as hours, minutes and seconds for log lines; 3725 becomes 01:02:05.
     */
    public static String getTime() {
        return String.format(Locale.US, "[时间]:%02d:%02d:%02d |->",
                ZalteViaApplication.timeCount / 3600,
                (ZalteViaApplication.timeCount % 3600) / 60,
                ZalteViaApplication.timeCount % 60);

    }


    public void setFilterPointDataListener(OnFilterPointDataListener filterPointDataListener) {
        this.filterPointDataListener = filterPointDataListener;
    }

    /**
     * Called on the worker thread with the completed 30-second window.
     */
    public interface OnFilterPointDataListener {
        void filterPointDataListener(List<Integer> tempHZ);
    }


    /**
     * Called on the main thread with each slice; both arrays are null when no slice is ready.
     */
    public interface OnPTTDataChangedListener {
        void onPTTDataChanged(EcgData data);
    }


    /**
     * Returns the next 20 samples and their power values starting at lastPosition, then advances
     * it. It returns null arrays when the buffer holds fewer than DRAW_FREQUENCY samples, when
     * fewer than 20 unread samples exist, or when an exception is thrown.
     */
    public EcgData getEcgRealViewData() {
        int beforeFilterSize, currentPowerPos;
        try {
            // 数据不足时返回空数据
            if (beforeFilter.size() < EcgG01DetectActivity.DRAW_FREQUENCY) {
                // This return happens before the lock is taken, which is why the finally block
                // checks isHeldByCurrentThread before unlocking.
                return new EcgData(null, null);
            }
            lock.lock();
            // 当前缓存数据长度
            beforeFilterSize = beforeFilter.size();
            currentPowerPos = powerList.size();
            // 缓存数据需要限制，否则会一直叠加在内存中
            if (beforeFilterSize > PTTDataDisposeThread.MAX_DATA_LENGTH) {

                Logger.t(TAG).e("filterToAfter2 getEcgRealViewData 【数据缓存大于4分钟】"
                        + " 当前的缓存数据长度 : " + beforeFilter.size()
                        + " 限制最大长度 : " + PTTDataDisposeThread.MAX_DATA_LENGTH);
                // lastPosition shifts by the same 46080 samples the front loses, so it still
                // points at the same sample; for example, 92200 becomes 46120.
                lastPosition.set(Math.max(0, lastPosition.get() - PTTDataDisposeThread.NEED_CLEAR_DATA_LENGTH));
                this.beforeFilter.subList(0, PTTDataDisposeThread.NEED_CLEAR_DATA_LENGTH).clear();
                this.powerList.subList(0, PTTDataDisposeThread.NEED_CLEAR_DATA_LENGTH).clear();

                HBLogger.pttTestRecord("♛♝♘♖♘♚♔" + getTime() + "缓存数据长度:" + beforeFilterSize
                        + ", 最大缓存长度(90kb):" + PTTDataDisposeThread.MAX_DATA_LENGTH
                        + ", 截取(45kb):" + PTTDataDisposeThread.NEED_CLEAR_DATA_LENGTH
                        + ", lastPosition = " + lastPosition.get()
                        + ", 清除一半数据后当前的数据长度: " + beforeFilter.size());
                Logger.t(TAG).e("filterToAfter2 getEcgRealViewData 【数据缓存大于4分钟】 已清除一半数据后当前的数据长度 : "
                        + beforeFilter.size());
            }
            // 缓存数据大于20条 + 上一次发送的位置记录，代表就可以准备给一条新的数据给画图线程，位置记录会不断的叠加
            if ((beforeFilterSize >= (lastPosition.get() + interceptedDataLength)) &&
                    (currentPowerPos >= (lastPosition.get() + interceptedDataLength))) {
                int[] valVolts = new int[interceptedDataLength];
                int[] powers = new int[interceptedDataLength];

                // 当前显示位置加上20 ， 准备绘制的20个数据
                int pos = lastPosition.get() + interceptedDataLength;
                for (int i = lastPosition.get(); i < pos; i++) {
                    valVolts[i - lastPosition.get()] = beforeFilter.get(i);
                    powers[i - lastPosition.get()] = powerList.get(i);
                }
                // 储存当前画图位置
                lastPosition.set(pos);
                return new EcgData(valVolts, powers);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new EcgData(null, null);
        } finally {
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
        return new EcgData(null, null);
    }


    /**
     * Removes any pending task first so repeated calls never leave two self-rescheduling chains
     * running; the first tick waits one extra second beyond the computed delay.
     */
    public void startGetNewData() {
        stopGetNewData();
        int frequency = getFrequency();
        Logger.t(TAG).e("采用频率  ::: 开启定时获取ECG数据任务  采用频率 = " + frequency + "ms");
        HBLogger.pttTestRecord("-------> 【开始】刷新ECG图表 >>>>>");
        mHandler.postDelayed(task, frequency + 1000);
    }

    public void stopGetNewData() {
        HBLogger.pttTestRecord("-------> 【停止】刷新ECG图表 >>>>>");
        mHandler.removeCallbacks(null);
        // Drops every pending callback and message on this main-looper handler, which ends the
        // GetPTTDataTask chain because the task reschedules only from inside its own run.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Each tick sends one slice to the listener and posts itself again, so the chain continues
     * until stopGetNewData removes it.
     */
    private class GetPTTDataTask implements Runnable {

        @Override
        public void run() {
            if (null != listener) {
                listener.onPTTDataChanged(getEcgRealViewData());
            } else {
                Logger.t(TAG).e("onPTTDataChanged->@@@@@@@@@@@@@@@@@@@@@@@@@ nullllllllllllllllllllll");
            }
            getFrequency();
            mHandler.postDelayed(this, getFrequency());
        }
    }

    /**
     * Returns the delay in milliseconds until the next slice: 40 while at most 2000 samples are
     * unread, otherwise 1000 / ((1000 + i) / 20), where i is the backlog beyond 2000. Example:
     * 3000 unread gives i = 1000, then 2000 / 20 = 100, so 10 ms; at i = 0 the result is 1000 / 50
     * = 20 ms. The divisor is at least 50, so it is never zero, and very large backlogs give 0.
     */
    public int getFrequency() {
        try {
            lock.lock();
            int newBeforeFilterSize = beforeFilter.size();
            int i = newBeforeFilterSize - lastPosition.get() - 2000;
            if (i < 0) {
                return 40;
            }
            int newLength = 1000;
            return 1000 / ((newLength + i) / interceptedDataLength);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return 40;
    }


    public void putPTTData(byte[] data) {
        // Null packets and packets shorter than 20 bytes are logged and dropped; the queue is
        // unbounded, so put never waits for space.
        if (data != null && data.length >= 20) {
            try {
                mQueue.put(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            Logger.t(TAG).e("PTT 数据长度有误 ：" + ConvertHelper.byte2HexForShow(data));
        }
    }


    /**
     * Thread.start throws IllegalThreadStateException on a second call, so this can succeed only
     * once per instance.
     */
    public void startDispose() {
        clear();
        this.start();
    }

    /**
     * Resets the buffers, the pending queue and the draw position; the shared lists are emptied
     * under the lock because the main-thread reader may be using them.
     */
    public void clear() {
        isStartDispose = true;
        tempHZ.clear();
        tempPower.clear();
        lock.lock();
        try {
            beforeFilter.clear();
            powerList.clear();
        } finally {
            lock.unlock();
        }
        filterPointData.clear();
        mQueue.clear();
        lastPosition.set(0);
    }

    /**
     * Stops the drawing chain before emptying the buffers so that no later tick slices them.
     */
    public void stopDispose() {
        stopGetNewData();
        clear();
        // The interrupt releases take(), so the worker sees the flag and exits without waiting
        // for another packet.
        isStartDispose = false;
        interrupt();
    }
}

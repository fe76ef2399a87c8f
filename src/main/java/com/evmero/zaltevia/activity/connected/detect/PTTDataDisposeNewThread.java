/*
 * Decodes device packets into ECG samples, each paired with that packet's signal power, on a
 * worker thread. The samples feed a UI listener with 20-sample windows and, during each test
 * interval, fill a 30-second sample block for a second listener. putPTTData queues raw bytes, and
 * run() takes them, decodes and batches them, then moves each batch into beforeFilter/powerList
 * under lock and calls filterPTTData. On the main thread, GetPTTDataTask (started by
 * startGetNewData) repeatedly pulls the next window through getEcgRealViewData, using lastPosition
 * as the read cursor and getFrequency for pacing. Begin with startDispose and end with
 * stopDispose.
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

public class PTTDataDisposeNewThread extends Thread {

    /**
     * Samples per second; every second-based size below is a multiple of it, e.g. 30 s = 15360
     * samples.
     */
    static final int HZ = 512;

    private static final int INTER_RECORD = 15;
    /**
     * 15 s of samples: 512 * 15 = 7680.
     */
    private static final int INTER_RECORD_DATA_SUM = HZ * INTER_RECORD;

    /**
     * Four minutes of samples, 512 * 4 * 60 = 122880; once beforeFilter grows past this,
     * getEcgRealViewData drops its front half.
     */
    public static final int MAX_DATA_LENGTH = HZ * 4 * 60;
    /**
     * Half the cap, 61440 samples (two minutes): the amount removed from the front of beforeFilter
     * and powerList in one trim.
     */
    public static final int NEED_CLEAR_DATA_LENGTH = MAX_DATA_LENGTH >> 1;
    private static final String TAG = "PTTDataDisposeNewThread";
    /**
     * ptt 测试的数据缓存队列
     */
    private final LinkedBlockingQueue<byte[]> mQueue = new LinkedBlockingQueue<>();

    /**
     * PTT信号
     */
    private OnPTTDataChangedListener listener;
    // 此类中所有线程是否默认开启
    volatile boolean isStartDispose = true;
    // 实时心电监测模式
    int ecgType = 2;
    // 截取的数据长度
    final int interceptedDataLength = 20;

    // 采样数据
    public final LinkedList<Integer> tempHZ = new LinkedList<>();
    // 信号强度
    public final LinkedList<Integer> tempPower = new LinkedList<>();
    // 所有采样点对应的信号强度
    public final LinkedList<Integer> powerList = new LinkedList<>();
    // 保存所有的数据 用于之后的滤波操作
    final LinkedList<Integer> beforeFilter = new LinkedList<>();
    // 收集的30秒PTT数据
    List<Integer> filterPointData = new ArrayList<>();
    /**
     * 监听点的数据
     */
    public OnFilterPointDataListener filterPointDataListener;
    // 保存上一次的位点
    private final AtomicInteger savePreviousECGPosition = new AtomicInteger(0);
    // 保存下一次的位点
    private final AtomicInteger saveNextECGPosition = new AtomicInteger(0);
    // 上一次点的位置
    AtomicInteger lastPosition = new AtomicInteger(0);
    /**
     * Guards beforeFilter and powerList, which run() appends to on the worker thread while
     * getEcgRealViewData and getFrequency read and trim them on the main thread.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * PTT 测试间隔（秒）
     */
    public static int PTT_TEST_INTERVAL = 300;
    /**
     * 信号
     */
    public int power;
    /**
     * Bound to the main looper, so GetPTTDataTask and the UI listener callback run on the UI
     * thread; the handler is private, so clearing all its messages affects only this instance's
     * posts.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final GetPTTDataTask task = new GetPTTDataTask();

    /**
     * type is passed on to BaseUtil.byteArray2ADCInts to pick how packet bytes are decoded.
     */
    public PTTDataDisposeNewThread(int type, OnPTTDataChangedListener listener) {
        this.ecgType = type;
        this.listener = listener;
    }

    /**
     * 移除所有监听器
     */
    public void removeListener() {
        // GetPTTDataTask keeps rescheduling after this; it only logs instead of delivering until
        // stopGetNewData runs.
        this.listener = null;
        this.filterPointDataListener = null;
    }

    @Override
    public void run() {
        // isStartDispose is volatile because stopDispose clears it from another thread.
        while (isStartDispose) {
            try {
                // Blocks until a packet arrives; an interrupt lands in the catch below and the
                // loop then rechecks isStartDispose.
                byte[] bytes = mQueue.take();
                final int adcPower = BaseUtil.getAdcPower(bytes);
                power = adcPower;

                final int[] ecgData = BaseUtil.byteArray2ADCInts(bytes, ecgType);
                for (int ecgDatum : ecgData) {
                    // Entries equal to Integer.MAX_VALUE are dropped from both lists together, so
                    // tempHZ and tempPower stay the same length with one power value per kept
                    // sample.
                    if (ecgDatum != Integer.MAX_VALUE) {
                        tempHZ.add(ecgDatum);
                        tempPower.add(adcPower);
                    }
                }

                // Samples are moved to the shared lists in batches of at least twice
                // DRAW_FREQUENCY, so the lock is taken once per batch rather than once per packet.
                if (tempHZ.size() >= EcgG01DetectActivity.DRAW_FREQUENCY * 2) {

                    lock.lock();
                    try {
                        beforeFilter.addAll(tempHZ);
                        powerList.addAll(tempPower);
                    } finally {
                        lock.unlock();
                    }

                    // tempHZ and tempPower are touched only by this thread here, so they are
                    // cleared outside the lock.
                    tempHZ.clear();
                    tempPower.clear();

                    // 滤波操作得到点的 PTT 信号
                    try {
                        // The live shared lists are passed; filterPTTData copies them under the
                        // lock itself. Its exceptions are caught so one bad batch does not end the
                        // loop.
                        filterPTTData(beforeFilter, powerList);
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
     * 从数据末尾截取获得PTT数据
     */
    private void getUsefulPTTData(LinkedList<Integer> tempHZ, LinkedList<Integer> tempPower, int beforeFilter) {
        // The int parameter is a count of newest samples to take, not a list. The lock is taken
        // inside the try, so the finally always releases it, including on the early return.
        try {
            lock.lock();

            LinkedList<Integer> tempHZ2 = new LinkedList<>(tempHZ);
            // 数据长度
            int length = tempHZ2.size();

            if (length >= HZ * 2) {

                HBLogger.pttTestRecord("-getUsefulPTTData- " + getTime() + "->【数据量 = " + length + "~~" + (length / HZ) + "秒】, timeCount = " + ZalteViaApplication.timeCount + " isStartRecording = " + ZalteViaApplication.isStartRecording + " isInPttModel = " + ZalteViaApplication.isInPttModel + " isWear = " + ZalteViaApplication.isWear);

                // Collection runs only while recording, in PTT mode and worn, and never during the
                // first interval (timeCount up to 300 s).
                if (!ZalteViaApplication.isStartRecording || !ZalteViaApplication.isInPttModel || !ZalteViaApplication.isWear || ZalteViaApplication.timeCount <= PTT_TEST_INTERVAL) {
                    return;
                }

                // 每分钟PTT测量的判断条件，进入模式后的每 1 分钟内收集 30s 数据满足大量数据要求
                int timeNums = ZalteViaApplication.timeCount % PTT_TEST_INTERVAL;
                int filterPointDataSize = filterPointData.size();

                Logger.t(TAG).e("-getUsefulPTTData-: |  [" + ZalteViaApplication.timeCount + " -> " + timeNums + "] " + "ptt30sDataSize = " + filterPointDataSize + " seconds = " + (filterPointDataSize / HZ));

                if (timeNums < 60) {
                    // 不满30秒时补齐
                    if (filterPointDataSize < HZ * 30) {

                        int needAddSize = HZ * 30 - filterPointDataSize;
                        // Never copies more than the caller's count, e.g. 14000 held and count
                        // 1024 gives need 1360 but adds 1024.
                        int realNeedAddSize = Math.min(needAddSize, beforeFilter);

                        // Starts at the first of the newest samples, so the copied run always ends
                        // at the last sample.
                        int position = tempHZ2.size() - beforeFilter;
                        int stopAddSize = position + realNeedAddSize;
                        while (position < stopAddSize) {
                            filterPointData.add(tempHZ2.get(position));
                            position++;
                        }
                        Logger.t(TAG).e("-getUsefulPTTData-: |  [" + ZalteViaApplication.timeCount + " -> " + timeNums + "] " + "needAddSize = " + needAddSize + " realNeedAddSize = " + realNeedAddSize + " | size = " + filterPointData.size() + " seconds = " + (filterPointData.size() / HZ));
                    }

                    filterPointDataSize = filterPointData.size();
                    // 已满30s 采集够了 则执行一次回调
                    if (filterPointDataSize >= HZ * 30) {
                        if (filterPointDataListener != null) {

                            Logger.t(TAG).e("【3s 后的数据】  【超过六分钟了--》》》》 有数据保存】, time  = " + timeNums + " filterPointData size = " + filterPointDataSize);
                            Logger.t(TAG + "【PTT~Test】").e("【3s 后的数据】  【" + PTT_TEST_INTERVAL + " ~ +60s】 已收集完毕，回调保存数据库::: " + timeNums + "--> filterPointData size = " + filterPointDataSize);
                            // The listener gets filterPointData itself, which is cleared right
                            // after the call returns, so it must copy anything it keeps.
                            filterPointDataListener.filterPointDataListener(filterPointData);
                        }

                        Logger.t(TAG).v("-getUsefulPTTData-: | 30s数据获取完整，清楚30s缓存");
                        HBLogger.pttTestRecord("-getUsefulPTTData- " + getTime() + "->【每5分钟后30秒PTT数据】采集成功！");
                        filterPointData.clear();
                    }

                } else {
                    // 不足30秒的数据到下一分钟再补齐；数据量够的才放行
                    if (filterPointDataSize >= HZ * 30) {

                        Logger.t(TAG).e("filterPTTData 【3s 后的数据】  【每5分钟后的第1分内收集 30*HZ 条数据】, time  = " + timeNums + " filterPointData size = " + filterPointDataSize);

                        if (filterPointDataListener != null) {

                            Logger.t(TAG).e("【3s 后的数据】  【超过六分钟了--》》》》 有数据保存】, time  = " + timeNums + " filterPointData size = " + filterPointData.size());
                            Logger.t(TAG + "【PTT~Test】").e("【3s 后的数据】  【" + PTT_TEST_INTERVAL + " ~ +60s】 已收集完毕，回调保存数据库::: " + timeNums + "--> filterPointData size = " + filterPointData.size());
                            filterPointDataListener.filterPointDataListener(filterPointData);
                        }

                        Logger.t(TAG).i("filterPTTData  一分钟内结束清除");
                        HBLogger.pttTestRecord("-filterPTTData- " + getTime() + "->【每5分钟后30秒PTT数据】采集成功！");
                        filterPointData.clear();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /* =================================== PTT  数据滤波 算法 ======================================= */

    /**
     * 在每个测试间隔后的第1分钟内收集30秒PTT数据，收集满后回调
     */
    private void filterPTTData(LinkedList<Integer> beforeFilter, LinkedList<Integer> tempPower) {

        // Copies are taken under the lock and the rest works on them, so the worker does not hold
        // the lock while it builds filterPointData.
        try {
            LinkedList<Integer> tempHZ2;
            LinkedList<Integer> tempPower2;
            lock.lock();
            try {
                tempHZ2 = new LinkedList<>(beforeFilter);
                tempPower2 = new LinkedList<>(tempPower);
            } finally {
                lock.unlock();
            }

            // 数据长度
            int length = tempHZ2.size();

            // Needs at least 3 s (1536 samples) in the buffer, because each call takes the last 3
            // s.
            if (length != HZ * 2 && length >= HZ * 3) {

                Logger.t(TAG).e("filterPTTData 【3s 后的数据】  【数据量 = " + length + "~~" + (length / HZ) + "秒】, timeCount = " + ZalteViaApplication.timeCount);
                HBLogger.pttTestRecord("-filterPTTData- " + getTime() + "->【数据量 = " + length + "~~" + (length / HZ) + "秒】, timeCount = " + ZalteViaApplication.timeCount + " isStartRecording = " + ZalteViaApplication.isStartRecording + " isInPttModel = " + ZalteViaApplication.isInPttModel + " isWear = " + ZalteViaApplication.isWear);

                if (!ZalteViaApplication.isStartRecording || !ZalteViaApplication.isInPttModel || !ZalteViaApplication.isWear || ZalteViaApplication.timeCount <= PTT_TEST_INTERVAL) {
                    return;
                }
                // 每分钟PTT测量的判断条件，进入模式后的每 1 分钟内收集 30s 数据满足大量数据要求
                int timeNums = ZalteViaApplication.timeCount % PTT_TEST_INTERVAL;

                Logger.t(TAG + "【PTT~Test】").e("filterPTTData 【3s 后的数据】  【每" + PTT_TEST_INTERVAL + "秒后的第1分内收集 30*HZ 条数据】, time  = " + timeNums + " filterPointData size = " + filterPointData.size());

                // During the first 60 s of an interval the block is only filled; delivery happens
                // once timeNums reaches 60 or more.
                if (timeNums < 60) {
                    // 不满30秒时补齐
                    int filterPointDataSize = filterPointData.size();
                    if (filterPointDataSize < HZ * 30) {

                        // 取最后 3 秒的数据
                        int[] ecgSegment = new int[HZ * 3];
                        int position = 0;
                        // Index of the first sample of the final 3 s, i.e. length - 1536.
                        int length1 = length - HZ * 3;
                        while (length1 < length) {
                            ecgSegment[position] = tempHZ2.get(length1);
                            position++;
                            length1++;
                        }

                        // Samples still missing for 30 s. E.g. with 14848 held, 512 are missing,
                        // so only the first 512 of the 1536-sample segment are appended, reaching
                        // exactly 15360.
                        int moreZero = HZ * 30 - filterPointDataSize;
                        for (int j = 0; j < ecgSegment.length; j++) {
                            //需要补齐的那部分数据
                            if (j < moreZero) {
                                filterPointData.add(ecgSegment[j]);
                            }
                        }

                        HBLogger.pttTestRecord("-filterPTTData- " + getTime() + "->添加【每5分钟后30秒PTT数据】, 总数=15360 实际=" + filterPointDataSize + " 添加=" + moreZero + ">>>>" + filterPointData.size());
                    }
                    Logger.t(TAG + "【PTT~Test】").e("filterPTTData【3s 后的数据】  【第" + PTT_TEST_INTERVAL + " + " + timeNums + " 秒内收集的数据】 filterPointData size = " + filterPointData.size());

                } else {
                    Logger.t(TAG).e("filterPTTData 【3s 后的数据】  【" + PTT_TEST_INTERVAL + " ~ +60s】" + timeNums + " filterPointData size = " + filterPointData.size());
                    // 不足30秒的数据到下一分钟再补齐；数据量够的才放行
                    if (filterPointData.isEmpty() || filterPointData.size() < HZ * 30) {
                        return;
                    }
                    Logger.t(TAG).e("filterPTTData 【3s 后的数据】  【每5分钟后的第1分内收集 30*HZ 条数据】, time  = " + timeNums + " filterPointData size = " + filterPointData.size());

                    if (filterPointDataListener != null) {

                        Logger.t(TAG).e("【3s 后的数据】  【超过六分钟了--》》》》 有数据保存】, time  = " + timeNums + " filterPointData size = " + filterPointData.size());
                        Logger.t(TAG + "【PTT~Test】").e("【3s 后的数据】  【" + PTT_TEST_INTERVAL + " ~ +60s】 已收集完毕，回调保存数据库::: " + timeNums + "--> filterPointData size = " + filterPointData.size());
                        // Same list object that is cleared on the next lines, so the listener must
                        // copy what it needs.
                        filterPointDataListener.filterPointDataListener(filterPointData);
                    }
                    Logger.t(TAG).i("filterPTTData  一分钟内结束清除");
                    HBLogger.pttTestRecord("-filterPTTData- " + getTime() + "->【每5分钟后30秒PTT数据】采集成功！");
                    filterPointData.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getTime() {
        StringBuilder sb = new StringBuilder();
        // Formats timeCount seconds as hours:minutes:seconds, e.g. 3725 gives 01:02:05.
        sb.append(String.format(Locale.US, "[时间]:%02d:%02d:%02d |->", ZalteViaApplication.timeCount / 3600, ZalteViaApplication.timeCount % 3600 / 60, ZalteViaApplication.timeCount % 60));
        sb.append("");
        return sb.toString();
    }

    public void setFilterPointDataListener(OnFilterPointDataListener filterPointDataListener) {
        this.filterPointDataListener = filterPointDataListener;
    }

    /**
     * 回调给UI的实时数据
     */
    public EcgData getEcgRealViewData() {

        try {

            // Below DRAW_FREQUENCY samples this returns before locking, which is why the finally
            // checks ownership before unlocking.
            if (beforeFilter.size() < EcgG01DetectActivity.DRAW_FREQUENCY) {
                // 数据不足时返回空数据
                return new EcgData(null, null);
            }

            lock.lock();

            int filterToAfterSize = beforeFilter.size();
            int powerSize = powerList.size();

            // 缓存大于4 分钟的情况
            if (filterToAfterSize > MAX_DATA_LENGTH) {
                Logger.t(TAG).e("filterToAfter2 getEcgRealViewData 【数据缓存大于4分钟】 当前的缓存数据长度 : " + beforeFilter.size() + " 限制最大长度 : " + MAX_DATA_LENGTH);
                // 当前点的位置 需要减去被清除的两分钟的点位
                lastPosition.set(Math.max(0, lastPosition.get() - NEED_CLEAR_DATA_LENGTH));

                // 清除前一半的数据
                beforeFilter.subList(0, NEED_CLEAR_DATA_LENGTH).clear();
                powerList.subList(0, NEED_CLEAR_DATA_LENGTH).clear();

                HBLogger.pttTestRecord("♛♝♘♖♘♚♔" + getTime() + "缓存数据长度:" + filterToAfterSize + ", 最大缓存长度(120kb):" + MAX_DATA_LENGTH+ ", 截取(60kb):" + NEED_CLEAR_DATA_LENGTH + "lastPosition = " + lastPosition.get() + ", 清除一半数据后当前的数据长度: " + beforeFilter.size());
                Logger.t(TAG).e("filterToAfter2 getEcgRealViewData 【数据缓存大于4分钟】 已清除一半数据后当前的数据长度 : " + beforeFilter.size());
            }

            // The empty branches mean fewer than 20 unread samples (or power values) remain;
            // control falls through to the empty EcgData at the end and lastPosition is left
            // unchanged.
            if (filterToAfterSize < lastPosition.get() + interceptedDataLength) {

            } else if (powerSize < lastPosition.get() + interceptedDataLength) {

            } else {

                // Copies the 20 samples from the cursor and moves the cursor past them, e.g.
                // cursor 100 returns indices 100–119 and leaves it at 120.
                int[] ecg = new int[interceptedDataLength];
                int[] power = new int[interceptedDataLength];
                int endposition = lastPosition.get() + interceptedDataLength;
                for (int i = lastPosition.get(); i < endposition; i++) {
                    ecg[i - lastPosition.get()] = beforeFilter.get(i);
                    power[i - lastPosition.get()] = powerList.get(i);
                }
                lastPosition.set(endposition);
                return new EcgData(ecg, power);
            }

        } catch (Exception eg) {
            eg.printStackTrace();
            return new EcgData(null, null);
        } finally {
            // 数据不足提前返回时未加锁
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
        // 返回空数据
        return new EcgData(null, null);
    }

    /**
     * Runs on the main thread through mHandler and re-posts itself after every run, so it keeps
     * delivering one window per run until stopGetNewData removes it. The listener may receive an
     * EcgData with null arrays.
     */
    private class GetPTTDataTask implements Runnable {

        @Override
        public void run() {
            if (listener != null) {
                listener.onPTTDataChanged(getEcgRealViewData());
            } else {
                Logger.t(TAG).e("onPTTDataChanged->@@@@@@@@@@@@@@@@@@@@@@@@@ nullllllllllllllllllllll");
            }
            getFrequency();
            mHandler.postDelayed(this, getFrequency());
        }

    }

    /**
     * 开启定时获取数据的任务
     */
    public void startGetNewData() {
        // Removes any earlier posting first, so repeated calls do not run two task loops at once.
        stopGetNewData();
        int frequency = getFrequency();
        Logger.t(TAG).e("采用频率  ::: 开启定时获取ECG数据任务  采用频率 = " + frequency + "ms");
        HBLogger.pttTestRecord("------->" + frequency + "ms后刷PTT数据~");
        // The first run waits an extra second beyond the computed delay.
        mHandler.postDelayed(task, frequency + 1000);
    }

    public void stopGetNewData() {
        Logger.t(TAG).e("onPTTDataChanged->@@@@@@@@@@@@@@@@@@@@@@@@@ stopGetNewData");
        // Passing null to removeCallbacksAndMessages clears every callback and message on this
        // handler, including the self-reposting task.
        mHandler.removeCallbacks(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    public int getFrequency() {
        try {
            lock.lock();
            // Unread samples beyond a 2000-sample backlog. Below that, a fixed 40 ms delivers 20
            // samples per 40 ms, i.e. 500 per second, a little under the 512 Hz input rate.
            int pointsToBeProcessed = beforeFilter.size() - lastPosition.get() - 2000;
            if (pointsToBeProcessed < 0) {
                return 40;
            }
            // Delay shrinks as backlog grows, e.g. backlog 1000 gives (1000 + 1000) / 20 = 100 and
            // a 10 ms delay. At backlog 0 it is 20 ms, and integer division gives 0 ms once the
            // backlog passes 19000.
            int times = (pointsToBeProcessed + 1000) / 20;
            Logger.t(TAG).e("getFrequency  times = " + times + " (1_000 / times) = " + (1_000 / times));
            return 1_000 / times;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return 40;
    }

    /**
     * PTT6.0 格式数据添加到队列中
     */
    public void putPTTData(byte[] bytes) {
        // Packets shorter than 20 bytes, or null, are logged and not queued.
        if (bytes != null && bytes.length >= 20) {
            try {

                HBLogger.pttTestRecord("☂☃☄♨☠✍♟✈ଐ♛♝♘♖♘♚♔☣☢☁✪✿❃❁>>>>>>>>>PTT数据添加到队列中->" + bytes.length);

                // The queue was created without a capacity, so put does not wait for space.
                mQueue.put(bytes);

                HBLogger.pttTestRecord("");

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            Logger.t(TAG).e("PTT 数据长度有误 ：" + ConvertHelper.byte2HexForShow(bytes));
        }
    }

    public void startDispose() {
        clear();
        // A Thread may be started only once, so a second startDispose on the same instance throws
        // IllegalThreadStateException.
        start();
    }

    public void clear() {
        // Sets the flag back to true, which is why stopDispose must clear it after calling this.
        this.isStartDispose = true;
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
        // The cursor is reset together with the lists so the next window starts at index 0 of the
        // new data.
        lastPosition.set(0);
    }

    /**
     * 彻底停止后不需要在回调数据
     */
    public void stopDispose() {
        // Stops the UI task first so it does not keep reading buffers that are about to be
        // cleared.
        stopGetNewData();
        clear();
        // Must follow clear(), which sets the flag back to true. The interrupt releases take(), so
        // the loop in run() sees the flag and stops without waiting for another packet.
        isStartDispose = false;
        interrupt();
    }

    public interface OnPTTDataChangedListener {
        /**
         * Called on the main thread; both arrays are null when no full window was available.
         */
        void onPTTDataChanged(EcgData ecgData);
    }

    public interface OnFilterPointDataListener {
        /**
         * The list passed in is cleared right after this returns.
         */
        void filterPointDataListener(List<Integer> datas);
    }

}

/*
 * Collects raw device packets into ECG sample and power histories on its own thread, and feeds
 * 20-sample chunks to a listener on the main thread. offerRawData queues packets and run decodes
 * them, buffering samples until there are enough. It then appends them to the histories under lock
 * and passes a copy to one of two PTT capture routines, chosen by dataMode. While the global
 * recording, PTT and wear flags are all set and the first cycle is over, these routines fill
 * pttBuffer up to 15360 samples during the first 60 s of each cycle, then hand a full buffer to
 * saveListener and clear it. PttDataPoster, started by restartRefresh, reschedules itself on the
 * main looper at a delay taken from the unread backlog.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.EcgData;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.log.HBLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public final class PttDataCollector extends Thread {
    /**
     * Cycle length in seconds, compared against ZalteViaApplication.timeCount. It is static, so
     * every collector shares it. With 300, a timeCount of 305 gives time 5, inside the capture
     * window, and 365 gives 65, after it.
     */
    public static int cycleLength = 300;
    /**
     * Unbounded queue of raw packets. offerRawData puts into it from any thread, and run takes
     * packets one at a time, blocking while it is empty.
     */
    public final LinkedBlockingQueue<byte[]> rawQueue = new LinkedBlockingQueue<>();
    public final LinkedList<Integer> sampleBuffer = new LinkedList<>();   //收集的ECG 临时数据
    public final LinkedList<Integer> powerBuffer = new LinkedList<>();   //对应的电量临时数据
    /**
     * ecgHistory and powerHistory stay index-aligned: each sample is appended together with its
     * packet's power, and the poster trims both by the same count.
     */
    public final LinkedList<Integer> powerHistory = new LinkedList<>();   //累积的电量数据
    public final LinkedList<Integer> ecgHistory = new LinkedList<>();     //累积的 ECG数据集合
    /**
     * Bound to the main looper, so PttDataPoster and the ECG listener callback run on the UI
     * thread.
     */
    public final Handler handler;
    public EcgDataListener ecgListener;
    public boolean running = true;
    public int adcPower;
    /**
     * Passed to the ADC decoder; 9 or 11 selects getUsefulPTTData and any other value selects
     * filterPTTData.
     */
    public int dataMode = 2;
    public PttSaveListener saveListener;

    /**
     * Formats ZalteViaApplication.timeCount seconds as hh:mm:ss, e.g. 3725 gives 01:02:05.
     */
    public static String getTimeTag() {
        String time_str = String.format(Locale.US, "[时间]:%02d:%02d:%02d |->", ZalteViaApplication.timeCount / 3600,
                ZalteViaApplication.timeCount % 3600 / 60,
                ZalteViaApplication.timeCount % 60);
        return time_str;

    }

   /**
     * 清空动态集合数据
     */
    public final void reset() {
        running = true;
        sampleBuffer.clear();   //清空收集的ECG 临时数据
        powerBuffer.clear();
        ecgHistory.clear();
        powerHistory.clear();   //累积的电量数据
        pttBuffer.clear();     //5分钟后需要保存的数据
        rawQueue.clear();
        // Going back to 0 makes the poster read from the head of the emptied history.
        lastPosition.set(0);
    }

    /**
     * Capture buffer for one cycle, capped at 15360 samples (30 s at the 512 per second the
     * comments use). Both capture routines fill it and hand it to saveListener.
     */
    public final ArrayList pttBuffer = new ArrayList();    //5分钟后需要保存的数据

    /**
     * The list passed is pttBuffer itself, and it is cleared right after the callback returns, so
     * an implementation must copy anything it keeps.
     */
    public interface PttSaveListener {
        void onPttDataSaved(ArrayList filtePointData);
    }

    /**
     * Receives every chunk from PttDataPoster on the main thread, with null arrays when no full
     * chunk is ready.
     */
    public interface EcgDataListener {
        void onEcgData(EcgData data);
    }

    /**
     * 过滤出 1分钟后需要保存的数据
     *
     * @param linkedList //数据缓存
     */
    public final void filterPTTData(LinkedList<Integer> linkedList) {
        try {
            //可用的原始Linked数据集合
            LinkedList<Integer> data = new LinkedList<>(linkedList);

            int datasize = data.size();

            //512：1s内点数, 1536 = 512 * 3 >>>>>>>>>表示3秒缓存数据
            //15360 = 512 * 30 ;  >>>>>>>>>表示30秒数据缓存
            if (datasize == 1024 || datasize < 1536) {  // 前三秒的缓存数据不收集
                return;
            } else {
                Logger.t("i0").e("filterPTTData 【3s 后的数据】" + "  【数据量 = " + datasize + "~~" + (datasize / 512) + "秒】, timeCount = " + ZalteViaApplication.timeCount);
                HBLogger.pttTestRecord("-filterPTTData- " + getTimeTag() + "->【数据量 = " + datasize + "~~" + (datasize / 512) + "秒】, timeCount = " + ZalteViaApplication.timeCount + " isStartRecording = " + ZalteViaApplication.isStartRecording + " isInPttModel = " + ZalteViaApplication.isInPttModel + " isWear = " + ZalteViaApplication.isWear);
                if (ZalteViaApplication.isStartRecording && ZalteViaApplication.isInPttModel && ZalteViaApplication.isWear) { //开始记录,且处于PTT模式,且佩戴状态正常
                    // No capture happens in the first cycle; with cycleLength 300 nothing is
                    // collected until timeCount reaches 301.
                    if (ZalteViaApplication.timeCount > cycleLength) {               //超过一个周期(默认300s)后

                        int time = ZalteViaApplication.timeCount % cycleLength;
                        //把之前的数据暂时存储起来
                        ArrayList filterPointData = pttBuffer;
                        int size = filterPointData.size();
                        Logger.t("i0【PTT~Test】").e("filterPTTData 【3s 后的数据】" + "  【每" + cycleLength + "秒后的第1分内收集 30*HZ 条数据】, time  = " + time + " filterPointData size = " + filterPointData.size());
                        if (time < 60) {                                 //每个周期的第1分钟内收集数据

                            //数据尺寸（size）上限为15360, 即收集30秒数据
                            if (size <= 15360) {

                                int snd = 1536;   //每次截取的数据尺寸大小
                                int[] sedata = new int[snd];
                                //截取末尾的snd个数据
                                int p = 0;
                                // Copies the newest 1536 samples, indexes datasize - 1536 to
                                // datasize - 1. datasize is at least 1536 here, so the start is
                                // never negative.
                                for (int i = datasize - snd; i < datasize; i++) {
                                    sedata[p] = data.get(i);
                                    p++;
                                }
                                if (sedata != null && sedata.length != 0) { //采集pttBuffer数据
                                    // Only the first needAddSize values of the slice are kept. For
                                    // example, size 14592 gives 768, so sedata[0..767] are
                                    // appended and the buffer ends at exactly 15360.
                                    int needAddSize = 15360 - size;
                                    for (int i = 0; i < snd; i++) {
                                        if (i < needAddSize) {
                                            filterPointData.add(sedata[i]);
                                        }
                                    }
                                    HBLogger.pttTestRecord("-filterPTTData- " + getTimeTag() + "->添加【每5分钟后30秒PTT数据】, 总数=15360 实际=" + size + " 添加=" + needAddSize + ">>>>" + filterPointData.size());
                                }

                            }
                            Logger.t("i0【PTT~Test】").e("filterPTTData【3s 后的数据】" + "  【第" + cycleLength + " + " + time + " 秒内收集的数据】" + " filterPointData size = " + filterPointData.size());
                        } else {                                        //每个周期的第1分钟之后
                            Logger.t("i0").e("filterPTTData 【3s 后的数据】" + "  【" + cycleLength + " ~ +60s】" + time + " filterPointData size = " + filterPointData.size());
                            // A buffer that never reached 15360 is not saved; it is cleared so it
                            // does not carry over into the next cycle.
                            if (!filterPointData.isEmpty() && size >= 15360) {  //只在采集到30秒PTT数据 即 有数据的情况 才回调出去处理
                                Logger.t("i0").e("filterPTTData 【3s 后的数据】" + "  【每5分钟后的第1分内收集 30*HZ 条数据】, time  = " + time + " filterPointData size = " + filterPointData.size());
                                if (saveListener != null) {
                                    Logger.t("i0").e("【3s 后的数据】" + "  【超过六分钟了--》》》》 有数据保存】, time  = " + time + " filterPointData size = " + filterPointData.size());
                                    Logger.t("i0【PTT~Test】").e("【3s 后的数据】" + "  【" + cycleLength + " ~ +60s】 已收集完毕，回调保存数据库::: " + time + "--> filterPointData size = " + filterPointData.size());
                                    // The listener receives the live list, which the clear below
                                    // empties once it returns.
                                    saveListener.onPttDataSaved(filterPointData);//回调保存
                                }
                                Logger.t("i0").i("filterPTTData  一分钟内结束清除");
                                //数据处理完毕,清除
                                HBLogger.pttTestRecord("-filterPTTData- " + getTimeTag() + "->【每5分钟后30秒PTT数据】采集成功！" );
                                filterPointData.clear();
                            } else {
                                filterPointData.clear();
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Exceptions are printed and dropped, so a failed pass leaves the collector thread
            // running.
            e.printStackTrace();
        }
    }

    //获取可用的PTT数据 (每个周期的第1分钟内采集30秒数据)
    public final void getUsefulPTTData(LinkedList<Integer> linkedList,int datasize) {
        // datasize is the count of newest samples in linkedList that arrived since the previous
        // call. Only those can enter pttBuffer, so this path never copies the same sample into it
        // twice.
        try {
            //可用的原始Linked数据集合
            LinkedList<Integer> data = new LinkedList<>(linkedList);

            //原始数据缓存尺寸大小
            int totalSize = data.size();
            int sem = 1024 ;
            if (totalSize<sem){
                return;
            }
            HBLogger.pttTestRecord("-getUsefulPTTData- " + getTimeTag() + "->【数据量 = " + totalSize + "~~" + (totalSize / 512) + "秒】, timeCount = " + ZalteViaApplication.timeCount + " isStartRecording = " + ZalteViaApplication.isStartRecording + " isInPttModel = " + ZalteViaApplication.isInPttModel + " isWear = " + ZalteViaApplication.isWear);
            Logger.t("i0").d("-getUsefulPTTData- " + getTimeTag() + "->【数据量 = " + totalSize + "~~" + (totalSize / 512) + "秒】, timeCount = " + ZalteViaApplication.timeCount + " isStartRecording = " + ZalteViaApplication.isStartRecording + " isInPttModel = " + ZalteViaApplication.isInPttModel + " isWear = " + ZalteViaApplication.isWear);
                if (ZalteViaApplication.isStartRecording && ZalteViaApplication.isInPttModel && ZalteViaApplication.isWear) {
                    if (ZalteViaApplication.timeCount > cycleLength) {      //超过一个周期(默认300s)后采集数据
                        // time is the position in seconds inside the current cycle; 0 to 59 is the
                        // capture window.
                        int time = ZalteViaApplication.timeCount % cycleLength;
                        //把之前的数据暂时存储起来
                        ArrayList pttBuffer = this.pttBuffer;
                        int size = pttBuffer.size();
                        Logger.t("i0").e("-getUsefulPTTData-: |  [" + ZalteViaApplication.timeCount + " -> " + time + "] ptt30sDataSize = " + size + " seconds = " + size / 512);
                        if (time < 60) {
                            if (size < 15360) { //数据尺寸（size）上限为15360, 即收集30秒数据
                                int needAddSize = 15360 - size;
                                // Example: size 15000 and datasize 512 give needAddSize 360 and
                                // realNeedAddSize 360, so the first 360 of the newest 512 samples
                                // are appended and the buffer reaches 15360.
                                int realNeedAddSize = Math.min(needAddSize, datasize);
                                // p is the index of the first new sample. The loop stops at p +
                                // realNeedAddSize, which never passes the end because
                                // realNeedAddSize is at most datasize.
                                int p = data.size() - datasize;
                                for (int i = p; i < p + realNeedAddSize; i++) {
                                    pttBuffer.add(data.get(i));
                                }
                                HBLogger.pttTestRecord("-getUsefulPTTData-: |  [" + ZalteViaApplication.timeCount + "%300 -> " + time + "] 需要添加 = " + needAddSize + " 实际添加 = " + realNeedAddSize + " | size = " + pttBuffer.size() + " seconds = " + pttBuffer.size() / 512);
                                Logger.t("i0").e("-getUsefulPTTData-: |  [" + ZalteViaApplication.timeCount + "%300 -> " + time + "] needAddSize = " + needAddSize + " realNeedAddSize = " + realNeedAddSize + " | size = " + pttBuffer.size() + " seconds = " + pttBuffer.size() / 512);
                            }
                        } else {
                            // After the window, a full buffer goes to saveListener. The finally
                            // clears it even if the callback throws, so the next cycle starts
                            // empty.
                            if (!pttBuffer.isEmpty() && size >= 15360) {
                                Logger.t("i0").e("getUsefulPTTData 【3s 后的数据】" + "  【每5分钟后的第1分内收集 30*HZ 条数据】, time  = " + time + " filterPointData size = " + pttBuffer.size());
                                try {
                                    if (saveListener != null) {
                                        Logger.t("i0【PTT~Test】").e("【3s 后的数据】" + "  【" + cycleLength + " ~ +60s】 已收集完毕，回调保存数据库::: " + time + "--> filterPointData size = " + pttBuffer.size());
                                        saveListener.onPttDataSaved(pttBuffer);//回调保存
                                    }
                                    Logger.t("i0").v("-getUsefulPTTData-: | " + "[" + ZalteViaApplication.timeCount + "%300 -> " + time + "] 30s数据获取完整并保存，清除30s缓存");
                                    HBLogger.pttTestRecord("-getUsefulPTTData- " + getTimeTag() + "->【每5分钟后30秒PTT数据】采集成功！" + "size = " + pttBuffer.size() + " , seconds = " + pttBuffer.size() / 512);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    pttBuffer.clear();
                                }
                            }else {
                                // A buffer that never filled during the window is logged and
                                // discarded, not saved.
                                HBLogger.pttTestRecord("-getUsefulPTTData- " + getTimeTag() + "->【当前的数据没有采集完整不保存】！" + "size = " + pttBuffer.size() + " , seconds = " + pttBuffer.size() / 512);
                                pttBuffer.clear();
                            }
                        }
                    }
                }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * The Handler uses the main looper whichever thread constructs this. The thread is not started
     * here; run begins only after start().
     */
    public PttDataCollector(int dataMode, EcgDataListener listener) {
        this.dataMode = dataMode;
        this.ecgListener = listener;
        handler = new Handler(Looper.getMainLooper());
    }

    public final void offerRawData(byte[] rawData) {
        // Packets under 20 bytes are logged and dropped without being queued. put on this
        // unbounded queue does not wait for space.
        if (rawData.length >= 20) {
            try {
                rawQueue.put(rawData);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            Logger.t("i0").e(app.logging.StringFormatter.appendList(rawData, new StringBuilder("PTT 数据长度有误 ：")));
        }
    }

    /**
     * Index in ecgHistory of the next sample PttDataPoster will emit. The poster advances it by 20
     * per chunk and shifts it back when the histories are trimmed.
     */
    public final AtomicInteger lastPosition = new AtomicInteger(0);
    /**
     * Guards ecgHistory, powerHistory and lastPosition between the collector thread, which
     * appends, and the main thread, which reads and trims.
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Returns the poster delay in ms from the unread backlog, left = history size minus
     * lastPosition. Below 2000 the delay is 40; otherwise it is 1000 / ((left - 1000) / 20). So
     * left 2000 gives 20 ms, left 3000 gives 10 ms, and from 21020 upward the integer division
     * gives 0.
     */
    public final int getSampleInterval() {


        lock.lock();
        try {
            int historyCount = ecgHistory.size();

            int left = historyCount - lastPosition.get();
            if (left - 2000 < 0) {
                return 40;
            }
            int sampleInterval = (left - 1000) / 20;
            return 1000 / sampleInterval;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
        // Reached only when the try threw; the lock has already been released by the finally.
        return 40;
    }


    @Override
    public final void run() {
        // dataMode is read once, so changing the field later has no effect on a running loop.
        int dataMode = this.dataMode;
        while (running) {
            try {

                // Blocks until a packet arrives. An interrupt is printed and the loop carries on
                // while running is true.
                byte[] rawData = rawQueue.take();
                // The packet's power reading is stored once for every sample decoded from it, so
                // powerBuffer stays the same length as sampleBuffer.
                int adcPower = BaseUtil.getAdcPower(rawData);
                this.adcPower = adcPower;
                int[] samples = BaseUtil.byteArray2ADCInts(rawData, dataMode);


                LinkedList<Integer> sampleBuffer = this.sampleBuffer;
                LinkedList<Integer> powerBuffer = this.powerBuffer;
                LinkedList<Integer> ecgHistory = this.ecgHistory;

                for (int sample : samples) {
                    // Samples equal to Integer.MAX_VALUE are dropped, and no power entry is added
                    // for them.
                    if (sample == 0x7FFFFFFF) {
                        continue;
                    }
                    sampleBuffer.add(sample);
                    powerBuffer.add(adcPower);
                }

                int refreshSize = sampleBuffer.size();
                // Samples build up across packets until there are at least twice
                // EcgG01DetectActivity.K. The histories therefore grow in batches, and the capture
                // routines run once per batch.
                if (refreshSize < EcgG01DetectActivity.K * 2) {
                    continue;
                }

                LinkedList<Integer> snapshot;
                // The copy is taken under the lock, so the capture routines read a stable list
                // while the poster may trim the real history on the main thread.
                lock.lock();
                try {
                    ecgHistory.addAll(sampleBuffer);
                    powerHistory.addAll(powerBuffer);
                    snapshot = new LinkedList<>(ecgHistory);
                } finally {
                    lock.unlock();
                }

                // The poster never touches the temporary buffers, so they are cleared outside the
                // lock.
                sampleBuffer.clear();
                powerBuffer.clear();

                if (dataMode == 9 || dataMode == 11) {

                    // refreshSize tells getUsefulPTTData how many samples at the end of snapshot
                    // are new in this batch.
                    getUsefulPTTData(snapshot, refreshSize);
                } else {
                    try {
                        filterPTTData(snapshot);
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
     * Runs on the main thread through handler and reposts itself after each pass, forming a loop
     * that restartRefresh starts. Each pass emits up to 20 ECG samples with their matching power
     * values.
     */
    public final class PttDataPoster implements Runnable {


        @Override
        public final void run() {
            EcgDataListener callback = ecgListener;
            if (callback != null) {
                EcgData ecgData = null;


                // The lock is taken before the size check; the short branch releases it itself,
                // and the other branch releases it in its finally.
                lock.lock();
                LinkedList<Integer> ecgHistory = PttDataCollector.this.ecgHistory;
                // Below K samples the listener still gets a call, with an EcgData holding null
                // arrays.
                if (ecgHistory.size() < EcgG01DetectActivity.K) {
                    ecgData = new EcgData(null, null);
                    if (lock.isHeldByCurrentThread()) {
                        lock.unlock();
                    }
                } else {
                    int historySize = ecgHistory.size();
                    LinkedList<Integer> list = PttDataCollector.this.powerHistory;
                    int size = list.size();
                    AtomicInteger lastPosition = PttDataCollector.this.lastPosition;
                    try {
                        // Above 92160 samples the oldest 46080 are removed from both histories.
                        // lastPosition is moved back by the same amount, but not below 0, so it
                        // still points at the same sample unless that sample was removed.
                        if (historySize > 92160) {
                            Logger.t("i0").e("filterToAfter2 getEcgRealViewData 【数据缓存大于4分钟】" + " 当前的缓存数据长度 : " + ecgHistory.size() + " 限制最大长度 : 92160");
                            // For example, lastPosition 50000 becomes 3920, while 30000 becomes 0.
                            int lastPosS = Math.max(0, lastPosition.get() - 46080);
                            lastPosition.set(lastPosS);
                            int lastLength = 46080;
                            ecgHistory.subList(0, lastLength).clear();
                            list.subList(0, lastLength).clear();
                            HBLogger.pttTestRecord("♛♝♘♖♘♚♔" + PttDataCollector.getTimeTag() + "缓存数据长度:" + historySize + ", 最大缓存长度(90kb):92160, 截取(45kb):"+lastLength+", lastPosition = " + lastPosition.get() + ", 清除一半数据后当前的数据长度: " + ecgHistory.size());
                            Logger.t("i0").e("filterToAfter2 getEcgRealViewData 【数据缓存大于4分钟】 已清除一半数据后当前的数据长度 : " + ecgHistory.size());
                        }
                        // A chunk is emitted only when both histories hold 20 samples past
                        // lastPosition; otherwise the listener gets null arrays.
                        if (historySize >= lastPosition.get() + 20 && size >= lastPosition.get() + 20) {
                            int[] data = new int[20];
                            int[] data2 = new int[20];
                            int pos = (lastPosition.get() + 20);

                            for (int i = lastPosition.get(); i < pos; i++) {
                                data[i - lastPosition.get()] = ecgHistory.get(i);
                                data2[i - lastPosition.get()] = list.get(i);
                            }
                            // Advancing 20 per pass means 20 samples are emitted per delay; at the
                            // default 40 ms that is 500 per second.
                            lastPosition.set(pos);
                            ecgData = new EcgData(data, data2);
                        } else {
                            ecgData = new EcgData(null, null);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ecgData = new EcgData(null, null);
                    } finally {
                        if (lock.isHeldByCurrentThread()) {
                            lock.unlock();
                        }
                    }
                }
                // Called after the lock has been released, on the main thread.
                callback.onEcgData(ecgData);
            } else {
                Logger.t("i0").e("onPTTDataChanged->@@@@@@@@@@@@@@@@@@@@@@@@@ nullllllllllllllllllllll");
            }
            getSampleInterval();
            // The next pass is posted with the current backlog-based delay, so the loop runs until
            // the callbacks on handler are removed.
            handler.postDelayed(this, getSampleInterval());
        }

    }

    /**
     * A single poster instance, so restartRefresh removes and reposts the same Runnable.
     */
    public final PttDataPoster pushTask = new PttDataPoster();

    public final void restartRefresh() {
        HBLogger.pttTestRecord("-------> 【停止】刷新ECG图表 >>>>>");
        // removeCallbacksAndMessages(null) drops everything pending on this handler, including a
        // queued pushTask, so a restart does not leave an earlier pass waiting.
        handler.removeCallbacks(null);
        handler.removeCallbacksAndMessages(null);
        int sampleInterval = getSampleInterval();
        Logger.t("i0").e("采用频率  ::: 开启定时获取ECG数据任务  采用频率 = " + sampleInterval + "ms");
        HBLogger.pttTestRecord("-------> 【开始】刷新ECG图表 >>>>>");
        // The first pass waits an extra second; with an empty history that is 40 + 1000 = 1040 ms.
        handler.postDelayed(pushTask, sampleInterval + 1000);
    }

}

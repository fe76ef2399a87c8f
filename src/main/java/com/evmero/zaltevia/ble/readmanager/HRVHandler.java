/*
 * Downloads HRV records from a BLE wearable one day at a time, from today back through the
 * configured number of days, and stores them in the local database. readOriginalFirst starts with
 * day 0. Each day's request goes out through the BleWriterCallback, and the device's 20-byte
 * packets arrive in handlerCmd, which collects them in a shared buffer. The packet that ends a day
 * starts a background save and moves on to the next day that isNeedRead still wants. A 35-second
 * timer per day either skips a stalled day or ends the run, and completeRead reports the finish.
 * Per-day progress lives in DateVersionReadAgain rows, and setContent must be called before
 * reading starts.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.DateVersionDown;
import com.evmero.zaltevia.modle.DateVersionReadAgain;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import blewriter.BleWriterCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HRVHandler implements BaseHandler {
    /**
     * Days 0 to ORIGIN_DATA_DAY - 1 are read. The field is static, so it is shared by every
     * instance, and readOriginalFirst reloads it from preferences.
     */
    private static int ORIGIN_DATA_DAY = 3;
    private static final String TAG = HRVHandler.class.getSimpleName();
    /**
     * Packets of the day being read. handlerCmd adds to it, clear() empties it, and
     * saveCurrentDayInfo copies it before the background save.
     */
    List<byte[]> originHrvOnedayData = Collections.synchronizedList(new ArrayList<byte[]>());

    /**
     * Per-day timeout in milliseconds, after which StopTask gives up on the day.
     */
    final int MAX_ONE_DAY_READING_TIME = 35000;
    BindDataBean mBindDataBean;
    private final byte ORIGINAL_NULL = 0;
    BleWriterCallback mBleWriterCall;
    OnReadFinishCallBack mReadFinishCallBack;

    boolean isStopByOverTime = false;

    private Context mContext;

    public HRVHandler(Context context) {
        this.mContext = context;
    }


    Timer mTimer = null;
    /**
     * Day the pending StopTask belongs to. -1 means no day is being timed, so any task that still
     * fires returns without acting.
     */
    int mTimerDay = -1;

    /**
     * Cancels the day's timer once its last packet has arrived, so StopTask no longer skips the
     * day.
     */
    private void clearTime(int readDay) {
        isStopByOverTime = false;
        Logger.t(TAG).i(SqlHelperFunctions.concatIntAndString("HRV数据读取处理，清除", readDay, "天的超时判断"));
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Ends the run. mTimerDay is reset to -1 so a StopTask that is already running returns at its
     * day check.
     */
    private void completeRead() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimerDay = -1;
        isStopByOverTime = false;
        Logger.t(TAG).e("HRV数据读取处理，HRV读取完成");
        if (mReadFinishCallBack != null) {
            mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.HRV);
        }
    }


    /**
     * Runs on the Timer thread when a day takes longer than MAX_ONE_DAY_READING_TIME.
     */
    public class StopTask extends TimerTask {
        int readDay;

        public StopTask(int readDay) {
            this.readDay = readDay;
        }

        @Override
        public void run() {
            // Holds the same monitor as handlerCmd and clear(), so a timeout cannot interleave
            // with packet handling.
            synchronized (HRVHandler.this) {
                // A task left over from an earlier day (readDay differs from mTimerDay) must not
                // skip the current day.
                if (readDay != mTimerDay) {
                    return;
                }
                mTimerDay = -1;
                Logger.t(TAG).e("HRV数据读取处理,执行" + (MAX_ONE_DAY_READING_TIME / 1000) + "秒超时判断");
                isStopByOverTime = true;

                // While the preference says the device is connected, only the stuck day is
                // skipped. Otherwise the link is treated as dropped and the whole run ends.
                boolean isReadFinish = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
                if (isReadFinish) {
                    Logger.t(TAG).e("HRV数据读取处理,因为读取卡住了");
                    readNextDay(readDay + 1);
                } else {
                    Logger.t(TAG).e("HRV数据读取处理,因为读取到一半断开了");
                    completeRead();
                }
            }
        }
    }


    /**
     * A new Timer is made per day. The previous one is cancelled here, by clearTime or completeRead.
     */
    private void createTime(int oneDay) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // StopTask compares against this value, so any older task that still runs is ignored.
        mTimerDay = oneDay;
        mTimer.schedule(new StopTask(oneDay), MAX_ONE_DAY_READING_TIME);
        Logger.t(TAG).i(SqlHelperFunctions.concatIntAndString("HRV数据读取处理，添加", oneDay, "天的超时判断"));
    }


    /**
     * The request carries the HRV position that saveDateVersion stored for the day. It falls back
     * to 1 when no record exists or the stored position is 0.
     */
    private byte[] getDateBytes(int day) {
        byte[] dayByte;
        DateVersionReadAgain data = getDateVersionReadAgain(DateUtil.getOffsetDay(-day));
        if (null == data) {//为空表示这天未曾下载过，默认1
            dayByte = getDayByte(day, 1);
        } else {
            int versionPosition = data.getHrvPosition();
            dayByte = getDayByte(day, 0 == versionPosition ? 1 : versionPosition);
        }
        return dayByte;
    }

    private DateVersionDown getDateVersionDown(String date) {
        Logger.t(TAG).e("getDateVersionDown=" + mBindDataBean.toString());
        return SqlHelperUtil.getInstance().getDateVersionDown(date);
    }

    private DateVersionReadAgain getDateVersionReadAgain(String date) {
        Logger.t(TAG).e("getDateVersionReadAgain=" + mBindDataBean.toString());
        return SqlHelperUtil.getInstance().getDateVersionRead(date);
    }

    /**
     * Builds the 20-byte request: command byte 0xd9, the version split by ConvertHelper into bytes
     * 1 and 2, and only the low byte of the day in byte 3, with the rest left zero. For example,
     * day 2 with version 1 gives 0xd9, lo(1), hi(1), lo(2), followed by zeros.
     */
    private byte[] getDayByte(int readingDay, int version) {
        byte[] bytearray = new byte[20];
        bytearray[0] = (byte) 0xd9;
        short versionShort = (short) (version);
        bytearray[1] = ConvertHelper.loUint16(versionShort);
        bytearray[2] = ConvertHelper.hiUint16(versionShort);
        short dayShort = (short) (readingDay);
        bytearray[3] = ConvertHelper.loUint16(dayShort);
        return bytearray;
    }


    /**
     * Packet layout as parsed here: bytes 1–2 hold the position, 3–4 the package number, 5 the day
     * offset, 6 and 7 the hour and minute, 8 the count, 9–18 ten values, and 19 the CRC.
     */
    private HRVBean handHrvData(byte[] hrvOFData) {
        int[] dataInt = ConvertHelper.byte2HexToIntArr(hrvOFData);
        String[] dataStr = ConvertHelper.byte2HexToStrArr(hrvOFData);

        int positonNumber = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(dataStr[2]), dataStr[1], 16);


        // The high byte's hex comes first. For example, hex "00" in byte 4 and "05" in byte 3 give
        // "0005", which is package 5.
        String fArr = dataStr[4] + dataStr[3];
        int mCurrentPackage = Integer.valueOf(fArr, 16);
        int mCurrentDay = dataInt[5];
        int mAppNumHao = dataInt[6];
        int mAppNumFen = dataInt[7];
        int mRateNum = dataInt[8];
        int[] mRate = new int[10];
        for (int i = 0; i < mRate.length; i++) {
            mRate[i] = dataInt[9 + i];
        }
        Logger.t(TAG).d("mRate arr：" + Arrays.toString(mRate));
        String mRateStr = BaseUtil.intArrtoString(mRate);
        Logger.t(TAG).d("mRate：" + mRateStr);
        int mCrc = dataInt[19];

        // The record's date is today minus the packet's day offset, with the packet's hour and
        // minute. The TimeBean is saved here, outside the transaction in saveByteData.
        TimeBean tb = DateUtil.getDateBean(DateUtil.getOffsetDay(-mCurrentDay));
        tb.setHour(mAppNumHao);
        tb.setMinute(mAppNumFen);
        tb.save();
        HRVBean hrvBean = new HRVBean(mBindDataBean.getBluetoothAddress(),
                tb.getDateForDb(), mBindDataBean.isBind(),
                mBindDataBean.getAccount(),
                positonNumber,
                tb,
                mRateStr, mRateNum, mCrc);
        // the watch's HRV type, as the DF read stores it: the day query shows no rows of type 0
        hrvBean.setmProtocolType(SpUtil.getInt(mContext, "fuction_hrv_type", 0));

        Logger.t(TAG).d("[HRV]数据,细节" + mCurrentDay + "天：" + hrvBean.toString());
        return hrvBean;
    }

    private boolean isDayDownExits(String date) {
        return getDateVersionDown(date) != null;
    }

    private boolean isDayReadExits(String date) {
        return getDateVersionReadAgain(date) != null;
    }

    /**
     * Returns true unless the day is already marked finished, or a download record with a non-zero
     * version exists. A day with no records of either kind is read.
     */
    private boolean isNeedRead(String date) {//这天的时间
        boolean result = true;
        String currentMac = mBindDataBean.getBluetoothAddress();
        /**数据库中是否有这天的数据*/
        boolean isReadExits = isDayReadExits(date);
        /**如果有这天的数据*/
        if (isReadExits) {
            /**从数据库中获取这天的数据*/
            DateVersionReadAgain dateVersionReadAgain = getDateVersionReadAgain(date);
            Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + date);
            String lasterMac = dateVersionReadAgain.getBluetoothAddress();//上一次读取的mac地址
            /**如果这天HRV数据没有读取完全*/
            if (dateVersionReadAgain.getIsFinishHRV() != 1) {
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + date + ",读取没有结束，还要读取=true，currentMac=" + currentMac + ",lasterMac=" + lasterMac);
                result = true;
            } else {/**这天已经标志读取结束了*/
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + date + ", 并且标志读取结束，所以不要读取了，isNeedRead=false");
                result = false;
                // For a finished past day, the stored version is raised to at least 1, matching
                // saveDateVersion.
                if (!date.equals(DateUtil.getToday())) {//不是当天的，版本号至少为1
                    int version = dateVersionReadAgain.getDateVersion();
                    if (version <= 1) {
                        version = 1;
                    }
                    dateVersionReadAgain.setDateVersion(version);
                    dateVersionReadAgain.save();
                }
            }
        } else {
            /**如果没有这天的数据*/
            boolean isDownloadBleBinder = SpUtil.getBoolean(mContext, "ble_is_binder", true);
            if (isDownloadBleBinder) {
                boolean isDownExits = isDayDownExits(date);//从日志中获取，是否有这天的数据
                if (isDownExits) {
                    DateVersionDown dateVersionDown = getDateVersionDown(date);
                    int downVersion = dateVersionDown.getVersionInt();
                    if (downVersion == 0) {//下载过，但版本号为0，还要读取
                        Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过了，但是下载过了，版本号为0，再读取一次=" + date + ", 还要读取=true"
                                + "，currentMac=" + currentMac + ",lasterMac=");
                        result = true;
                    } else {
                        // A downloaded, non-zero-version day is recorded with position 1 so the
                        // next check finds a read record.
                        saveDateVersion(date, 1);
                        Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过，但是下载过了，版本号不为0，不读取了=" + date);
                        result = false;
                    }
                }
            }
        }
        Logger.t(TAG).i("the day is isNeedRead=" + date + "," + result);
        return result;
    }

    /**
     * The buffer is emptied first so the previous day's packets are not saved under this day. The
     * timer is also started before the write, so it covers the whole exchange.
     */
    private void needReadDay(int readDay) {
        clear();
        createTime(readDay);
        //立马告知手环，可以开启读数据，来获得本次信息
        byte[] dataByte = getDateBytes(readDay);
        mBleWriterCall.bleWriteCallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, dataByte);

    }


    private void readNextDay(int readingDay) {
        // 停止条件1
        if (readingDay > ORIGIN_DATA_DAY - 1) {
            completeRead();
            return;
        }
        Logger.t(TAG).i(SqlHelperFunctions.concatIntAndString("HRV数据读取处理，读取第", readingDay, "天数据"));
        String day = DateUtil.getOffsetDay(-readingDay);
        boolean isNeedRead = isNeedRead(day);
        if (isNeedRead) {
            needReadDay(readingDay);
        } else {
            Logger.t(TAG).i(SqlHelperFunctions.concatIntAndString("HRV数据读取处理，读取第", readingDay, "天数据,无需读取"));
            // Days that need no reading are skipped by recursion on the same thread.
            readNextDay(readingDay + 1);
        }
    }

    /**
     * Runs on a worker thread over a private copy. All packets are parsed first, then the HRV rows
     * are saved in one ActiveAndroid transaction.
     */
    private void saveByteData(List<byte[]> copiedList, int readingDay) {
        if (copiedList == null || copiedList.isEmpty()) {
            return;
        }
        Logger.t(TAG).e("HRV数据读取处理，开始保存第" + readingDay + "天数据,共" + copiedList.size() + "条");
        List<HRVBean> hrvFiveMinBeanList = new ArrayList<>();
        for (int i = 0; i < copiedList.size(); i++) {
            HRVBean hrv = handHrvData(copiedList.get(i));
            hrvFiveMinBeanList.add(hrv);
        }
        long time1Sart = System.currentTimeMillis();
        ActiveAndroid.beginTransaction();
        try {
            for (HRVBean hrvBean : hrvFiveMinBeanList) {
                if (null != hrvBean) {
                    hrvBean.save();
                }
            }
            Logger.t(TAG).i("HRV数据读取处理，保存HRV数据");
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
            // The UI broadcast is sent only for today's data. Being in the finally block, it goes
            // out even if saving throws.
            if (readingDay == 0) {
                LocalBroadcastManager localBroadcastHelper = LocalBroadcastManager.getInstance(mContext);
                localBroadcastHelper.sendBroadcast(new android.content.Intent("original_date_update"));
            }
        }

        long time1End = System.currentTimeMillis();
        Logger.t(TAG).i("刷新UI，hrv保存数据1=" + hrvFiveMinBeanList.size()
                + ",处理时长：" + (time1End - time1Sart));
        Logger.t(TAG).e("HRV数据读取处理，结束保存第" + readingDay + "天数据");
        Logger.t(TAG).e("HRV数据读取处理，********------********------********------********");
    }

    /**
     * Called with the final packet of a day. It stores the day's position, saves the buffered
     * packets in the background and continues with the next day.
     */
    private void saveCurrentDayInfo(byte[] data, int readingDay) {
        String[] dataStr = ConvertHelper.byte2HexToStrArr(data);
        int hrvPosition = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(dataStr[2]), dataStr[1], 16);

        // Captured before clearTime. A packet for a day whose timer has already fired, or been
        // replaced, does not mark that day as read.
        boolean isInTime = readingDay == mTimerDay;
        clearTime(readingDay);
        Logger.t(TAG).i(SqlHelperFunctions.concatIntAndString("HRV数据读取处理，5分钟HRV[HRV]数据,", readingDay, "天，读取结束"));
        long stime = System.currentTimeMillis();
        // Copied because needReadDay for the next day clears the shared buffer while the save is
        // still running.
        List<byte[]> copiedList = BaseUtil.cloneList(originHrvOnedayData);
        Logger.t(TAG).i("数据读取处理，" + copiedList.size() + ",拷贝时长：" + (System.currentTimeMillis() - stime));
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveByteData(copiedList, readingDay);
            }
        }).start();


        String currentDay = DateUtil.getOffsetDay(-readingDay);
        //下载完成以后，版本号分为，如果是当天，版本号为0，如果不是当天，版本号为大于0
        if (isInTime) {
            saveDateVersion(currentDay, hrvPosition);
        }


        // 停止条件1
        if (readingDay > ORIGIN_DATA_DAY - 1) {
            completeRead();
            return;
        }
        readNextDay(readingDay + 1);

    }

    /**
     * Creates or updates the day's read record. Today stays unfinished with version 0, so
     * isNeedRead reads it again on the next sync. Past days are marked finished with a version of
     * at least 1.
     */
    private void saveDateVersion(String date, int hrvPosition) {
        DateVersionReadAgain dateVersion;
        boolean isDownExits = isDayReadExits(date);//从数据库中获取，是否有这天的数据
        if (isDownExits) {
            Logger.t(TAG).i("the day is exits=" + date);
            dateVersion = getDateVersionReadAgain(date);
        } else {
            Logger.t(TAG).i("the day is not exits=" + date);
            dateVersion = new DateVersionReadAgain(mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(),
                    mBindDataBean.isBind(), date);
        }
        dateVersion.setHrvPosition(hrvPosition);
        //下载完成以后，版本号分为，如果是当天，版本号为0，如果不是当天，版本号为大于0
        if (date.equals(DateUtil.getToday())) {
            dateVersion.setIsFinishHRV(0);//未完成，继续下载
            dateVersion.setDateVersion(0);
        } else {
            int versionPosition = dateVersion.getDateVersion();
            versionPosition = (versionPosition <= 1) ? 1 : versionPosition;
            dateVersion.setIsFinishHRV(1);//完成下载
            dateVersion.setDateVersion(versionPosition);
        }
        dateVersion.save();
    }

    /**
     * Synchronized on the handler, like handlerCmd and StopTask.run.
     */
    public synchronized void clear() {
        if (!originHrvOnedayData.isEmpty()) {
            originHrvOnedayData.clear();
        }
    }

    @Override
    public synchronized void handlerCmd(byte[] bytes) {
        // Short packets are dropped without being buffered.
        if (bytes.length < 20) {
            Logger.t(TAG).e("HRV数据长度有误");
            return;
        }
        // The final packet is buffered too, so it is included in the save.
        originHrvOnedayData.add(bytes);
        // The day comes from the packet itself, not from mTimerDay.
        int readingDay = ConvertHelper.byte2HexToIntArr(bytes)[5];
        // 正确情况
        if (bytes[1] == bytes[3] && bytes[2] == bytes[4]) {
            Logger.t(TAG).i("HRV数据读取处理，正常包数相同");
            saveCurrentDayInfo(bytes, readingDay);
        } else
            // 错误情况
            // 情况1
            if (bytes[3] == bytes[4] && bytes[3] == 0 || bytes[1] == bytes[2] && bytes[1] == 0) {
                Logger.t(TAG).i("HRV数据读取处理，不正常包数相同，都为0包");
                saveCurrentDayInfo(bytes, readingDay);
                Logger.t(TAG).i(SqlHelperFunctions.concatIntAndString("5分钟HRV[HRV]数据,", readingDay, "天，为空读取结束||只有一包读取结束"));
            }
    }

    /**
     * Entry point for a sync. It requires setContent first, because the write callback and bind
     * data are used right away.
     */
    public void readOriginalFirst() {
        Logger.t(TAG).i("HRV数据读取处理，读取第0天数据");
        clear();
        // A stored value of 0 falls back to 3 days.
        ORIGIN_DATA_DAY = SpUtil.getInt(mContext, "fuction_data_day", 3);
        if (ORIGIN_DATA_DAY == 0) {
            ORIGIN_DATA_DAY = 3;
        }
        createTime(0);
        //立马告知手环，可以开启读数据，来获得本次信息
        mBleWriterCall.bleWriteCallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, getDateBytes(0));
    }

    @Override
    public void setContent(BleWriterCallback bleCallBack, OnReadFinishCallBack onJobFinishCallBack, BindDataBean bindBean) {
        this.mBindDataBean = bindBean;
        this.mBleWriterCall = bleCallBack;
        this.mReadFinishCallBack = onJobFinishCallBack;
    }


    public void setBindDataBean(BindDataBean mBindDataBean) {
        this.mBindDataBean = mBindDataBean;
    }


}

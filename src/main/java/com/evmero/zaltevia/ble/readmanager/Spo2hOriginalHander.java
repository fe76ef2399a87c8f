/*
 * Downloads several days of blood-oxygen interval records from the device, one day at a time from
 * the oldest offset down to today, and stores them through ActiveAndroid. readNextDay walks the
 * offsets and skips days whose DateVersionReadAgain or DateVersionDown records show they are done.
 * needReadDay writes a request and arms a timeout. handlerCmd buffers incoming packets, and on a
 * day's final packet saveCurrentDayInfo records progress, saves a parsed copy on a background
 * thread and moves to the next day. setContent must run first because the writer and bind data are
 * used unchecked.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;

import blewriter.BleWriterCallback;

import com.activeandroid.ActiveAndroid;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.DateVersionDown;
import com.evmero.zaltevia.modle.DateVersionReadAgain;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Spo2hOriginalHander implements BaseHandler {
    private static final String TAG = "Spo2hOriginalHander";
    private Context mContext;

    // spo2h original start
    List<byte[]> spo2hOriginOnedayData = Collections.synchronizedList(new ArrayList<byte[]>());

    /**
     * Per-day timeout in milliseconds: 35 * 2000 = 70000, counted from the request in needReadDay.
     */
    final int MAX_ONE_DAY_READING_TIME = 35 * 2000;
    BleWriterCallback mBleWriterCall;
    BindDataBean mBindDataBean;
    OnReadFinishCallBack mReadFinishCallBack;

    private final byte ORIGINAL_NULL = 0x00;
    /**
     * Number of days to read, reloaded from preferences on each start. It is static, so every
     * instance shares it.
     */
    private static int ORIGIN_DATA_DAY = 3;
    /**
     * Set true by StopTask when a day times out; clearTime and completeRead reset it.
     */
    boolean isStopByOverTime = false;
    Timer mTimer = null;
    /**
     * Day offset currently requested, or -1 when idle. saveCurrentDayInfo ignores final packets
     * for any other day.
     */
    private int mReadingDay = -1;

    public Spo2hOriginalHander(Context context) {
        this.mContext = context;
    }

    /**
     * A stored 0 falls back to 3. readNextDay decrements before reading, so with 3 the offsets
     * read are 2, 1 and then 0 (today).
     */
    public void readSpo2hOriginalFirst(){
        Logger.t(TAG).i("read_battery_spo2h_original,start");
        clear();
        ORIGIN_DATA_DAY = SpUtil.getInt(mContext, "fuction_data_day", 3);
        if (ORIGIN_DATA_DAY == ORIGINAL_NULL) {
            ORIGIN_DATA_DAY = 3;
        }
        readNextDay(ORIGIN_DATA_DAY);
    }

    @Override
    public void handlerCmd(byte[] datas) {
        if (datas.length < 20) {
            Logger.t(TAG).e("血氧原始数据长度有误");
            return;
        }
        Logger.t(TAG).i("血氧数据: => " + Arrays.toString(datas));
        // Every packet of valid length is buffered before the end checks, so the final packet is
        // also part of what gets saved.
        spo2hOriginOnedayData.add(datas);
        final int readingDay = datas[5];

        // Bytes 1 and 2 equal to bytes 3 and 4 marks the day's last packet.
        if (datas[1] == datas[3] && datas[2] == datas[4]) {
            Logger.t(TAG).i("数据读取处理，正常包数相同");
            saveCurrentDayInfo(datas);
        } else if (datas[3] == datas[4] && datas[3] == ORIGINAL_NULL || datas[1] == datas[2] && datas[1] == ORIGINAL_NULL) {
            Logger.t(TAG).i("数据读取处理，不正常包数相同，都为0包");
            saveCurrentDayInfo(datas);
            Logger.t(TAG).i("5分钟血氧原始[心率]数据," + readingDay + "天，为空读取结束||只有一包读取结束");
        }
    }



    @Override
    public void setContent(BleWriterCallback bleWriterCallback, OnReadFinishCallBack readFinishCallBack, BindDataBean bindDataBean) {
        this.mBindDataBean = bindDataBean;
        this.mBleWriterCall = bleWriterCallback;
        this.mReadFinishCallBack = readFinishCallBack;
    }

    public void setBindDataBean(BindDataBean bindDataBean) {
        this.mBindDataBean = bindDataBean;
    }

    /**
     * Request frame: the start index is split across bytes 1 and 2 with loUint16 and hiUint16, the
     * day offset goes in byte 3, and the other bytes stay zero.
     */
    private byte[] getByte(int startIndex, int readingDay) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0xd2;
        bytes[1] = ConvertHelper.loUint16((short) startIndex);
        bytes[2] = ConvertHelper.hiUint16((short) startIndex);
        bytes[3] = ConvertHelper.loUint16((short) readingDay);
        return bytes;
    }

    private DateVersionDown getDateVersionDown(String day) {
        Logger.t(TAG).e("getDateVersionDown=" + mBindDataBean.toString());
        return SqlHelperUtil.getInstance().getDateVersionDown(day);
    }

    private DateVersionReadAgain getDateVersionReadAgain(String day) {
        Logger.t(TAG).e("getDateVersionReadAgain=" + mBindDataBean.toString());
        return SqlHelperUtil.getInstance().getDateVersionRead(day);
    }

    /**
     * Packets that parse to null are dropped, so the result can be shorter than the input.
     */
    private List<SpohOriginalDailyBean> getSpohOriginalDailyBeen(List<byte[]> spo2hOriginOnedayData) {
        ArrayList<SpohOriginalDailyBean> listSpohOri = new ArrayList<>();
        for (int i = 0; i < spo2hOriginOnedayData.size(); i++) {
            byte[] spo2hBytes = spo2hOriginOnedayData.get(i);
            SpohOriginalDailyBean dailyBean = handSpo2hOriginalData(spo2hBytes);
            if (dailyBean != null) {
                listSpohOri.add(dailyBean);
            }
        }
        return listSpohOri;
    }

    /**
     * Byte 5 is the day offset, so the date is today minus addr; for example, addr 2 gives two
     * days ago. Bytes 6 and 7 are the hour and minute. An hour of 24 or more, a minute of 60 or
     * more, or a zero count from bytes 3 and 4 returns null.
     */
    private SpohOriginalDailyBean handSpo2hOriginalData(byte[] data) {
        int[] intDatas = ConvertHelper.byte2HexToIntArr(data);
        String[] strDatas = ConvertHelper.byte2HexToStrArr(data);
        Integer.valueOf(strDatas[2] + strDatas[1], 16);
        int packetsNumber = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strDatas[4]), strDatas[3], 16);
        int addr = intDatas[5];
        int hour = intDatas[6];
        int min = intDatas[7];

        int oxygen1_0 = intDatas[8];
        int heart1_0 = intDatas[9];
        int sbp1_0 = intDatas[10];
        int dbp1_0 = intDatas[11];
        int oxygen1_1 = intDatas[12];
        int heart1_1 = intDatas[13];
        int sbp1_1 = intDatas[14];
        int dbp1_1 = intDatas[15];
        int xinLv = intDatas[16];
        int state = intDatas[17];
        int second = intDatas[18];
        int isOk = intDatas[19];

        //time
        String day = DateUtil.getOffsetDay(-addr);
        TimeBean time = DateUtil.getDateBean(day);
        time.setHour(hour);
        time.setMinute(min);
        if(hour>=24||min>=60){
            return null;
        }
        if (packetsNumber != 0) {
            // The TimeBean is saved only for a packet that is kept.
            time.save();
            SpohOriginalDailyBean spo = new SpohOriginalDailyBean(mBindDataBean.getBluetoothAddress(),
                    mBindDataBean.isBind(), mBindDataBean.getAccount(),time,xinLv,dbp1_1,oxygen1_0,heart1_0,sbp1_0,dbp1_0,
                    oxygen1_1,heart1_1,sbp1_1,state,second,isOk);

            Logger.t(TAG).d("[SpohOriginalDailyBean]数据," + "细节" + addr + "天：" + spo.toString()
                    +",timeDay="+time.getDateAndClockAndSecondForDb());
            return spo;
        }
        return null;
    }

    private boolean isDayDownExits(String day) {
        return getDateVersionDown(day) != null;
    }

    private boolean isDayReadExits(String day) {
        return getDateVersionReadAgain(day) != null;
    }

    /**
     * A read record with finish flag 1 means no read; for a past day its version is also raised to
     * at least 1 and saved. A read record without that flag means read. With no read record, when
     * ble_is_binder is true (default true) and a download record exists, version 0 means read; any
     * other version writes a read record and skips the day. All remaining cases read.
     */
    private boolean isNeedRead(String day) {
        String currentMac = mBindDataBean.getBluetoothAddress();
        boolean isNeedRead = true;
        if (isDayReadExits(day)) {
            DateVersionReadAgain dbDay = getDateVersionReadAgain(day);
            Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + day);
            if (dbDay != null && dbDay.isFinishspo2hOriginal() == 1) {
                isNeedRead = false;
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + day + ", 并且标志读取结束，所以不要读取了，isNeedRead=" + isNeedRead);
                if (!day.equals(DateUtil.getToday())) {
                    int dateVersion = dbDay.getDateVersion();
                    if (dateVersion <= 1) dateVersion = 1;
                    dbDay.setDateVersion(dateVersion);
                    dbDay.save();
                }
            } else {
                isNeedRead = true;
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + day + ",读取没有结束，还要读取=" + isNeedRead + "，currentMac=" + currentMac);
            }
        } else {//不存在
            if (SpUtil.getBoolean(mContext, "ble_is_binder", true)) {
                if (isDayDownExits(day)) {
                    DateVersionDown dbDayDown = getDateVersionDown(day);
                    if (dbDayDown.getVersionInt() == 0) {
                        isNeedRead = true;
                        Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过了，但是下载过了，版本号为0，再读取一次=" + day + ", 还要读取=" + isNeedRead + "，currentMac=" + currentMac);
                    } else {
                        // Writes position 1. For a past day this also sets the finish flag, so
                        // later passes take the first branch.
                        saveDateVersion(day, 0x01);
                        isNeedRead = false;
                        Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过，但是下载过了，版本号不为0，不读取了=" + day);
                    }
                }
            }
        }
        Logger.t(TAG).i("the day is isNeedRead=" + day + "," + isNeedRead);
        return isNeedRead;
    }


    /**
     * Clears the buffer and arms the timeout before writing, so an earlier day's packets cannot
     * mix in and a silent device still lets the chain advance.
     */
    private void needReadDay(int nextDay) {
        Logger.t(TAG).i("read_battery_spo2h_original,nextDay=" + nextDay);
        clear();
        mReadingDay = nextDay;
        createTime(nextDay);
        int defaultPoi = 0x01;
        String lastday = DateUtil.getOffsetDay(-nextDay);

        DateVersionReadAgain db = getDateVersionReadAgain(lastday);
        boolean isFirstRead = (db == null) ? true : false;
        byte[] datas = null;
        int startIndex = 0;
        // Resumes from the stored position: no record or a stored 0 gives 1, while a stored 5
        // gives 5.
        if (isFirstRead) {
            startIndex = defaultPoi;
        } else {
            startIndex = db.getSpo2hOriginalPosition();
            if (startIndex == 0) {
                startIndex = defaultPoi;
            }
        }
        datas = getByte(startIndex, nextDay);
        mBleWriterCall.bleWriteCallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, datas);
    }

    /**
     * Cancels the timer so no late StopTask fires, and resets to the idle state before notifying
     * the callback, if one is set.
     */
    private void completeRead() {
        Logger.t(TAG).i("read_battery_spo2h_original,completeRead");
        if (mTimer != null) {
            mTimer.cancel();
        }
        isStopByOverTime = false;
        mReadingDay = -1;
        Logger.t(TAG).e("数据读取处理，血氧原始读取完成");
        if (mReadFinishCallBack != null) {
            mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.SPO2H_ORIGINAL);
        }
    }

    /**
     * Recursive: days that need no read are skipped at once. The chain ends either in a request
     * for some day or in completeRead when readDay reaches 0.
     */
    private void readNextDay(int readDay) {
        if (readDay <= 0) {
            completeRead();
            return;
        }
        final int nextReading = readDay - 1;
        Logger.t(TAG).i("数据读取处理，读取第" + nextReading + "天数据");
        String readDayStr = DateUtil.getOffsetDay(-nextReading);
        if (isNeedRead(readDayStr)) {
            Logger.t(TAG).i("数据读取处理，读取" + nextReading + "天数据,需要读取");
            needReadDay(nextReading);
        } else {
            Logger.t(TAG).i("数据读取处理，读取" + nextReading + "天数据,无需读取");
            readNextDay(nextReading);
        }
    }

    /**
     * 得到以前存的数据集合，然后进行解析保存
     */
    private void saveByteData(List<byte[]> datas, int readingDay) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        Logger.t(TAG).e("数据读取处理，开始保存第" + readingDay + "天数据,共" + datas.size() + "条");
        List<SpohOriginalDailyBean> listSpo = getSpohOriginalDailyBeen(datas);
        saveListSpo2hOrigina(listSpo);
    }

    /**
     * The packet count is taken from bytes 1 and 2. Packets whose day byte differs from
     * mReadingDay are ignored, such as a final packet arriving after a timeout has moved the read
     * to another day.
     */
    private void saveCurrentDayInfo(byte[] datas) {

        String[] strDatas = ConvertHelper.byte2HexToStrArr(datas);

        int packetsNumber = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strDatas[2]), strDatas[1], 16);

        int[] intDatas = ConvertHelper.byte2HexToIntArr(datas);
        final int readingDay = intDatas[5];
        if (readingDay != mReadingDay) {
            return;
        }

        clearTime(readingDay);
        Logger.t(TAG).i("数据读取处理，5分钟血氧原始[心率]数据," + readingDay + "天，读取结束");

        if (!isStopByOverTime) {
            String timeDay = DateUtil.getOffsetDay(-readingDay);
            saveDateVersion(timeDay, packetsNumber);
        }

        //子线程来保存数据
        long start = System.currentTimeMillis();
        // The snapshot decouples the saving thread from the buffer, which readNextDay clears again
        // when it requests the next day.
        final List<byte[]> deepCopySpo2hOriginOnedayData = BaseUtil.cloneList(spo2hOriginOnedayData);
        int copysize = deepCopySpo2hOriginOnedayData.size();
        Logger.t(TAG).i("数据读取处理，" + copysize + ",拷贝时长：" + (System.currentTimeMillis() - start));
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveByteData(deepCopySpo2hOriginOnedayData, readingDay);
            }
        }).start();


        // Offset 0 is today, the last day read; any other offset continues with readingDay - 1.
        if (readingDay <= 0) {
            completeRead();
        } else {
            readNextDay(readingDay);
        }
    }

    /**
     * Stores the packet position to resume from. Today stays unfinished with version 0, so a later
     * pass reads it again from there. A past day is marked finished with its version raised to at
     * least 1: 0 becomes 1, and 3 stays 3.
     */
    private void saveDateVersion(String timeDay, int currentHaveReadBage) {
        DateVersionReadAgain db;
        if (isDayReadExits(timeDay)) {
            Logger.t(TAG).i("the day is exits=" + timeDay);
            db = getDateVersionReadAgain(timeDay);
        } else {
            Logger.t(TAG).i("the day is not exits=" + timeDay);
            db = new DateVersionReadAgain(mBindDataBean.getAccount(),
                    mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), timeDay);
        }
        //读取包索引位置  后面读取从这里开始
        db.setSpo2hOriginalPosition(currentHaveReadBage);
        if (timeDay.equals(DateUtil.getToday())) {
            //如果是今天，那么下次可能还要继续读取
            //标志位置
            db.setFinishspo2hOriginal(0);
            //版本置空
            db.setDateVersion(0);
        } else {
            //如果之前不是，那么下次应该不用读取了
            //版本置1
            int datevi = db.getDateVersion();
            if (datevi <= 1) datevi = 1;
            db.setFinishspo2hOriginal(1);
            db.setDateVersion(datevi);
        }

        db.save();
    }


    /**
     * All beans are saved in one transaction. If a save throws, endTransaction runs in finally
     * without setTransactionSuccessful, and the batch is rolled back.
     */
    private void saveListSpo2hOrigina(List<SpohOriginalDailyBean> spo2hOrigins) {
        if (spo2hOrigins == null || spo2hOrigins.size() <= 0) {
            return;
        }
        long start = System.currentTimeMillis();
        ActiveAndroid.beginTransaction();
        try {
            Logger.t(TAG).i("数据读取处理，保存血氧原始数据");
            for (SpohOriginalDailyBean spo : spo2hOrigins) {
                spo.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        long end = System.currentTimeMillis();
        Logger.t(TAG).i("刷新UI，spo2h保存数据1=" + spo2hOrigins.size() + ",处理时长：" + (end - start));
    }

    public synchronized void clear() {
        if (!spo2hOriginOnedayData.isEmpty()) {
            spo2hOriginOnedayData.clear();
        }
    }

    /**
     * Replaces any running timer, since a cancelled Timer cannot schedule again, and schedules one
     * StopTask for this day.
     */
    private void createTime(final int readDay) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        TimerTask timerTask = new StopTask(readDay);
        mTimer.schedule(timerTask, MAX_ONE_DAY_READING_TIME);
        Logger.t(TAG).i("数据读取处理，添加" + readDay + "天的超时判断");
    }

    private void clearTime(final int readDay) {
        isStopByOverTime = false;
        Logger.t(TAG).i("数据读取处理，清除" + readDay + "天的超时判断");
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Runs on the Timer thread when a day's final packet has not arrived in time. If the
     * connection-success preference is true, readNextDay(readDay) moves on to offset readDay - 1;
     * otherwise reading ends through completeRead.
     */
    public class StopTask extends TimerTask {
        int readDay;

        public StopTask(int readDay) {
            this.readDay = readDay;
        }

        @Override
        public void run() {
            Logger.t(TAG).e("数据读取处理,执行35秒超时判断");
            isStopByOverTime = true;
            boolean isConnected = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
            if (isConnected) {
                Logger.t(TAG).e("数据读取处理,因为读取卡住了");
                readNextDay(readDay);
            } else {
                Logger.t(TAG).e("数据读取处理,因为读取到一半断开了");
                completeRead();
            }
        }
    }


}

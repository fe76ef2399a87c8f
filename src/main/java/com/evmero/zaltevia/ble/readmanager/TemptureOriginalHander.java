/*
 * Reads per-day body-temperature records from a BLE device and stores them in the local database.
 * It goes one day offset at a time, from a configured number of days back down to today.
 * readTemptureFirst starts the chain, and readNextDay checks the stored version records in the
 * background to skip days already read. needReadDay arms a 70-second timeout and sends a request
 * that resumes at the stored row. handlerCmd buffers the incoming packets, and on a day's final
 * packet saveCurrentDayInfo stops the timer, saves progress, parses and saves a copy of the buffer
 * on a new thread, then moves to the next day or finishes. setContent must be called first,
 * because the writer callback, finish callback and bind data are used throughout.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.DateVersionDown;
import com.evmero.zaltevia.modle.DateVersionReadAgain;
import com.evmero.zaltevia.modle.TemptureBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;
import blewriter.BleWriterCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 体温的指令处理和读取逻辑
 */
public class TemptureOriginalHander implements BaseHandler {

    private static final String TAG = TemptureOriginalHander.class.getSimpleName();

    private Context mContext;

    OnReadFinishCallBack mReadFinishCallBack;

    BleWriterCallback mBleWriterCall;

    BindDataBean mBindDataBean;

    /**
     * If a day's final packet has not arrived this long after its request, StopTask abandons that
     * day.
     */
    final int MAX_ONE_DAY_READING_TIME = 70 * 1000;//单天读取的超时时间(毫秒)

    /**
     * Raw packets of the day being read. The list is cleared before each day's request and copied
     * before parsing, so the next day's packets can build up while the previous day is still being
     * saved.
     */
    List<byte[]> tempOriginOnedayData = Collections
            .synchronizedList(new ArrayList<byte[]>());

    /**
     * Static, so every instance shares it. readTemptureFirst reloads it from the stored setting.
     */
    private static int ORIGIN_DATA_DAY = 3;

    private final byte ORIGINAL_NULL = 0x00;

    /**
     * The context is used only for the SpUtil setting reads.
     */
    public TemptureOriginalHander(Context context) {
        super();
        mContext = context;
    }

    /**
     * Must run before readTemptureFirst. bleCallback sends the request commands,
     * onReadFinishCallBack is told once the whole read ends, and bindDataBean supplies the
     * account, address and bind state for saved records.
     */
    @Override
    public void setContent(BleWriterCallback bleCallback, OnReadFinishCallBack onReadFinishCallBack, BindDataBean bindDataBean) {
        mBindDataBean = bindDataBean;
        mBleWriterCall = bleCallback;
        mReadFinishCallBack = onReadFinishCallBack;
    }


    /**
     * 处理获取到的数据
     */
    @Override
    public void handlerCmd(byte value[]) {
        // Packets shorter than 20 bytes are dropped before buffering, because handTempture reads
        // header and value fields up to index 14.
        if (value.length < 20) {
            Logger.t(TAG).e("温度数据长度有误");
            return;
        }
        // Every accepted packet is buffered, the final one included, so the copy taken in
        // saveCurrentDayInfo holds it too.
        tempOriginOnedayData.add(value);
        byte fristTag = value[2];
        byte mulItemMaxRow = value[3];
        byte mulRspPkgMaxId = value[5];
        byte mulItemCurrRow = value[4];
        byte mulRspPkgStart = value[6];

        // Compares bytes 3–4 with bytes 5–6 pairwise, which is the 16-bit item position against
        // the 16-bit last-row position as handTempture parses them (high byte at the higher
        // index). Bytes 3..6 of 0x10,0x00,0x10,0x00 end the day, while any packet matching neither
        // branch is only buffered while more packets are awaited.
        if (mulItemMaxRow == mulRspPkgMaxId
                && mulItemCurrRow == mulRspPkgStart) {
            Logger.t(TAG).i("数据读取处理，正常包数相同");
            saveCurrentDayInfo(value);
        } else if ((mulItemCurrRow == mulItemMaxRow && mulItemMaxRow == ORIGINAL_NULL)
                || (mulRspPkgMaxId == mulRspPkgStart && mulRspPkgMaxId == ORIGINAL_NULL)) { //结束包,只有一个包的情况，或者
            Logger.t(TAG).i("数据读取处理，不正常包数相同，都为0包");
            saveCurrentDayInfo(value);
            Logger.t(TAG).i("5分钟温度[体温]数据," + fristTag + "天，为空读取结束||只有一包读取结束");
        }


    }

    /**
     * 读取体温
     */
    public void readTemptureFirst() {
        Logger.t(TAG).i("read_battery_tempture_original,start");
        // Drops any packets left from an earlier, interrupted read.
        clear();
        // Resets the timed-out day so a timeout from a previous sync does not make
        // saveCurrentDayInfo ignore that day now.
        mStopDay = -1;
        // A stored value of 0 falls back to 3. readNextDay(N) then reads offsets N-1 down to 0, so
        // N = 3 reads offsets 2, 1 and 0.
        ORIGIN_DATA_DAY = SpUtil.getInt(mContext, "fuction_data_day", 3);
        if (ORIGIN_DATA_DAY == 0) {
            ORIGIN_DATA_DAY = 3;
        }
        readNextDay(ORIGIN_DATA_DAY);
    }

    /**
     * 清除内容，重新读取
     */
    public synchronized void clear() {
        if (!tempOriginOnedayData.isEmpty()) {
            tempOriginOnedayData.clear();
        }
    }

    /**
     * Builds the 20-byte request with two fixed header bytes, the day offset in byte 2 and the two
     * halves of the start row in bytes 3 and 4; the remaining bytes stay zero.
     */
    private byte[] getByte(int itemRow, int dayFromToday) {
        byte[] command = new byte[20];
        command[0] = (byte) 0x88;
        command[1] = (byte) 0x01;
        command[2] = ConvertHelper.loUint16((short) dayFromToday);
        command[3] = ConvertHelper.loUint16((short) itemRow);
        command[4] = ConvertHelper.hiUint16((short) itemRow);
        return command;
    }

    /**
     * Loads the day's progress record, or creates one from the bind data, and stores position as
     * the row LoadSqlData resumes from. The one-element array only carries the record between
     * statements.
     */
    private void runSaveDateVersion(String timeStr, DateVersionReadAgain[] dateVersionReadAgains, int position) {
        dateVersionReadAgains[0] = getDateVersionReadAgain(timeStr); // one query, as in isNeedRead
        if (dateVersionReadAgains[0] != null) {
            Logger.t(TAG).i("the day is exits=" + timeStr);
        } else {
            Logger.t(TAG).i("the day is not exits=" + timeStr);
            dateVersionReadAgains[0] = new DateVersionReadAgain(mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), timeStr);
        }

        DateVersionReadAgain dateVersionRead = dateVersionReadAgains[0];
        if (dateVersionRead == null){
            return ;
        }
        dateVersionRead.setTempturePosition(position);

        // Today is saved as unfinished with version 0, so the next sync reads it again from the
        // saved row. Earlier days are marked finished, and their version is raised to at least 1,
        // so a stored 0 becomes 1 while 3 stays 3.
        if (timeStr.equals(DateUtil.getToday())) {
            dateVersionReadAgains[0].setIsFinishTempture(0);
            dateVersionReadAgains[0].setDateVersion(0);
        } else {
            int lastW = dateVersionReadAgains[0].getDateVersion();
            if (lastW <= 1) {
                lastW = 1;
            }
            dateVersionReadAgains[0].setIsFinishTempture(1);
            dateVersionReadAgains[0].setDateVersion(lastW);
        }
        dateVersionReadAgains[0].save();
    }

    /**
     * Timer task that abandons a day whose final packet never came.
     */
    public class StopTask extends TimerTask {
        int readDay = 0;

        public StopTask(int day) {
            readDay = day;
        }

        @Override
        public void run() {
            Logger.t(TAG).e("数据读取处理,执行70秒超时判断");
            isStopByOverTime = true;
            // Records the stuck day so a late final packet for it is dropped by
            // saveCurrentDayInfo.
            mStopDay = readDay;
            boolean isDeviceConected = SpUtil.getBoolean(
                    mContext, "ble_is_connect_device_success", false);
            if (isDeviceConected) {
                Logger.t(TAG).e("数据读取处理,因为读取卡住了");
                // readDay is the day being read, so readNextDay(readDay) moves on to readDay - 1
                // and skips the stuck day. When the stored connection flag is false, the whole
                // read ends instead.
                readNextDay(readDay);
            } else {
                Logger.t(TAG).e("数据读取处理,因为读取到一半断开了");
                completeRead();
            }
        }

    }

    Timer mTimer = null;

    /**
     * Cancels any earlier timer first, so only one timeout is pending at a time. StopTask then
     * runs on the Timer's own thread.
     */
    private void createTime(int day) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new StopTask(day), MAX_ONE_DAY_READING_TIME);
        Logger.t(TAG).i("数据读取处理，添加" + day + "天的超时判断");
    }

    /**
     * Runs once a day's final packet arrives and cancels that day's pending timeout.
     */
    private void clearTime(int day) {
        isStopByOverTime = false;
        Logger.t(TAG).i("数据读取处理，清除" + day + "天的超时判断");
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    boolean isStopByOverTime = false;

    /**
     * Compared with the day byte of each final packet, and reset to -1 only by readTemptureFirst.
     */
    int mStopDay = -1;//本次同步中超时的那一天

    /**
     * An offset of 0 or less ends the read. Otherwise the DB check for offset day - 1 runs in
     * doBackground and its result reaches onDo. Days that need no read chain straight into the
     * next earlier offset without any BLE traffic; with day = 2, offset 1 is checked, and if it is
     * already read, readNextDay(1) checks offset 0.
     */
    private void readNextDay(int day) {
        if (day <= 0) {
            completeRead();
            return;
        }
        final int dayDesc = day - 1;
        Logger.t(TAG).i("数据读取处理，读取第" + dayDesc + "天数据");
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<Boolean>() {

            @Override
            public Boolean doBackground() {
                String needReadDayString = DateUtil.getOffsetDay(-dayDesc);
                boolean isNeedRead = isNeedRead(needReadDayString);
                return isNeedRead;
            }

            @Override
            public void onDo(Boolean isNeedRead) {
                if (isNeedRead) {
                    Logger.t(TAG).i("数据读取处理，读取" + dayDesc + "天数据,需要读取");
                    needReadDay(dayDesc);
                } else {
                    Logger.t(TAG).i("数据读取处理，读取" + dayDesc + "天数据,无需读取");
                    readNextDay(dayDesc);
                }
            }
        });
    }

    /**
     * The buffer is cleared so packets from the previous day do not mix in. The timeout is armed
     * before the request is sent, so a reply that never comes still advances the chain.
     */
    private void needReadDay(int nextDay) {
        Logger.t(TAG).i("read_battery_tempture_original,nextDay=" + nextDay);
        clear();
        createTime(nextDay);
        LoadSqlData(nextDay);
    }

    /**
     * Resumes at the stored temperature position for the day. A missing record or a stored 0
     * starts at row 1.
     */
    private void LoadSqlData(final int nextDay) {

        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<DateVersionReadAgain>() {
            @Override
            public DateVersionReadAgain doBackground() {
                String needReadDayString = DateUtil.getOffsetDay(-nextDay);
                DateVersionReadAgain dd = getDateVersionReadAgain(needReadDayString);
                return dd;
            }

            @Override
            public void onDo(DateVersionReadAgain tempturePosition) {
                byte[] data;
                int itemRow;
                if (tempturePosition == null) {
                    itemRow = 1;
                } else {
                    itemRow = tempturePosition.getTempturePosition();
                    if (itemRow == 0) {
                        itemRow = 1;
                    }
                }
                data = getByte(itemRow, nextDay);
                // The request is written to the battery service's config characteristic. The
                // replies are expected to arrive through handlerCmd.
                mBleWriterCall.bleWriteCallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, data);
            }
        });
    }

    /**
     * Ends the chain by cancelling the timeout, clearing the flag and notifying the callback with
     * TEMPTURE_ORIGINAL when one is set.
     */
    private void completeRead() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        isStopByOverTime = false;
        Logger.t(TAG).e("数据读取处理，温度读取完成");
        if (mReadFinishCallBack != null) {
            mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.TEMPTURE_ORIGINAL);
        }
    }


    /**
     * 保存动作
     */
    private void saveCurrentDayInfo(byte[] value) {
        String[] dateVersionArr = ConvertHelper.byte2HexToStrArr(value);
        // Joins the hex strings of bytes 4 and 3 into the last item position; "01" and "2C" give
        // 0x012C = 300. The value is saved as the day's resume position.
        int dateVersion = Integer.parseInt(dateVersionArr[4] + dateVersionArr[3], 16);

        int[] intArray = ConvertHelper.byte2HexToIntArr(value);
        int dayFromToday = intArray[2];

        // A final packet for the day that already timed out is ignored, because the chain has
        // moved past that day.
        if (dayFromToday == mStopDay) {
            return;
        }
        clearTime(dayFromToday);

        Logger.t(TAG).i("数据读取处理，5分钟温度[体温]数据," + dayFromToday + "天，读取结束");
        if (!isStopByOverTime) {
            saveDateVersion(DateUtil.getOffsetDay(-dayFromToday), dateVersion);
        }

        long startTime = System.currentTimeMillis();
        // Copies the buffer before handing it to the save thread, since moving to the next day
        // clears the shared list.
        List<byte[]> daysByteOne = BaseUtil.cloneList(tempOriginOnedayData);
        Logger.t(TAG).i("数据读取处理，" + daysByteOne.size() + ",拷贝时长：" + (System.currentTimeMillis() - startTime));
        Thread thread = new Thread(() -> runSaveByteData(daysByteOne, dayFromToday));
        thread.start();
        //读取下一天,此处仍然为一天
        if (dayFromToday > 0) {
            readNextDay(dayFromToday);
        } else {
            completeRead();
        }
    }

    /**
     * 1) 保存今天的进度，包扩保存今天;
     * 2) 保存非今天的读取最后标志
     */
    private void saveDateVersion(String time, int version) {
        // The progress write runs on the thread pool, so the BLE chain does not wait on the
        // database.
        DateVersionReadAgain[] dateVersionRead = {null};
        HBThreadPools.getInstance().execute(() -> runSaveDateVersion(time, dateVersionRead, version));
    }

    private void runSaveByteData(List<byte[]> daysByteOne, final int dayFromToday) {
        saveByteData(daysByteOne, dayFromToday);
    }

    /**
     * 保存数据
     */
    private void saveByteData(List<byte[]> daysByteOne, int dayFromToday) {
        // An empty copy returns without saving and without the completion message.
        if (daysByteOne == null || daysByteOne.isEmpty()) {
            return;
        }
        Logger.t(TAG).e("数据读取处理，开始保存第" + dayFromToday + "天数据,共" + daysByteOne.size() + "条");
        List<TemptureBean> mTemptureBeanDailys = getTemptureOriginalDailyBeen(daysByteOne);
        saveListTempData(mTemptureBeanDailys);
        // Tells SynDataCompleteManager that this day offset's temperatures are stored.
        SynDataCompleteManager.getInstance().sendSaveBodyTemperatureDataCompleteMsg(dayFromToday);
    }

    /**
     * 保存温度数据到数据库
     */
    private void saveListTempData(List<TemptureBean> tempDatas) {
        if (tempDatas == null || tempDatas.size() <= 0) {
            return;
        }
        long old = System.currentTimeMillis();
        // All records are saved in one transaction. If any save throws, setTransactionSuccessful
        // is skipped and endTransaction in finally rolls the batch back.
        ActiveAndroid.beginTransaction();
        try {
            Logger.t(TAG).i("数据读取处理，保存温度数据");
            for (TemptureBean temptureBean : tempDatas) {
                temptureBean.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        Logger.t(TAG).i("刷新UI，temptrue保存数据1=" + tempDatas.size() + ",处理时长：" + (System.currentTimeMillis() - old));
    }

    private List<TemptureBean> getTemptureOriginalDailyBeen(List<byte[]> daysByteOne) {
        // The stored skin-temperature flag decides whether handTempture also validates skin
        // values.
        boolean isExitsTempSkinFucntion = SpUtil.getBoolean(ZalteViaApplication.instance, "fuction_tempture_skin", false);
        List<TemptureBean> temptureBeen = new ArrayList<TemptureBean>();
        for (int i = 0; i < daysByteOne.size(); i++) {
            TemptureBean temptureBean = handTempture(isExitsTempSkinFucntion, daysByteOne.get(i));
            // Drops packets that handTempture rejected and records whose TimeBean reports
            // isLeadTime.
            if (temptureBean != null && !temptureBean.getTime().isLeadTime()) {
                temptureBeen.add(temptureBean);
            }
        }
        return temptureBeen;
    }

    /**
     * Decides whether a day offset must be requested. A finished record means no request, and past
     * days have their version raised to at least 1. An unfinished record means another request.
     * With no record, a bound device (the stored flag defaults to true) checks the download table:
     * version 0 means a request, any other version saves a finished record at position 1 and skips
     * the day. No download record, or an unbound device, always means a request.
     */
    private boolean isNeedRead(String timeDay) {
        String currentMac = mBindDataBean.getBluetoothAddress();
        // one query: the bind state it reads may change between two (the bind answer comes on the main thread)
        DateVersionReadAgain dateVersionRead = getDateVersionReadAgain(timeDay);
        boolean isExits = dateVersionRead != null;
        boolean isNeedRead = false;

        //比较版本
        if (isExits) {
            Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + timeDay);
            boolean isReadFinished = (dateVersionRead.getIsFinishTempture() == 1);
            if (isReadFinished) {
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + timeDay + ", 并且标志读取结束，所以不要读取了，isNeedRead=false");
                if (!timeDay.equals(DateUtil.getToday())) {
                    int version = dateVersionRead.getDateVersion();
                    if (version <= 1) {
                        version = 1;
                    }
                    dateVersionRead.setDateVersion(version);
                    dateVersionRead.save();
                }

            } else {//之前没有读取完成
                isNeedRead = true;
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + timeDay + ",读取没有结束，还要读取=true，currentMac=" + currentMac);
            }
        } else {//之前没有读取过
            boolean isBind = SpUtil.getBoolean(mContext,
                    "ble_is_binder", true);
            if (isBind) {
                if (isDayDownExits(timeDay)) {
                    DateVersionDown dateVersionDown = getDateVersionDown(timeDay);
                    int versionInt = dateVersionDown.getVersionInt();
                    if (versionInt == 0) { //如果是0，就去读取
                        isNeedRead = true;
                        Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过了，但是下载过了，版本号为0，再读取一次=" + timeDay + ", 还要读取=true，currentMac=" + currentMac);
                    } else {
                        isNeedRead = false;
                        saveDateVersion(timeDay, 1);
                        Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过，但是下载过了，版本号不为0，不读取了=" + timeDay);
                    }
                } else { //下载表没有下载过，需要读取
                    isNeedRead = true;
                }
            } else { //没有绑定，一律都要读取
                isNeedRead = true;
            }
        }
        Logger.t(TAG).i("the day is isNeedRead=" + timeDay + "," + isNeedRead);
        return isNeedRead;
    }

    /**
     * 解析单条体温数据
     */
    private TemptureBean handTempture(boolean isExitsTempSkinFucntion, byte[] value) {
        // The packet layout is byte 2 for the day offset, 3–4 for the item position, 5–6 for the
        // last row, 7–10 for month, day, hour and minute, 11–12 for body and 13–14 for skin
        // temperature in tenths, with the high byte at the higher index. Hex "01","6D" gives 365,
        // which becomes 36.5 after dividing by 10 and trimming to one decimal.
        int[] datas = ConvertHelper.byte2HexToIntArr(value);
        String[] da = ConvertHelper.byte2HexToStrArr(value);
        int date = datas[2];
        int itemLocation = Integer.parseInt(da[4] + da[3], 16);//item本条数据的和数据包起始位置
        int dataItemLastRow = Integer.parseInt(da[6] + da[5], 16);//数据记录的最新一条的上一条位置
        int month = datas[7];
        int day = datas[8];
        int hour = datas[9];
        int mintule = datas[10];
        int bodyTemptureValue = Integer.parseInt(da[12] + da[11], 16);
        int skinTemptureValue = Integer.parseInt(da[14] + da[13], 16);
        float bodyTempture = BigDecimalUtil.getDownFloat(String.valueOf(bodyTemptureValue * 1.0f / 10), 1);
        float skinTempture = BigDecimalUtil.getDownFloat(String.valueOf(skinTemptureValue * 1.0f / 10), 1);

        Calendar calendar = Calendar.getInstance();
        TimeBean timeBean = new TimeBean();
        // The packet has no year, so the current year is used, or the year before when the
        // entry's month is later than the current month (a December entry read in January).
        int year = calendar.get(Calendar.YEAR);
        if (month > calendar.get(Calendar.MONTH) + 1) {
            year--;
        }
        timeBean.setYear(year);
        timeBean.setMonth(month);
        timeBean.setDay(day);
        timeBean.setHour(hour);
        timeBean.setMinute(mintule);

        // Rejects a packet whose body temperature fails validation, a failing skin value when the
        // skin flag is on, an hour of 24 or more, a minute of 60 or more, and item position 0.
        boolean isCorrectBodyTemptue = BaseUtil.isTemptureValit(bodyTempture);
        if (!isCorrectBodyTemptue) {
            return null;
        }

        if (isExitsTempSkinFucntion) {
            boolean isCorrectSkintemptrue = BaseUtil.isTemptureValit(skinTempture);
            if (!isCorrectSkintemptrue) {
                return null;
            }
        }

        boolean isCorrectTime = (hour < 24 && mintule < 60);
        if (!isCorrectTime || (itemLocation == 0)) {
            return null;
        }

        // The TimeBean is saved only for accepted packets, before the TemptureBean that refers to
        // it is built.
        timeBean.save();
        TemptureBean tempture = new TemptureBean(timeBean.getDateForDb(), mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), timeBean, mBindDataBean.isBind(), bodyTempture, skinTempture, false);
        Logger.t(TAG).d(new StringBuilder()
                .append("[tempture data]数据,细节")
                .append(date).append("天：").append(tempture.toString())
                .append(",timeDay=").append(timeBean.getDateAndClockAndSecondForDb())
                .toString());
        return tempture;
    }


    /**
     * Replaces the bind data used for records built after this call.
     */
    public void setBindDataBean(BindDataBean bindDataBean) {
        mBindDataBean = bindDataBean;
    }

    private boolean isDayDownExits(String time) {
        DateVersionDown dateVersionDown = getDateVersionDown(time);
        return (dateVersionDown != null);
    }

    private boolean isDayReadExits(String time) {
        DateVersionReadAgain dateVersion = getDateVersionReadAgain(time);
        return dateVersion != null;
    }

    /**
     * Returns the downloaded-version record for the date string, which callers treat as absent
     * when null.
     */
    private DateVersionDown getDateVersionDown(String time) {
        Logger.t(TAG).e("getDateVersionDown=" + mBindDataBean.toString());
        DateVersionDown mDateVersionDown = SqlHelperUtil.getInstance().getDateVersionDown(time);
        return mDateVersionDown;
    }

    /**
     * Returns the read-progress record for the date string, which callers treat as absent when
     * null.
     */
    private DateVersionReadAgain getDateVersionReadAgain(String time) {
        Logger.t(TAG).e("getDateVersionReadAgain=" + mBindDataBean.toString());
        DateVersionReadAgain mDateVersionRead = SqlHelperUtil.getInstance().getDateVersionRead(time);
        return mDateVersionRead;
    }
}

/*
 * Reads several days of raw records from a Bluetooth band, one day at a time, and stores them.
 * readOriginalFirst asks for day 0 (today), and handlerCmd buffers each incoming packet in
 * originOnedayData. When a packet marks the end of a day, saveCurrentDayInfo stores a read record
 * for that day. It then hands a snapshot of the buffer to saveByteData on a new thread and calls
 * readNextDay, which skips days isNeedRead rejects, until ORIGIN_DATA_DAY days are done and
 * readFinish fires. A per-day Timer running StopTask guards each day against stalls, and mTimer,
 * mTimerDay and the packet buffer are shared between the Bluetooth callback, the timer threads and
 * the save threads. setContent must run before reading, because every command and every saved row
 * uses mBleWriterCall and mBindDataBean.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.modle.BPBean;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.DateVersionDown;
import com.evmero.zaltevia.modle.DateVersionReadAgain;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.OriginalDailyBean;
import com.evmero.zaltevia.modle.RateFiveThirtyBeanNew;
import com.evmero.zaltevia.modle.SportBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.SportUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import blewriter.BleWriterCallback;

/**
 * All read progress lives in instance fields, except ORIGIN_DATA_DAY, which is static and so
 * shared by every instance.
 */
public class OriginalHander implements BaseHandler {
    //默认读取3天
    private static int ORIGIN_DATA_DAY = 3;
    private static final String TAG = "OriginalHander";

    //一天的数据要在35秒内读取完，否则按超时处理
    final int MAX_ONE_DAY_READING_TIME = 35 * 1000;

    private final byte ORIGINAL_NULL = 0x00;
    /**
     * These three values are compared with the packet-kind field that handOriginalDataForDrink
     * extracts from bytes 2–3, to send each packet of a drink record to the right fields.
     */
    private int data_type_origin = 1;//类型 是原始数据
    private int data_type_drink_1 = 2;//类型 是饮酒数据的前半部分
    private int data_type_drink_2 = 3;//类型 是饮酒数据的后半部分


    //存放 原始数据和计步数据的集合
    List<byte[]> originOnedayData = Collections.synchronizedList(new ArrayList<byte[]>());

    /**
     * Supplies the account, Bluetooth address and bind flag for every saved row and for the
     * read-record lookups, so it must be set before readOriginalFirst.
     */
    BindDataBean mBindDataBean;
    /**
     * Every outgoing read command is written through this callback.
     */
    BleWriterCallback mBleWriterCall;
    /**
     * May be null; completeRead checks it before reporting completion.
     */
    OnReadFinishCallBack mReadFinishCallBack;
    private Context mContext;
    /**
     * The context is used for SpUtil settings and for the local broadcast sent after today's data
     * is saved.
     */
    public OriginalHander(Context context) {
        super();
        this.mContext = context;
    }

    //是否因超时而结束当天的读取
    boolean isStopByOverTime = false;
    /**
     * Holds the day the armed timer watches, or -1 when a timeout has fired. saveCurrentDayInfo
     * compares an end packet's day with this to tell whether StopTask has already moved the chain
     * past that day.
     */
    int mTimerDay = -1;
    /**
     * The current timeout timer. Each StopTask captures it at construction so that a task from a
     * replaced or cleared timer does nothing.
     */
    Timer mTimer = null;

    //是否是带运动模式的手环
    boolean isSportModelProject = false;
    //协议类型，为4时按运动模式的格式解析
    int protoclType = 0;
    //是否是饮酒项目
    boolean isDrinkProject = false;
    /**
     * iskmNew and height only feed SportUtil's calorie and distance conversions for bands that do
     * not use the sport-mode layout.
     */
    boolean iskmNew = false;
    double height = 0;

    /**
     * Together with lastTime, this lets handlerCmd drop a repeated end packet for a day it has
     * already handled. lastDay starts at -1, so the first end packet is always processed.
     */
    int lastDay = -1;
    long lastTime = -1;

    /**
     * Stores only the height and the metric flag used for step-based calorie and distance
     * conversion; isSportModelProject is left unchanged and is read from settings in
     * readOriginalFirst.
     */
    public void setSupportSportModel(double h, boolean ismetric) {
        this.height = h;
        this.iskmNew = ismetric;
    }

    public void setBindDataBean(BindDataBean mBindDataBean) {
        this.mBindDataBean = mBindDataBean;
    }

    @Override
    public void setContent(BleWriterCallback mBleWriterCall, OnReadFinishCallBack mReadFinishCallBack, BindDataBean bindDataBean) {
        this.mBindDataBean = bindDataBean;
        this.mBleWriterCall = mBleWriterCall;
        this.mReadFinishCallBack = mReadFinishCallBack;

    }

    /**
     * Timeout action for one day. owner is taken from mTimer when createTime builds the task,
     * right after assigning the new Timer. If mTimer was later replaced or set to null, the owner
     * check makes a stale task return without acting.
     */
    public class StopTask extends TimerTask {
        int readDay = 0;
        final Timer owner = mTimer;

        public StopTask(int readDay) {
            this.readDay = readDay;
        }

        @Override
        public void run() {
            Logger.t(TAG).e("数据读取处理,执行35秒超时判断");
            // Locks the handler so the timeout cannot interleave with the synchronized createTime
            // or saveCurrentDayInfo.
            synchronized (OriginalHander.this) {
                if (owner != mTimer) {
                    return;
                }
                isStopByOverTime = true;
                // With mTimerDay at -1, a late end packet for this day is still saved, but
                // saveCurrentDayInfo records no version for it and does not start another day,
                // because this task has already moved on.
                mTimerDay = -1;

                // If the link is still up, the stalled day is skipped by reading readDay + 1, and
                // readNextDay itself completes once past the last day. If the link is down, the
                // whole read ends.
                boolean isConnected = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
                if (isConnected) {
                    Logger.t(TAG).e("数据读取处理,因为读取卡住了");
                    readNextDay(readDay + 1);
                } else {
                    Logger.t(TAG).e("数据读取处理,因为读取到一半断开了");
                    completeRead();
                }
            }
        }
    }

    /**
     * Cancels any previous timer before arming a fresh one, so only one timeout is pending. For
     * example, needReadDay(1) sets mTimerDay = 1 and schedules StopTask(1) 35000 ms later.
     */
    private synchronized void createTime(final int readDay) {
        mTimerDay = readDay;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new StopTask(readDay), MAX_ONE_DAY_READING_TIME);
        Logger.t(TAG).i("数据读取处理，添加" + readDay + "天的超时判断");


    }

    /**
     * Runs under the lock of saveCurrentDayInfo. Setting mTimer to null also makes the owner check
     * fail in any StopTask already running, so a finished day cannot time out. mTimerDay is left
     * unchanged.
     */
    private void clearTime(int readDay) {
        isStopByOverTime = false;
        Logger.t(TAG).i("数据读取处理，清除" + readDay + "天的超时判断");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

    @Override
    public void handlerCmd(byte[] datas) {
        if (datas.length < 20) {
            Logger.t(TAG).e("原始数据长度有误");
            return;
        } else {
            originOnedayData.add(datas);
        }

        if (isFinishToday(datas)) {
            final int readDay = getReadingDay(datas);
            // Milliseconds since the last end packet that was processed; used only for the day-0
            // duplicate check below.
            long different = System.currentTimeMillis() - lastTime;
            // A repeated end packet for the same day is dropped. For day 0 only a repeat within
            // 1000 ms is dropped, so an end packet arriving 5 s after the previous one for today
            // is processed again, while any repeat for day 2 is ignored.
            if (lastDay == readDay) {
                if (lastDay == 0) {
                    if (different < 1000) {
                        Logger.t(TAG).i("数据读取处理，当天返回两个结束包,第二个不处理");
                        return;
                    }
                } else {
                    Logger.t(TAG).i("数据读取处理，同一天返回两个结束包,第二个不处理");
                    return;
                }
            }
            saveCurrentDayInfo(datas, readDay);
            lastDay = readDay;
            lastTime = System.currentTimeMillis();
        }
    }

    /**
     * 保存单天数据，并读取下一天
     */
    private synchronized void saveCurrentDayInfo(byte[] data, final int readingDay) {
        String[] strs = ConvertHelper.byte2HexToStrArr(data);
        // Reads bytes 2 and 1 as a 16-bit number with byte 2 high, so bytes 1 = 0x05 and 2 = 0x00
        // give "0005", which is 5. saveDateVersion stores this as originalPosition, and
        // readOriginalFirst resumes today's read from that position.
        int reDayVersion = Integer.valueOf(strs[2] + strs[1], 16);
        // For drink bands the value instead comes from bytes 4–6 read as 24 bits, passed through
        // getFirstBit24 with width 12.
        if (isDrinkProject) {
            String ab = strs[4] + strs[5] + strs[6];
            reDayVersion = ConvertHelper.getFirstBit24(Integer.valueOf(ab, 16), 12);
        }
        // True when the timeout for this day has already fired (mTimerDay is -1) or the armed
        // timer belongs to another day.
        boolean stopByOverTime = readingDay != mTimerDay;
        if (!stopByOverTime) {
            clearTime(readingDay);
        }

        Logger.t(TAG).i("数据读取处理，5分钟原始[心率]数据," + readingDay + "天，读取结束");
        if (!stopByOverTime) {
            saveDateVersion(DateUtil.getOffsetDay(-readingDay), reDayVersion);
        }

        long old = System.currentTimeMillis();
        // The background save works on a copy because needReadDay clears the shared list for the
        // next day. The copy must be taken before readNextDay is called below.
        final List<byte[]> bytes = BaseUtil.cloneList(originOnedayData);
        Logger.t(TAG).i("数据读取处理，" + bytes.size() + ",拷贝时长：" + (System.currentTimeMillis() - old));

        // Each day is saved on its own new thread, so the saves of consecutive days may run at the
        // same time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveByteData(bytes, readingDay);
            }
        }).start();

        if (stopByOverTime) {
            return;
        }
        // With ORIGIN_DATA_DAY = 3, the end of day 2 gives 2 > 2, which is false, so
        // readNextDay(3) runs and completes there. Only a day index past the range completes
        // directly.
        if (readingDay > ORIGIN_DATA_DAY - 1) {
            completeRead();
        } else {
            readNextDay(readingDay + 1);
        }
    }


    /**
     * Looks up the download record by date string alone. The log line dereferences mBindDataBean,
     * so it must already be set.
     */
    private DateVersionDown getDateVersionDown(String datetime) {
        Logger.t(TAG).e("getDateVersionDown=" + this.mBindDataBean.toString());
        return SqlHelperUtil.getInstance().getDateVersionDown(datetime);
    }

    /**
     * Looks up the read record by date string alone; it is null when the day has never been
     * recorded.
     */
    private DateVersionReadAgain getDateVersionReadAgain(String datetime) {
        Logger.t(TAG).e("getDateVersionReadAgain=" + this.mBindDataBean.toString());
        return SqlHelperUtil.getInstance().getDateVersionRead(datetime);
    }

    private boolean isDayDownExits(String date) {
        return getDateVersionDown(date) != null;
    }

    private boolean isDayReadExits(String date) {
        return getDateVersionReadAgain(date) != null;
    }


    /**
     * 根据数据包头判断是否是结束包
     */
    private boolean isFinishType(byte[] data) {
        String[] strs = ConvertHelper.byte2HexToStrArr(data);
        int titleVersionInt = Integer.valueOf(strs[2] + strs[3], 16);
        if (ConvertHelper.getFirstBit16(titleVersionInt, 5) == 0x03) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 判断当天数据读取完成：
     * 当前包号等于最后一个包号，或者包号都为0；
     * 饮酒项目中包类型为3时也视为结束
     */
    private boolean isFinishToday(byte[] datas) {
        boolean reult = false;
        // The comparisons use signed bytes, which is fine for equality tests.
        if (datas[1] == datas[3] && datas[2] == datas[4]) {
            Logger.t(TAG).i("数据读取处理，正常包数相同");
            reult = true;
        } else if ((datas[3] == datas[4] && datas[3] == 0) || (datas[1] == datas[2] && datas[1] == 0)) {
            Logger.t(TAG).i("数据读取处理，不正常包数相同，都为0包");
            reult = true;
        }

        if (isDrinkProject) {//如果是饮酒项目，还需要判断是否结束当前天
            byte[] expectDate = datas;
            int[] ints = ConvertHelper.byte2HexToIntArr(expectDate);

            int typeInt = ints[1];

            int type = ConvertHelper.getLastBit16(typeInt, 4);
            if (type == 3) {//返回饮酒包号等于3，说明是结束包
                return true;
            }
        }
        //------------------------饮酒结束
        return reult;
    }

    /**
     * Marks a group boundary inside a drink day. Because lastHmStr starts empty, the first packet
     * can only be a boundary if it is an end-type packet.
     */
    private boolean isNextPart(byte[] data, String hmStr, String lastHmStr) {
        if ((!TextUtils.isEmpty(lastHmStr) && !hmStr.equals(lastHmStr))
                || isFinishType(data)) {//和上个时间不同了，或是遇到结束包了，
            return true;
        }
        return false;
    }

    /**
     * Builds a clock key from bytes 2–3: the minute from getLastBit16 width 6 and the hour from
     * getMiddleBit16, joined with no separator. It is used only to detect a change between
     * consecutive packets.
     */
    private String getHMString(byte[] data) {
        String[] strs = ConvertHelper.byte2HexToStrArr(data);

        int hinitaVersionInt = Integer.valueOf(strs[2] + strs[3], 16);
        int minute = ConvertHelper.getLastBit16(hinitaVersionInt, 6);
        int hour = ConvertHelper.getMiddleBit16(hinitaVersionInt, 6, 5);
        return "" + hour + minute;
    }

    /**
     * Returns the day offset an end packet belongs to. The default is byte 5; the drink check runs
     * last, so on drink bands it overrides both other cases.
     */
    private int getReadingDay(byte[] data) {
        int[] ints = ConvertHelper.byte2HexToIntArr(data);

        Logger.t(TAG).i(app.logging.StringFormatter.appendList(data, new StringBuilder("数据读取处理，getReadingDay byte=")));
        int readingDay = ints[5];
        if (isSportModelProject || protoclType == 4) {
            Logger.t(TAG).i("数据读取处理，getReadingDay isSportModelProject,protoclType=" + protoclType);
            // In the sport layout, byte 5 packs day * 32 + hour, so 69 gives day 2 and getHour
            // gives hour 5.
            readingDay = getDay(readingDay);
        }
        //------------------饮酒项目
        if (isDrinkProject) {
            Logger.t(TAG).i("数据读取处理，getReadingDay isDrinkProject");
            int typeInt = ints[1];
            int type = ConvertHelper.getFirstBit16(typeInt, 4);
            readingDay = type;
        }
        //------------------------饮酒结束
        Logger.t(TAG).i("数据读取处理，getReadingDay:" + readingDay);
        return readingDay;
    }

    /**
     * Pairs with getHour: integer division by 32 recovers the day packed in byte 5.
     */
    private int getDay(int time) {//计算0x04天的时间,获得 天
        int day = time / 32;
        return day;
    }

    /**
     * Skips days that need no read by recursing to the next index, so the recursion depth stays
     * within ORIGIN_DATA_DAY. Day n maps to the date n days before today.
     */
    private void readNextDay(final int readingDay) {
        Logger.t(TAG).i("数据读取处理，读取第" + readingDay + "天数据");
        if (readingDay > ORIGIN_DATA_DAY - 1) {
            completeRead();
            return;
        }
        String dateStr = DateUtil.getOffsetDay(-readingDay);
        if (isNeedRead(dateStr)) {
            needReadDayDelay(readingDay);
        } else {
            Logger.t(TAG).i("数据读取处理，读取第" + readingDay + "天数据,无需读取");
            readNextDay(readingDay + 1);
        }


    }

    /**
     * Sends the read after a 100 ms one-shot delay. The task cancels its own Timer so the timer
     * thread ends, and needReadDay then runs on that timer thread.
     */
    private void needReadDayDelay(final int readingDay) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                needReadDay(readingDay);
            }
        }, 100);
    }

    /**
     * The buffer is cleared before the timeout is armed and the command is sent, so the buffer
     * holds only this day's packets. For day 2 the command is {-47, 1, 0, loUint16(2)}.
     */
    private void needReadDay(int readingDay) {
        clear();
        createTime(readingDay);
        byte[] cmd = new byte[4];
        cmd[0] = -47;
        cmd[1] = 0x01;
        cmd[2] = 0;
        short day = (short) readingDay;
        cmd[3] = ConvertHelper.loUint16(day);
        mBleWriterCall.bleWriteCallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, cmd);
    }


    /**
     * 判断这一天的原始数据是否需要读取
     */
    private boolean isNeedRead(String dateStr) {
        boolean result = false;
        // The MAC values are only logged and play no part in the decision.
        String currentMac = mBindDataBean.getBluetoothAddress();
        if (isDayReadExits(dateStr)) {
            //上次有读取过
            DateVersionReadAgain dvt = getDateVersionReadAgain(dateStr);
            Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + dateStr);
            String lasterMac = dvt.getBluetoothAddress();
            if (!dvt.isFinishOriginal()) {
                //读取没有结束，还要读取
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + dateStr + ",读取没有结束，还要读取=true，currentMac=" + currentMac + ",lasterMac=" + lasterMac);
                result = true;
            } else {
                //标志读取结束，不读取
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + dateStr + ", 并且标志读取结束，所以不要读取了，isNeedRead=false");
                result = false;

                //不是当天的，版本号至少为1
                if (!dateStr.equals(DateUtil.getToday())) {
                    int versionInt = dvt.getDateVersion();
                    versionInt = versionInt > 1 ? versionInt : 1;
                    dvt.setDateVersion(versionInt);
                    dvt.save();
                }
            }

        } else {
            if (SpUtil.getBoolean(mContext, "ble_is_binder", true)) {
                //检测是否下载过
                if (isDayDownExits(dateStr)) {
                    DateVersionDown dvt = getDateVersionDown(dateStr);
                    if (dvt.getVersionInt() == 0) {
                        result = true;
                        Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过了，但是下载过了，版本号为0，再读取一次=" + dateStr + ", 还要读取=true，currentMac=" + currentMac + ",lasterMac=");
                    } else {
                        //不读取
                        saveDateVersion(dateStr, 1);
                        Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过，但是下载过了，版本号不为0，不读取了=" + dateStr);
                        result = false;
                    }

                } else {
                    result = true;
                }
            } else {
                result = true;
            }
        }
        Logger.t(TAG).i("the day is isNeedRead=" + dateStr + "," + result);
        return result;
    }

    /**
     * Cancels the timer but leaves mTimer and mTimerDay set. It is reached from StopTask,
     * saveCurrentDayInfo and readNextDay, and reports completion with Oprate.ORIGINAL.
     */
    private void completeRead() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        isStopByOverTime = false;
        Logger.t(TAG).e("数据读取处理，原始读取完成");
        if (mReadFinishCallBack != null) {
            mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.ORIGINAL);
        }
    }

    /**
     * 数据保存
     */
    private void saveByteData(List<byte[]> oneDayData, final int readDay) {
        Logger.t(TAG).e("数据读取处理，开始保存第" + readDay + "天数据,共" + oneDayData.size() + "条");
        if (oneDayData.isEmpty()) return;
        if (oneDayData.size() == 1) return;

        List<OriginalDailyBean> oneDayBeans = new ArrayList<OriginalDailyBean>();

        //-----------------饮酒项目
        List<byte[]> oneOriDatas = new ArrayList<byte[]>();
        String lastHmStr = "";
        //------------------结束
        //保存原始和计步数据
        for (int i = 0; i < oneDayData.size(); i++) {
            OriginalDailyBean odb = null;
            // The sport layout is chosen when either the sport-mode setting is on or the protocol
            // type is 4. Otherwise drink bands group packets and plain bands parse each packet
            // alone.
            if (!isSportModelProject && protoclType != 4) {
                if (isDrinkProject) {//------------------饮酒项目
                    byte[] byteData = oneDayData.get(i);
                    String hmStr = getHMString(byteData);
                    if (isNextPart(byteData, hmStr, lastHmStr)) {
                        // The boundary packet closes the group collected so far and is not added
                        // to oneOriDatas itself. Only packets between boundaries are passed to
                        // handOriginalDataForDrink.
                        odb = handOriginalDataForDrink(oneOriDatas);
                        oneOriDatas.clear();
                    } else {
                        //++++++++++++++饮酒处理
                        oneOriDatas.add(byteData);//------------------------饮酒结束
                    }
                    lastHmStr = hmStr;
                } else {
                    odb = handOriginalData(oneDayData.get(i));
                }
            } else {
                odb = handOriginalDataForMulticolour(oneDayData.get(i));
            }
            // A null result, such as a plain packet whose day byte does not match or an empty
            // drink group, is skipped.
            if (odb != null) {
                oneDayBeans.add(odb);
            }
        }

        if (oneDayBeans.isEmpty()) return;

        //保存原始数据
        long s = System.currentTimeMillis();
        Logger.t(TAG).i("数据读取处理，保存原始数据，保存计步，保存血压");
        saveOrgin(oneDayBeans);

        //保存30分钟的数据
        String strDay = DateUtil.getOffsetDay(-readDay);
        Logger.t(TAG).i("保存30分钟的数据 dateStr =" + strDay + "----- date = " + readDay);
        // Reloads every stored record for that date, account, address and bind flag, so the
        // aggregates below also cover earlier reads of the same day, not only this batch.
        List<OriginalDailyBean> listOriginaArr = SqlHelperUtil.getInstance().getListOriginaArr(strDay, mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind());

        //保存血压数据
        saveBP(listOriginaArr);
        // Daily sport totals are not written for today.
        if (readDay != 0) {
            saveSport(listOriginaArr);//保存计步数据，当天的不保存
        }
        // An exception while building half-hour rows is printed and does not stop the broadcast or
        // the logging that follow.
        try {
            saveRate(listOriginaArr, readDay);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Only a save of today's data announces "original_date_update" through
        // LocalBroadcastManager.
        if (readDay == 0) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new android.content.Intent("original_date_update"));
        }
        Logger.t(TAG).i("刷新UI，original 保存数据=" + oneDayBeans.size() + ",处理时长：" + (System.currentTimeMillis() - s));

        Logger.t(TAG).e("数据读取处理，结束保存第" + readDay + "天数据");
        Logger.t(TAG).e("数据读取处理，********------********------********------********");

    }

    //按30分钟聚合一天的数据并保存
    private void saveRate(List<OriginalDailyBean> listOriginaArr, int date) {
        Iterator iterator = listOriginaArr.iterator();
        int[] rateRecord = this.initArrayzero();// new int[48];
        int[] stepRecord = this.initArrayzero();// new int[48];
        int[] timesRecord = this.initArrayzero();// new int[48];
        int[] sportRecord = this.initArrayzero();// new int[48];
        int[] calRecord = this.initArrayzero();// new int[48];
        int[] disRecord = this.initArrayzero();// new int[48];
        int[] volumeRecord = this.initArrayzero();// new int[48];

        TimeBean time = null;
        while (iterator.hasNext()) {
            OriginalDailyBean od = (OriginalDailyBean) iterator.next();
            TimeBean ti = od.getmTime();
            String sss = ti.getDateAndClockForDb();
            if (!DateUtil.isDateVailt(sss)) {
                return;
            }
            // The year, month and day of every half-hour row come from the first record.
            if (time == null) {
                time = od.getmTime();
            }
            int currentTime = ti.getHour() * 60 + ti.getMinute();
            int section = currentTime / 30;
            volumeRecord[section]++;
            //-----------------
            int previous = stepRecord[section];
            stepRecord[section] = od.getStepValue() + previous;
            previous = sportRecord[section];
            sportRecord[section] = od.getSportValue() + previous;
            previous = calRecord[section];
            calRecord[section] = od.getCalValue() + previous;
            previous = disRecord[section];
            disRecord[section] = od.getDisValue() + previous;
            // Only rates from 30 to 200 count toward a slot's average. Values of 150 and 0 in one
            // slot give 150 / 1 = 150.
            if (od.getRateValue() <= 200 && od.getRateValue() >= 30) {
                previous = rateRecord[section];
                rateRecord[section] = od.getRateValue() + previous;
                timesRecord[section]++;
            }
        }
        if (time == null) {
            return;
        }

        // For today only slots up to the current half hour are written; at 09:10 that is 550 / 30
        // = 18, so slots 0–18. Past days use all 48 slots.
        int max = date == 0 ? (TimeBean.getSysHour() * 60 + TimeBean.getSysMiute()) / 30 : 47;
        // Runs in one ActiveAndroid transaction. The return on an invalid date below skips
        // setTransactionSuccessful, so endTransaction discards that run's rows.
        ActiveAndroid.beginTransaction();

        try {
            for (int i = 0; i <= max; ++i) {
                if (volumeRecord[i] != 0) {
                    TimeBean tb = new TimeBean();
                    tb.setYear(time.getYear());
                    tb.setMonth(time.getMonth());
                    tb.setDay(time.getDay());
                    tb.setHour(i / 2);
                    tb.setMinute(i % 2 == 0 ? 0 : 30);
                    tb.save();
                    int rate = 0;
                    int rateSum = rateRecord[i];
                    if (rateSum != 0) {
                        int rateTimes = timesRecord[i];
                        if (rateTimes != 0) {
                            // Integer average, for example a sum of 150 over 2 readings gives 75.
                            rate = rateSum / rateTimes;
                        }
                    }

                    String sss = tb.getDateAndClockForDb();
                    if (!DateUtil.isDateVailt(sss)) {
                        Logger.t(TAG).e("5分钟原始[心率]数据 日期不合法：" + sss);
                        return;
                    }
                    double cal = 0;
                    double dis = 0;
                    int type = 0;
                    if (!isSportModelProject && protoclType != 4) {
                        cal = SportUtil.getKcal1(stepRecord[i], height, this.iskmNew);
                        dis = SportUtil.getDistance3(stepRecord[i], height);
                    } else {
                        // Sport-layout sums are scaled and trimmed by
                        // BigDecimalUtil.getDownDouble: calRecord 1234 becomes 123.4 with 1
                        // decimal, and disRecord 2500 becomes 2.5 with 3 decimals.
                        double volume = BigDecimalUtil.getDownDouble("" + (double) calRecord[i] / 10, 1);
                        double distance = BigDecimalUtil.getDownDouble("" + (double) disRecord[i] / 1000, 3);
                        type = 1;
                        cal = volume;
                        dis = distance;
                    }
                    HalfHourRate hhr = new HalfHourRate(mBindDataBean.getAccount(), tb, rate, stepRecord[i], sportRecord[i], cal, dis, type, mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind());
                    hhr.save();
                    // Writes a second row with the same time, sums and rate. Its time is saved
                    // first so the row has a saved time to point to.
                    RateFiveThirtyBeanNew rat = this.getRateFiveThirtyBeanNew(hhr);
                    rat.getmTime().save();
                    rat.save();
                }
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    /**
     * Returns a fresh 48-slot array, one slot per half hour of a day.
     */
    private int[] initArrayzero() {
        int[] f = new int[48];

        for (int i = 0; i < 48; ++i) {
            f[i] = 0;
        }

        return f;
    }

    /**
     * Copies a half-hour row into a RateFiveThirtyBeanNew keyed by the band address and the row's
     * date, with calorie and distance passed as strings.
     */
    private RateFiveThirtyBeanNew getRateFiveThirtyBeanNew(HalfHourRate hhr) {
        TimeBean t = hhr.getTime();
        String expandId = this.mBindDataBean.getBluetoothAddress();
        RateFiveThirtyBeanNew zfthn = new RateFiveThirtyBeanNew(expandId, t.getDateForDb(), this.mBindDataBean.isBind(), this.mBindDataBean.getAccount(), t, 30, hhr.getSportValue(), hhr.getStepValue(), "" + hhr.getCalValue(), "" + hhr.getDisValue(), hhr.getRate(), 0);
        return zfthn;
    }

    /**
     * Sums steps, calories and distance over the day's valid records into one SportBean, timed at
     * the first valid record. Any existing row with the same SBFlag is deleted first, so reading a
     * day again replaces its total. Any exception while building, deleting or saving is caught and
     * printed, so nothing is saved in that case.
     */
    private void saveSport(List<OriginalDailyBean> oneDayOrgin) {
        TimeBean time = null;
        int step = 0;
        int cal = 0;
        int dis = 0;
        for (OriginalDailyBean odb : oneDayOrgin) {
            if (isOriginalNotValit(odb)) continue;
            if (time == null) {
                time = odb.getmTime();
            }
            step += odb.getStepValue();
            cal += odb.getCalValue();
            dis += odb.getDisValue();
        }

        double result = 0;
        double disall = 0;
        // Plain bands derive calories and distance from steps and height. Sport-layout bands scale
        // the band's own sums, so a calorie sum of 2500 becomes 250.0.
        if (!isSportModelProject && protoclType != 4) {
            result = SportUtil.getKcal1(step, height, iskmNew);
            disall = SportUtil.getDistance3(step, height);
        } else {
            result = BigDecimalUtil.getDownDouble("" + cal / 10.0, 1);

            disall = BigDecimalUtil.getDownDouble("" + dis / 1000.0, 3);
        }
        try {
            SportBean sportBean = new SportBean(mBindDataBean.getAccount(), time, step, result, disall, mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind());
            //同一个时间点的步数数据，删除之前的，只保存后面的
            new Delete().from(SportBean.class).where("SBFlags=?", sportBean.getSBFlag()).execute();
            time.save();
            sportBean.save();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves one BPBean per valid record whose readings lie in range: high 60–300 and low 20–200,
     * bounds inclusive. All rows are written in one transaction.
     */
    private void saveBP(List<OriginalDailyBean> oneDayOrgin) {
        ActiveAndroid.beginTransaction();
        try {
            for (OriginalDailyBean odb : oneDayOrgin) {
                if (isOriginalNotValit(odb)) continue;
                int hight_BP = odb.getHighValue();
                int low_BP = odb.getLowValue();
                if (hight_BP >= 60 && hight_BP <= 300 && low_BP >= 20 && low_BP <= 200) {
                    BPBean bpBean = new BPBean(mBindDataBean.getAccount(), odb.getmTime(), hight_BP, low_BP, false, mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind());
                    bpBean.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    /**
     * Skips beans without a time. Each time row is saved before its bean so the bean references a
     * stored row, and the whole batch is written in one transaction.
     */
    private void saveOrgin(List<OriginalDailyBean> oneDayBeans) {
        ActiveAndroid.beginTransaction();
        try {
            for (OriginalDailyBean orgiBean : oneDayBeans) {
                Model time = orgiBean.getmTime();
                if (time == null) continue;
                time.save();
                orgiBean.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    /**
     * Returns true for a record with no time, or whose date-and-clock string DateUtil.isDateVailt
     * rejects.
     */
    private boolean isOriginalNotValit(OriginalDailyBean od) {
        TimeBean tb = od.getmTime();
        if (tb == null) {
            return true;
        }
        String sss = tb.getDateAndClockForDb();
        if (!DateUtil.isDateVailt(sss)) {
            Logger.t(TAG).e("Original日期不合法：" + sss);
            return true;
        }
        return false;
    }

    /**
     * 普通项目的原始数据解析
     */
    private OriginalDailyBean handOriginalData(byte[] data) {
        int[] ints = ConvertHelper.byte2HexToIntArr(data);
        String[] strs = ConvertHelper.byte2HexToStrArr(data);

        int versionInt = ints[5];
        //ints[7]、ints[8]、ints[9] 分别为数据的日、时、分
        int yearInt = ints[7];
        int monthInt = ints[8];
        int dayInt = ints[9];

        int hrInt = ints[14];
        int minuteInt = ints[15];
        int secondInt = ints[16];

        int stepValue = Integer.valueOf(strs[2] + strs[1], 16);
        int sportValue = Integer.valueOf(strs[10] + strs[11], 16);
        int calValue = Integer.valueOf(strs[12] + strs[13], 16);
        int rateValue = -1;
        int highValue = -1;
        int lowValue = -1;
        if (data.length >= 20) {
            rateValue = ints[17];
            highValue = ints[18];
            lowValue = ints[19];
        }

        //从今天开始算
        TimeBean timeBean = DateUtil.getDateBean(DateUtil.getOffsetDay(-versionInt));
        //如果数据包里面表示的日期和当前日期不相符，得舍弃这条数据
        if (yearInt != timeBean.getDay()) {
            return null;
        }
        timeBean = new TimeBean(timeBean.getYear(), timeBean.getMonth(), yearInt, monthInt, dayInt);
        timeBean.save();
        OriginalDailyBean odb = new OriginalDailyBean(this.mBindDataBean.getBluetoothAddress(),
                mBindDataBean.getAccount(), stepValue, timeBean, hrInt, calValue, sportValue, minuteInt, secondInt, rateValue, highValue, lowValue, mBindDataBean.isBind());
        odb.setProtocolType(protoclType);
        return odb;
    }

    /**
     * 运动模式项目（或协议类型为4）的原始数据解析
     */
    private OriginalDailyBean handOriginalDataForMulticolour(byte[] data) {
        int[] ints = ConvertHelper.byte2HexToIntArr(data);
        String[] strs = ConvertHelper.byte2HexToStrArr(data);

        int versionInt = ints[5];
        int day = getDay(versionInt);
        int hour = getHour(versionInt);

        int contStep = Integer.valueOf(strs[6] + strs[7], 16);
        int points = Integer.valueOf(strs[8] + strs[9], 16);

        int rateValue = ints[14];
        int highValue = ints[15];
        int lowValue = ints[16];

        int stepValue = Integer.valueOf(strs[2] + strs[1], 16);
        int sportValue = Integer.valueOf(strs[10] + strs[11], 16);
        int calValue = Integer.valueOf(strs[12] + strs[13], 16);
        int minuteInt = 0;
        int wear = -1;
        int tempOne = -1;
        if (data.length >= 20) {
            wear = ints[17];
            tempOne = ints[18];
            minuteInt = ints[19];
        }

        //从今天开始算
        TimeBean timeBean = DateUtil.getDateBean(DateUtil.getOffsetDay(-day));
        timeBean.setHour(hour);
        timeBean.setMinute(minuteInt);

        timeBean.save();
        int habitType = -1;
        OriginalDailyBean odb = new OriginalDailyBean(mBindDataBean.getBluetoothAddress(), mBindDataBean.getAccount(),
                stepValue, timeBean, rateValue, calValue, sportValue, highValue, lowValue, wear, tempOne, habitType,
                mBindDataBean.isBind(), points, contStep, 1);
        Logger.t(TAG).d("[心率]数据,细节" + day + "天：" + odb.toString());
        return odb;
    }

    /**
     * 饮酒项目的原始数据，由多个包组成
     */
    private OriginalDailyBean handOriginalDataForDrink(List<byte[]> datas) {
        if (datas == null || datas.isEmpty()) {
            return null;
        }

        byte[] masterBytes = datas.get(0);
        int[] ints = ConvertHelper.byte2HexToIntArr(masterBytes);
        String[] strs = ConvertHelper.byte2HexToStrArr(masterBytes);

        int versionInt = ConvertHelper.getFirstBit16(ints[1], 4);

        TimeBean timeBean = DateUtil.getDateBean(DateUtil.getOffsetDay(-versionInt));

        int houtAndMin = Integer.valueOf(strs[2] + strs[3], 16);
        int minuteInt = ConvertHelper.getLastBit16(houtAndMin, 6);
        int hrInt = ConvertHelper.getMiddleBit16(houtAndMin, 6, 5);
        timeBean.setHour(hrInt);
        timeBean.setMinute(minuteInt);

        OriginalDailyBean odb = new OriginalDailyBean(mBindDataBean.getBluetoothAddress(), mBindDataBean.getAccount(), timeBean, mBindDataBean.isBind());
        for (int i = 0; i < datas.size(); i++) {
            byte[] bytea = datas.get(i);
            if (bytea == null || bytea.length < 20) {
                break;
            }

            strs = ConvertHelper.byte2HexToStrArr(bytea);
            ints = ConvertHelper.byte2HexToIntArr(bytea);
            int isOx = ConvertHelper.getFirstBit16(ints[1], 4);
            int packege_time = ConvertHelper.getLastBit16(ints[1], 4);

            int all_date = Integer.valueOf(strs[2] + strs[3], 16);

            int identityOne = ConvertHelper.getFirstBit16(all_date, 5);
            int packetTimeD = ConvertHelper.getLastBit16(all_date, 6);
            int packetNumberT = ConvertHelper.getMiddleBit16(all_date, 6, 5);

            if (identityOne == data_type_origin) {//原始数据
                // In packets of the original kind, bytes 4–6 form a 24-bit value whose
                // getFirstBit16 width-12 field becomes the position. Steps, sport, calories and
                // distance are then read as big-endian pairs from bytes 7–14, and the single-byte
                // readings from bytes 15–19.
                int originalDataA = Integer.valueOf(strs[4] + strs[5] + strs[6], 16);
                int originalDataB = Integer.valueOf(strs[7] + strs[8], 16);
                int originalDataC = Integer.valueOf(strs[9] + strs[10], 16);
                int originalDataD = Integer.valueOf(strs[11] + strs[12], 16);
                int originalDataE = Integer.valueOf(strs[13] + strs[14], 16);

                int position = ConvertHelper.getFirstBit16(originalDataA, 12);
                int originalDataQ = ConvertHelper.getLastBit16(originalDataA, 12);

                int stepValue = originalDataB;
                int sportValue = originalDataC;
                int calValue = originalDataD;
                int disValue = originalDataE;

                int rateValue = ints[15];
                int highValue = ints[16];
                int lowValue = ints[17];
                int wear = ints[18];
                int tempOne = ints[19];


                odb.setPosition(position);//所处位置
                odb.setStepValue(stepValue);
                odb.setSportValue(sportValue);
                odb.setCalValue(calValue);
                odb.setDisValue(disValue);
                odb.setRateValue(rateValue);
                odb.setHighValue(highValue);
                odb.setLowValue(lowValue);
                odb.setWear(wear);
                odb.setTempOne(tempOne);

            } else if (identityOne == data_type_drink_1) {// 饮酒数据的前半部分数据
                // The two drink parts are kept as hex strings of the whole packet, not decoded
                // here.
                odb.setDrinkPartOne(ConvertHelper.byte2Hex(bytea));


            } else if (identityOne == data_type_drink_2) {// 饮酒数据的后半部分数据

                odb.setDrinkPartTwo(ConvertHelper.byte2Hex(bytea));
            }
        }
        Logger.t(TAG).d("[心率]数据,[饮酒]细节" + versionInt + "天：" + odb.toString());
        return odb;
    }

    /**
     * Pairs with getDay: the remainder mod 32 is the hour, so 69 gives 5.
     */
    private int getHour(int time) {//计算0x04天的时间,获得 小时

        int hour = time % 32;
        return hour;
    }

    /**
     * Entry point for a read. It loads the layout settings and the day count, clears the buffer
     * and arms the day-0 timeout. It then asks for today either from the start or from the saved
     * originalPosition; a stored 0 is sent as 1. The end packet for today drives the rest of the
     * chain through saveCurrentDayInfo.
     */
    public void readOriginalFirst() {
        this.isSportModelProject = SpUtil.getBoolean(mContext, "fuction_sport_model", false);
        this.protoclType = SpUtil.getInt(mContext, "int_proticl_type", 0);
        Logger.t(TAG).i("数据读取处理，读取第0天数据");
        clear();
        ORIGIN_DATA_DAY = SpUtil.getInt(mContext, "fuction_data_day", 3);
        if (ORIGIN_DATA_DAY == 0) {
            ORIGIN_DATA_DAY = 3;
        }
        createTime(0);
        DateVersionReadAgain currentDay = getDateVersionReadAgain(DateUtil.getToday());
        if (currentDay == null) {
            //从0天的1包读取
            mBleWriterCall.bleWriteCallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, BleProfile.ORIGA_READ_TODAY);
        } else {
            int index = currentDay.getOriginalPosition();
            index = index == 0 ? 1 : index;
            mBleWriterCall.bleWriteCallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, getByte(index));
        }
    }

    /**
     * Builds a 20-byte resume command for today: byte 1 holds loUint16 of the index, byte 2 holds
     * hiUint16, byte 3 is day 0, and the remaining bytes are zero.
     */
    private byte[] getByte(int index) {
        byte[] read = new byte[20];
        byte b = -47;
        read[0] = b;
        short position = (short) index;
        read[1] = ConvertHelper.loUint16(position);
        read[2] = ConvertHelper.hiUint16(position);
        read[3] = 0;
        return read;
    }

    //保存某天的读取版本，originalPosition 记录读取到的包号
    private void saveDateVersion(String datetime, int dayVersionInt) {
        DateVersionReadAgain dvt = null;
        if (isDayReadExits(datetime)) {
            Logger.t(TAG).i("the day is exits=" + datetime);
            dvt = getDateVersionReadAgain(datetime);
        } else {
            Logger.t(TAG).i("the day is not exits=" + datetime);
            dvt = new DateVersionReadAgain(this.mBindDataBean.getAccount(), this.mBindDataBean.getBluetoothAddress(), this.mBindDataBean.isBind(), datetime);
        }
        dvt.setOriginalPosition(dayVersionInt);
        if (datetime.equals(DateUtil.getToday())) {
            dvt.setFinishOriginal(false);
            dvt.setDateVersion(0);
        } else {
            int dvi = dvt.getDateVersion();
            dvi = dvi > 1 ? dvi : 1;
            dvt.setFinishOriginal(true);
            dvt.setDateVersion(dvi);
        }
        dvt.save();
    }

    /**
     * Called before each day's read so the buffer holds only one day's packets. It locks the
     * handler, not the list.
     */
    public synchronized void clear() {
        if (!this.originOnedayData.isEmpty()) {
            this.originOnedayData.clear();
        }
    }


}

/*
 * Reads several days of sleep records from a band over BLE and stores them as SleepBean rows with
 * matching per-day sync-state rows. readSleepFirst loads settings from SpUtil and sends the day-0
 * request. Each incoming packet goes through handlerCmd into sleepOneDayList until a packet whose
 * value at index 1 is zero ends the day. That day is then marked in DateVersionReadAgain and
 * parsed either by SleepV1Handler or by the local segment decoder. The next day index is requested
 * after a 100 ms timer, skipping days already marked finished, until SLEEP_DATA_DAY days are
 * covered and the finish callback fires. init or setContent must supply the context, writer and
 * bind data before the first read, because the read path uses them directly.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.DateVersionDown;
import com.evmero.zaltevia.modle.DateVersionReadAgain;
import com.evmero.zaltevia.modle.SleepBean;
import com.evmero.zaltevia.modle.SleepItemBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.log.HBLogger;

import blewriter.BleWriterCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Singleton reached through getInstance; the packet buffer and read flags are instance fields
 * shared by the whole multi-day read sequence, so every day's packets pass through the same
 * buffer.
 */
public class SleepHandler implements BaseHandler {

    private static final String TAG = "SleepHandler";
    /**
     * Set from the precision_sleep_function preference in readSleepFirst; when true, each day's
     * packets go to SleepV1Handler instead of the local decoder.
     */
    boolean supportPrecisionSleep;
    /**
     * Read from int_proticl_type in readSleepFirst and only logged in this class.
     */
    int protoclType;
    /**
     * Number of days to request, covering day indexes 0 to SLEEP_DATA_DAY - 1; it is static, so
     * the value readSleepFirst reads from fuction_data_day persists across reads, with 0 replaced
     * by 3.
     */
    private static int SLEEP_DATA_DAY = 3;
    /**
     * A packet whose value at index 1 equals this is the last packet of a day.
     */
    private byte SLEEP_READ_END = 0;//read data end
    private Context mContext;
    BleWriterCallback mBleWriterCall;
    BindDataBean mBindDataBean;

    OnReadFinishCallBack mReadFinishCallBack;
    /**
     * Raw packets of the day being read, in arrival order; cleared before each day is requested
     * and when the read completes.
     */
    List<byte[]> sleepOneDayList = new ArrayList<>();

    public static SleepHandler getInstance() {
        return Holder.getInstance10();
    }


    /**
     * Holder idiom: INSTANCE is built when Holder is first initialized, which happens on the first
     * getInstance call, and the JVM runs that initialization once.
     */
    public static class Holder {
        private static final SleepHandler INSTANCE = new SleepHandler();

        private Holder() {
        }

        public static SleepHandler getInstance10() {
            return INSTANCE;
        }

    }


    private SleepHandler() {

    }

    private SleepHandler(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Supplies context and bind data; mContext must be set before readSleepFirst, which reads
     * preferences through it.
     */
    public void init(Context context, BindDataBean bindDataBean) {
        this.mBindDataBean = bindDataBean;
        this.mContext = context;

    }

    /**
     * Stores the BLE writer used to send day requests, the callback completeRead notifies, and the
     * bind data that new sync-state and sleep rows copy account, address and bind flag from.
     */
    @Override
    public void setContent(BleWriterCallback bleWriterCallback, OnReadFinishCallBack readFinishCallBack, BindDataBean bindDataBean) {
        this.mBleWriterCall = bleWriterCallback;
        this.mReadFinishCallBack = readFinishCallBack;
        this.mBindDataBean = bindDataBean;

    }

    /**
     * Entry point for each notification packet. Packets shorter than 20 bytes are logged and
     * dropped without ending the day. Every accepted packet is buffered, and the one whose index-1
     * value is 0 triggers saving with the day index taken from index 3, so the end packet must
     * arrive last.
     */
    @Override
    public void handlerCmd(byte[] rawData) {
        if (rawData.length < 20) {
            Logger.t(TAG).e("睡眠数据长度有误");
            HBLogger.bleChangeLog("睡眠数据长度有误");
            return;
        }
        int[] hexData = ConvertHelper.byte2HexToIntArr(rawData);
        int readEnd = hexData[1];
        int timesInd = hexData[3];//day
        // The end packet is buffered before saving, so its payload is part of the day.
        sleepOneDayList.add(rawData);
        if (readEnd == SLEEP_READ_END) {
            saveCurrentDayInfo(timesInd);
        }

    }

    /**
     * Order matters: saveDateVersion marks the day finished before saveByteData runs, so a
     * SleepV1Handler failure inside saveByteData can clear that flag again; only then is the next
     * day requested.
     */
    private void saveCurrentDayInfo(int timesInd) {
        Logger.t(TAG).i("读取" + timesInd + "睡眠结束");
        HBLogger.bleChangeLog("读取第" + timesInd + "天睡眠结束");
        saveDateVersion(timesInd);
        saveByteData(sleepOneDayList, timesInd);

        readNextDay(timesInd + 1);
    }

    private void saveDateVersion(int timesInd) {

        // Days 0 and 1 get no finished mark, and isNeedRead requests them again on every sync.
        if (timesInd == 0 || timesInd == 1) {
            return;
        }

        String day_n = DateUtil.getOffsetDay(-timesInd);
        // one query: the bind state it reads may change between two (the bind answer comes on the main thread)
        DateVersionReadAgain dateVersionReadAgain = getDateVersionReadAgain(day_n);
        if (dateVersionReadAgain != null) {
            Logger.t(TAG).i("读取上传 the day is exits=" + timesInd);
            HBLogger.bleChangeLog("读取上传 the day is exits=" + timesInd);
        } else {
            Logger.t(TAG).i("读取上传 the day is not exits=" + timesInd);
            HBLogger.bleChangeLog("读取上传 the day is not exits=" + timesInd);
            // A new row starts at version 1; if a downloaded row for the date has a nonzero
            // version, the original and spo2h original data are marked finished.
            dateVersionReadAgain = new DateVersionReadAgain(mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), day_n);
            dateVersionReadAgain.setDateVersion(1);
            DateVersionDown dateVersionDown = SqlHelperUtil.getInstance().getDateVersionDown(day_n);
            if (dateVersionDown != null) {
                if (dateVersionDown.getVersionInt() != 0) {
                    dateVersionReadAgain.setFinishOriginal(true);
                    dateVersionReadAgain.setFinishspo2hOriginal(1);
                }
            }
        }

        // Whether found or new, the row is marked sleep-finished, so isNeedRead skips this day on
        // the next sync.
        dateVersionReadAgain.setFinishSleep(true);
        dateVersionReadAgain.save();

    }

    private DateVersionReadAgain getDateVersionReadAgain(String day_n) {
        return SqlHelperUtil.getInstance().getDateVersionRead(day_n);
    }

    private boolean isDayExits(String day_n) {
        DateVersionReadAgain dateVersionReadAgain = getDateVersionReadAgain(day_n);
        return dateVersionReadAgain == null ? false : true;
    }


    /**
     * Advances the day index. Past the last index it completes; a day that needs reading is
     * requested after a delay; otherwise it recurses to the next index. With SLEEP_DATA_DAY 3,
     * indexes 0, 1 and 2 are considered, and if day 2 is already finished, readNextDay(2) calls
     * readNextDay(3), which completes at once.
     */
    private void readNextDay(int timesIndex) {
        Logger.t(TAG).i("数据读取处理，读取" + timesIndex + "天数据");
        HBLogger.bleChangeLog("数据读取处理，读取第" + timesIndex + "天数据");
        if (timesIndex > SLEEP_DATA_DAY - 1) {
            completeRead();
            return;
        }

        if (isNeedRead(timesIndex)) {
            needReadDayDelay(timesIndex);
        } else {
            Logger.t(TAG).i("数据读取处理，第" + timesIndex + "天数据,无需读取");
            HBLogger.bleChangeLog("数据读取处理，第" + timesIndex + "天数据,无需读取");
            readNextDay(timesIndex + 1);
        }

    }

    private void needReadDayDelay(final int finalNextDay) {
        // A fresh Timer is made per request; run cancels it so its thread ends after the single
        // 100 ms task, and needReadDay then runs on that timer thread rather than the caller's.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                needReadDay(finalNextDay);
            }
        }, 100);
    }

    private void needReadDay(int finalNextDay) {
        // Clears the buffer so the requested day's packets start from empty.
        clearSleepItem();
        byte[] cmd_sleep = null;
        // The request is two bytes, 0xE0 followed by ConvertHelper.loUint16 of the day index,
        // written to the same characteristic as the day-0 request.
        byte packetAnswerSleepMin = ConvertHelper.loUint16((short) finalNextDay);
        cmd_sleep = new byte[]{(byte) 0xE0, packetAnswerSleepMin};
        mBleWriterCall.bleWriteCallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, cmd_sleep);
    }

    private boolean isNeedRead(int timesIndex) {
        // Today and yesterday are always read; older days are read unless a sync-state row exists
        // with finishSleep set.
        if (timesIndex == 0 || timesIndex == 1) {
            return true;
        }
        boolean isNeedRead = true;
        String dayAgo = DateUtil.getOffsetDay(-timesIndex);
        DateVersionReadAgain dateVersionReadAgain = getDateVersionReadAgain(dayAgo); // one query, as in saveDateVersion
        if (dateVersionReadAgain != null) {
            isNeedRead = !dateVersionReadAgain.isFinishSleep();
        } else {
            isNeedRead = true;
        }

        Logger.t(TAG).i("读取上传 the day is isNeedRead=" + timesIndex + "," + isNeedRead);
        HBLogger.bleChangeLog("读取上传，第" + timesIndex + "天睡眠是否需要读取：" + isNeedRead);

        return isNeedRead;
    }

    private void saveByteData(List<byte[]> sleepOneDayList, int timesIndex) {
        // Fewer than six packets store nothing; six 16-byte payloads make exactly one
        // 192-character segment in handlerOneDayData.
        if (sleepOneDayList.size() < 5 + 1) {
            return;
        }
        Logger.t(TAG).i("saveByteData: " + protoclType);
        HBLogger.bleChangeLog("保存睡眠数据: 协议类型 = " + protoclType);
        // protoclType is only logged; supportPrecisionSleep alone chooses the decoder.
        if (supportPrecisionSleep) {
            //重新计算，存储数据
            SleepV1Handler sleepV1Handler = new SleepV1Handler();
            sleepV1Handler.setContext(mContext);
            sleepV1Handler.setBindDataBean(mBindDataBean);
            byte[] data = getBytesByList(sleepOneDayList);
            try {
                sleepV1Handler.handler(data, timesIndex);
            } catch (Exception exception) {
                exception.printStackTrace();
                // On a SleepV1Handler failure for day 2 or older, the finished flag set by
                // saveDateVersion is cleared, so that day is requested again on the next sync.
                if (timesIndex > 1) {
                    DateVersionReadAgain readAgain = getDateVersionReadAgain(DateUtil.getOffsetDay(-timesIndex));
                    if (readAgain != null) {
                        readAgain.setFinishSleep(false);
                        readAgain.save();
                    }
                }
            }
        } else {
            // Local path: each packet becomes a SleepItemBean holding its header values and hex
            // payload, and the day is then cut into segments.
            List<SleepItemBean> sleepItemBeanList = new ArrayList<>();
            for (int i = 0; i < sleepOneDayList.size(); i++) {
                byte[] bytes = sleepOneDayList.get(i);
                SleepItemBean sleepItemBean = handSleepData(bytes);
                sleepItemBeanList.add(sleepItemBean);
            }
            handlerOneDayData(timesIndex, sleepItemBeanList);
        }


    }

    /***
     * 把传过来的字节，去掉前头4位，把剩下的字节合并成一个字节数组
     *
     * @param sleepOneDayList
     * @return
     */
    private byte[] getBytesByList(List<byte[]> sleepOneDayList) {
        if (sleepOneDayList.isEmpty()) return new byte[0];
        // Each packet gets a 16-byte slot at i * 16, filled from its byte 4 onward; a 20-byte
        // packet fills its slot exactly, so 6 packets give 96 bytes.
        byte[] result = new byte[sleepOneDayList.size() * 16];
        for (int i = 0; i < sleepOneDayList.size(); i++) {
            byte[] byteInfo = sleepOneDayList.get(i);
            if (byteInfo.length - 4 >= 0) {
                System.arraycopy(byteInfo, 4, result, i * 16, byteInfo.length - 4);
            }
        }
        return result;

    }

    /**
     * Relies on handlerCmd's 20-byte minimum: it reads indexes up to 19 and ignores any bytes
     * beyond that.
     */
    private SleepItemBean handSleepData(byte[] singleContent) {
        int[] intArr = ConvertHelper.byte2HexToIntArr(singleContent);
        String[] stringArr = ConvertHelper.byte2HexToStrArr(singleContent);

        // Bytes 1, 2 and 3 become the item's position, sleepCount (the day's segment count) and
        // day, and bytes 4-19 become 32 hex characters of content.
        int sleepCount = intArr[1];
        int allContent = intArr[2];
        int mconuter = intArr[3];
        String contentStr = "";
        for (int i = 4; i < 20; i++) {
            contentStr = contentStr + stringArr[i];
        }
        SleepItemBean sleepItemBean =
                new SleepItemBean(sleepCount, allContent, mconuter, contentStr);

        return sleepItemBean;

    }

    /**
     * Joins all packet contents in order and cuts consecutive 192-character segments, each decoded
     * by getSleepBean and saved. For example, 12 packets of 32 characters give 384 characters,
     * which is room for two segments.
     */
    private void handlerOneDayData(int dayId, List<SleepItemBean> sleepItemBeanList) {
        StringBuffer sleepInfoStrBuffer = new StringBuffer();
        int sleepItemCount = 1;
        if (sleepInfoStrBuffer.length() != 0) {
            sleepInfoStrBuffer.setLength(0);
        }

        for (SleepItemBean sleepItemBean : sleepItemBeanList) {
            Logger.t(TAG).i(sleepItemBean.getContent());
            HBLogger.bleChangeLog(sleepItemBean.getContent());
            sleepItemCount = sleepItemBean.getSleepCount();
            sleepInfoStrBuffer.append(sleepItemBean.getContent());
        }
        // sleepItemCount ends up as byte 2 of the last packet, so that packet alone sets how many
        // segments are cut from the joined content.
        String[] singleContentArr = new String[sleepItemCount];
        // A segment count larger than the joined text allows makes substring throw; the catch
        // stops the loop, and segments already saved stay in the database. Any other failure while
        // decoding or saving one segment also stops the remaining segments.
        for (int i = 0; i < sleepItemCount; i++) {
            try {
                singleContentArr[i] = sleepInfoStrBuffer.substring(i * 192, (i + 1) * 192);
                Logger.t(TAG).i("singleContentArr=" + singleContentArr[i]);
                String[] singleSleeps = ConvertHelper.spilt2word(singleContentArr[i]);
                SleepBean sleepBean = getSleepBean(dayId, singleSleeps);
                Logger.t(TAG).i(" Save the Data,SleepBean=" + sleepBean.toString());
                saveSleep(sleepBean);
            } catch (StringIndexOutOfBoundsException e) {
                Logger.t(TAG).e("多断睡眠截取出错-StringIndexOutOfBoundsException");
                HBLogger.bleChangeLog("多断睡眠截取出错-StringIndexOutOfBoundsException");
                e.printStackTrace();
                break;
            } catch (ArrayIndexOutOfBoundsException e) {
                Logger.t(TAG).e("多断睡眠截取出错-ArrayIndexOutOfBoundsException");
                HBLogger.bleChangeLog("多断睡眠截取出错-ArrayIndexOutOfBoundsException");
                e.printStackTrace();
                break;
            } catch (Exception e) {
                Logger.t(TAG).e("多断睡眠截取出错-Exception");
                HBLogger.bleChangeLog("多断睡眠截取出错-Exception");
                e.printStackTrace();
                break;
            }
        }

    }

    /**
     * Drops beans with an empty or null SBFlag, then beans with an invalid start or end date or
     * with quality 255.
     */
    private void saveSleep(SleepBean sleepBean) {
        if (TextUtils.isEmpty(sleepBean.getSBFlag())) {
            return;
        }
        String sleepDownClock = sleepBean.getSleepDown().getDateAndClockForDb();
        String sleepUpClock = sleepBean.getSleepUp().getDateAndClockForDb();
        if (!DateUtil.isDateVailt(sleepDownClock)) {
            String log = "睡眠日期不合法，睡下：" + sleepDownClock;
            Logger.t(TAG).e(log);
            HBLogger.bleChangeLog(log);
            return;
        }
        if (!DateUtil.isDateVailt(sleepUpClock)) {
            String log = "睡眠日期不合法，起床：" + sleepUpClock;
            Logger.t(TAG).e(log);
            HBLogger.bleChangeLog(log);
            return;
        }
        if (sleepBean.getSleepQulity() == 255) {
            String log = "睡眠质量等级是FF=" + sleepBean.getSleepQulity();
            Logger.t(TAG).e(log);
            HBLogger.bleChangeLog(log);
            return;
        }
        //质量等级超出1-5时只记录日志，仍继续保存
        if (sleepBean.getSleepQulity() > 5 || sleepBean.getSleepQulity() < 1) {
            String log = "睡眠质量等级不是1-5=" + sleepBean.getSleepQulity();
            Logger.t(TAG).e(log);
            HBLogger.bleChangeLog(log);
        }
        // Saved only when haveSameSleep finds no identical record; the two TimeBeans are saved
        // before the SleepBean that holds them.
        if (!haveSameSleep(sleepBean)) {
            Logger.t(TAG).i("数据库中，不存在的睡眠【sql】:" + sleepBean.toLogString());
            HBLogger.bleChangeLog("数据库中，不存在的睡眠【sql】:" + sleepBean.toLogString());
            sleepBean.getSleepUp().save();
            sleepBean.getSleepDown().save();
            sleepBean.save();
        }
    }

    /**
     * 是否存在相同的睡眠，
     * 辨别原理：睡下时间与起床时间，睡眠线 -> 都相同，则是1条睡眠
     * 时间有重叠但不完全相同，或时间相同而睡眠线不同，则删除数据库中之前的睡眠
     *
     * @param sleepBean
     */
    private boolean haveSameSleep(SleepBean sleepBean) {
        boolean isSame = false;
        // Candidates are the stored sleeps filed under the same sleep date as the new start.
        String sleepDowndate = SleepBean.getSleepDate(sleepBean.getSleepDown());
        SqlHelperUtil sqlHelperUtil = SqlHelperUtil.getInstance();
        List<SleepBean> listSleep = sqlHelperUtil.getSleepList(sleepDowndate);

        String sleepDownTimeDic = sleepBean.getSleepDown().getDateAndClockForDb();
        String sleepUpTimeDic = sleepBean.getSleepUp().getDateAndClockForDb();
        // Starts and ends are compared as getDateAndClockForDb strings. Separate or touching
        // ranges pass. Identical ranges with the same line mean the record already exists.
        // Identical ranges with a different line, or any other overlap, delete that stored record
        // and stop, so at most one stored record is deleted per call. Example: stored 23:00–07:00
        // and new 01:00–06:00 overlap, so the stored one is deleted and the new one is saved.
        for (SleepBean item : listSleep) {
            String sleepClockFromDb = item.getSleepDown().getDateAndClockForDb();//遍历item无重叠检验
            String upClockFromDb = item.getSleepUp().getDateAndClockForDb();

            if (sleepDownTimeDic.compareTo(upClockFromDb) >= 0) {
                Logger.t(TAG).i("睡眠无冲突!");
                HBLogger.bleChangeLog("睡眠无冲突!");
            } else if (sleepUpTimeDic.compareTo(sleepClockFromDb) <= 0) {
                Logger.t(TAG).i("睡眠无冲突!");
                HBLogger.bleChangeLog("睡眠无冲突!");
            } else if (sleepDownTimeDic.equals(sleepClockFromDb)
                    && sleepUpTimeDic.equals(upClockFromDb)) {//睡眠起始时间与结束时间相同
                String lineBean = sleepBean.getSleepLine();
                String lineFromDb = item.getSleepLine();
                if (lineBean.equals(lineFromDb)) {
                    isSame = true;
                    Logger.t(TAG).i("睡眠一致!");
                    HBLogger.bleChangeLog("睡眠一致!");
                    break;
                } else {
                    new Delete().from(SleepBean.class).where("SBFlags=?", item.getSBFlag()).execute();
                    Logger.t(TAG).i("睡眠一致，曲线不同，睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
                    HBLogger.bleChangeLog("睡眠一致，曲线不同，睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
                    //删除一条冲突睡眠后结束遍历
                    break;
                }

            } else {
                Logger.t(TAG).i("睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
                HBLogger.bleChangeLog("睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
                new Delete().from(SleepBean.class).where("SBFlags=?", item.getSBFlag()).execute();
                //删除一条冲突睡眠后结束遍历
                break;
            }
        }
        // Whenever the sleep is new, is_sleep_update is set (readSleepFirst resets it) and, if the
        // preferences say a device is bound, that date's sync-state version is raised.
        if (!isSame) {

            SpUtil.saveBoolean(mContext, "is_sleep_update", true);

            String account = SpUtil.getString(mContext, "info_account_name", "");
            boolean isBind = SpUtil.getBoolean(mContext, "ble_is_binder", false);

            if (isBind) {//在绑定情况下，更新或新建当天的DateVersionReadAgain
                // The lookup uses account and bind flag from preferences, while the rows created
                // below take account, address and bind flag from mBindDataBean.
                DateVersionReadAgain dateVersionReadAgainSleep = new Select().from(DateVersionReadAgain.class).where("Accounts=?", account).where("isBinds=?", true).where("Dates=?", sleepDowndate).executeSingle();
                if (dateVersionReadAgainSleep != null) {
                    Logger.t(TAG).i("读取上传插入睡眠,存在读取表,版本号自动加1");
                    HBLogger.bleChangeLog("读取上传插入睡眠,存在读取表,版本号自动加1");
                    dateVersionReadAgainSleep.setDateVersion(dateVersionReadAgainSleep.getDateVersion() + 1);
                    dateVersionReadAgainSleep.save();
                } else {
                    // With no sync-state row yet, the downloaded row's version plus one becomes
                    // the new version, and its original and spo2h flags are marked finished only
                    // when that downloaded version is nonzero; for example, downloaded version 4
                    // gives version 5 with both finished.
                    DateVersionDown dateVersionDownSleep = new Select().from(DateVersionDown.class).where("Accounts=?", account).where("Dates=?", sleepDowndate).executeSingle();
                    if (dateVersionDownSleep != null) {
                        Logger.t(TAG).i("读取上传插入睡眠,即不存在读取表，但存在下载表");
                        HBLogger.bleChangeLog("读取上传插入睡眠,即不存在读取表，但存在下载表");
                        int version = dateVersionDownSleep.getVersionInt();
                        DateVersionReadAgain dateVersionReadAgain = new DateVersionReadAgain(mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), sleepDowndate);
                        dateVersionReadAgain.setDateVersion(version + 1);
                        if (version == 0) {
                            dateVersionReadAgain.setFinishOriginal(false);
                            dateVersionReadAgain.setFinishspo2hOriginal(0);
                        } else {
                            dateVersionReadAgain.setFinishOriginal(true);
                            dateVersionReadAgain.setFinishspo2hOriginal(1);
                        }
                        dateVersionReadAgain.save();
                    } else {
                        Logger.t(TAG).i("读取上传插入睡眠,即不存在读取表，也不存在下载表");
                        HBLogger.bleChangeLog("读取上传插入睡眠,即不存在读取表，也不存在下载表");
                        DateVersionReadAgain dateVersionReadAgain = new DateVersionReadAgain(mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), sleepDowndate);
                        dateVersionReadAgain.setDateVersion(1);
                        dateVersionReadAgain.setFinishOriginal(false);
                        dateVersionReadAgain.setFinishspo2hOriginal(0);
                        dateVersionReadAgain.save();
                    }
                }
            }

        }
        // True tells saveSleep to skip saving.
        return isSame;
    }

    /***
     * 1.生成睡眠
     * @param dayId ，0今天的数据，1天的数据，2天的数据
     * @param singleContentArr
     */
    private SleepBean getSleepBean(int dayId, String[] singleContentArr) {
        StringBuilder hexContentBuilder = new StringBuilder();
        // Every word of the segment is parsed as hex into contentInt, so a non-hex word throws and
        // handlerOneDayData stops the day.
        int[] contentInt = new int[singleContentArr.length];
        for (int i = 0; i < singleContentArr.length; i++) {
            String currentContent = singleContentArr[i];
            int cc = Integer.valueOf(currentContent, 16);
            contentInt[i] = cc;
        }
        // The year comes from the date dayId days back. If that date is in January and the start
        // or end month, at index 1 or 5, is greater than 1, that time takes the previous year; for
        // example, a read in January with start month 12 puts the start in the year before.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -dayId);
        int todayYear = c.get(Calendar.YEAR);
        int todayMonth = c.get(Calendar.MONTH) + 1;

        final int deepstartyear;
        final int deependyear;
        //1.进位处理
        if (todayMonth == 1 && contentInt[1] > todayMonth) {
            deepstartyear = todayYear - 1;
        } else {
            deepstartyear = todayYear;
        }
        if (todayMonth == 1 && contentInt[5] > todayMonth) {
            deependyear = todayYear - 1;
        } else {
            deependyear = todayYear;
        }


        //2.解析睡眠日期
        TimeBean deepstartTimeBean = new TimeBean(deepstartyear
                , contentInt[1]
                , contentInt[2]
                , contentInt[3]
                , contentInt[4]);
        TimeBean deependTimeBean = new TimeBean(deependyear
                , contentInt[5]
                , contentInt[6]
                , contentInt[7]
                , contentInt[8]);

        String deepclock = deepstartTimeBean.getDateAndClockForDb();
        String upclock = deependTimeBean.getDateAndClockForDb();

        // A start later than the end returns a bare SleepBean instead of a parsed one.
        if (deepclock.compareTo(upclock) > 0) {

            String log = "入睡时间大于起床时间,入睡=" + deepclock + ",起床=" + upclock;
            Logger.t(TAG).e(log);
            HBLogger.bleChangeLog(log);

            SleepBean sleepBean = new SleepBean();
            return sleepBean;
        }

        // Index 9 is the haveWake value, index 10 is the wakeLength limit passed to
        // insertWakeTime, and index 11 is the satisfied type.
        int haveWake = contentInt[9];

        int wakeLength = contentInt[10];
        int satisfiedType = contentInt[11];

        // Words 12 to 42, 31 in all, hold the sleep line, and each hex character becomes 4 bits.
        for (int i = 12; i < 43; i++) {
            String s = singleContentArr[i];
            hexContentBuilder.append(s);
        }
        String contentstr = hexContentBuilder.toString();

        int sleepTotal = contentInt[43];//sleepTotal-分段睡眠的总长

        Logger.t(TAG).e("1.16进制，总长31->" + hexContentBuilder);

        String sleepstr = hexString2binaryString(contentstr);

        Logger.t(TAG).e("2.16进制转8位，总共248->" + sleepstr);

        // Index 43 gives how many of those bits to keep. A value over 248 returns a bare bean;
        // otherwise the line is cut to that length.
        if (sleepTotal > 248) {
            Logger.t(TAG).e("2.截取超过248");
            HBLogger.bleChangeLog("2.截取超过248");
            SleepBean sleepBean = new SleepBean();
            return sleepBean;
        }

        StringBuilder sleepBuilder = new StringBuilder(sleepstr.substring(0, sleepTotal));//sleepTotal总长。
        Logger.t(TAG).e("3.16进制转8位，总共248，截取" + sleepTotal + "位->" + sleepBuilder);

        //总苏醒次数
        int wakecountall = contentInt[55];
        // More than six wakes is only logged; the count still sizes the arrays below, with starts
        // read from index 45 onward and ends from index 57 onward.
        if (wakecountall > 6) {
            Logger.t(TAG).e("苏醒时间大于6次");
            HBLogger.bleChangeLog("苏醒时间大于6次");
        }
        //苏醒相关
        String wakestart = "";
        for (int j = 44; j <= 54; j++) {
            wakestart = wakestart + singleContentArr[j];
        }

        String wakeend = "";
        for (int j = 56; j <= 66; j++) {
            wakeend = wakeend + singleContentArr[j];
        }

        int[] wakeStartA = new int[wakecountall];
        int[] wakeEndA = new int[wakecountall];
        for (int index = 0; index < wakecountall; index++) {
            Logger.t(TAG).e("4.拿到睡眠起始点" + index + "," + contentInt[index + 45]);
            wakeStartA[index] = contentInt[index + 45];

        }

        //解析睡醒线
        for (int k = 0; k < wakecountall; k++) {
            Logger.t(TAG).e("5.拿到睡眠结束点" + k + "," + contentInt[k + 57]);
            wakeEndA[k] = contentInt[k + 57];
        }

        // Wake intervals are marked only when haveWake is nonzero; any failure there returns a
        // bare bean, so that segment is not saved.
        if (haveWake != 0) {//进行睡醒处理
            try {
                sleepBuilder = new StringBuilder(insertWakeTime(wakecountall, wakeStartA, wakeEndA, sleepBuilder.toString(), wakeLength));
            } catch (Exception e) {
                Logger.t(TAG).e("多断睡眠截取出错-StringIndexOutOfBoundsException");
                HBLogger.bleChangeLog("多断睡眠截取出错-StringIndexOutOfBoundsException");
                SleepBean sleepBean = new SleepBean();
                return sleepBean;
            }
        }


        Logger.t(TAG).e("8.最终结果：" + sleepBuilder);

        // haveWake, wakeLength and sleepTotal are multiplied by 5, so a sleepTotal of 96 is stored
        // as 480.
        SleepBean rawSleep = new SleepBean(
                mBindDataBean.getAccount(), 0, satisfiedType,
                wakecountall, haveWake * 5, wakeLength * 5, sleepTotal * 5,
                sleepBuilder.toString(), deepstartTimeBean, deependTimeBean, mBindDataBean.getBluetoothAddress(),
                mBindDataBean.isBind());

        return rawSleep;

    }

    /**
     * 把每段苏醒区间（长度不超过wakeLength）在睡眠线中替换为'2'
     *
     * @param wakeCountAll
     * @param wakeStartIndexArr
     * @param wakeEndIndexArr
     * @param deepValue
     * @param wakeLength
     * @return
     */
    private String insertWakeTime(int wakeCountAll, int[] wakeStartIndexArr, int[] wakeEndIndexArr, String deepValue, int wakeLength) {

        String deepValues = deepValue;

        Logger.t(TAG).e("6..----替换" + wakeCountAll + "次曲线");

        // Only intervals no longer than wakeLength are marked. For example, start 10, end 13 and
        // wakeLength 5 give length 3, so characters 10 to 12 become '2', while an interval of
        // length 10 is left unchanged.
        for (int j = 0; j < wakeCountAll; j++) {

            int deepwakevalue_length = (wakeEndIndexArr[j] - wakeStartIndexArr[j]);

            if (wakeLength >= deepwakevalue_length) {
                deepValues = repalce(deepValues, wakeStartIndexArr[j], deepwakevalue_length);//下挖处理
            }

            Logger.t(TAG).e("7.----替换" + j + "次曲线：" + deepValues);

        }

        return deepValues;

    }


    /**
     * Returns null for null or odd-length input; otherwise each hex character becomes exactly 4
     * bits, so "A3" gives "10100011", and a non-hex character makes parseInt throw.
     */
    public static String hexString2binaryString(String hexString) {
        if (hexString == null || hexString.length() % 2 != 0)
            return null;
        String bString = "", tmp;
        for (int i = 0; i < hexString.length(); i++) {
            tmp = "0000"
                    + Integer.toBinaryString(Integer.parseInt(hexString
                    .substring(i, i + 1), 16));
            bString += tmp.substring(tmp.length() - 4);
        }
        return bString;
    }

    /**
     * Overwrites length characters from position with '2'. A zero or negative length changes
     * nothing, and a range past the end throws, which getSleepBean catches around insertWakeTime.
     */
    public static String repalce(String sleepFirst,
                                 int position, int length) {
        Logger.t(TAG).e("position=" + position + ",length=" + length);

        char seconds[] = sleepFirst.toCharArray();
        for (int i = position; i < (position + length); i++) {
            seconds[i] = '2';
        }
        return new String(seconds);
    }

    /**
     * Starts a read sequence. It reloads the preferences that choose the decoder and day count,
     * clears the buffer, resets is_sleep_update (which haveSameSleep sets when it keeps a new
     * sleep), and sends SLEEP_READ_TODAY for day 0.
     */
    public void readSleepFirst() {
        supportPrecisionSleep = SpUtil.getBoolean(mContext, "precision_sleep_function", false);//精准睡眠默认不支持
        protoclType = SpUtil.getInt(mContext, "int_proticl_type", 0);
        SLEEP_DATA_DAY = SpUtil.getInt(mContext, "fuction_data_day", 3);//睡眠默认读取几天
        if (SLEEP_DATA_DAY == 0) {
            SLEEP_DATA_DAY = 3;
        }

        clearSleepItem();
        Logger.t(TAG).i("数据读取处理，读取0天数据");
        HBLogger.bleChangeLog("数据读取处理，读取0天数据");

        SpUtil.saveBoolean(mContext, "is_sleep_update", false);
        mBleWriterCall.bleWriteCallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, BleProfile.SLEEP_READ_TODAY);

    }

    /**
     * Empties the packet buffer; it is also called before each day request and on completion.
     */
    public void clearSleepItem() {
        if (!sleepOneDayList.isEmpty()) {
            sleepOneDayList.clear();
        }

    }

    /**
     * Runs once the day index passes SLEEP_DATA_DAY - 1; the callback is skipped when none was
     * set.
     */
    private void completeRead() {
        clearSleepItem();
        Logger.t(TAG).e("睡眠读取完成");
        HBLogger.bleChangeLog("睡眠读取完成");
        if (mReadFinishCallBack != null) {
            mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.SLEEP);
        }
    }

    /**
     * 存储睡眠读取错误情况
     *
     * @param errorMsgNote
     * @param errorMsgNote2
     */
    public void updateErrorSleep(String errorMsgNote, String errorMsgNote2) {
        // The subscriber only logs, so the outcome of the upload is not passed back to the caller.
        Subscriber<Response<String>> subscriber = new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }

            @Override
            public void onError(Throwable t) {
                Logger.t(TAG).i("onError");

            }

            @Override
            public void onNext(Response<String> pojo) {
                Logger.t(TAG).i("onNext");

            }
        };
        // The body holds DataType, Mac when bind data is set, ErrorNote, and Data as a one-element
        // array holding errorMsgNote2.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DataType", "睡眠错误-Android");
        if (mBindDataBean != null) {
            jsonObject.addProperty("Mac", mBindDataBean.getBluetoothAddress());
        }
        jsonObject.addProperty("ErrorNote", errorMsgNote);

        JsonArray errorArray = new JsonArray();

        errorArray.add(errorMsgNote2);
        jsonObject.add("Data", errorArray);
        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).updateErrorSleep(jsonObject, subscriber);
    }

    public void setBindDataBean(BindDataBean bindDataBean) {
        mBindDataBean = bindDataBean;
    }
}

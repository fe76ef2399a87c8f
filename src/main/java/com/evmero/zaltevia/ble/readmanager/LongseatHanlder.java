/*
 * Builds 7-byte command frames that carry a start time, an end time, a duration and a mode byte,
 * sends them as local broadcasts, and turns the device's replies into Longseat results that are
 * stored through SpUtil. The fields startTime, endTime and howLong hold the shared state. The
 * constructor sets them, each handlerLongseat call overwrites them from the reply, and
 * openLongSeat, closeLongSeat and readLongSeat send whatever values they hold at that moment. A
 * handled read reply whose times fall outside the allowed window sends a corrected open command on
 * its own, so a read can be followed by an open.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;

import java.util.Arrays;

public class LongseatHanlder {

    private static final String TAG = LongseatHanlder.class.getSimpleName();
    /**
     * Allowed window in whole hours (8:00 to 18:00). A read reply whose times fall outside it is
     * pulled back inside and sent again.
     */
    public static final int DEFAULT_HOUR_START = 8;
    public static final int DEFAULT_HOUR_END = 18;

    /**
     * Fallback window and duration (14:00 to 18:00, 60 minutes) used when a read reply leaves a
     * window shorter than howLong.
     */
    public static final int DEFAULT_SETTING_HOUR_START = 14;
    public static final int DEFAULT_SETTING_HOUR_END = 18;
    public static final int DEFAULT_SETTING_HOWLONG = 60;// 60分钟
    private Context mContext;

    /**
     * startTime and endTime are minutes since midnight, split into hour and minute only when a
     * frame is built. howLong is sent as one whole minute count.
     */
    private int startTime ;
    private int endTime ;
    private int howLong ;

    public LongseatHanlder(Context mContext,int startTime,int endTime,int howLong) {
        this.mContext = mContext;
        this.startTime =startTime;
        this.endTime =endTime;
        this.howLong =howLong;
    }


    /**
     * Frame layout: fixed first byte -31, start hour, start minute, end hour, end minute, howlong,
     * then i4. Each value takes element 3 of ConvertHelper.intToBytes. i4 is 0 for close, 1 for
     * open and 2 for read, as the senders below pass it. Example: startTime 510 gives hour 8 and
     * minute 30.
     */
    public static byte[] getLongSeatTime(int startTime, int endTime, int howlong, int i4) {
        byte data[] = new byte[7];
        data[0] = -31;
        byte[] startHH = ConvertHelper.intToBytes(startTime / 60);
        data[1] = startHH[3];
        byte[] startMM = ConvertHelper.intToBytes(startTime % 60);
        data[2] = startMM[3];
        byte[] endHH = ConvertHelper.intToBytes(endTime / 60);
        data[3] = endHH[3];
        byte[] endMM = ConvertHelper.intToBytes(endTime % 60);
        data[4] = endMM[3];
        byte[] howlongB = ConvertHelper.intToBytes(howlong);
        data[5] = howlongB[3];
        byte[] open = ConvertHelper.intToBytes(i4);
        data[6] = open[3];
        return data;
    }

    /**
     * 解析手环返回的数据
     */
    public static Longseat getReturnData(byte[] data){
        // The result byte sits at index 7 in replies shorter than 9 bytes and at index 8
        // otherwise, so any reply needs at least 8 bytes.
        byte ret = 0;
        if(data.length<9){
            ret = data[7];
        }else{
            ret = data[8];
        }

        // A second byte of 16 means the feature is unsupported, and this check runs before the
        // result byte is read.
        if(data[1]== 16||data[1]==0x10){
            Logger.t(TAG).i("不支持此功能");
            return Longseat.UNSUPPORT;
        }else{
            Logger.t(TAG).i("支持此功能");
        }

        // The result byte picks the operation (1 open, 0 close, 2 read), and a second byte of 1
        // marks success. Any other result byte gives UNKONW.
        if(ret ==1){
             if(data[1] ==1){
                 return Longseat.OPEN_SUCCESS;
             }
            return Longseat.OPEN_FAIL;
        }else if(ret==0){
            if(data[1] ==1){
                return Longseat.CLOSE_SUCCESS;
            }
            return Longseat.CLOSE_FAIL;
        }else if(ret==2){
            if(data[1] ==1){
                return Longseat.READ_SUCCESS;
            }
            return Longseat.READ_FAIL;
        }

        return Longseat.UNKONW;
    };

    public enum Longseat{
        UNSUPPORT,
        OPEN_SUCCESS,
        OPEN_FAIL,
        CLOSE_SUCCESS,
        CLOSE_FAIL,
        READ_SUCCESS,
        READ_FAIL,
        UNKONW
    }

    /**
     * 处理手环返回的数据内容
     * @param flag 是否弹出提示
     */
    public void handlerLongseat(byte[] data,boolean flag){
        String openSuccess = mContext.getString(R.string.setting_longseat_open_success);
        String openFail = mContext.getString(R.string.setting_longseat_open_fail);
        String closeSuccess = mContext.getString(R.string.setting_longseat_close_success);
        String closeFail = mContext.getString(R.string.setting_longseat_close_fail);
        // The reply carries hour and minute at indices 2 to 5 and howLong at 6, one position later
        // than in the outgoing frame. The fields are overwritten before the status is known, so
        // later sends use these values even after a failed or unsupported reply.
        int[] hexData = ConvertHelper.byte2HexToIntArr(data);

        startTime = hexData[2]*60+hexData[3];
        endTime = hexData[4]*60+hexData[5];
        howLong = hexData[6];

        Longseat longseat = getReturnData(data);

        switch (longseat){
            case UNSUPPORT://不支持久坐
                break;
            case OPEN_SUCCESS://打开成功
                Logger.t(TAG).i("open_success");

                SpUtil.saveInt(mContext,"long_seat_start_time",startTime);
                SpUtil.saveInt(mContext,"long_seat_end_time",endTime);
                SpUtil.saveInt(mContext,"long_seat_howlong_time",howLong);
                SpUtil.saveBoolean(mContext,"is_open_longseat",true);

                // flag only controls toasts and error logs. The stored state is written whatever
                // its value.
                if(flag){
                    Toast.makeText(mContext,openSuccess,Toast.LENGTH_SHORT).show();
                }

                break;
            case OPEN_FAIL://打开失败
                Logger.t(TAG).i("open_fail");
                SpUtil.saveBoolean(mContext,"is_open_longseat",false);
                if(flag){
                    Toast.makeText(mContext,openFail,Toast.LENGTH_SHORT).show();
                    Logger.t(TAG).e("设置失败-打开久坐：" + Arrays.toString(data));
                }
                break;
            case CLOSE_SUCCESS://关闭成功
                Logger.t(TAG).i("close_success");

                SpUtil.saveInt(mContext,"long_seat_start_time",startTime);
                SpUtil.saveInt(mContext,"long_seat_end_time",endTime);
                SpUtil.saveInt(mContext,"long_seat_howlong_time",howLong);
                SpUtil.saveBoolean(mContext,"is_open_longseat",false);

                if(flag){
                    Toast.makeText(mContext,closeSuccess,Toast.LENGTH_SHORT).show();
                }
                break;
            case CLOSE_FAIL://关闭失败
                Logger.t(TAG).i("close_fail");
                // A failed close stores the switch as still open.
                SpUtil.saveBoolean(mContext,"is_open_longseat",true);

                if(flag){
                    Toast.makeText(mContext,closeFail,Toast.LENGTH_SHORT).show();
                    Logger.t(TAG).e("设置失败-关闭久坐：" + Arrays.toString(data));
                }

                break;
            case READ_SUCCESS:
                // 读取到的时间段不合规时需重新下发打开指令
                boolean isOpenLongseat = false;

                Logger.t(TAG).i("read_success");
                SpUtil.saveInt(mContext,"long_seat_start_time",startTime);
                SpUtil.saveInt(mContext,"long_seat_end_time",endTime);
                SpUtil.saveInt(mContext,"long_seat_howlong_time",howLong);
                // Index 7 holds the on/off state. Any value other than 0 or 1 is stored as open.
                int isOpen = hexData[7];
                if (isOpen == 1) {
                    SpUtil.saveBoolean(mContext, "is_open_longseat", true);
                } else if (isOpen == 0) {
                    SpUtil.saveBoolean(mContext, "is_open_longseat", false);
                } else {
                    SpUtil.saveBoolean(mContext, "is_open_longseat", true);
                }

                // The saved values above are the raw ones read from the device. The corrected
                // values below are stored only when a later OPEN_SUCCESS reply is handled.
                if (startTime < (DEFAULT_HOUR_START * 60)) {
                    Logger.t(TAG).i("read_success,但是起始不在范围内，重新设置起始");
                    startTime = DEFAULT_HOUR_START * 60;
                    isOpenLongseat = true;
                }

                if (endTime > (DEFAULT_HOUR_END * 60)) {
                    Logger.t(TAG).i("read_success,但是结束不在范围内，重新设置结束");
                    // This uses DEFAULT_SETTING_HOUR_END rather than DEFAULT_HOUR_END, but both
                    // equal 18, so the end becomes 1080.
                    endTime = DEFAULT_SETTING_HOUR_END * 60;
                    isOpenLongseat = true;
                }
                // Example: a read of 7:00 to 8:30 with howLong 60 first moves the start to 480.
                // That leaves a 30-minute window, below 60, so the values become 840, 1080 and 60,
                // and an open command is sent.
                if (endTime - startTime < howLong) {
                    Logger.t(TAG).i("read_success,但是未超过阈值，设置默认[14-18,60]");
                    startTime = DEFAULT_SETTING_HOUR_START * 60;
                    endTime = DEFAULT_SETTING_HOUR_END * 60;
                    howLong = DEFAULT_SETTING_HOWLONG;
                    isOpenLongseat = true;
                }

                if (isOpenLongseat) {
                    openLongSeat();
                }

                break;
            case READ_FAIL://读取失败

                break;
            case UNKONW:
                if(flag)
                    Toast.makeText(mContext,"seat unkonw",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void closeLongSeat() {
        byte[] longSeatTime = getLongSeatTime(startTime, endTime, howLong, 0);
        // The frame goes into the intent as the "ble_cmd" extra, with a text label under
        // "ble_optinon". LocalBroadcastManager delivers it only to receivers registered in this
        // process.
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", longSeatTime, "ble_optinon", "关闭久坐");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Logger.e(TAG, ConvertHelper.byte2HexToIntForShow(longSeatTime));
    }

    public void openLongSeat() {
        // This sends the current field values with mode 1. After a read, they are the values taken
        // from the reply or corrected from it.
        byte[] longSeatTime = getLongSeatTime(startTime, endTime, howLong, 1);
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", longSeatTime, "ble_optinon", "打开久坐");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Logger.e(TAG, ConvertHelper.byte2HexToIntForShow(longSeatTime));
    }

    public void readLongSeat() {
        Logger.t(TAG).i("读取久坐");
        // Mode 2 asks for the stored settings. The time fields are sent too, and the reply is
        // expected to go through handlerLongseat.
        byte[] longSeatTime = getLongSeatTime(startTime, endTime, howLong, 2);
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", longSeatTime, "ble_optinon", "读取久坐");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Logger.e(TAG, ConvertHelper.byte2HexToIntForShow(longSeatTime));
    }
}

/*
 * Keeps the watch clock in step with the phone. On a time or time-zone change broadcast, and only
 * while a watch is connected, it builds a 20-byte time packet and posts it as a
 * "bbc_batter_server" local broadcast.
 */
package com.evmero.zaltevia.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.ConvertHelper;

public class TimeChangedReceiver extends BroadcastReceiver {

    private static final String TAG = "TimeChangedReceiver";

    /**
     * 手机时间改变
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            Logger.t(TAG).e("时间改变了__________________________>>>>");
            if (ZalteViaApplication.isConnected()) {
                resetTime2Watch(context);
            }

        }
    }

    /**
     * Packet layout: byte 0 is 0xA5, bytes 1 and 2 hold the year from ConvertHelper.intToTwoByte,
     * and bytes 3 to 7 hold month, day, hour, minute and second from a new TimeBean. Byte 8 is the
     * clock format, 0x02 for 24-hour and 0x01 for 12-hour, and the rest stay zero. Being public
     * and static, it does no connection check of its own.
     */
    public static void resetTime2Watch(Context context) {

        TimeBean timeBean = new TimeBean();
        boolean is24Hour = DateFormat.is24HourFormat(context);

        byte[] bytesYear = ConvertHelper.intToTwoByte(timeBean.getYear());
        byte[] bytesTime = new byte[20];
        bytesTime[0] = (byte) 0xA5;
        bytesTime[1] = bytesYear[0];
        bytesTime[2] = bytesYear[1];
        bytesTime[3] = (byte) timeBean.getMonth();
        bytesTime[4] = (byte) timeBean.getDay();
        bytesTime[5] = (byte) timeBean.getHour();
        bytesTime[6] = (byte) timeBean.getMinute();
        bytesTime[7] = (byte) timeBean.getSecond();
        if (is24Hour) {
            bytesTime[8] = 0x02;
        } else {
            bytesTime[8] = 0x01;
        }
        Logger.t(TAG).e("时间改变了，更新时间到手表>>>>>:" + ConvertHelper.byte2HexForShow(bytesTime));
        Intent item = new Intent("bbc_batter_server");
        item.putExtra("ble_cmd", bytesTime);
        item.putExtra("ble_optinon", "时间改变了，更新时间到手表");
        LocalBroadcastManager.getInstance(context).sendBroadcast(item);
    }
}

package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.EMultiAlarmOperate;
import com.evmero.zaltevia.modle.MultiTextAlarmBean;
import com.evmero.zaltevia.modle.TextAlarmData;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;
import com.orhanobut.logger.Logger;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Text alarms on the watch (head 0xB9, operates 0x11 set and 0x10 clear beside the plain
 * multi-alarms' 0-2). A request goes out as B9 operate total index content[16] packets; content =
 * kind (2 add, 0xFF change) id hour minute open repeat yearLo yearHi month day textLength text, or
 * the id for a clear. The watch answers each packet as it does for plain alarms,
 * B9 status total index operate (status 1 ok, 2 list full); the last one settles the request,
 * updates the stored alarm and reaches the listener on the main thread.
 */
public class TextAlarmHandler {
    private static final String TAG = "TextAlarmHandler";
    private static final TextAlarmHandler INSTANCE = new TextAlarmHandler();
    private static final byte HEAD = (byte) 0xB9;
    private static final byte SET = 0x11;
    private static final byte CLEAR = 0x10;

    public interface ITextAlarmDataListener {
        void onAlarmDataChangeListListener(TextAlarmData textAlarmData);
    }

    private ITextAlarmDataListener listener;
    private MultiTextAlarmBean pending;

    public static TextAlarmHandler getInstance() {
        return INSTANCE;
    }

    public void setTextAlarmActionListener(ITextAlarmDataListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    public String getMac() {
        return ZalteViaApplication.getLastConnectAddress();
    }

    public void settingTextAlarm(MultiTextAlarmBean bean, byte operate) {
        byte[] text = bean.getContent() == null ? new byte[0] : bean.getContent().getBytes(StandardCharsets.UTF_8);
        byte[] content = new byte[11 + text.length];
        content[0] = operate;
        content[1] = (byte) bean.getAlarmId();
        content[2] = (byte) bean.getAlarmHour();
        content[3] = (byte) bean.getAlarmMinute();
        content[4] = (byte) (bean.isOpen() ? 1 : 0);
        int repeat = bean.getRepeatIntStatus();
        content[5] = (byte) Math.max(repeat, 0);
        String date = bean.getUnRepeatDate();
        // a one-time date goes when it is yyyy-MM-dd; the screen's "no repeat" word, like "0000-00-00", goes as no date
        if (repeat == 0 && date != null && date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            String[] ymd = date.split("-");
            int year = Integer.parseInt(ymd[0]);
            content[6] = (byte) year;
            content[7] = (byte) (year >> 8);
            content[8] = (byte) Integer.parseInt(ymd[1]);
            content[9] = (byte) Integer.parseInt(ymd[2]);
        }
        content[10] = (byte) text.length;
        System.arraycopy(text, 0, content, 11, text.length);
        send(bean, SET, content, "设置文字闹钟");
    }

    public void clearTextAlarm(MultiTextAlarmBean bean) {
        send(bean, CLEAR, new byte[]{(byte) bean.getAlarmId()}, "清除文字闹钟");
    }

    private void send(MultiTextAlarmBean bean, byte operate, byte[] content, String option) {
        pending = bean;
        int total = (content.length + 15) / 16;
        for (int i = 0; i < total; i++) {
            byte[] cmd = new byte[20];
            cmd[0] = HEAD;
            cmd[1] = operate;
            cmd[2] = (byte) total;
            cmd[3] = (byte) (i + 1);
            System.arraycopy(content, i * 16, cmd, 4, Math.min(16, content.length - i * 16));
            Logger.t(TAG).i(option + " " + ConvertHelper.byte2HexForShow(cmd));
            LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(
                    SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", cmd, "ble_optinon", option));
        }
    }

    /** A B9 reply ("multi_alarm_operate"); only the reply to the last packet of a request counts. */
    public void handler(Context context, byte[] data) {
        MultiTextAlarmBean bean = pending;
        if (data == null || data.length < 5 || data[0] != HEAD || bean == null || (data[4] != SET && data[4] != CLEAR)
                || data[2] != data[3]) {
            return;
        }
        pending = null;
        boolean ok = data[1] == 1;
        EMultiAlarmOperate operate;
        if (data[4] == CLEAR) {
            operate = ok ? EMultiAlarmOperate.CLEAR_SUCCESS : EMultiAlarmOperate.CLEAR_FAIL;
            if (ok && bean.getId() != null) {
                bean.delete();
            }
        } else {
            operate = ok ? EMultiAlarmOperate.SETTING_SUCCESS : data[1] == 2 ? EMultiAlarmOperate.ALARM_FULL : EMultiAlarmOperate.SETTING_FAIL;
            if (ok) {
                bean.save();
            }
        }
        TextAlarmData result = new TextAlarmData(operate, Collections.singletonList(bean));
        ZalteViaApplication.instance.uiHandler.post(() -> {
            if (listener != null) {
                listener.onAlarmDataChangeListListener(result);
            }
        });
    }
}

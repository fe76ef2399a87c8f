/*
 * Builds 20-byte alarm commands for a Bluetooth device, sends them as local broadcasts, and turns
 * the device's 20-byte replies into database changes. Setting and clearing encode one alarm's id,
 * time, on flag, repeat mask, scene and optional date. A read instead carries a CRC16 over the
 * alarms already stored, after first switching off expired one-time alarms. handlerMultiAlarm
 * dispatches each reply on its status byte and operation byte; read replies arrive as numbered
 * packets, are buffered in readAlarmList, and once bytes 2 and 3 match the whole batch replaces
 * the stored alarms on a pool thread. readingAlarm empties that buffer, so it should start each
 * read.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.MultiAlarmBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.CrcUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.logging.StringFormatter;

public class MultiAlarmHandler {
    private static final String TAG = MultiAlarmHandler.class.getSimpleName();
    private Context mContext;
    /**
     * Operation codes: written to byte 1 of an outgoing command and matched against byte 4 of a
     * reply.
     */
    public static final byte operate_clear = (byte) 0x0;
    public static final byte operate_setting = (byte) 0x1;
    public static final byte operate_read = (byte) 0x2;
    /**
     * Valid read-reply packets collected across calls to handlerMultiAlarm; only readingAlarm
     * empties it, so packets from an earlier read would otherwise mix into the next batch.
     */
    private List<byte[]> readAlarmList = new ArrayList<>();

    public MultiAlarmHandler(Context context) {
        mContext = context;
    }

    public enum MultiAlarmOperate {
        SETTING_SUCCESS, SETTING_FAIL, CLEAR_SUCCESS, CLEAR_FAIL, READ_SUCCESS, READ_AGAIN, READ_FAIL, UNKONW
    }

    public void settingAlarm(MultiAlarmBean alarmBean) {
        byte[] settingAlarmCmd = getAlarmCmd(alarmBean, operate_setting);
        // The command bytes travel as an extra of a local broadcast; nothing here waits, and the
        // outcome is only known once the reply is parsed by handlerMultiAlarm.
        Intent settingBroadIntent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", settingAlarmCmd, "ble_optinon", "设置闹钟");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(settingBroadIntent);
    }

    public void readingAlarm() {
        // Dropping buffered packets here makes the batch saved after this read hold only its own
        // replies.
        if (!readAlarmList.isEmpty()) {
            readAlarmList.clear();
        }
        Logger.t(TAG).i("writeCharacteristic alarm_operate=读取闹钟");
        // A read needs no bean: the command carries only the header, the read code and a CRC of
        // the stored alarms.
        byte[] readAlarmCmd = getAlarmCmd(null, operate_read);
        Intent readBroadIntent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", readAlarmCmd, "ble_optinon", "读取闹钟");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(readBroadIntent);
    }


    public void clearAlarm(MultiAlarmBean alarmBean) {
        // The bean must carry the id to delete; a null bean yields a command with 0xFF in byte 1
        // instead of the clear code.
        byte[] clearAlarmCmd = getAlarmCmd(alarmBean, operate_clear);
        Intent clearBroadIntent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", clearAlarmCmd, "ble_optinon", "清除闹钟");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(clearBroadIntent);
    }

    /**
     * 构建发送闹钟指令
     */
    public byte[] getAlarmCmd(MultiAlarmBean alarmBean, byte operate) {
        // Unset bytes stay zero, so a repeating alarm, or a one-time alarm without a date, leaves
        // bytes 8 to 11 as 0.
        byte[] alarmCmdBytes = new byte[20];
        int alarm_id;
        int alrm_open;
        int alarm_hour;
        int alarm_minutes;
        int alarm_repeat;
        int alarm_sence;
        String alarm_date;
        alarmCmdBytes[0] = (byte) 0xB9;
        // A read sends only the header, the code and the CRC in bytes 18 and 19, and returns
        // before the log line below.
        if (operate == operate_read) {
            alarmCmdBytes[1] = operate_read;
            byte[] crcValue = getCrcByte();
            System.arraycopy(crcValue, 0, alarmCmdBytes, 18, 2);
            return alarmCmdBytes;
        } else if (alarmBean == null) {
            // With no bean for a set or clear, byte 1 becomes 0xFF and every field stays zero.
            alarmCmdBytes[1] = (byte) -1;
            return alarmCmdBytes;
        } else {
            alarm_id = alarmBean.getAlarmId();
            alrm_open = alarmBean.isOpen() ? 1 : 0;
            alarm_hour = alarmBean.getAlarmHour();
            alarm_minutes = alarmBean.getAlarmMinute();
            alarm_repeat = alarmBean.getRepeatIntStatus();
            alarm_sence = alarmBean.getScene();
            alarm_date = alarmBean.getUnRepeatDate();

            alarmCmdBytes[1] = operate;
            alarmCmdBytes[2] = ConvertHelper.loUint16((short) alarm_id);
            alarmCmdBytes[3] = ConvertHelper.loUint16((short) alarm_hour);
            alarmCmdBytes[4] = ConvertHelper.loUint16((short) alarm_minutes);
            alarmCmdBytes[5] = (byte) alrm_open;
            alarmCmdBytes[6] = ConvertHelper.loUint16((short) alarm_repeat);
            alarmCmdBytes[7] = ConvertHelper.loUint16((short) alarm_sence);
            // Only one-time alarms (repeat mask 0) carry a date, and the 0000-00-00 sentinel means
            // no date, leaving bytes 8 to 11 zero.
            if (alarmBean.getRepeatIntStatus() == 0) {//无论是否打开,设定时间
                if (!TextUtils.equals("0000-00-00", alarm_date)) {
                    byte[] dateBytes = getDateByte(alarm_date);
                    int dateLength = 4;
                    // Layout is byte 8 year low, 9 year high, 10 month, 11 day, the same order
                    // getAlarmBytesByBean uses for the CRC.
                    System.arraycopy(dateBytes, 0, alarmCmdBytes, 8, dateLength);
                }
            }
        }
        Logger.t(TAG).i("getAlarmCmd=" + Arrays.toString(ConvertHelper.byte2HexToStrArr(alarmCmdBytes)));
        return alarmCmdBytes;
    }

    /**
     * 处理闹钟命令
     */
    public MultiAlarmOperate handlerMultiAlarm(final byte[] allDatabyte) {
        Logger.t(TAG).i("handle operate handler->" + Arrays.toString(ConvertHelper.byte2HexToStrArr(allDatabyte)));
        // Replies shorter than a full packet are ignored before any index is read.
        if (allDatabyte.length < 20) {
            return MultiAlarmOperate.UNKONW;
        }
        // Byte 1 is the status: 3 returns READ_AGAIN whatever byte 4 holds, 1 takes the success
        // branch of the operation in byte 4, and any other value takes its failure branch.
        byte command = allDatabyte[1];
        if (command == (byte) 0x3) {
            return MultiAlarmOperate.READ_AGAIN;
        }
        byte operate_code = allDatabyte[4];
        if (operate_code == operate_read) {
            //清除闹钟,然后再存
            if (command == (byte) 0x1) {
                // Rejected packets are not buffered, yet the call still reports READ_SUCCESS.
                if (isAlarmValit(allDatabyte)) {
                    readAlarmList.add(allDatabyte);
                    //如果读取到的闹钟包数 等于总包数,那么清除闹钟,保存闹钟
                    if (allDatabyte[2] == allDatabyte[3]) {//当前等于总包数,存储闹钟
                        // Byte 2 equal to byte 3 ends the batch, e.g. packets numbered 1, 2, 3 of
                        // 3 save on the third; the copy keeps the background task apart from later
                        // changes to the shared buffer.
                        final List<byte[]> alarmsToSave = new ArrayList<>(readAlarmList);
                        HBThreadPools.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                Logger.t(TAG).e("清除闹钟，目的是为了保存闹钟");
                                // Stored alarms are wiped first so alarms missing from the reply
                                // disappear; the saves then run in one transaction that commits
                                // only if every save finishes without throwing.
                                SqlHelperUtil.getInstance().clearAllMultiAlarm();
                                //再循环有效的闹钟存起来
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (byte[] itemAlarmCMdBytes : alarmsToSave) {
                                        saveMultiAlarm(itemAlarmCMdBytes);
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                            }
                        });

                    }
                }
                return MultiAlarmOperate.READ_SUCCESS;
            } else {
                Logger.t(TAG).e("清除闹钟，因为读取失败");
                // A failed read also empties the stored alarms, synchronously on the calling
                // thread.
                SqlHelperUtil.getInstance().clearAllMultiAlarm();
                return MultiAlarmOperate.READ_FAIL;
            }
        } else if (operate_code == operate_setting) {
            //设置闹钟,保存
            if (command == (byte) 0x1) {
                //保存闹钟
                // The echoed packet is saved before SETTING_SUCCESS returns, so the list's reload
                // reads the row (and reserves the next free id past it).
                saveMultiAlarm(allDatabyte);
                return MultiAlarmOperate.SETTING_SUCCESS;
            } else {
                return MultiAlarmOperate.SETTING_FAIL;
            }
        } else if (operate_code == operate_clear) {
            //清除闹钟
            if (command == (byte) 0x1) {
                int[] intArr = ConvertHelper.byte2HexToIntArr(allDatabyte);
                // Byte 5 of the reply is the alarm id, the same index saveMultiAlarm reads it
                // from.
                SqlHelperUtil.getInstance().clearMultiAlarmById(intArr[5]);
                return MultiAlarmOperate.CLEAR_SUCCESS;
            } else {
                return MultiAlarmOperate.CLEAR_FAIL;
            }
        }
        return MultiAlarmOperate.UNKONW;
    }

    /**
     * 解析并保存单个闹钟
     */
    private void saveMultiAlarm(byte[] allDatabyte) {
        Logger.t(TAG).e("保存闹钟");
        //parse alarm data
        final String lastBleMac = SpUtil.getString(mContext, "ble_last_connect_address", "");
        // A reply record occupies bytes 5 to 14: id, hour, minute, on flag (only 1 counts as on),
        // repeat mask, scene, year low, year high, month, day.
        int[] hexInt = ConvertHelper.byte2HexToIntArr(allDatabyte);
        int alarmId = hexInt[5];
        int hour = hexInt[6];
        int minite = hexInt[7];
        boolean open = hexInt[8] == 1 ? true : false;
        String repeatStr = getRepeartStatusStr(hexInt[9]);
        int scene = hexInt[10];

        String[] hexStrArr = ConvertHelper.byte2HexToStrArr(allDatabyte);
        StringBuilder yearHexBuilder = new StringBuilder();
        String highByteHex = hexStrArr[12];
        yearHexBuilder.append(highByteHex);
        String lowByteHex = hexStrArr[11];
        // The year is parsed in base 16 from the hex text of byte 12 and byte 11, matching the
        // low-then-high order getDateByte writes.
        int year = SqlHelperFunctions.parseRadixInt(yearHexBuilder, lowByteHex, 16);
        String yearStr = year + "";
        int month = hexInt[13];
        String monthStr = month + "";
        int day = hexInt[14];
        String dayStr = day + "";

        // Clamping and padding keep the string in yyyy-MM-dd form; all-zero date bytes give
        // 0000-00-00, the no-date sentinel checked elsewhere in this class.
        if (year > 9999) {
            year = 9999;
            yearStr = "9999";
        }

        if (year < 1000) {
            // Left-pads short years to four digits, e.g. 5 becomes 0005.
            yearStr = StringFormatter.concat("0000", yearStr).substring(yearStr.length());
        }
        if (month < 10) {
            monthStr = "0" + monthStr;
        }
        if (day < 10) {
            dayStr = "0" + dayStr;
        }
        String date = yearStr + "-" + monthStr + "-" + dayStr;
        MultiAlarmBean alarmBean = new MultiAlarmBean(
                lastBleMac,
                alarmId,
                hour,
                minite,
                repeatStr,
                scene,
                date,
                open
        );
        Logger.t(TAG).i("saveMultiAlarm save alarm=" + alarmBean.toString());
        // A row with the same id found by isContainIds is updated in place, so a repeated id does
        // not add a second row for that row.
        if (!isContainIds(alarmId, alarmBean)) {
            alarmBean.save();
        }
    }

    /**
     * 是否含有id的对象
     */
    private boolean isContainIds(int alarmId, MultiAlarmBean alarmBean) {
        // Takes the first alarm in this list with a matching id, copies flag, time, repeat mask,
        // scene, date and on state onto it and saves it; the new bean is then left unsaved.
        List<MultiAlarmBean> multiAlarmBeanList = SqlHelperUtil.getInstance().getMultiAlarmListbyMac();
        for (MultiAlarmBean itemBean : multiAlarmBeanList) {
            if (itemBean.getAlarmId() == alarmId) {
                itemBean.setMAFlag(alarmBean.getMAFlag());
                itemBean.setAlarmHour(alarmBean.getAlarmHour());
                itemBean.setAlarmMinute(alarmBean.getAlarmMinute());
                itemBean.setRepeatStatus(alarmBean.getRepeatStatus());
                itemBean.setScene(alarmBean.getScene());
                itemBean.setUnRepeatDate(alarmBean.getUnRepeatDate());
                itemBean.setOpen(alarmBean.isOpen());
                itemBean.save();
                return true;
            }
        }
        return false;
    }

    private String getRepeartStatusStr(int repeatInt) {
        // Produces exactly seven binary digits, e.g. 5 gives 101 padded to 0000101; anything above
        // 127 needs eight bits and collapses to all zeros.
        int maxRepeat = 127;//B01111111
        if (repeatInt > maxRepeat) {
            return "0000000";
        }
        String originstr = "0000000";
        String intstr = Integer.toBinaryString(repeatInt);
        String finalstr = StringFormatter.concat(originstr, intstr);
        int length = intstr.length();
        String substring = finalstr.substring(length);
        return substring;
    }

    /**
     * 检测闹钟有效性
     */
    private boolean isAlarmValit(byte[] multiAlarmCmd) {
        byte allClockSize = multiAlarmCmd[2];
        byte currentClock = multiAlarmCmd[3];
        byte alrm_open = multiAlarmCmd[5];

        // A zero in either count rejects the packet; when both are zero the stored alarms are
        // cleared right away, and no batch save follows since the packet never joins the buffer.
        if (allClockSize == 0 || currentClock == 0) {
            if (allClockSize == currentClock) {
                Logger.t(TAG).e("清除闹钟，因为读取到总包为0");
                SqlHelperUtil.getInstance().clearAllMultiAlarm();
            }
            return false;
        } else if (alrm_open == 0) {
            return false;
        }
        return true;
    }


    /**
     * 获取所有数据的CRC校验
     */
    private byte[] getCrcByte() {
        // Stays {0, 0} when nothing is stored, so a read with no local alarms sends a zero CRC.
        byte[] crcValueByte = new byte[2];
        // Each alarm contributes a 10-byte record, so 3 alarms give a 30-byte CRC input.
        int crcNullackSize = 10;
        List<MultiAlarmBean> alarmBeanList = SqlHelperUtil.getInstance().getMultiAlarmListbyMac();
        if (alarmBeanList != null && !alarmBeanList.isEmpty()) {
            byte[] alarmMultiDataBytes = new byte[alarmBeanList.size() * crcNullackSize];
            for (int i = 0; i < alarmBeanList.size(); i++) {
                MultiAlarmBean itemAlarm = alarmBeanList.get(i);
                // Expired one-time alarms are switched off and saved before being serialized, so
                // the CRC and the database both show them as off; building a read command
                // therefore writes to the database.
                if (itemAlarm.getRepeatIntStatus() == 0 && isOverToday(itemAlarm)) {
                    Logger.t(TAG).i("getCrcByte=" + itemAlarm.toString() + ", 这天的闹钟已经过期，更换标志位");
                    itemAlarm.setOpen(false);
                    itemAlarm.save();
                }
                byte[] dataByte = getAlarmBytesByBean(itemAlarm);
                int crcOffset = crcNullackSize * i;
                System.arraycopy(dataByte, 0, alarmMultiDataBytes, crcOffset, crcNullackSize);
                Logger.t(TAG).i("alarmMultiDataBytes-->" + Arrays.toString(ConvertHelper.byte2HexToStrArr(alarmMultiDataBytes)));
            }
            int crcValue = CrcUtil.getCrc16Data(alarmMultiDataBytes);
            Logger.t(TAG).i("alarmMultiDataBytes crcValue-->" + crcValue + ",16进制：" + Arrays.toString(ConvertHelper.byte2HexToStrArr(ConvertHelper.intToBytes(crcValue))));
            // Only the low 16 bits of the CRC are kept, placed low byte first into command bytes
            // 18 and 19.
            short crcShortValue = (short) crcValue;
            byte lowCrcByte = ConvertHelper.loUint16(crcShortValue);
            byte hiCrcByte = ConvertHelper.hiUint16(crcShortValue);
            crcValueByte[0] = lowCrcByte;
            crcValueByte[1] = hiCrcByte;
        }
        return crcValueByte;
    }

    private byte[] getAlarmBytesByBean(MultiAlarmBean itemAlarm) {
        // Same layout as bytes 2 to 11 of a setting command and bytes 5 to 14 of a reply; date
        // bytes stay zero unless the alarm is one-time with a real date.
        byte[] alarmData = new byte[10];
        alarmData[0] = ConvertHelper.loUint16((short) itemAlarm.getAlarmId());
        alarmData[1] = ConvertHelper.loUint16((short) itemAlarm.getAlarmHour());
        alarmData[2] = ConvertHelper.loUint16((short) itemAlarm.getAlarmMinute());
        alarmData[3] = itemAlarm.isOpen() ? (byte) 0x1 : (byte) 0x0;
        alarmData[4] = ConvertHelper.loUint16((short) itemAlarm.getRepeatIntStatus());
        alarmData[5] = ConvertHelper.loUint16((short) itemAlarm.getScene());
        String unRepeatStr = itemAlarm.getUnRepeatDate();
        if (itemAlarm.getRepeatIntStatus() == 0) {
            if (!unRepeatStr.equals("0000-00-00")) {
                TimeBean bean = DateUtil.getDateBean(unRepeatStr);
                int year = bean.getYear();
                int month = bean.getMonth();
                int day = bean.getDay();
                short shortYear = (short) year;
                alarmData[6] = ConvertHelper.loUint16(shortYear);
                alarmData[7] = ConvertHelper.hiUint16(shortYear);
                alarmData[8] = ConvertHelper.loUint16((short) month);
                alarmData[9] = ConvertHelper.loUint16((short) day);
            }
        }

        Logger.t(TAG).i("getAlarmBytesByBean=" + itemAlarm.toString() + ",byte->" + Arrays.toString(ConvertHelper.byte2HexToStrArr(alarmData)));
        return alarmData;
    }

    /**
     * 判断单次闹钟是否已过期
     */
    public static boolean isOverToday(MultiAlarmBean itemAlarm) {
        String date = itemAlarm.getUnRepeatDate();
        int alarmHour = itemAlarm.getAlarmHour();
        int alarmMinute = itemAlarm.getAlarmMinute();
        // The no-date sentinel counts as not expired.
        if (date.equals("0000-00-00")) {
            Logger.t(TAG).i("getCrcByte=" + itemAlarm.toString() + ", 这天的日期有误，repeart=0,date=0000-00-00");
            return false;
        }
        String currentDate = DateUtil.getToday();
        // Going by the log text, a negative difference means the alarm date is still ahead, zero
        // means today and positive means past.
        int datediff = DateUtil.getDiffDaybetweenDate(date, currentDate);
        if (datediff < 0) {
            Logger.t(TAG).i("getCrcByte=" + itemAlarm.toString() + "闹钟日期>当前日期");
            return false;
        }
        if (datediff == 0) {
            Logger.t(TAG).i("getCrcByte=" + itemAlarm.toString() + "闹钟日期=当前日期");
            // On the alarm's own day times are compared in minutes since midnight, e.g. 07:30 is
            // 450 and a clock at 08:00 is 480, so the alarm counts as expired; the same minute
            // also counts as expired.
            int currentAlarmMinutes = alarmHour * 60 + alarmMinute;

            int sysAlarmMnsHour = TimeBean.getSysHour();
            int sysAlarmMnsMinute = TimeBean.getSysMiute();
            int sysAlarmmMinute = sysAlarmMnsHour * 60 + sysAlarmMnsMinute;

            if (currentAlarmMinutes > sysAlarmmMinute) {//几点几分
                Logger.t(TAG).i("闹钟时间>当前时间");
                return false;
            } else if (currentAlarmMinutes == sysAlarmmMinute) {
                Logger.t(TAG).i("闹钟时间=当前时间");
                return true;
            } else {
                Logger.t(TAG).i("闹钟时间<当前时间");
                return true;
            }
        } else {
            Logger.t(TAG).i("getCrcByte=" + itemAlarm.toString() + "闹钟日期<当前日期");
            return true;
        }
    }

    /**
     * 单独设置年  月 日
     */
    private byte[] getDateByte(String date) {
        byte[] dateData = new byte[4];
        TimeBean bean = DateUtil.getDateBean(date);
        int year = bean.getYear();
        int month = bean.getMonth();
        int day = bean.getDay();

        //解析年
        String yearHex = "0" + Integer.toHexString(year);
        byte[] yearByte = ConvertHelper.HexStringToBinary(yearHex.substring(0, 2));
        byte[] monByte = ConvertHelper.HexStringToBinary(yearHex.substring(2, 4));
        dateData[1] = yearByte[0];
        dateData[0] = monByte[0];

        //解析月、日
        dateData[2] = ConvertHelper.loUint16((short) month);
        dateData[3] = ConvertHelper.loUint16((short) day);
        Logger.t(TAG).i("getDateByte=" + date + ",byte-->" + Arrays.toString(ConvertHelper.byte2HexToStrArr(dateData)));
        return dateData;
    }
}

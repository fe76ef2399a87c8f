/*
 * Builds 20-byte command frames for the breath-pause reminder, posts them by local broadcast for
 * another component to write, and parses 20-byte replies into a BreathBreakRemindBean. readSBBR
 * and settingSBBR differ only in the flag in byte 1 and in whether the bean's values are packed.
 * handler reads the outcome through getStatus and the values from fixed positions of the reply.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.modle.BreathBreakRemindBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;

public class Spo2hBreathBreakRemainHandler{

    private Context mContext;

    /** 设置 */
    byte setting =(byte) 0x01;
    /** 读取 */
    byte read = (byte) 0x02;

    public Spo2hBreathBreakRemainHandler(Context context) {
        this.mContext = context;
    }

    /**
     * Byte 0 is fixed and byte 1 carries the flag; a read frame stops there, leaving bytes 2 to 19
     * zero. A setting frame packs each bean value, cast to short and passed through
     * ConvertHelper.loUint16, into bytes 2 to 10, with 0xff fixed at byte 6. A null bean yields
     * the same bare frame as a read.
     */
    private byte[] getBytes(BreathBreakRemindBean bean, byte flag) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0x86;
        bytes[1] = flag;
        if (flag == read) {
            return bytes;
        } else {
            if(bean!=null) {
                bytes[2] = ConvertHelper.loUint16((short)bean.getStartHour());
                bytes[3] = ConvertHelper.loUint16((short)bean.getStartMinute());
                bytes[4] = ConvertHelper.loUint16((short)bean.getEndHour());
                bytes[5] = ConvertHelper.loUint16((short)bean.getEndMinute());
                bytes[6] = (byte) 0xff;
                bytes[7] = ConvertHelper.loUint16((short)bean.getRemindTime());
                bytes[8] = ConvertHelper.loUint16((short)bean.getMinOxygen());
                bytes[9] = ConvertHelper.loUint16((short)bean.getRemindTimeDefault());
                bytes[10] = ConvertHelper.loUint16((short)bean.getOpenStatus());
                return bytes;
            }else{
                return bytes;
            }
        }
    }

    /**
     * The intent is built by SqlHelperFunctions.buildIntentWithExtras from bbc_batter_server with
     * the frame under ble_cmd and the label under ble_optinon. LocalBroadcastManager delivers it
     * only inside this app's process.
     */
    private void sendBroadcast(byte[] datas, String strdes) {
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", datas,
                "ble_optinon", strdes);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    /**
     * Byte 2 selects the operation (1 setting, 2 read) and byte 1 its outcome (1 success, 0
     * failure). Any other pair, such as code 3, maps to UNKONW. Bytes are sign-extended, so 0x81
     * becomes -127 and also gives UNKONW. The array needs at least three bytes.
     */
    public SBBRStatus getStatus(byte[] data){
        int statustmp = data[1];
        int codetmp = data[2];
        if(codetmp==0x01&&statustmp==0x01){
            return SBBRStatus.SETTING_SUCCESS;
        }else if(codetmp==0x01&&statustmp==0x00){
            return SBBRStatus.SETTING_FAIL;
        }else if(codetmp==0x02&&statustmp==0x01){
            return SBBRStatus.READ_SUCCESS;
        }else if(codetmp==0x02&&statustmp==0x00){
            return SBBRStatus.READ_FAIL;
        }
        return SBBRStatus.UNKONW;
    }

    /**
     * A reply shorter than 20 bytes returns a bean with no status set. Otherwise the values come
     * from indexes 3 to 11 of the int array from ConvertHelper.byte2HexToIntArr.
     * setRemindTimeDefault runs twice, with index 7 and then index 10, so the value at index 10 is
     * the one kept.
     */
    public BreathBreakRemindBean handler(byte[] data){
        BreathBreakRemindBean bean = new BreathBreakRemindBean();
        int length = data.length;
        if(length<20){
            return bean;
        }
        bean.setSbbrStatus(getStatus(data));
        int[] datas = ConvertHelper.byte2HexToIntArr(data);
        bean.setStartHour(datas[3]);
        bean.setStartMinute(datas[4]);
        bean.setEndHour(datas[5]);
        bean.setEndMinute(datas[6]);
        bean.setRemindTimeDefault(datas[7]);
        bean.setRemindTime(datas[8]);
        bean.setMinOxygen(datas[9]);
        bean.setRemindTimeDefault(datas[10]);
        bean.setOpenStatus(datas[11]);
        return bean;
    }

    public void readSBBR(){
        byte[] data = getBytes(null, read);
        sendBroadcast(data, "读取呼吸暂停提醒");
    }

    public void settingSBBR(BreathBreakRemindBean bean){
        byte[] data = getBytes(bean, setting);
        sendBroadcast(data, "设置呼吸暂停提醒");
    }

    public enum SBBRStatus{
        SETTING_SUCCESS,SETTING_FAIL,READ_SUCCESS,READ_FAIL,UNKONW
    }
}

/*
 * Turns the watch's find-by-phone setting on or off by broadcasting fixed BleProfile commands. It
 * then decodes the watch's three-byte reply into an outcome. handler stores the resulting on/off
 * state under is_open_find_phone and shows a toast for set results.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.util.SpUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Arrays;

public class FindWathchByPhoneHanlder {
    private static final String TAG=FindWathchByPhoneHanlder.class.getSimpleName();
    private Context mContext;
    /**
     * Outcomes of a reply; UNKONW covers replies shorter than three bytes.
     */
    public enum FindPhone{
        OPEN_SUCCESS,OPEN_FAIL,
        CLOSE_SUCCESS,CLOSE_FAIL,
        READ_SUCCESS,READ_FAIL,
        UNKONW
    }
    public FindWathchByPhoneHanlder(Context context) {
        this.mContext=context;
    }

    public void openFindphone(){
        Intent intent=new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.FIND_WATCH_BY_PHONE_OPEN);
        intent.putExtra("ble_optinon", "打开设备防丢");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
    public void closeFindphone(){
        Intent intent=new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.FIND_WATCH_BY_PHONE_CLOSE);
        intent.putExtra("ble_optinon", "关闭设备防丢");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * bytes[1] is the result (1 is success) and bytes[2] the requested value (1 open, 0 close,
     * anything else a read). For example {x, 0x01, 0x00} gives CLOSE_SUCCESS, and {x, 0x00, 0x01}
     * gives OPEN_FAIL. Bytes are signed, so values from 0x80 up are negative and fall into the
     * read branch.
     */
    public static FindPhone getReturnData(byte[] bytes) {
        if (bytes.length<3){
            return FindPhone.UNKONW;
        }
        int state = bytes[1];
        int openVal=bytes[2];
        //0x01设置开启，0x00设置关闭，其他为读取
        if (openVal ==0x01){
            //开启中
            if (state==0x01){
                return FindPhone.OPEN_SUCCESS;
            }else {
                return FindPhone.OPEN_FAIL;
            }
        }else if (openVal ==0x00){
            //关闭中
            if (state==0x01){
                return FindPhone.CLOSE_SUCCESS;
            }else {
                return FindPhone.CLOSE_FAIL;
            }
        }else{
            //读取返回
            if (state==0x01){
                return FindPhone.READ_SUCCESS;
            }else {
                return FindPhone.READ_FAIL;
            }
        }

    }

    public void handler(byte[] datas) {
        String openSuccess=mContext.getString(R.string.setting_longseat_open_success);
        String openFail=mContext.getString(R.string.setting_longseat_open_fail);
        String closeSuccess=mContext.getString(R.string.setting_longseat_close_success);
        String closeFail=mContext.getString(R.string.setting_longseat_close_fail);
        // The stored flag follows the watch's likely state: a failed open leaves it false, and a
        // failed close leaves it true.
        FindPhone find_phone_state=getReturnData(datas);
        switch (find_phone_state){
            case OPEN_SUCCESS:
                Logger.t(TAG).i("open_success");
                SpUtil.saveBoolean(mContext,"is_open_find_phone",true);
                Toast.makeText(mContext,openSuccess,Toast.LENGTH_SHORT).show();
                break;
            case OPEN_FAIL:
                Logger.t(TAG).i("open_fail");
                SpUtil.saveBoolean(mContext,"is_open_find_phone",false);
                Logger.t(TAG).e("设置失败-打开找到手表："+Arrays.toString(datas));
                Toast.makeText(mContext,openFail,Toast.LENGTH_SHORT).show();
                break;
            case CLOSE_SUCCESS:
                Logger.t(TAG).i("close_success");
                SpUtil.saveBoolean(mContext,"is_open_find_phone",false);
                Toast.makeText(mContext,closeSuccess,Toast.LENGTH_SHORT).show();
                break;
            case CLOSE_FAIL:
                Logger.t(TAG).i("close_fail");
                SpUtil.saveBoolean(mContext,"is_open_find_phone",true);
                Logger.t(TAG).e("设置失败-关闭找到手表："+Arrays.toString(datas));
                Toast.makeText(mContext,closeFail,Toast.LENGTH_SHORT).show();
                break;
            // Read replies change neither the stored flag nor the UI.
            case READ_SUCCESS:
                break;
            case READ_FAIL:
                break;
            case UNKONW:
                Toast.makeText(mContext,"seat unkonw",Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

/*
 * Sends the user's profile to the band and reads back whether it was accepted. setPerson loads the
 * stored UserBean through SqlHelperUtil, packs it with getPersonCmd into a frame starting 0xA3,
 * and broadcasts it on the "bbc_batter_server" action. The band's answer is decoded separately by
 * getReturnData from byte 1. The frame grows from 9 to 17 bytes when AppSPUtil reports that
 * distance and calorie goals are supported.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PersonHandle {


    Context mContext;

    public PersonHandle(Context context) {
        super();
        this.mContext = context;
    }


    /**
     * Outcomes of getReturnData: byte 1 set to 1 means SUCCESS and 0 means FAIL. A frame shorter
     * than 2 bytes or any other value gives UNKONW.
     */
    public enum personInfoSetting {
        SETTING_PERSONINF_SUCCESS,
        SETTING_PERSONINF_FAIL,
        SETTING_PERSONINF_UNKONW;

    }

    public personInfoSetting getReturnData(byte[] data) {
        if (data.length < 2) {
            return personInfoSetting.SETTING_PERSONINF_UNKONW;
        }
        byte persionDate = data[1];
        if (persionDate == 0x01) {
            return personInfoSetting.SETTING_PERSONINF_SUCCESS;
        } else if (persionDate == 0x00) {
            return personInfoSetting.SETTING_PERSONINF_FAIL;
        } else {
            return personInfoSetting.SETTING_PERSONINF_UNKONW;
        }

    }

    /**
     * Nothing here waits for the band's reply, which has to be passed to getReturnData by the
     * caller.
     */
    public void setPerson() {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", getPersonCmd());
        intent.putExtra("ble_optinon", "设置个人信息");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * The array size is chosen before the user is loaded, so with no stored user the method
     * returns a 9- or 17-byte array of zeros, and setPerson still sends it.
     */
    private byte[] getPersonCmd() {
        byte[] mCMD = new byte[9];
        if (AppSPUtil.isHaveDistanceCalorieGoal()) {
            mCMD = new byte[17];
        }

        UserBean userBean = SqlHelperUtil.getUserbean(mContext);
        if (userBean == null) {
            return mCMD;
        }
        // Only the exact value "F" counts as female; any other sex string is encoded as 1.
        boolean isMale = userBean.getSex().equals("F") ? false : true;
        String hight = userBean.getStature();
        String weight = userBean.getWeight();
        String stepGoal = userBean.getTargetStep();
        String sleepgoal = userBean.getTargetSleepTime();

        int sex = isMale ? 1 : 0;
        int personHeight = BaseUtil.getInterValue(hight);
        int personWeight = BaseUtil.getInterValue(weight);
        int personAge = userBean.getAge();
        int personTarget = BaseUtil.getInterValue(stepGoal);
        // The sleep goal is converted from hours to whole minutes. For example, 7.5 becomes 450,
        // which is then split with hiUint16 and loUint16 like the step goal.
        int personSleepTarget = (int) (60 * BaseUtil.getFloatValue(sleepgoal));

        // Height, weight and age each take element 3 of ConvertHelper.intToBytes, and sex is sent
        // as 1 or 0.
        mCMD[0] = (byte) 0xA3;
        mCMD[1] = ConvertHelper.intToBytes(personHeight)[3];
        mCMD[2] = ConvertHelper.intToBytes(personWeight)[3];
        mCMD[3] = ConvertHelper.intToBytes(personAge)[3];
        mCMD[4] = (byte) sex;
        mCMD[5] = ConvertHelper.hiUint16((short) personTarget);
        mCMD[6] = ConvertHelper.loUint16((short) personTarget);
        mCMD[7] = ConvertHelper.hiUint16((short) personSleepTarget);
        mCMD[8] = ConvertHelper.loUint16((short) personSleepTarget);


        // Distance and calorie goals are parsed as floats and multiplied by 1000, so a distance of
        // 3.5 becomes 3500. The four bytes from intTo4Bytes are written from element 3 down to
        // element 0.
        if (AppSPUtil.isHaveDistanceCalorieGoal()) {
            String mDistanceStr = userBean.getTargetDis();
            String mCalorieStr = userBean.getTargetCal();
            float mDistance = Float.parseFloat(mDistanceStr);
            float mCalorie = Float.parseFloat(mCalorieStr);

            int distance = (int) (mDistance * 1000);
            int calories = (int) (mCalorie * 1000);

            Logger.t("距离卡路里").e("距离卡路里: distance = " + distance + " , calories = " + calories);

            byte[] distance4byte = ConvertHelper.intTo4Bytes(distance);
            byte[] calorie4byte = ConvertHelper.intTo4Bytes(calories);
            mCMD[9] = distance4byte[3];
            mCMD[10] = distance4byte[2];
            mCMD[11] = distance4byte[1];
            mCMD[12] = distance4byte[0];
            mCMD[13] = calorie4byte[3];
            mCMD[14] = calorie4byte[2];
            mCMD[15] = calorie4byte[1];
            mCMD[16] = calorie4byte[0];
        }

        return mCMD;
    }


}

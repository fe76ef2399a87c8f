/*
 * Works out what a women's-health day view shows for one date, and sends the stored cycle settings
 * to the connected band. The two-argument constructor loads labels, reads the stored WomenBean and
 * runs initStatus, then calcDayString, which fill id, dayStr, dayNumberStr and dayStatusStr for
 * the getters. If no record or no last period start is stored, the getters keep their defaults of
 * 0, "day", "daynumber" and "daystatus". openWomenStatus and closeWomenStatus each first check a
 * stored connection flag and then hand a WomenBean to a new WomenHandler.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.text.TextUtils;

import app.logging.StringFormatter;
import cn.peldevo.commons.util.CommonUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.readmanager.WomenHandler;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.modle.WomenMenseDetailStatus;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.sql.SqlHelperUtil;

public class FragmentWomanStatusUtil {
    private static final String TAG = FragmentWomanStatusUtil.class.getSimpleName();
    /**
     * Loaded from SqlHelperUtil by both constructors and may be null; then openWomenStatus sends
     * nothing and no day values are computed.
     */
    WomenBean womenBean;
    private String day;
    private int id;
    private String dayStr = "day";
    private String dayNumberStr = "daynumber";
    private String dayStatusStr = "daystatus";
    private Context mContext;
    String mToDay = DateUtil.getToday();
    /**
     * These dates default to today but are replaced from the record in initStatus before any
     * calculation reads them.
     */
    private String mMenseLasterDay = DateUtil.getToday();
    private String mMenseLengthDay = DateUtil.getToday();
    private String mIntervalDay = DateUtil.getToday();
    private String mExpectBirthDay = DateUtil.getToday();
    /**
     * Fallback day counts; initStatus overwrites both from the record's strings before
     * WomenMenseUtil is built.
     */
    private int mIntValueLength = 5;
    private int mIntValueInterval = 15;
    String no;
    String mMenseStatusSecurity;
    String mMenseStatusMenstrual;
    String mMenseStatusOvulation;
    String mMenseStatusOvulationDDay;
    String mDay;
    String mChildBirthday;
    String mPreingStatus;
    String mStatusMense;
    String mStatusNextMense;
    String mStatusNextMenseStr;
    String mStatusOvalue;
    WomenMenseUtil mWomenMenseUtil;
    /**
     * Set by getMenseStatus for each computed day and read by getMenseStatusStr, so it must be
     * assigned before that call; it stays NONE in pregnancy mode.
     */
    WomenMenseDetailStatus mWomenMenseDetailStatus = WomenMenseDetailStatus.NONE;
    WomenStatus mWomenStatus = WomenStatus.MENES;
    String mPrereadyTip;
    /**
     * 关闭女性主题状态状态
     */
    public void closeWomenStatus(){
        // Turning off needs no stored record: a fresh bean with status 0 is sent.
        if (!isConnected()) return;
        WomenHandler womenHandler = new WomenHandler(mContext);
        WomenBean womenBean = new WomenBean();
        //关闭设置
        Logger.t(TAG).i("关闭设置，closeWomenStatus");
        womenBean.setWomenstatus(0);
        womenHandler.settingWomenStatus(womenBean);

    }

    /**
     * 初始化提示字符
     */
    private void initStr(){
        // Only the two-argument constructor calls this; with the one-argument constructor every
        // label stays null.
        no = mContext.getString(R.string.history_sleep_state_null);
        mMenseStatusSecurity = mContext.getString(R.string.womendetail_stauts_security);
        mMenseStatusMenstrual = mContext.getString(R.string.womendetail_stauts_menstrual);
        mMenseStatusOvulation = mContext.getString(R.string.womendetail_stauts_ovulation);
        mMenseStatusOvulationDDay = mContext.getString(R.string.womendetail_stauts_ovulation_day);
        mDay = mContext.getString(R.string.womendetail_stauts_day_0);
        mChildBirthday = mContext.getString(R.string.womendetail_stauts_childbirth);
        mPreingStatus = mContext.getString(R.string.womendetail_preing_stauts);
        mStatusMense = mContext.getString(R.string.womendetail_preing_stauts_mense);
        mStatusNextMense = mContext.getString(R.string.womendetail_preing_stauts_nextmense);
        mStatusNextMenseStr = mContext.getString(R.string.womendetail_preing_stauts_nextmensestr);
        mStatusOvalue = mContext.getString(R.string.womendetail_preing_stauts_ovalue);
        mPrereadyTip = mContext.getString(R.string.womendetail_stauts_preready_tip);
    }

    /**
     * 打开设置状态
     */
    public void openWomenStatus(){
        if (!isConnected()) return;
        if (womenBean == null) return;

        // The key is "notify_" plus the last connected address; -1 means nothing is stored under
        // it, and 0 is also treated as not enabled.
        int anInt = SpUtil.getInt(mContext, getNotifyMacString(), -1);
        if (anInt==0||anInt==-1)return;//只有通知打开成功才发送设置

        Logger.t(TAG).i("打开设置，openWomenStatus="+womenBean.toString());
        WomenHandler womenHandler = new WomenHandler(mContext);
        womenHandler.settingWomenStatus(womenBean);
    }

    /**
     * Loads the record but computes no day values and no labels, so it suits only the open and
     * close calls.
     */
    public FragmentWomanStatusUtil(Context context) {
        mContext = context;
        womenBean = SqlHelperUtil.getInstance().getWomen();
    }

    /**
     * initStr must run before initStatus, because calcDayString copies the label fields into the
     * results.
     */
    public FragmentWomanStatusUtil(Context context, String day) {
        mContext = context;
        initStr();
        womenBean = SqlHelperUtil.getInstance().getWomen();
        this.day = day;
        initStatus(womenBean);
    }

    /**
     * 获取通知的地址key
     */
    private String getNotifyMacString(){
        return StringFormatter.concat("notify_",SpUtil.getString(mContext, "ble_last_connect_address_wonmendetail", ""));
    }
    /**
     * 获取背景图资源id
     */
    public int getBg(){
        return id;
    }
    public String getDayString(){
        return dayStr;
    }
    public String getDayNumber(){
        return dayNumberStr;
    }
    public String getDayStatus(){
        return dayStatusStr;
    }
    private void initStatus(WomenBean women) {
        if (women == null) {
            return;
        }
        mWomenStatus = WomenStatus.getStatusByValue(women.getWomenstatus());
        mMenseLasterDay = women.getMeneslasterday();
        mMenseLengthDay = women.getMenseLength();
        mIntervalDay = women.getMenesInterval();
        mExpectBirthDay = women.getExpecteday();
        // The length and interval strings become day counts here; together with the last period
        // start they set up WomenMenseUtil.
        mIntValueLength = BaseUtil.getInterValue(mMenseLengthDay);
        mIntValueInterval = BaseUtil.getInterValue(mIntervalDay);
        // Pregnancy mode passes true to WomenMenseUtil and pins the detail status at NONE.
        if (mWomenStatus==WomenStatus.PREING){//怀孕期
            mWomenMenseUtil = new WomenMenseUtil(mMenseLasterDay,mIntValueLength,mIntValueInterval,true);
            mWomenMenseDetailStatus = WomenMenseDetailStatus.NONE;
        }else{
            mWomenMenseUtil = new WomenMenseUtil(mMenseLasterDay,mIntValueLength,mIntValueInterval,false);
        }
        calcDayString(day);
    }
    /**
     * 计算某一天的各个状态
     */
    private void calcDayString(String time) {
        // Without a stored last period start nothing is set, even in pregnancy mode, so the
        // getters keep their defaults.
        if (TextUtils.isEmpty(mWomenMenseUtil.getLasterMenseDay()))return;//最后一次的第一天
        if (mWomenStatus==WomenStatus.PREING){
            id = R.drawable.womendetail_period_preing;
            // Pregnancy shows only the day difference from the date to the expected birth day,
            // with an empty day label and the childbirth label as status.
            int diff = DateUtil.getDiffDaybetweenDate(time,mExpectBirthDay);
            dayStr = "";
            dayNumberStr = CommonUtils.concatIntString(diff, "");
            dayStatusStr = mChildBirthday;
        }else{
            // calcBgid classifies the same date again; both calls give the detail status field the
            // same value.
            mWomenMenseDetailStatus = getMenseStatus(time);
            id = calcBgid(time);
            dayStr = mDay;
            dayStatusStr = getMenseStatusStr();
            // Number rules apply only to MENES and MAMAMI; PREREADY rewrites all three texts
            // below, and any other mode keeps mDay, the status label and the default number text.
            if (mWomenStatus== WomenStatus.MENES||mWomenStatus== WomenStatus.MAMAMI){
                if (mWomenMenseDetailStatus == WomenMenseDetailStatus.MENSEPERIOD){//月经期
                    dayNumberStr = CommonUtils.concatIntString(mWomenMenseUtil.getDiffMense(time), "");
                }else if (mWomenMenseDetailStatus == WomenMenseDetailStatus.SECURITYPERIOD){//安全期，距离下一次经期
                    dayStr = mStatusNextMenseStr;
                    // The shown count is one more than getDiffNextMense, so a value of 3 displays
                    // "4".
                    dayNumberStr = CommonUtils.concatIntString(mWomenMenseUtil.getDiffNextMense(time)+1, "");
                }else if (mWomenMenseDetailStatus == WomenMenseDetailStatus.OVULATIIONPERIOD){//排卵期，距离排卵日天数
                    dayNumberStr = CommonUtils.concatIntString(mWomenMenseUtil.getDiffOvulation(time), "");
                }else if (mWomenMenseDetailStatus == WomenMenseDetailStatus.OVULATIONDAY){//排卵日
                    dayStr = "";
                    dayNumberStr = getMenseStatusStr();
                    dayStatusStr = mMenseStatusOvulation;
                }else{
                    // Reached for NEXTMENSEPERIOD, which getMenseStatus can return but no branch
                    // above handles; both texts are blanked.
                    dayStr = "";
                    dayNumberStr = "";
                }
            }

            if (mWomenStatus == WomenStatus.PREREADY){
                dayStr =mPrereadyTip;
                dayStatusStr = getMenseStatusStr();
                // Uses the no-argument getDiffOvulation, not the chosen date, to pick the chance
                // text.
                dayNumberStr = getPreingreadyPercence(mWomenMenseUtil.getDiffOvulation());
            }
        }

    }

    /**
     * 根据距排卵日的天数返回受孕几率
     */
    private String getPreingreadyPercence(int period) {
        // Maps days to ovulation to a chance text that peaks at 5 ("35%") and falls on both sides;
        // 0, negative values or values over 10 give "<1%". Example: 6 gives "32%".
        switch (period){
            case 1:
                return "15%";
            case 2:
                return "20%";
            case 3:
                return "25%";
            case 4:
                return "30%";
            case 5:
                return "35%";
            case 6:
                return "32%";
            case 7:
                return "27%";
            case 8:
                return "22%";
            case 9:
                return "18%";
            case 10:
                return "15%";
            default:
                return "<1%";
        }
    }

    /**
     * 计算背景图
     */
    private int calcBgid(String time) {
        // NONE, MENSEPERIOD and, through default, NEXTMENSEPERIOD all use the period image; only
        // the security, ovulation-period and ovulation-day cases differ.
        int id = R.drawable.womendetail_period_mense;
        mWomenMenseDetailStatus = getMenseStatus(time);
        switch (mWomenMenseDetailStatus){
            case NONE:
                id = R.drawable.womendetail_period_mense;
                break;
            case SECURITYPERIOD:
                id =  R.drawable.womendetail_period_mense_before;
                break;
            case OVULATIIONPERIOD:
                id = R.drawable.womendetail_period_mense_after;
                break;
            case MENSEPERIOD:
                id =  R.drawable.womendetail_period_mense;
                break;
            case OVULATIONDAY:
                id =  R.drawable.womendetail_ovulation;
                break;
            default:
                id =  R.drawable.womendetail_period_mense;
                break;
        }
        return id;
    }

    /**
     * 状态
     */
    private WomenMenseDetailStatus getMenseStatus(String time) {
        // Checks run in order, so a date in the current period wins over later tests, and
        // ovulation day is checked only inside the ovulation period; a date matching none is
        // SECURITYPERIOD, so NONE never comes from here.
        if (mWomenMenseUtil.isCurrentMense(time)){//月经期
            return WomenMenseDetailStatus.MENSEPERIOD;
        }else if (mWomenMenseUtil.isInNextMense(time)){//距离下一次经期
            return WomenMenseDetailStatus.NEXTMENSEPERIOD;
        }else if (mWomenMenseUtil.isInOvlution(time)){//排卵期
            if (mWomenMenseUtil.isOvulationDay(time)){//排卵日
                return WomenMenseDetailStatus.OVULATIONDAY;
            }
            return WomenMenseDetailStatus.OVULATIIONPERIOD;
        }
        return WomenMenseDetailStatus.SECURITYPERIOD;
    }

    private String getMenseStatusStr(){
        String status = "";
        // NEXTMENSEPERIOD falls through to the default and shows the security label.
        switch (mWomenMenseDetailStatus){
            case NONE:
                status = "";
                break;
            case SECURITYPERIOD:
                status = mMenseStatusSecurity;
                break;
            case OVULATIIONPERIOD:
                status = mMenseStatusOvulation;
                break;
            case MENSEPERIOD:
                status = mMenseStatusMenstrual;
                break;
            case OVULATIONDAY:
                status = mMenseStatusOvulationDDay;
                break;
            default:
                status = mMenseStatusSecurity;
                break;
        }
        return status;
    }
    /**
     * 是否连接设备
     */
    private boolean isConnected() {
        // Reads a stored flag rather than asking the Bluetooth stack; a missing flag counts as not
        // connected.
        return SpUtil.getBoolean(mContext,"ble_is_connect_device_success",false);
    }

}

/*
 * Maintains the home screen's function list, stored under the preference key functionflag as one
 * comma-separated string. The string holds the SHOW marker, the shown tags, the UNSHOW marker,
 * then the hidden tags. Each update reads the string and splits it into a shown list and a hidden
 * list. It then applies device or user flags through handlerFunction and writes the rebuilt string
 * back with SpUtil. resetFunctionLine applies every feature flag, while changeSex applies only the
 * women's-health one. The isShow methods read the stored booleans behind each flag.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.BandFunction;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFunctionShowUtil {
    public static final String TAG = "HomeFunctionShowUtil";

    public HomeFunctionShowUtil() {
    }

    /**
     * Rebuilds the stored form: each shown tag is followed by a comma and each hidden tag is
     * preceded by one. So shown [a, b] and hidden [c] give SHOW,a,b,UNSHOW,c, and two empty lists
     * give SHOW,UNSHOW.
     */
    private String getFunctionLineForList(List<String> functionShowList, List<String> functionUnShowList) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(BandFunction.SHOW.getValue());
        stringBuffer.append(",");
        for (String function : functionShowList) {
            stringBuffer.append(function);
            stringBuffer.append(",");
        }
        stringBuffer.append(BandFunction.UNSHOW.getValue());
        for (String function : functionUnShowList) {
            stringBuffer.append(",");
            stringBuffer.append(function);
        }
        return stringBuffer.toString();
    }

    /**
     * Collects the tokens before the first UNSHOW marker, skipping SHOW markers. If there is no
     * UNSHOW marker, it takes every token other than SHOW.
     */
    private List<String> getShowList(String oldFunctionStr) {
        List<String> listShow = new ArrayList();
        String[] oldFunctionArray = oldFunctionStr.split(",");
        for (String oldFunction : oldFunctionArray) {
            if (oldFunction.equals(BandFunction.SHOW.getValue())) {

            } else if (oldFunction.equals(BandFunction.UNSHOW.getValue())) {
                return listShow;
            } else {
                listShow.add(oldFunction);
            }
        }
        return listShow;
    }

    //获取不显示的列表
    private List<String> getUnShowList(String oldFunctionStr) {
        // Collects every token after the first UNSHOW marker and skips any later UNSHOW markers. A
        // string without the marker gives an empty list.
        boolean isLoopUnshow = false;
        List<String> listShow = new ArrayList();
        String[] oldFunctionArray = oldFunctionStr.split(",");
        for (String oldFunction : oldFunctionArray) {
            if (oldFunction.equals(BandFunction.UNSHOW.getValue())) {
                isLoopUnshow = true;
                continue;
            }
            if (isLoopUnshow) {
                listShow.add(oldFunction);
            }
        }
        return listShow;
    }

    /**
     * When the flag is true, a tag is appended to the shown list only if it is in neither list, so
     * a tag in the hidden list stays hidden and no duplicates are added. When the flag is false,
     * only the WOMEN tag is removed, from the shown list if it is there and otherwise from the
     * hidden list. Every other tag keeps its place.
     */
    private void handlerFunction(List<String> functionShowList, List<String> functionUnShowList, boolean isShow, String functionTag) {
        if (isShow) {
            if (!functionShowList.contains(functionTag) && !functionUnShowList.contains(functionTag)) {
                functionShowList.add(functionTag);
            }
        } else {
            if(functionTag.equals(BandFunction.WOMEN.getValue())){
                if (functionShowList.contains(functionTag)) {
                    functionShowList.remove(functionTag);
                } else if (functionUnShowList.contains(functionTag)) {
                    functionUnShowList.remove(functionTag);
                }
            }
        }
    }
    /**
     * Updates only the WOMEN entry, judged from the passed user rather than the stored one, and
     * then saves the rebuilt string.
     */
    public void changeSex(UserBean userBean, Context context){
        // The default string is parsed when nothing has been saved yet.
        String oldFunctionStr = SpUtil.getString(context, "functionflag", "show,sport,sleep,unshow");
        List<String> listShow = getShowList(oldFunctionStr);

        List<String> listUnShow = getUnShowList(oldFunctionStr);

        boolean womenShow = isShowWomen(userBean, context);
        Logger.t(TAG).i("手动修改了性别  showWomen = " + womenShow);
        handlerFunction(listShow, listUnShow, womenShow, BandFunction.WOMEN.getValue());

        String newFunctionStr = getFunctionLineForList(listShow, listUnShow);
        SpUtil.saveString(context, "functionflag", newFunctionStr);
        Logger.t(TAG).i("手动修改了性别 ----------> " + newFunctionStr);

    }

    public void resetFunctionLine(Context context) {

        String oldFunctionStr = SpUtil.getString(context, "functionflag", "show,sport,sleep,unshow");

        List<String> listShow = getShowList(oldFunctionStr);
        List<String> listUnShow = getUnShowList(oldFunctionStr);

        Logger.t(TAG).d("设备功能标识: " + oldFunctionStr);

        for (String s : listShow) {
            Logger.t(TAG).d("设备功能标识-支持: " + s);
        }

        for (String s : listUnShow) {
            Logger.t(TAG).d("设备功能标识-不支持: " + s);
        }

        //心率
        boolean heartShow = isShowHeart(context);
        // Flags are applied in this fixed order, so newly enabled functions are appended after the
        // existing shown tags in this same order.
        handlerFunction(listShow, listUnShow, heartShow, BandFunction.HEART.getValue());

        //血压
        boolean bpShow = isShowBp(context);
        handlerFunction(listShow, listUnShow, bpShow, BandFunction.BP.getValue());

        //单次心电
        boolean ecgShow = isShowEcg(context);
        handlerFunction(listShow, listUnShow, ecgShow, BandFunction.ECG.getValue());

        //多次心电
        boolean ecgMultiLeadShow = isShowEcgMultiLead(context);
        handlerFunction(listShow, listUnShow, ecgMultiLeadShow, BandFunction.ECG_MULTI_LEAD.getValue());

        //女性
        boolean womenShow = isShowWomen(SqlHelperUtil.getUserbean(context), context);
        // Women's health depends on the stored user as well as the device flag; see isShowWomen.
        handlerFunction(listShow, listUnShow, womenShow, BandFunction.WOMEN.getValue());

        //血氧
        boolean spo2hShow = isShowSpo2h(context);
        handlerFunction(listShow, listUnShow, spo2hShow, BandFunction.SPO2H.getValue());

        //HRV
        boolean hrvShow = isShowHRV(context);
        handlerFunction(listShow, listUnShow, hrvShow, BandFunction.HRV.getValue());

        //体温
        boolean temperatureShow = isShowTemperature(context);
        handlerFunction(listShow, listUnShow, temperatureShow, BandFunction.TEMPTURE.getValue());

        //血糖
        boolean bloodGlucoseFuntion = isShowBloodGlucose(context);
        handlerFunction(listShow, listUnShow, bloodGlucoseFuntion, BandFunction.BLOOD_GLUCOSE.getValue());

        //血脂血清
        boolean bloodCompositionFuntion = isShowBloodComposition(context);
        handlerFunction(listShow, listUnShow, bloodCompositionFuntion, BandFunction.BLOOD_COMPOSITION.getValue());


        //体成分
        boolean bodyFunction = AppSPUtil.isHaveBodyComponentFunction();
        // The last three flags are read through AppSPUtil instead of through SpUtil keys in this
        // class.
        handlerFunction(listShow, listUnShow, bodyFunction, BandFunction.BODY_COMPONENT.getValue());

        //PressureFunction压力
        boolean pressureFunction = AppSPUtil.isHavePressureFunction();
        handlerFunction(listShow, listUnShow, pressureFunction, BandFunction.PRESSURE.getValue());

        //腹压
        boolean metoFuntion = AppSPUtil.isHaveMetoFunction();
        handlerFunction(listShow, listUnShow, metoFuntion, BandFunction.METO.getValue());
        // The rebuilt string replaces the saved functionflag value.
        String newFunctionStr = getFunctionLineForList(listShow, listUnShow);
        SpUtil.saveString(context, "functionflag", newFunctionStr);


    }

    //是否显示心率
    public boolean isShowHeart(Context context) {
        return SpUtil.getBoolean(context, "is_have_connect_heart_detect", false);
    }

    //是否显示血压
    public boolean isShowBp(Context context) {
        return SpUtil.getBoolean(context, "is_have_connect_bp_device", false);
    }

    //是否显示心电单次
    public boolean isShowEcg(Context context) {
        return SpUtil.getBoolean(context, "ecg_function_connect", false);
    }

    //是否显示心电多次
    public boolean isShowEcgMultiLead(Context context) {
        return SpUtil.getBoolean(context, "ecg_multi_lead_function_connect", false);
    }

    //是否显示女性
    public boolean isShowWomen(UserBean userBean, Context context) {
        // Returns true only when the watch flag is set, a user exists, and the sex is non-empty
        // and not exactly M. Any other value, such as F or a lowercase m, counts as female because
        // TextUtils.equals is case-sensitive.
        boolean havefuction = SpUtil.getBoolean(context, "fuction_have_connect_watch_women", false);
        if (!havefuction) {
            Logger.t(TAG).i("没有连接有功能的表");
            return false;
        }
        if (userBean == null) {
            Logger.t(TAG).i("user为空");
            return false;
        }
        String sex = userBean.getSex();
        if (sex == null || TextUtils.isEmpty(sex)) {
            Logger.t(TAG).i("性别为空");
            return false;
        }
        if (TextUtils.equals(sex, "M")) {
            Logger.t(TAG).i("性别为男性");
            return false;
        } else {
            Logger.t(TAG).i("性别为" + sex);
            return true;
        }
    }

    //是否显示血氧
    public boolean isShowSpo2h(Context context) {
        boolean spo2hshow = SpUtil.getBoolean(context, "fuction_spo2h_show", false);
        return spo2hshow;
    }

    //是否显示HRV
    public boolean isShowHRV(Context context) {
        return SpUtil.getBoolean(context, "fuction_hrv_have_connect", false);
    }

    //是否显示体温
    public boolean isShowTemperature(Context context) {
        return SpUtil.getBoolean(context, "fuction_tempture_show", false);
    }

    //是否显示血糖
    public boolean isShowBloodGlucose(Context context) {
        return SpUtil.getBoolean(context, "fuction_blood_glucose", false);
    }

    //是否显示血脂血清
    public boolean isShowBloodComposition(Context context) {
        return SpUtil.getBoolean(context, "fuction_blood_composition", false);
    }
    //是否显示腹压
    public boolean isShowMeto(Context context) {
        return SpUtil.getBoolean(context, "function_meto", false);
    }
    //是否显示压力
    public boolean isShowPressure(Context context) {
        return SpUtil.getBoolean(context, "function_pressure", false);
    }

    /**
     * Returns true when any of seven stored capability flags is set. These keys differ from the
     * ones the isShow methods read.
     */
    static public boolean isHaveDetect(Context context) {
        boolean isShowHeart = SpUtil.getBoolean(context, "is_have_fuction_heart_detect", false);
        boolean isShowBP = SpUtil.getBoolean(context, "fuction_bp", false);
        boolean isShowSPO2H = SpUtil.getBoolean(context, "fuction_spo2h", false);
        boolean isShowFtg = SpUtil.getBoolean(context, "fuction_ftg", false);
        boolean isShowBreath = SpUtil.getBoolean(context, "fuction_breath", false);
        boolean isShowEcg = SpUtil.getBoolean(context, "ecg_function", false);
        boolean isShowTempture = SpUtil.getBoolean(context, "fuction_tempture", false);

        return (isShowHeart || isShowBP || isShowSPO2H || isShowFtg || isShowBreath || isShowEcg || isShowTempture);
    }


}

/*
 * Saves the current Main2dActivity workout from a dialog button. It fills the activity's Travel
 * with end time, distance, calories, duration and pace, and starts a GPS upload for non-guest
 * accounts. It then saves the Travel and passes it to the repository, clears sportId and hides the
 * button bar.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.DialogInterface;
import android.view.View;

import com.evmero.zaltevia.httputil.gpsdata.HttpUploadGPS;
import com.evmero.zaltevia.modle.TimeDisBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.text.ParseException;

import app.util.CalorieCalculator;
import app.util.TimeUtils;

/**
 * Main2dSaveClickListener
 */
public final class Main2dSaveClickListener implements DialogInterface.OnClickListener {

    private final Main2dActivity activity;

    public Main2dSaveClickListener(Main2dActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 更新时间、距离、卡路里、配速等参数
        activity.travel.setEndTime(activity.travelRepository.getLastTime(activity.sportId)); // 更新时间
        double tempDistance = activity.getTotalDistance();
        activity.travel.setDistnce(tempDistance);// 更新距离

        // 计算消耗卡路里  （根据运动距离来计算）
        double tempCalorie = BigDecimalUtil.getDownDouble("" + 65.4 * tempDistance, 2);
        // Calories scale linearly at 65.4 per unit of distance; distance 2 gives 130.8 before
        // getDownDouble applies two-place precision.
        activity.travel.setCal(tempCalorie);

        // 更新配速  距离+总时间
        try {
            TimeDisBean timeDisBean = TimeUtils.diffDateTimes(activity.travel.getStartTime(), activity.travel
                    .getEndTime());//计算时间差并用时分秒表示
            long s = timeDisBean.getS();
            long m = timeDisBean.getMin() * 60L;
            long h = timeDisBean.getHour() * 3600L;
            // Duration in seconds is rebuilt from the hour, minute and second parts: 1 h 2 min 5 s
            // gives 3600 + 120 + 5 = 3725.
            long time = s + m + h;
            activity.travel.setUseTimeInt((int) time);//用时
            String timestr = TimeUtils.formatTimeDisplay(timeDisBean);
            activity.travel.setUseTime(timestr);
            String paceTemp =CalorieCalculator.calculatePace(tempDistance, timeDisBean);
            activity.travel.setPeiSu(paceTemp); // 保存当前平均配速
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // 非游客账号时上传到服务器
        if (!SpUtil.getBoolean(activity.context, "account_is_tourist", false)) {
            // The upload is started before the local save, and nothing it returns is used by the
            // rest of this method.
            String accountName = SpUtil.getString(activity.context, "info_account_name", "");
            String appVersion = BaseUtil.getAppVersion(activity.context);
            new HttpUploadGPS(accountName, appVersion).getDataVersion();// 手动上传gps数据
        }


        activity.travel.setDescription("des");
        Travel travel = activity.travel;
        // The Travel is saved on its own and also handed to the repository's saveRecord.
        travel.save();
        activity.travelRepository.saveRecord(travel);
        // sportId is cleared only after every step above that reads it.
        activity.sportId = "";
        activity.mRlButtons.setVisibility(View.INVISIBLE);
    }
}

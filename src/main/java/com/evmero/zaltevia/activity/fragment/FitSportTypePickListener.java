/*
 * Turns the sport label picked in a popup into a numeric sport type code and starts that sport.
 * Only the first element of the picked array is read. It is compared in order against the
 * fragment's label fields, and the first equal label decides the code, from 1 to 37. The code is
 * sent with the start flag true, the start image switches to the stop icon, and the picker popup
 * is dismissed 500 ms later on the main thread.
 */
package com.evmero.zaltevia.activity.fragment;

import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;

import app.logging.StringFormatter;
import callback.OnPopClickCallback;

/**
 * 运动类型选择监听器
 * 用于处理用户从选择器中选择运动类型的事件
 */
public final class FitSportTypePickListener implements OnPopClickCallback {

    /**
     * Fragment that supplies the label strings, the start image and the popTime popup.
     */
    public final FitSportFragment fitSportFragment;

    public FitSportTypePickListener(FitSportFragment fitSportFragment) {
        this.fitSportFragment = fitSportFragment;
    }

    @Override
    public final void onPopClick(String[] selectedValue) {
        // 获取用户选择的运动类型字符串
        String pickvalue = selectedValue[0];

        int index = FitSportFragment.dummyIndex;

        // Logs the raw picked label before matching, which helps when a label falls through to
        // code 0.
        Logger.t("FitSportFragment").i(StringFormatter.concat("pickvalue=", pickvalue));

        FitSportFragment fragment = fitSportFragment;

        // 根据运动类型字符串匹配对应类型代码
        byte sportType;
        // Matching is exact and case-sensitive with equals. For example, a pick equal to
        // mStrHiking gives 5 and mStrOutdoorCycle gives 7. If two fields hold the same text, the
        // earlier branch wins.
        if (pickvalue.equals(fragment.mStrOutdoorRun)) {
            sportType = 1; // 户外跑步
        } else if (pickvalue.equals(fragment.mStrOutdoorWalk)) {
            sportType = 2; // 户外步行
        } else if (pickvalue.equals(fragment.mStrIndoorRun)) {
            sportType = 3; // 室内跑步
        } else if (pickvalue.equals(fragment.mStrIndoorWalk)) {
            sportType = 4; // 室内步行
        } else if (pickvalue.equals(fragment.mStrHiking)) {
            sportType = 5; // 徒步
        } else if (pickvalue.equals(fragment.mStrStairStepper)) {
            sportType = 6; // 踏步机
        } else if (pickvalue.equals(fragment.mStrOutdoorCycle)) {
            sportType = 7; // 户外骑行
        } else if (pickvalue.equals(fragment.mStrStationaryBike)) {
            sportType = 8; // 动感单车
        } else if (pickvalue.equals(fragment.mStrElliptical)) {
            sportType = 9; // 椭圆机
        } else if (pickvalue.equals(fragment.mStrRowingMachine)) {
            sportType = 10; // 划船机
        } else if (pickvalue.equals(fragment.mStrClimbing)) {
            sportType = 11; // 爬山
        } else if (pickvalue.equals(fragment.mStrStationarySwimming)) {
            sportType = 12; // 室内游泳
        } else if (pickvalue.equals(fragment.mStrSitup)) {
            sportType = 13; // 仰卧起坐
        } else if (pickvalue.equals(fragment.mStrSki)) {
            sportType = 14; // 滑雪
        } else if (pickvalue.equals(fragment.mStrRope)) {
            sportType = 15; // 跳绳
        } else if (pickvalue.equals(fragment.mStrYoga)) {
            sportType = 16; // 瑜伽
        } else if (pickvalue.equals(fragment.mStrTabletennis)) {
            sportType = 17; // 乒乓球
        } else if (pickvalue.equals(fragment.mStrBasketball)) {
            sportType = 18; // 篮球
        } else if (pickvalue.equals(fragment.mStrVolleyball)) {
            sportType = 19; // 排球
        } else if (pickvalue.equals(fragment.mStrFootball)) {
            sportType = 20; // 足球
        } else if (pickvalue.equals(fragment.mStrBadmintonball)) {
            sportType = 21; // 羽毛球
        } else if (pickvalue.equals(fragment.mStrTennisball)) {
            sportType = 22; // 网球
        } else if (pickvalue.equals("爬楼梯")) {
            sportType = 23; // 爬楼梯
        } else if (pickvalue.equals(fragment.mStrFitness)) {
            sportType = 24; // 健身
        } else if (pickvalue.equals(fragment.mStrWeightLifting)) {
            sportType = 25; // 举重
        } else if (pickvalue.equals(fragment.mStrDiving)) {
            sportType = 26; // 潜水
        } else if (pickvalue.equals(fragment.mStrBoxing)) {
            sportType = 27; // 拳击
        } else if (pickvalue.equals(fragment.mStrFitnessBall)) {
            sportType = 28; // 健身球
        } else if (pickvalue.equals(fragment.mStrSquatTraining)) {
            sportType = 29; // 深蹲训练
        } else if (pickvalue.equals(fragment.mStrTriathlon)) {
            sportType = 30; // 铁人三项
        } else if (pickvalue.equals(fragment.mStrDance)) {
            sportType = 31; // 舞蹈
        } else if (pickvalue.equals(fragment.mStrHIIT)) {
            sportType = 32; // HIIT
        } else if (pickvalue.equals(fragment.mStrClimbingNew)) {
            sportType = 33; // 攀岩(新)
        } else if (pickvalue.equals(fragment.mStrAthletic)) {
            sportType = 34; // 田径
        } else if (pickvalue.equals(fragment.mStrBall)) {
            sportType = 35; // 球类
        } else if (pickvalue.equals(fragment.mStrFitnessGaming)) {
            sportType = 36; // 体感游戏
        } else if (pickvalue.equals(fragment.mStrFreesPlay)) {
            sportType = 37; // 自由活动
        } else {
            // Any label that matches nothing gives type 0, and the start command below is still
            // sent with it.
            sportType = 0;
        }

        // 开始运动模式
        FitSportFragment.sendSportModeCmd(fragment, true, sportType);

        // 更新UI：显示停止按钮
        fragment.sportStartImage.setImageResource(R.drawable.fragment_viewgroup_sport_stop);

        // 延迟关闭选择器
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posting to a Handler on the main looper makes the dismissal run on the UI thread after
        // the 500 ms delay, whatever thread this callback ran on.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                fitSportFragment.popTime.dismiss();
            }
        }, 500L);
    }
}

/*
 * Drives the home screen's sleep card. The constructor prepares two 1000 ms animators on the
 * sleepProgress property of the regular and precision sleep views. refresh tints the icon and
 * texts from the skin or, with the "precision_sleep_function" preference on, from a fixed sleep
 * color. setTitleAndRefresh hands the data load to a SleepUpdateTask on HBThreadPools. A tap opens
 * the regular or precision sleep history according to the same preference. containsSleepBean is a
 * static helper that matches sleep records by their sleep and wake timestamps.
 */
package com.evmero.zaltevia.activity.homehold;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.SleepHistroyActivity;
import com.evmero.zaltevia.activity.history.SleepV1HistroyActivity;
import com.evmero.zaltevia.modle.SleepInfoBean;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.PrecisionSleepView;
import com.evmero.zaltevia.view.SleepCustomView;

import app.dispatch.BaseHolder;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class SleepViewHolder extends BaseHolder {

    @BindView(R.id.fgm_headimg_sleep)
    ImageView mImgSleep;
    @BindView(R.id.fragment_home_sleeptime)
    TextView sleepTimeTv;
    @BindView(R.id.fragment_home_sleep_tv1)
    TextView sleepTimeTv1;
    @BindView(R.id.fragment_home_precisionview)
    PrecisionSleepView homePreSleepView;
    @BindView(R.id.fragment_home_sleepview)
    SleepCustomView homeSleepView;
    @BindView(R.id.fragment_home_lay_sleep)
    LinearLayout mLayout;


    public final ObjectAnimator sleepAnimator;
    public final ObjectAnimator preSleepAnimator;


    public SleepViewHolder(View view) {
        super(view);
        new ArrayList<>();

        // Animates sleepProgress from 1f to 1f over 1000 ms with an ease-in-out curve; the
        // precision animator below uses the same range and duration with an accelerate-only curve.
        sleepAnimator = ObjectAnimator.ofFloat(homeSleepView, "sleepProgress", 1f, 1f)
                .setDuration(1000);
        sleepAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        preSleepAnimator = ObjectAnimator.ofFloat(homePreSleepView, "sleepProgress", 1f, 1f)
                .setDuration(1000);
        preSleepAnimator.setInterpolator(new AccelerateInterpolator());

    }

    /**
     * Returns true when some bean in sleepBeans has the same sleep time and the same wake time as
     * sleepInfoBean, compared as getDateAndClockAndSecondForDb strings. Other fields are ignored,
     * and an empty list gives false.
     */
    public static boolean containsSleepBean(ArrayList<SleepInfoBean> sleepBeans, SleepInfoBean sleepInfoBean) {

        for (SleepInfoBean sb : sleepBeans) {
            boolean sameSleepTime = sb.getSleepTime().getDateAndClockAndSecondForDb()
                    .equals(sleepInfoBean.getSleepTime().getDateAndClockAndSecondForDb());
            if (sameSleepTime && sb.getWakeTime().getDateAndClockAndSecondForDb()
                    .equals(sleepInfoBean.getWakeTime().getDateAndClockAndSecondForDb())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Both branches register the two text views with the fragment for skin textColor updates; the
     * preference counts as false when unset. In precision mode, the skin tint on the icon is then
     * replaced with sleepv1_color_bg_0, and both texts are set to that color right after
     * registration.
     */
    @Override
    public final void refresh() {
        int bgColor = SkinResourcesUtils.getColor(R.color.app_color_helper_two);
        ImageUtils.setTintColor(appContext, mImgSleep, R.drawable.fgm_home_sleep, bgColor);
        if(SpUtil.getBoolean(appContext, "precision_sleep_function", false)){
            int colorPre = appContext.getResources().getColor(R.color.sleepv1_color_bg_0);
            ImageUtils.setTintColor(appContext, mImgSleep,
                    R.drawable.fgm_home_sleep, colorPre);
            fragment.dynamicAddView(sleepTimeTv, "textColor",
                    R.color.app_color_helper_two);
            fragment.dynamicAddView(sleepTimeTv1, "textColor",
                    R.color.app_color_helper_two);
            sleepTimeTv1.setTextColor(colorPre);
            sleepTimeTv.setTextColor(colorPre);
        }else {
            fragment.dynamicAddView(sleepTimeTv, "textColor",
                    R.color.app_color_helper_two);
            fragment.dynamicAddView(sleepTimeTv1, "textColor",
                    R.color.app_color_helper_two);

        }
    }

    /**
     * The base call runs first. The load then happens in SleepUpdateTask on an HBThreadPools
     * worker, which receives this holder and the isCurrent flag.
     */
    @Override
    public final void setTitleAndRefresh(String title, boolean isCurrent) {
        super.setTitleAndRefresh(title, isCurrent);
        HBThreadPools.getInstance().execute(new SleepUpdateTask(this, isCurrent));
    }

    /**
     * Rapid repeat taps are dropped. Exceptions from the preference read, the date offset or
     * startActivity are printed, not thrown. Both history screens read the date from the "day"
     * extra.
     */
    @Override
    public final void onClick(View v) {
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        }
        try {
            Intent intent;
            // day stays title for precision sleep. Only the regular history is shifted one day
            // earlier.
            String day = title;
            if (!SpUtil.getBoolean(activity.getApplicationContext(), "precision_sleep_function", false)) {
                //睡眠主页跳转
                day = DateUtil.getOffsetDate(title, -1);//昨晚睡眠数据是前一天的数据
                intent = new Intent(activity, SleepHistroyActivity.class);
            } else {
                //精准睡眠
                //睡眠主页跳转
                intent = new Intent(activity, SleepV1HistroyActivity.class);
            }

            intent.putExtra("day", day);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

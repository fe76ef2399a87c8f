/*
 * Loads the sport record for the fragment's selected date and draws it into the step views. The
 * database query runs on whatever thread calls run. The view changes are posted to the activity's
 * UI thread, and the fetched SportBean is captured by the inner Runnable.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.SportBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;

public final class StepCircleUpdateRunnable implements Runnable {
    public final HomeFragment fragment;

    public final Context context;

    public StepCircleUpdateRunnable(HomeFragment homeFragment, Context context) {
        this.fragment = homeFragment;
        this.context = context;
    }

    @Override
    public final void run() {
        int state = HomeFragment.staticState;
        Logger.t("HomeFragment").d("context:" + this.context + ",mDate:" + this.fragment.mDate);
        HomeFragment fragment = this.fragment;
        // mDate is read here, at query time. If the date changes before the posted UI task runs,
        // the views still show this query's result.
        SportBean sportBean = SqlHelperUtil.getInstance().getSportData(fragment.mDate);
        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SportBean sportBean2 = sportBean;
                // No record for the date shows 0 with empty progress. This path returns before the
                // circle animator is started.
                if (sportBean2 == null) {
                    int state = HomeFragment.staticState;
                    Logger.t("HomeFragment").d(" updateStepCirlceView sportBean is null");
                    fragment.currentStep.setText("0");
                    fragment.homeCircleView.setInnerProgress(0.0f);
                    return;
                }
                int stepCount = sportBean2.getStepCount();
                SqlHelperFunctions.setTextConcatStringInt("", stepCount, fragment.currentStep);
                int state = HomeFragment.staticState;
                Logger.t("HomeFragment").e(app.logging.StringFormatter.concat(" ----------------------------- sportBean step = ", stepCount));
                // Without a user, the last targetStep stored on the fragment is used for the ratio
                // below.
                if (fragment.userBean != null) {
                    String targetStep = fragment.userBean.getTargetStep();
                    fragment.targetStep = BaseUtil.getFloatValue(targetStep);
                }
                // todayStep and the step progress are updated only when the selected date equals
                // DateUtil.getToday(). Past dates change just the text and the circle.
                if (DateUtil.getToday().equals(fragment.mDate)) {
                    HomeFragment homeFragment = fragment;
                    homeFragment.todayStep = stepCount;
                    homeFragment.updateStepProgress(stepCount, (int) homeFragment.targetStep);
                }
                // Example: 3000 steps against a target of 6000 gives 0.5. A target of 0 yields
                // Infinity, or NaN for 0 steps.
                float f = ((float) stepCount) / fragment.targetStep;
                Logger.t("HomeFragment").d(app.logging.StringFormatter.builder("countStep=", stepCount, ",targetStep=").append(fragment.targetStep)
                        .append("运动进度=").append(f).toString());
                fragment.homeCircleView.setInnerProgress(f);
                // The animator is started only after the new inner progress has been set, and only
                // when a record exists.
                fragment.circleAnimator.start();
            }
        });
    }
}

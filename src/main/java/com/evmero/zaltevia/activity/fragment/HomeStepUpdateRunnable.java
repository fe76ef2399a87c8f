/*
 * Handles a step count reported to HomeFragment. Action 0 updates the step text, the target, the
 * circle progress and the step views. Any other action stores the count through
 * SqlHelperUtil.saveSport with the fragment's user.
 */
package com.evmero.zaltevia.activity.fragment;

import android.text.TextUtils;

import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;

public final class HomeStepUpdateRunnable implements Runnable {
    public final int action;
    public final HomeFragment fragment;
    public final int step;


    public HomeStepUpdateRunnable(HomeFragment homeFragment, int step, int action) {
        this.action = action;
        this.fragment = homeFragment;
        this.step = step;
    }

    @Override
    public final void run() {
        int action = this.action;
        int step = this.step;
        HomeFragment fragment = this.fragment;
        if (action == 0) {
            // The number and the circle are updated only when the fragment shows today (dayOffset
            // 0).
            if (fragment.dayOffset == 0) {
                String trimChar = fragment.currentStep.getText().toString();
                // Empty text skips the update, and so does a value equal to the new step. Text
                // that is not an integer makes parseInt throw NumberFormatException.
                if (!TextUtils.isEmpty(trimChar) && step != Integer.parseInt(trimChar)) {
                    SqlHelperFunctions.setTextConcatStringInt("", step, fragment.currentStep);
                    UserBean userBean = fragment.userBean;
                    if (userBean != null) {
                        // Without a user, the fragment's previous targetStep is kept.
                        fragment.targetStep = BaseUtil.getFloatValue(userBean.getTargetStep());
                    }
                    // Example: 5000 steps with a target of 10000 gives 0.5. A target of 0 gives
                    // Infinity, or NaN for 0 steps.
                    float f = ((float) step) / fragment.targetStep;
                    fragment.homeCircleView.setInnerProgress(f);
                    fragment.updateStepProgress(step, (int) fragment.targetStep);
                }
            }
            // Runs for action 0 on any dayOffset, even when the branch above was skipped.
            fragment.refreshStepViews();
        } else {
            SqlHelperUtil.saveSport(step, fragment.userBean);
        }
    }
}

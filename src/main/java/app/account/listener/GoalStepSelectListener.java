/*
 * Turns the text chosen on a wheel into the registration goal step count, parses it through
 * BaseUtil.getInterValue and stores it in the activity's goalStep field.
 */
package app.account.listener;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.account.RegisterPerGoalActivity;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

import app.logging.StringFormatter;

public final class GoalStepSelectListener implements OnItemSelectedListener {

    public final RegisterPerGoalActivity activity;

    public GoalStepSelectListener(RegisterPerGoalActivity activity) {
        this.activity = activity;
    }

    // 目标步数向上取整到1000的倍数
    @Override
    public final void onSelect(String text) {
        Logger.t("RegisterPerGoalActivity").e(StringFormatter.concat("goalStepValue-->", text));
        Logger.t("RegisterPerGoalActivity").e("goalStepValue-->" + BaseUtil.getInterValue(text));
        // Values already divisible by 1000, such as 8000, are stored unchanged.
        if((BaseUtil.getInterValue(text) % 1000) == 0) {
            activity.goalStep = BaseUtil.getInterValue(text);
        } else {
            // Integer division drops the remainder before adding one: 7500 gives 7500 / 1000 = 7,
            // then 7 + 1 = 8, then 8 × 1000 = 8000. The value 7001 also becomes 8000.
            activity.goalStep = (BaseUtil.getInterValue(text) / 1000 + 1) * 1000;
        }
    }
}

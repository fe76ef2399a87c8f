/*
 * Wheel picker listener that turns the chosen label into the step goal. Each selection is logged
 * under the activity's tag, and the number parsed by BaseUtil.getInterValue is stored in goalStep.
 */
package settings.listeners;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.setting.SetSportGoalActivity;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

import app.logging.StringFormatter;

public final class SportGoalSelectListener implements OnItemSelectedListener {
    public final SetSportGoalActivity activity;
    public SportGoalSelectListener(SetSportGoalActivity a) { this.activity = a; }
    /**
     * The raw label is logged before its parsed value, and getInterValue is called once for the
     * log and once for the stored goal.
     */
    @Override public void onSelect(String v) { SetSportGoalActivity a = activity; Logger.t(a.tag).e(StringFormatter.concat("goalStepValue-->", v)); Logger.t(a.tag).e("goalStepValue-->" + BaseUtil.getInterValue(v)); a.goalStep = BaseUtil.getInterValue(v); }
}

package settings.listeners;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.setting.SetSleepGoalActivity;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

import app.logging.StringFormatter;

/* Sleep/Sport Goal Wheel Picker: listeners set goalSleep/goalStep values from the wheel picker selection. */
public final class SleepGoalSelectListener implements OnItemSelectedListener {
    public final SetSleepGoalActivity activity;
    public SleepGoalSelectListener(SetSleepGoalActivity a) { this.activity = a; }
    /**
     * Stores the selected text as is, while the sport goal listener parses its value to a number.
     */
    @Override public void onSelect(String v) { Logger.e(StringFormatter.concat("goalStepValue-->", v)); activity.goalSleep = v; }
}

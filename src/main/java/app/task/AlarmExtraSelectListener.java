/*
 * Wheel-picker listener that stores each selected value as amPmText on
 * MultiTextAlarmSettingActivity, then logs the combined hour, minute and am/pm selection; it holds
 * only that activity and keeps no state of its own.
 */
package app.task;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.alarm.MultiTextAlarmSettingActivity;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class AlarmExtraSelectListener implements OnItemSelectedListener {
    public final MultiTextAlarmSettingActivity activity;

    public AlarmExtraSelectListener(MultiTextAlarmSettingActivity multiTextAlarmSettingActivity) {
        this.activity = multiTextAlarmSettingActivity;
    }

    @Override
    public final void onSelect(String str) {
        MultiTextAlarmSettingActivity multiTextAlarmSettingActivity = this.activity;
        // The log reads hourText and minuteText as the other listeners last stored them.
        multiTextAlarmSettingActivity.amPmText = str;
        int i = MultiTextAlarmSettingActivity.defaultIndex;
        Logger.t("MultiTextAlarmSettingActivity").i("select time=" + multiTextAlarmSettingActivity.hourText + ":" + multiTextAlarmSettingActivity.minuteText + "," + multiTextAlarmSettingActivity.amPmText);
    }
}

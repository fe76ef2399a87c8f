/*
 * Wheel-picker listener that writes each selected value into hourText on
 * MultiTextAlarmSettingActivity, then logs the combined hour, minute and am/pm selection; its body
 * matches AlarmHourSelectListener exactly.
 */
package app.task;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.alarm.MultiTextAlarmSettingActivity;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class AlarmHour24SelectListener implements OnItemSelectedListener {
    public final MultiTextAlarmSettingActivity activity;

    public AlarmHour24SelectListener(MultiTextAlarmSettingActivity multiTextAlarmSettingActivity) {
        this.activity = multiTextAlarmSettingActivity;
    }

    @Override
    public final void onSelect(String str) {
        MultiTextAlarmSettingActivity multiTextAlarmSettingActivity = this.activity;
        // Overwrites the hour only, and the log line reads the minute and am/pm fields as they
        // currently stand.
        multiTextAlarmSettingActivity.hourText = str;
        int i = MultiTextAlarmSettingActivity.defaultIndex;
        Logger.t("MultiTextAlarmSettingActivity").i("select time=" + multiTextAlarmSettingActivity.hourText + ":" + multiTextAlarmSettingActivity.minuteText + "," + multiTextAlarmSettingActivity.amPmText);
    }
}

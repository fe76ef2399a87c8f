/*
 * Toggling a reminder's switch sets that reminder's status to the new checked state, then sends
 * the updated reminder to the shared reminder handler instance.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.evmero.zaltevia.ble.readmanager.HealthRemindHandler;
import com.evmero.zaltevia.modle.HealthRemind;

public final class HealthRemindSwitchListener implements listener.ToggleClickCallback {

    public final HealthRemindListActivity activity;

    public HealthRemindSwitchListener(HealthRemindListActivity healthRemindListActivity) {
        activity = healthRemindListActivity;
    }

    @Override
    public void onToggleChanged(int position, boolean checked) {
        HealthRemindListActivity healthRemindListActivity = activity;
        // position indexes remindList directly, so it must be in range or get throws.
        healthRemindListActivity.remindList.get(position).setStatus(checked);
        HealthRemindHandler.Companion.getInstance().settingHealthRemind(activity.remindList.get(position));
    }
}

/*
 * Opens the settings screen for the tapped health reminder and passes the reminder as the
 * "_remind_" extra.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Intent;

import com.evmero.zaltevia.modle.HealthRemind;

import listener.RecycleItemClickListener;

public final class HealthRemindItemClickListener implements RecycleItemClickListener {

    public final HealthRemindListActivity activity;

    public HealthRemindItemClickListener(HealthRemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void OnRecycleViewClick(int position) {
        try {
            HealthRemindListActivity a = activity;
            // The static reload flag is cleared before the bounds check, so it is false even when
            // the position is out of range and nothing opens.
            HealthRemindListActivity.needReload = false;
            if (position >= a.remindList.size()) {
                return;
            }
            HealthRemind healthRemind = a.remindList.get(position);
            Intent intent = new Intent(a, HealthRemindSettingsActivity.class);
            intent.putExtra("_remind_", healthRemind);
            a.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

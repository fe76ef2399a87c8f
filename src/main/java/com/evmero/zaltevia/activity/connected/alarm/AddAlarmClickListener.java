/*
 * Handles a tap on the add-alarm control of MultiTextAlarmListActivity. When the activity's
 * idsFull flag is set, it logs how many alarm ids exist, shows the over-count message as a short
 * toast and stops. Otherwise it opens MultiTextAlarmSettingActivity with -1 under the "alarmsid"
 * key.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.orhanobut.logger.Logger;

public final class AddAlarmClickListener implements View.OnClickListener {
    public AddAlarmClickListener(MultiTextAlarmListActivity multitextalarmlistactivity) {
        activity = multitextalarmlistactivity;
    }

    public final MultiTextAlarmListActivity activity;

    @Override
    public final void onClick(View view) {
        if (activity.idsFull) {
            Logger.t("MultiTextAlarmListActivity").i("mAlarmIdsForAdd FULL=" + activity.existAlarmIds.size());
            Toast.makeText(activity, activity.mStrOverCount, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, MultiTextAlarmSettingActivity.class);
        intent.putExtra("alarmsid", -1);
        activity.startActivity(intent);
    }

}

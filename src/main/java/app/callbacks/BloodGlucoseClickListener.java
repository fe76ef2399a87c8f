/*
 * Handles one button of the blood-glucose tips dialog, based on the action type given at
 * construction. Type 0 resets tipsState, closes the dialog and calls proceedDetect. Any other
 * value closes the dialog and opens a settings screen flagged with START_FROM_BG_DETECT.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.evmero.zaltevia.activity.connected.detect.BloodGlucoseDetectActivity;
import com.evmero.zaltevia.activity.connected.setting.BloodGlucosePrivateSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.BloodGlucoseSettingActivity;

/**
 * 血糖提示对话框按钮的 OnClickListener：0 为确认，其余打开设置页。
 */
public final class BloodGlucoseClickListener implements View.OnClickListener {
    private static final int TYPE_CONFIRM = 0;

    private final int actionType;
    private final BloodGlucoseDetectActivity activity;

    public BloodGlucoseClickListener(BloodGlucoseDetectActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case TYPE_CONFIRM:
                activity.tipsState = 0;
                activity.tipsDialog.disMissDialog();
                activity.proceedDetect();
                break;
            default:
                activity.tipsDialog.disMissDialog();
                // BloodGlucoseSettingActivity is the default target. It is replaced by the
                // private-setting screen when the activity's isPrivateSetting is true, and the
                // extra is added afterwards so that either target receives it.
                Intent intent = new Intent(activity.context, BloodGlucoseSettingActivity.class);
                if (activity.isPrivateSetting) {
                    intent = new Intent(activity.context, BloodGlucosePrivateSettingActivity.class);
                }
                intent.putExtra("START_FROM_BG_DETECT", true);
                activity.startActivity(intent);
                break;
        }
    }
}

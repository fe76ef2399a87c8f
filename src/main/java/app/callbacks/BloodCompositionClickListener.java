/*
 * Handles one button of the blood-composition tips dialog, with the behaviour fixed by the action
 * type passed at construction. Type 0 resets the activity's tipsState, closes the dialog and
 * continues the measurement through proceedDetect. Any other value closes the dialog and opens
 * BloodCompositionSettingActivity with START_FROM_BC_DETECT set to true.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.evmero.zaltevia.activity.connected.detect.BloodCompositionDetectActivity;
import com.evmero.zaltevia.activity.connected.setting.BloodCompositionSettingActivity;

/**
 * 血液成分提示对话框按钮的 OnClickListener：0 为确认，其余打开设置页。
 */
public final class BloodCompositionClickListener implements View.OnClickListener {
    private static final int TYPE_CONFIRM = 0;

    private final int actionType;
    private final BloodCompositionDetectActivity activity;

    public BloodCompositionClickListener(BloodCompositionDetectActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case TYPE_CONFIRM:
                // tipsState is set to 0 before proceedDetect is called; the settings branch leaves
                // it unchanged.
                activity.tipsState = 0;
                activity.tipsDialog.disMissDialog();
                activity.proceedDetect();
                break;
            default:
                activity.tipsDialog.disMissDialog();
                Intent intent = new Intent(activity.context, BloodCompositionSettingActivity.class);
                intent.putExtra("START_FROM_BC_DETECT", true);
                activity.startActivity(intent);
                break;
        }
    }
}

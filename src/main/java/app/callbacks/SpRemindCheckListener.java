/*
 * On a dialog button press, stores the opposite of the CheckBox state under
 * is_remind_after_sp_detect: a checked box saves false, an unchecked one saves true. The dialog
 * and button index are not examined, so every button that uses this listener writes the
 * preference.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.evmero.zaltevia.activity.connected.detect.SPDetectActivity;
import com.evmero.zaltevia.util.SpUtil;

/**
 * 血氧测量后提醒对话框的 OnClickListener，按 CheckBox 状态保存是否继续提醒。
 */
public final class SpRemindCheckListener implements DialogInterface.OnClickListener {
    private final SPDetectActivity activity;
    private final CheckBox checkBox;

    public SpRemindCheckListener(SPDetectActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean noTipsCheck = checkBox.isChecked();
        if (noTipsCheck) {
            SpUtil.saveBoolean(activity.context, "is_remind_after_sp_detect", false);
        } else {
            SpUtil.saveBoolean(activity.context, "is_remind_after_sp_detect", true);
        }
    }
}

/*
 * Click handler that dismisses the denyWindow first and then opens the settings screen through a
 * SettingUtil built from the activity's activity field.
 */
package app.scan;

import android.view.View;

import com.evmero.zaltevia.activity.desingguide.NotifySettingActivity;
import com.evmero.zaltevia.util.SettingUtil;

public final class NotifySettingsOpenListener implements View.OnClickListener {
    public final NotifySettingActivity activity;

    public NotifySettingsOpenListener(NotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.denyWindow.dismiss();
        new SettingUtil(activity.activity).toSettingUI();
    }
}

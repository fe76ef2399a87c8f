/*
 * Click handler that sends the notify command from NotifySettingActivity and then dismisses its
 * denyWindow, in that order.
 */
package app.scan;

import android.view.View;

import com.evmero.zaltevia.activity.desingguide.NotifySettingActivity;

public final class NotifyCloseClickListener implements View.OnClickListener {
    public final NotifySettingActivity activity;

    public NotifyCloseClickListener(NotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendNotifyCommand();
        activity.denyWindow.dismiss();
    }
}

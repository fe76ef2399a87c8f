/*
 * Click handler that only dismisses the loadingDialog of NotifySettingActivity, which is read when
 * the click arrives and must be set by then.
 */
package app.scan;

import android.view.View;

import com.evmero.zaltevia.activity.desingguide.NotifySettingActivity;

public final class NotifyDismissClickListener implements View.OnClickListener {
    public final NotifySettingActivity activity;

    public NotifyDismissClickListener(NotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.dismiss();
    }
}

/*
 * Click handler that opens the phone's settings screen through SettingUtil and then dismisses the
 * activity's loadingDialog.
 */
package app.scan;

import android.view.View;

import com.evmero.zaltevia.activity.desingguide.NotifySettingActivity;
import com.evmero.zaltevia.util.SettingUtil;

public final class NotifySettingsClickListener implements View.OnClickListener {
    public final NotifySettingActivity activity;

    public NotifySettingsClickListener(NotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //跳转到手机原生设置页面
        SettingUtil settingUtil = new SettingUtil(activity.activity);
        // The SettingUtil above is built from the activity field of NotifySettingActivity, not
        // from that activity itself.
        settingUtil.toSettingUI();
        activity.loadingDialog.dismiss();
    }
}

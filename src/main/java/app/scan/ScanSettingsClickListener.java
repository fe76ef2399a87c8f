/*
 * Click handler that opens the phone's settings screen through a SettingUtil built from
 * GuideScanListActivity itself and then dismisses its locationDialog.
 */
package app.scan;

import android.view.View;

import com.evmero.zaltevia.activity.desingguide.GuideScanListActivity;
import com.evmero.zaltevia.util.SettingUtil;

public final class ScanSettingsClickListener implements View.OnClickListener {
    public final GuideScanListActivity activity;

    public ScanSettingsClickListener(GuideScanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //跳转到手机原生设置页面
        SettingUtil settingUtil = new SettingUtil(activity);
        settingUtil.toSettingUI();
        // locationDialog is read from the activity when the click arrives, so it must exist by
        // then.
        activity.locationDialog.dismiss();
    }
}

/*
 * Button handler for the warning tips dialog on the pic activity, shown by PermissionCallback on
 * denial. Confirm opens the settings screen through SettingUtil, while cancel and the I-known
 * callback do nothing.
 */
package app.galrebex;

import com.evmero.zaltevia.activity.ai.PrilaBexPicActivity;
import com.evmero.zaltevia.util.SettingUtil;
import com.evmero.zaltevia.view.WarningTipsDialog;

public final class TipsDialogClickListener implements WarningTipsDialog.OnTipsDialogClickListener {

    public final PrilaBexPicActivity activity;

    public TipsDialogClickListener(PrilaBexPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirmClick() {
        new SettingUtil(activity).toSettingUI();
    }

    @Override
    public final void onCancelClick() {

    }

    @Override
    public final void onIKnownClick() {

    }
}

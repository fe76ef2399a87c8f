/*
 * A dialog click listener that calls SettingUtil.toSettingUI on a helper built from the stored
 * DrinkFriendActivity. The which argument is ignored, so every button of the dialog does the same
 * thing.
 */
package connection;

import android.content.DialogInterface;

import com.evmero.zaltevia.activity.connected.DrinkFriendActivity;
import com.evmero.zaltevia.util.SettingUtil;

public final class OpenSettingListener implements DialogInterface.OnClickListener {

    public final DrinkFriendActivity activity;

    public OpenSettingListener(DrinkFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingUtil settingUtil = new SettingUtil(activity);
        settingUtil.toSettingUI();
    }
}

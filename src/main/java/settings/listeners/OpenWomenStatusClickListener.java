/*
 * Turns the women status on from the profile dialog. It stores 1 under the key from
 * getWomenStatusKey before opening the status, then shows the activity's dialog.
 */
package settings.listeners;

import android.content.DialogInterface;

import com.evmero.zaltevia.activity.setting.ProfileActivity;
import com.evmero.zaltevia.util.FragmentWomanStatusUtil;
import com.evmero.zaltevia.util.SpUtil;

public final class OpenWomenStatusClickListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;
    public OpenWomenStatusClickListener(ProfileActivity a) { this.activity = a; }
    @Override public void onClick(DialogInterface d, int w) {
        ProfileActivity a = activity;
        // ResetWomenStatusClickListener writes 0 under the same key, so the last button pressed
        // decides the stored value.
        SpUtil.saveInt(a.context, ProfileActivity.getWomenStatusKey(a), 1);
        new FragmentWomanStatusUtil(a.context).openWomenStatus();
        a.dialog.show();
    }
}

package settings.listeners;

import android.content.DialogInterface;

import com.evmero.zaltevia.activity.setting.ProfileActivity;
import com.evmero.zaltevia.util.FragmentWomanStatusUtil;
import com.evmero.zaltevia.util.SpUtil;

/* Women status dialog buttons:
   - ResetWomenStatusClickListener stores 0, closes the women status and shows the activity's dialog.
   - OpenWomenStatusClickListener stores 1, opens the women status and shows the activity's dialog. */
public final class ResetWomenStatusClickListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;
    public ResetWomenStatusClickListener(ProfileActivity a) { this.activity = a; }
    @Override public void onClick(DialogInterface d, int w) {
        ProfileActivity a = activity;
        // Stores 0 under the activity's own key before closing, so the saved value matches the
        // closed state.
        SpUtil.saveInt(a.context, ProfileActivity.getWomenStatusKey(a), 0);
        new FragmentWomanStatusUtil(a.context).closeWomenStatus();
        // Shows the activity's existing dialog, so it must be built before this click.
        a.dialog.show();
    }
}

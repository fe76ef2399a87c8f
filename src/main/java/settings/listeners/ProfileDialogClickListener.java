/*
 * Forwards a press of any button to the profile activity, whatever its index.
 */
package settings.listeners;

import android.content.DialogInterface;

import com.evmero.zaltevia.activity.setting.ProfileActivity;

/* Dialog button that calls activity.onDialogConfirm(). */
public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;
    public ProfileDialogClickListener(ProfileActivity a) { this.activity = a; }
    /**
     * Both the dialog and the button index are ignored.
     */
    @Override public void onClick(DialogInterface d, int w) { activity.onDialogConfirm(); }
}

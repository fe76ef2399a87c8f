/*
 * Click handler that asks for a disconnect through the shared local broadcast sender and then
 * closes the activity's password dialog.
 */
package app.scan;

import android.view.View;

import com.evmero.zaltevia.activity.desingguide.GuideScanListActivity;
import com.evmero.zaltevia.util.LocalBroadcastSender;

public final class DisconnectClickListener implements View.OnClickListener {
    public final GuideScanListActivity activity;

    public DisconnectClickListener(GuideScanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LocalBroadcastSender sender = LocalBroadcastSender.getInstance();
        // The disconnect request goes out before the dialog closes, and pwdDialog is read from the
        // activity at click time, so it must exist by then.
        sender.sendDisconnectAction();
        activity.pwdDialog.dismiss();

    }
}

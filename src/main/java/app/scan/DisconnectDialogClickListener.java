/*
 * Dialog button handler that sends the disconnect action through the shared LocalBroadcastSender
 * whichever button was pressed, since which is ignored.
 */
package app.scan;

import android.content.DialogInterface;

import com.evmero.zaltevia.util.LocalBroadcastSender;

public final class DisconnectDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocalBroadcastSender sender = LocalBroadcastSender.getInstance();
        sender.sendDisconnectAction();

    }
}

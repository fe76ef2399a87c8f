/*
 * Dialog click listener with an empty body, for a button that needs no action.
 */
package settings.listeners;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override public void onClick(DialogInterface d, int w) {}
}

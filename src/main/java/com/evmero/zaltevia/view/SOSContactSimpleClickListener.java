/*
 * Maps a click on an SOSContactDialog to one of two static dismiss handlers that take only the
 * dialog and the view, with no callback: selector 0 picks the first and any other value picks the
 * second.
 */
package com.evmero.zaltevia.view;

import android.view.View;

public final class SOSContactSimpleClickListener implements View.OnClickListener {
    public final int layoutResId;
    public final SOSContactDialog dialog;

    public SOSContactSimpleClickListener(SOSContactDialog dialog, int layoutResId) {
        this.layoutResId = layoutResId;

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (layoutResId) {
            case 0:
                SOSContactDialog.dismissFromListener0(this.dialog, v);
                break;
            default:
                SOSContactDialog.dismissFromListener1(this.dialog, v);
                break;
        }

    }
}

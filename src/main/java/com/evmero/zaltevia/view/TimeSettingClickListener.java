/*
 * Dispatches clicks on a TimeSettingPop to one of three static handlers with the popup and the
 * clicked view: 0 goes to onSetupCancelClick, 1 to onConfirmClick and any other value to
 * onCancelClick.
 */
package com.evmero.zaltevia.view;

import android.view.View;

public final class TimeSettingClickListener implements View.OnClickListener {

    public final int layoutResId;
    public final TimeSettingPop popup;

    public TimeSettingClickListener(TimeSettingPop popup, int layoutResId) {
        this.layoutResId = layoutResId;

        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // There are two cancel handlers, so a wrong selector can still cancel but through the
        // other path.
        switch (layoutResId) {
            case 0:
                TimeSettingPop.onSetupCancelClick(this.popup, v);
                break;
            case 1:
                TimeSettingPop.onConfirmClick(this.popup, v);
                break;
            default:
                TimeSettingPop.onCancelClick(this.popup, v);
                break;
        }

    }
}

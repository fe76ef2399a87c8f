/*
 * Forwards a debounced click on the settings screen's save button to
 * QuickQRCodeSettingActivity.onSaveClick, passing the clicked view along.
 */
package com.evmero.zaltevia.activity.connected.quick_qrcode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveClickListener extends DebouncingOnClickListener {
    public final QuickQRCodeSettingActivity activity;

    public SaveClickListener(QuickQRCodeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onSaveClick(view);
    }
}

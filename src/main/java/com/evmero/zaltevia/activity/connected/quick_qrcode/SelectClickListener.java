/*
 * Forwards a debounced click on the QR select area to QuickQRCodeSettingActivity.onQRCodeSelect,
 * which starts the image pick and crop.
 */
package com.evmero.zaltevia.activity.connected.quick_qrcode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SelectClickListener extends DebouncingOnClickListener {
    public final QuickQRCodeSettingActivity activity;

    public SelectClickListener(QuickQRCodeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onQRCodeSelect();
    }
}

/*
 * Forwards a debounced click on the list screen's add button to
 * QuickQRCodeListActivity.onViewClick on the activity given at construction.
 */
package com.evmero.zaltevia.activity.connected.quick_qrcode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BtnAddClickListener extends DebouncingOnClickListener {
    public final QuickQRCodeListActivity activity;

    public BtnAddClickListener(QuickQRCodeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClick();
    }
}

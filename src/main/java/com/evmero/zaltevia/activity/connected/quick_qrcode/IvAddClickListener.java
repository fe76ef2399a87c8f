/*
 * Forwards a debounced click on the list screen's add icon to QuickQRCodeListActivity.onViewClick,
 * the same handler the add button uses.
 */
package com.evmero.zaltevia.activity.connected.quick_qrcode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class IvAddClickListener extends DebouncingOnClickListener {
    public final QuickQRCodeListActivity activity;

    public IvAddClickListener(QuickQRCodeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClick();
    }
}

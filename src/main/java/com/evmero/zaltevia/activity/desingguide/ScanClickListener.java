/*
 * Sends scan-button clicks to confirm on the given activity; the debouncing base class drops rapid
 * repeat clicks.
 */
package com.evmero.zaltevia.activity.desingguide;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ScanClickListener extends DebouncingOnClickListener {
    public final GuideScanListActivity activity;

    public ScanClickListener(GuideScanListActivity activity) {
        this.activity = activity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public final void doClick(View view) {
        this.activity.confirm();
    }
}

/*
 * Debounced click handler for the HRV view; doClick hands the clicked view to
 * onNormalDetectInfoClick, which picks the glossary entry by its id.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HrvClickListener extends DebouncingOnClickListener {
    public final ECGMultiLeadDetailActivity target;

    public HrvClickListener(ECGMultiLeadDetailActivity target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.onNormalDetectInfoClick(view);
    }
}

/*
 * Passes a debounced click on the Opus-to-text button to Opus2PcmActivity.onOpus2PcmOpt, which
 * gets the clicked view to tell the buttons apart.
 */
package com.evmero.zaltevia.activity.connected.backdoor.opus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class Opus2TextClickListener extends DebouncingOnClickListener {
    public final Opus2PcmActivity activity;

    public Opus2TextClickListener(Opus2PcmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onOpus2PcmOpt(v);
    }
}

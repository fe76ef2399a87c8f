/*
 * Passes a debounced click on the recorder button to Opus2PcmActivity.onOpus2PcmOpt, which gets
 * the clicked view to tell the buttons apart.
 */
package com.evmero.zaltevia.activity.connected.backdoor.opus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RecorderClickListener extends DebouncingOnClickListener {
    public final Opus2PcmActivity activity;

    public RecorderClickListener(Opus2PcmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onOpus2PcmOpt(v);
    }
}

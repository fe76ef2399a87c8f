/*
 * Passes a debounced click on the play-PCM button to Opus2PcmActivity.onOpus2PcmOpt, which gets
 * the clicked view to tell the buttons apart.
 */
package com.evmero.zaltevia.activity.connected.backdoor.opus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PlayPcmClickListener extends DebouncingOnClickListener {
    public final Opus2PcmActivity activity;

    public PlayPcmClickListener(Opus2PcmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onOpus2PcmOpt(v);
    }
}

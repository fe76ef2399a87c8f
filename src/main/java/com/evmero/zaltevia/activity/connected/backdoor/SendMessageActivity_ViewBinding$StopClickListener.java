package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Stop-button handler. Debouncing collapses rapid double taps into a single call to stop.
 */
public
final
class SendMessageActivity_ViewBinding$StopClickListener extends DebouncingOnClickListener {
    public final SendMessageActivity target;

    public SendMessageActivity_ViewBinding$StopClickListener(SendMessageActivity target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view)
    {
        this.target.stop();
    }
}

package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Close-button handler. Because it extends DebouncingOnClickListener, quick repeated taps call
 * onClose only once.
 */
public
final
class SendMessageActivity_ViewBinding$CloseClickListener extends DebouncingOnClickListener {
    public final SendMessageActivity target;

    public SendMessageActivity_ViewBinding$CloseClickListener(SendMessageActivity target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view)
    {
        this.target.onClose();
    }
}

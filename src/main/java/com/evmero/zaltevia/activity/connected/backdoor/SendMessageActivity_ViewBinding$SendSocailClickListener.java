package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Single-send button handler. Debounced, so rapid repeated taps trigger sendSocail only once.
 */
public
final
class SendMessageActivity_ViewBinding$SendSocailClickListener extends DebouncingOnClickListener {
    public final SendMessageActivity target;

    public SendMessageActivity_ViewBinding$SendSocailClickListener(SendMessageActivity target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view)
    {
        this.target.sendSocail();
    }
}

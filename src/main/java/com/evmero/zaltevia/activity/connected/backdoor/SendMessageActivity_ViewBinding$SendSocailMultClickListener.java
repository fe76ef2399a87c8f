package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Multi-send button handler. DebouncingOnClickListener keeps a quick double tap from starting
 * sendSocailMult twice.
 */
public
final
class SendMessageActivity_ViewBinding$SendSocailMultClickListener extends DebouncingOnClickListener {
    public final SendMessageActivity target;

    public SendMessageActivity_ViewBinding$SendSocailMultClickListener(SendMessageActivity target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view)
    {
        this.target.sendSocailMult();
    }
}

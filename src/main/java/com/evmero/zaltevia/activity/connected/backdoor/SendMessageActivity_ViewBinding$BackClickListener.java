package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back-button handler. DebouncingOnClickListener collapses rapid repeated taps, so onBack runs
 * once per burst.
 */
public
final
class SendMessageActivity_ViewBinding$BackClickListener extends DebouncingOnClickListener {
    public final SendMessageActivity target;

    public SendMessageActivity_ViewBinding$BackClickListener(SendMessageActivity target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view)
    {
        this.target.onBack();
    }
}

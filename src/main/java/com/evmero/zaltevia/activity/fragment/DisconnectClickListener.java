/*
 * Debounced click handler, attached by DeviceFragment_ViewBinding, that forwards a click on the
 * disconnect button to the fragment's onDisconnectClick.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DisconnectClickListener extends DebouncingOnClickListener {
    public final DeviceFragment fragment;
    public DisconnectClickListener(DeviceFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void doClick(View it) {
        this.fragment.onDisconnectClick();
    }
}

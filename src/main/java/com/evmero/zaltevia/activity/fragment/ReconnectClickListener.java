/*
 * Debounced click handler, attached by DeviceFragment_ViewBinding, that forwards a click on the
 * reconnect icon to the fragment's reconnect.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ReconnectClickListener extends DebouncingOnClickListener {
    public final DeviceFragment fragment;
    public ReconnectClickListener(DeviceFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void doClick(View it) {
        this.fragment.reconnect();
    }
}

/*
 * Debounced click handler, attached by DeviceFragment_ViewBinding, that forwards a click on the
 * scan button to the fragment's toScanDevicePager.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ScanDeviceClickListener extends DebouncingOnClickListener {
    public final DeviceFragment fragment;
    public ScanDeviceClickListener(DeviceFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void doClick(View it) {
        this.fragment.toScanDevicePager();
    }
}

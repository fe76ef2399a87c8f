/*
 * Forwards debounced clicks on the start image to the detect activity's start-button handler,
 * passing the clicked view.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BodyComponentDetectStartClickListener extends DebouncingOnClickListener {
    public final BodyComponentDetectActivity activity;

    public BodyComponentDetectStartClickListener(BodyComponentDetectActivity activity) {
        this.activity = activity;
    }

    /**
     * The clicked view is passed through, unlike the settings listener, because the target method
     * takes a View.
     */
    @Override
    public final void doClick(View view) {
        this.activity.onBloodGlucoseBtnClick(view);
    }
}

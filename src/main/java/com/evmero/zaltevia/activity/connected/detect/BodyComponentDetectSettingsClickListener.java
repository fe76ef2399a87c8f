/*
 * Forwards debounced clicks on the body-info settings layout to the detect activity's settings
 * handler.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BodyComponentDetectSettingsClickListener extends DebouncingOnClickListener {
    public final BodyComponentDetectActivity activity;

    public BodyComponentDetectSettingsClickListener(BodyComponentDetectActivity activity) {
        this.activity = activity;
    }

    /**
     * Reached only when butterknife's debounce lets the click through; the view argument is not
     * passed on.
     */
    @Override
    public final void doClick(View view) {
        this.activity.onBodyInfoSettingSettingsClick();
    }
}

/*
 * Forwards a debounced click on the detail screen's header image to the activity's no-argument
 * onClick.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BodyComponentDetailClickListener extends DebouncingOnClickListener {
    public final BodyComponentDetailActivity activity;

    public BodyComponentDetailClickListener(BodyComponentDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Called by butterknife only after its debounce check passes.
     */
    @Override
    public final void doClick(View view) {
        this.activity.onClick();
    }
}

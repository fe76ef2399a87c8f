/*
 * Forwards debounced clicks on the bound view to the activity's showPopWindow method, holding the
 * activity for the binding's lifetime.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PopWindowClickListener extends DebouncingOnClickListener {
    public final PTTSettingActivity activity;

    public PopWindowClickListener(PTTSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.showPopWindow();
    }
}

/*
 * Forwards a click on the bound view to the activity's allClose method, passing the clicked view.
 * The ButterKnife debouncing base class drops rapid repeat clicks before doClick runs.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MessageSettingActivity_ViewBinding$AllCloseClickListener extends DebouncingOnClickListener {
    @Override
    public final void doClick(View view) {
        this.activity.allClose(view);
    }

    public MessageSettingActivity_ViewBinding$AllCloseClickListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    public final MessageSettingActivity activity;
}

/*
 * Routes a click to the activity's no-argument onSettingMsg method, so the tapped view is not
 * passed on. The ButterKnife debouncing base class drops rapid repeat clicks before doClick runs.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MessageSettingActivity_ViewBinding$SettingMsgClickListener extends DebouncingOnClickListener {
    @Override
    public final void doClick(View view) {
        this.activity.onSettingMsg();
    }

    public MessageSettingActivity_ViewBinding$SettingMsgClickListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    public final MessageSettingActivity activity;
}

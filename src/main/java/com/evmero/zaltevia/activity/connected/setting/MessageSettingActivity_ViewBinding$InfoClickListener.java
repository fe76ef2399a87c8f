/*
 * Routes a click to the activity's no-argument onClick method, so the tapped view is not passed
 * on. ButterKnife's debouncing base class decides whether doClick runs at all.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MessageSettingActivity_ViewBinding$InfoClickListener extends DebouncingOnClickListener {
    @Override
    public final void doClick(View view) {
        this.activity.onClick();
    }

    public MessageSettingActivity_ViewBinding$InfoClickListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    public final MessageSettingActivity activity;
}

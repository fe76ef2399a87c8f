/*
 * Forwards debounced clicks to HelpCenterActivity.onClick with the clicked view; the view binding
 * attaches it to the help_messageseting view.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MessageSettingClickListener extends DebouncingOnClickListener {
    public final HelpCenterActivity activity;

    public MessageSettingClickListener(HelpCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClick(view);
    }
}

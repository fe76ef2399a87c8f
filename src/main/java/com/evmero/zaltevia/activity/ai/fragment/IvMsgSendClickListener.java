/*
 * Forwards a debounced click on the send view to onViewClick, which branches on the view id.
 */
package com.evmero.zaltevia.activity.ai.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IvMsgSendClickListener extends DebouncingOnClickListener {
    private final AIQAFragment fragment;

    IvMsgSendClickListener(AIQAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClick(view);
    }
}

/*
 * Forwards a debounced click on the voice view to onViewClick, which switches to recording mode.
 */
package com.evmero.zaltevia.activity.ai.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class IvVoiceClickListener extends DebouncingOnClickListener {
    private final AIQAFragment fragment;

    IvVoiceClickListener(AIQAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClick(view);
    }
}

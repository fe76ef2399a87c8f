/*
 * Forwards a debounced click to FeedbackActivity.postFeedback, ignoring which view was clicked;
 * the binding attaches it to feedback_post.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PostClickListener extends DebouncingOnClickListener {
    public final FeedbackActivity activity;

    public PostClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.postFeedback();
    }
}

/*
 * Forwards a debounced click to FeedbackActivity.addImgClick with the clicked view; the binding
 * attaches this one to feedback_img1.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ImgClickListener1 extends DebouncingOnClickListener {
    public final FeedbackActivity activity;

    public ImgClickListener1(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.addImgClick(view);
    }
}

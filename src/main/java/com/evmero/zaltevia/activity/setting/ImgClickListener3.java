/*
 * Forwards a debounced click to FeedbackActivity.addImgClick with the clicked view; the binding
 * attaches this one to feedback_img3.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ImgClickListener3 extends DebouncingOnClickListener {
    public final FeedbackActivity activity;

    public ImgClickListener3(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.addImgClick(view);
    }
}

/*
 * Builds the view binding for FeedbackActivity: it resolves the Context from the source through
 * the Finder and passes its Resources along for resource binding.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
  @Override public Unbinder bind(Finder finder, FeedbackActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new FeedbackActivity_ViewBinding<>(target, finder, source, res);
  }
}

/*
 * Builds the view binding for AboutUsActivity: it gets the Context from the source through the
 * Finder and passes its Resources so resource values can be bound.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutUsActivity_ViewBinder implements ViewBinder<AboutUsActivity> {
  @Override public Unbinder bind(Finder finder, AboutUsActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new AboutUsActivity_ViewBinding<>(target, finder, source, res);
  }
}

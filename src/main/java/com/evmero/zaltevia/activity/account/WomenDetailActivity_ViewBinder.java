/*
 * Supplies the ButterKnife binder for WomenDetailActivity, building
 * WomenDetailActivity_ViewBinding from target, finder, source and resources.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WomenDetailActivity_ViewBinder implements ViewBinder<WomenDetailActivity> {
  @Override public Unbinder bind(Finder finder, WomenDetailActivity target, Object source) {
    Context context = finder.getContext(source);
    // The Context is taken from the source through the finder, and its Resources feed the binding.
    Resources res = context.getResources();
    return new WomenDetailActivity_ViewBinding<>(target, finder, source, res);
  }
}

/*
 * Binds a LaunchActivity through ButterKnife: the source's Context yields its Resources, and these
 * go with target, finder and source into LaunchActivity_ViewBinding.
 */
package com.evmero.zaltevia.activity;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LaunchActivity_ViewBinder implements ViewBinder<LaunchActivity> {
  @Override public Unbinder bind(Finder finder, LaunchActivity target, Object source) {
    Context context = finder.getContext(source);
    // Resources must come from the source's Context, since the binding receives them ready for
    // lookups.
    Resources res = context.getResources();
    return new LaunchActivity_ViewBinding<>(target, finder, source, res);
  }
}

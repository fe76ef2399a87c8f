/*
 * Binds ForgetActivity by passing target, finder, source and resources to its ViewBinding, which
 * is returned as the Unbinder.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetActivity_ViewBinder implements ViewBinder<ForgetActivity> {
  @Override public Unbinder bind(Finder finder, ForgetActivity target, Object source) {
    Context context = finder.getContext(source);
    // The Resources object comes from whatever Context the finder derives from the source.
    Resources res = context.getResources();
    return new ForgetActivity_ViewBinding<>(target, finder, source, res);
  }
}

/*
 * Connects RegisterPerDataActivity to ButterKnife: bind resolves resources through the finder's
 * Context, then builds the matching ViewBinding.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterPerDataActivity_ViewBinder implements ViewBinder<RegisterPerDataActivity> {
  @Override public Unbinder bind(Finder finder, RegisterPerDataActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // A new binding object is created on every call, so repeated binds yield separate Unbinder
    // instances.
    return new RegisterPerDataActivity_ViewBinding<>(target, finder, source, res);
  }
}

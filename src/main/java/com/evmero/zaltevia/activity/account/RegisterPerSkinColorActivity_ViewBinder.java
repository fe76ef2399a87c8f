/*
 * Supplies ButterKnife's binder for RegisterPerSkinColorActivity, constructing its ViewBinding
 * with resources taken from the source's Context.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterPerSkinColorActivity_ViewBinder implements ViewBinder<RegisterPerSkinColorActivity> {
  @Override public Unbinder bind(Finder finder, RegisterPerSkinColorActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Each call returns a new binding, which serves as the Unbinder for that one bind.
    return new RegisterPerSkinColorActivity_ViewBinding<>(target, finder, source, res);
  }
}

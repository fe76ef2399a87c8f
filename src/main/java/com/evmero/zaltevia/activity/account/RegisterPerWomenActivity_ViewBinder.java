/*
 * Binds RegisterPerWomenActivity by resolving Resources through the finder and passing everything
 * to its ViewBinding.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterPerWomenActivity_ViewBinder implements ViewBinder<RegisterPerWomenActivity> {
  @Override public Unbinder bind(Finder finder, RegisterPerWomenActivity target, Object source) {
    Context context = finder.getContext(source);
    // Resources follow the Context found for the source, so values reflect that context's
    // configuration.
    Resources res = context.getResources();
    return new RegisterPerWomenActivity_ViewBinding<>(target, finder, source, res);
  }
}

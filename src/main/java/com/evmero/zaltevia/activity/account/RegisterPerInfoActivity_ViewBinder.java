/*
 * Implements ButterKnife's ViewBinder for RegisterPerInfoActivity, building its ViewBinding from
 * target, finder, source and resources.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterPerInfoActivity_ViewBinder implements ViewBinder<RegisterPerInfoActivity> {
  @Override public Unbinder bind(Finder finder, RegisterPerInfoActivity target, Object source) {
    // The finder, not the target, supplies the Context, so the source decides which Resources are
    // used.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new RegisterPerInfoActivity_ViewBinding<>(target, finder, source, res);
  }
}

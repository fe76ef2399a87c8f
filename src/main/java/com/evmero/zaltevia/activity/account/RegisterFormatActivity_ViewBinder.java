/*
 * Binds RegisterFormatActivity, resolving Resources from the source's Context and handing them
 * with target, finder and source to its ViewBinding.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterFormatActivity_ViewBinder implements ViewBinder<RegisterFormatActivity> {
  @Override public Unbinder bind(Finder finder, RegisterFormatActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // The returned binding is the handle the caller keeps for unbinding later.
    return new RegisterFormatActivity_ViewBinding<>(target, finder, source, res);
  }
}

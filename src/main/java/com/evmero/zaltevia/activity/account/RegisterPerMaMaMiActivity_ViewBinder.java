/*
 * Binds RegisterPerMaMaMiActivity: resources come from the source's Context and go, with the other
 * arguments, into its ViewBinding.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterPerMaMaMiActivity_ViewBinder implements ViewBinder<RegisterPerMaMaMiActivity> {
  @Override public Unbinder bind(Finder finder, RegisterPerMaMaMiActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Returning the binding lets the caller unbind the activity later through the Unbinder
    // interface.
    return new RegisterPerMaMaMiActivity_ViewBinding<>(target, finder, source, res);
  }
}

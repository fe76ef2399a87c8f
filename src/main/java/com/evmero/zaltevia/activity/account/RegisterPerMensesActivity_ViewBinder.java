/*
 * Builds the ButterKnife binding for RegisterPerMensesActivity from the target, finder, source and
 * the source's resources.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterPerMensesActivity_ViewBinder implements ViewBinder<RegisterPerMensesActivity> {
  @Override public Unbinder bind(Finder finder, RegisterPerMensesActivity target, Object source) {
    Context context = finder.getContext(source);
    // Getting Resources from the finder's Context keeps the lookup tied to the source passed in
    // rather than to any global context.
    Resources res = context.getResources();
    return new RegisterPerMensesActivity_ViewBinding<>(target, finder, source, res);
  }
}

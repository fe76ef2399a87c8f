/*
 * Binds RegisterPerPreingActivity by building its ViewBinding from the target and the decor view
 * of the target's window.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterPerPreingActivity_ViewBinder implements ViewBinder<RegisterPerPreingActivity> {
  @Override public Unbinder bind(Finder finder, RegisterPerPreingActivity target, Object source) {
    // Resources are resolved from the source at bind time.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Finder and source are not passed on; the binding depends on target.getWindow(), so the
    // activity must already have a window when bind runs.
    return new RegisterPerPreingActivity_ViewBinding(target, target.getWindow().getDecorView());
  }
}

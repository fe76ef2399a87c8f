/*
 * Binds GoogleFitSportActivity by passing the target, Finder and source straight to its view
 * binding and returning that as the Unbinder.
 */
package com.evmero.zaltevia.activity.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoogleFitSportActivity_ViewBinder implements ViewBinder<GoogleFitSportActivity> {
  @Override public Unbinder bind(Finder finder, GoogleFitSportActivity target, Object source) {
    return new GoogleFitSportActivity_ViewBinding<>(target, finder, source);
  }
}

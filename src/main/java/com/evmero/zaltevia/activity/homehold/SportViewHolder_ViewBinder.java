/*
 * Binds a SportViewHolder by handing the target, Finder and source to its view binding, returned
 * as the Unbinder.
 */
package com.evmero.zaltevia.activity.homehold;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SportViewHolder_ViewBinder implements ViewBinder<SportViewHolder> {
  @Override public Unbinder bind(Finder finder, SportViewHolder target, Object source) {
    return new SportViewHolder_ViewBinding<>(target, finder, source);
  }
}

/*
 * Binds a SleepViewHolder by handing the target, Finder and source to its view binding, returned
 * as the Unbinder.
 */
package com.evmero.zaltevia.activity.homehold;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SleepViewHolder_ViewBinder implements ViewBinder<SleepViewHolder> {
  @Override public Unbinder bind(Finder finder, SleepViewHolder target, Object source) {
    return new SleepViewHolder_ViewBinding<>(target, finder, source);
  }
}

/*
 * Binds a ManagerViewHolder by passing the target, Finder and source to its view binding and
 * returning that as the Unbinder.
 */
package com.evmero.zaltevia.activity.homehold;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManagerViewHolder_ViewBinder implements ViewBinder<ManagerViewHolder> {
  @Override public Unbinder bind(Finder finder, ManagerViewHolder target, Object source) {
    return new ManagerViewHolder_ViewBinding<>(target, finder, source);
  }
}

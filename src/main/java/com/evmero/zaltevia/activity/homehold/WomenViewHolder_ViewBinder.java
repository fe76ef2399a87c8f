/*
 * Binds a WomenViewHolder by handing the target, Finder and source to its view binding, returned
 * as the Unbinder.
 */
package com.evmero.zaltevia.activity.homehold;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WomenViewHolder_ViewBinder implements ViewBinder<WomenViewHolder> {
  @Override public Unbinder bind(Finder finder, WomenViewHolder target, Object source) {
    return new WomenViewHolder_ViewBinding<>(target, finder, source);
  }
}

/*
 * Binds an EcgViewHolder by handing the target, Finder and source to its view binding, which is
 * returned as the Unbinder.
 */
package com.evmero.zaltevia.activity.homehold;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EcgViewHolder_ViewBinder implements ViewBinder<EcgViewHolder> {
  @Override public Unbinder bind(Finder finder, EcgViewHolder target, Object source) {
    return new EcgViewHolder_ViewBinding<>(target, finder, source);
  }
}

/*
 * Builds the view binding for a BpViewHolder: it takes the Context from the source through the
 * Finder and passes its Resources along, so resource values can be bound too.
 */
package com.evmero.zaltevia.activity.homehold;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BpViewHolder_ViewBinder implements ViewBinder<BpViewHolder> {
  @Override public Unbinder bind(Finder finder, BpViewHolder target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new BpViewHolder_ViewBinding<>(target, finder, source, res);
  }
}

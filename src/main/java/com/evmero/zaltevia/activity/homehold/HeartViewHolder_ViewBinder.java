/*
 * Builds the view binding for a HeartViewHolder, reading Resources from the source's Context via
 * the Finder so the binding can fill resource-backed fields.
 */
package com.evmero.zaltevia.activity.homehold;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HeartViewHolder_ViewBinder implements ViewBinder<HeartViewHolder> {
  @Override public Unbinder bind(Finder finder, HeartViewHolder target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new HeartViewHolder_ViewBinding<>(target, finder, source, res);
  }
}

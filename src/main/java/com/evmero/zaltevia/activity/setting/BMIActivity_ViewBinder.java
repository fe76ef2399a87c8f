/*
 * Builds the view binding for BMIActivity, taking Resources from the source's Context via the
 * Finder so resource-backed fields can be filled.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BMIActivity_ViewBinder implements ViewBinder<BMIActivity> {
  @Override public Unbinder bind(Finder finder, BMIActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new BMIActivity_ViewBinding<>(target, finder, source, res);
  }
}

/*
 * Binds RegisterPerGoalActivity by resolving the source's Resources and constructing
 * RegisterPerGoalActivity_ViewBinding with them.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterPerGoalActivity_ViewBinder implements ViewBinder<RegisterPerGoalActivity> {
  @Override public Unbinder bind(Finder finder, RegisterPerGoalActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Target, finder and source pass through unchanged; only the Resources are computed here
    // before the binding is built.
    return new RegisterPerGoalActivity_ViewBinding<>(target, finder, source, res);
  }
}

/*
 * Builds the view binding for SetSleepGoalActivity, taking Resources from the source's Context
 * through the Finder so that resource-backed fields can be filled too.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetSleepGoalActivity_ViewBinder implements ViewBinder<SetSleepGoalActivity> {
  @Override public Unbinder bind(Finder finder, SetSleepGoalActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new SetSleepGoalActivity_ViewBinding<>(target, finder, source, res);
  }
}

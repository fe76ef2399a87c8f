/*
 * Builds the view binding for SetSportGoalActivity, taking Resources from the source's Context
 * through the Finder so that resource-backed fields can be filled too.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetSportGoalActivity_ViewBinder implements ViewBinder<SetSportGoalActivity> {
  @Override public Unbinder bind(Finder finder, SetSportGoalActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new SetSportGoalActivity_ViewBinding<>(target, finder, source, res);
  }
}

/*
 * Binds SettingPerMensesActivity by building its ViewBinding from target, finder, source and
 * resources taken from the source's Context.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingPerMensesActivity_ViewBinder implements ViewBinder<SettingPerMensesActivity> {
  @Override public Unbinder bind(Finder finder, SettingPerMensesActivity target, Object source) {
    Context context = finder.getContext(source);
    // Resources are derived from the source rather than the target, so the finder decides which
    // Context applies.
    Resources res = context.getResources();
    return new SettingPerMensesActivity_ViewBinding<>(target, finder, source, res);
  }
}

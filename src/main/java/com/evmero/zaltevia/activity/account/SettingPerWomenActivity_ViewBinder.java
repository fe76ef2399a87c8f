/*
 * Binds SettingPerWomenActivity, resolving Resources from the source's Context and passing them
 * with the other arguments to its ViewBinding.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingPerWomenActivity_ViewBinder implements ViewBinder<SettingPerWomenActivity> {
  @Override public Unbinder bind(Finder finder, SettingPerWomenActivity target, Object source) {
    Context context = finder.getContext(source);
    // Resources are read at bind time, so they match the configuration in effect at that moment.
    Resources res = context.getResources();
    return new SettingPerWomenActivity_ViewBinding<>(target, finder, source, res);
  }
}

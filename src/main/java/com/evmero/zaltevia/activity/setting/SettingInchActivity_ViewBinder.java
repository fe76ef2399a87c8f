/*
 * Builds the SettingInchActivity binding, obtaining the Context from the source through the Finder
 * and passing its Resources so the activity's string fields can be filled.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingInchActivity_ViewBinder implements ViewBinder<SettingInchActivity> {
  @Override public Unbinder bind(Finder finder, SettingInchActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new SettingInchActivity_ViewBinding<>(target, finder, source, res);
  }
}

/*
 * Gives ButterKnife a binder for SettingPerPreingActivity that constructs its ViewBinding with the
 * source's Resources.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingPerPreingActivity_ViewBinder implements ViewBinder<SettingPerPreingActivity> {
  @Override public Unbinder bind(Finder finder, SettingPerPreingActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // The returned binding object doubles as the Unbinder, so the caller needs no separate release
    // handle.
    return new SettingPerPreingActivity_ViewBinding<>(target, finder, source, res);
  }
}

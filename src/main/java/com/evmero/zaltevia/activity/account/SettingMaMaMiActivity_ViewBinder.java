/*
 * Creates SettingMaMaMiActivity's ButterKnife binding, handing target, finder, source and the
 * source's Resources to its ViewBinding.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingMaMaMiActivity_ViewBinder implements ViewBinder<SettingMaMaMiActivity> {
  @Override public Unbinder bind(Finder finder, SettingMaMaMiActivity target, Object source) {
    Context context = finder.getContext(source);
    // The Resources are fetched once per bind and given to the binding constructor.
    Resources res = context.getResources();
    return new SettingMaMaMiActivity_ViewBinding<>(target, finder, source, res);
  }
}

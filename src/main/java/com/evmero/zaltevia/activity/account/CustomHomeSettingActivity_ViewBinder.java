/*
 * Creates the ButterKnife binding for CustomHomeSettingActivity and returns it as the Unbinder the
 * caller keeps.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomHomeSettingActivity_ViewBinder implements ViewBinder<CustomHomeSettingActivity> {
  @Override public Unbinder bind(Finder finder, CustomHomeSettingActivity target, Object source) {
    Context context = finder.getContext(source);
    // Resources are read from the source's Context, so resource values match that context's
    // configuration at bind time.
    Resources res = context.getResources();
    return new CustomHomeSettingActivity_ViewBinding<>(target, finder, source, res);
  }
}

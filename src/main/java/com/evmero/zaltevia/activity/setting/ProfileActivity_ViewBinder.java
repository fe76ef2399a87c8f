/*
 * Builds the view binding for ProfileActivity: it resolves the Context from the source via the
 * Finder and passes its Resources so resource values can be bound.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfileActivity_ViewBinder implements ViewBinder<ProfileActivity> {
  @Override public Unbinder bind(Finder finder, ProfileActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new ProfileActivity_ViewBinding<>(target, finder, source, res);
  }
}

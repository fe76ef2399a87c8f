/*
 * Gives ButterKnife a binder for PrivacyActivity; each bind call builds a fresh
 * PrivacyActivity_ViewBinding.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PrivacyActivity_ViewBinder implements ViewBinder<PrivacyActivity> {
  @Override public Unbinder bind(Finder finder, PrivacyActivity target, Object source) {
    Context context = finder.getContext(source);
    // The Context must be obtained from the source first, because the Resources are read from it.
    Resources res = context.getResources();
    return new PrivacyActivity_ViewBinding<>(target, finder, source, res);
  }
}

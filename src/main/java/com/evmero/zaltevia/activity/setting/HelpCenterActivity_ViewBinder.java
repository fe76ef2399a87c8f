/*
 * Binds HelpCenterActivity by handing the target, Finder and source to its view binding, which is
 * returned as the Unbinder.
 */
package com.evmero.zaltevia.activity.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpCenterActivity_ViewBinder implements ViewBinder<HelpCenterActivity> {
  @Override public Unbinder bind(Finder finder, HelpCenterActivity target, Object source) {
    return new HelpCenterActivity_ViewBinding<>(target, finder, source);
  }
}

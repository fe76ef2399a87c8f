/*
 * Supplies ButterKnife's binder for BaseActivity, handing target, finder and source to
 * BaseActivity_ViewBinding without resolving any resources.
 */
package com.evmero.zaltevia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseActivity_ViewBinder implements ViewBinder<BaseActivity> {
  @Override public Unbinder bind(Finder finder, BaseActivity target, Object source) {
    return new BaseActivity_ViewBinding<>(target, finder, source);
  }
}

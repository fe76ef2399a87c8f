/*
 * Forwards each click that ButterKnife's debouncing lets through to onBindClick of the activity
 * given at construction. WechatSportServiceActivity_ViewBinding attaches it to btnBind.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BtnBindClickListener extends DebouncingOnClickListener {
  public final WechatSportServiceActivity activity;

  public BtnBindClickListener(WechatSportServiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onBindClick();
  }
}

/*
 * Routes debounced clicks on the header's right image to the activity's onClick.
 * WechatSportServiceActivity_ViewBinding attaches it to head_img_right and removes it in unbind.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HeadRightClickListener extends DebouncingOnClickListener {
  public final WechatSportServiceActivity activity;

  public HeadRightClickListener(WechatSportServiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick();
  }
}

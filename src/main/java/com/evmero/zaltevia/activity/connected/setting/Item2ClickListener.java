/*
 * Passes debounced clicks, with the clicked view, to HeartWarningActivity.OnClickEvent;
 * HeartWarningActivity_ViewBinding attaches it to the heartwarning_item2 row.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class Item2ClickListener extends DebouncingOnClickListener {
  public final HeartWarningActivity activity;

  public Item2ClickListener(HeartWarningActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.OnClickEvent(view);
  }
}

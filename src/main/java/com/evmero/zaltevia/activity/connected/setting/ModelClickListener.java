/*
 * Passes debounced clicks on the mode row to BPSettingActivity.onClickEvent, which branches on the
 * view id.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ModelClickListener extends DebouncingOnClickListener {
  public final BPSettingActivity target;

  public ModelClickListener(BPSettingActivity target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickEvent(view);
  }
}

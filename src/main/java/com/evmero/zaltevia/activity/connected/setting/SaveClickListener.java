/*
 * Passes debounced save-button clicks to BPSettingActivity.onClickEvent, where the view id selects
 * the save branch.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveClickListener extends DebouncingOnClickListener {
  public final BPSettingActivity target;

  public SaveClickListener(BPSettingActivity target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickEvent(view);
  }
}

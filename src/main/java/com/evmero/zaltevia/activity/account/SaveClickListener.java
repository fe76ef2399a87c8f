/*
 * Debounced click listener for the header save image; it calls
 * CustomHomeSettingActivity.onClickSave without passing the tapped view.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveClickListener
  extends DebouncingOnClickListener {
  public final CustomHomeSettingActivity activity;

  public SaveClickListener(CustomHomeSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickSave();
  }
}

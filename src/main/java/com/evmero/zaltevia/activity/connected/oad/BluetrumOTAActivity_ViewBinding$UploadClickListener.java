/*
 * Click listener for the update view of BluetrumOTAActivity: each click that gets through Butter
 * Knife's debouncing calls the activity's downloadAndUpdate(), and the clicked view is ignored.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BluetrumOTAActivity_ViewBinding$UploadClickListener extends DebouncingOnClickListener {
  public final BluetrumOTAActivity activity;

  public BluetrumOTAActivity_ViewBinding$UploadClickListener(BluetrumOTAActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    (activity).downloadAndUpdate();
  }
}

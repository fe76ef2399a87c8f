/*
 * Click listener for the update view of JLOTAActivity: each click that gets through Butter Knife's
 * debouncing runs the activity's downloadAndUpdate(), and the view argument is unused.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class JLOTAActivity_ViewBinding$UploadClickListener extends DebouncingOnClickListener {
  public final JLOTAActivity activity;

  public JLOTAActivity_ViewBinding$UploadClickListener(JLOTAActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    (activity).downloadAndUpdate();
  }
}

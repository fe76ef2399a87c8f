/*
 * Forwards a debounced click on the resume button to the activity's onResumeBtnClick; the clicked
 * view argument itself is ignored.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ResumeClickListener extends DebouncingOnClickListener {
  public final GPSSportGoogleActivity activity;

  public ResumeClickListener(GPSSportGoogleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onResumeBtnClick();
  }
}

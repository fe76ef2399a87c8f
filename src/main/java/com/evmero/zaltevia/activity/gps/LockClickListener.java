/*
 * Forwards a debounced click on the lock view to the activity's onLockClick; the clicked view
 * itself is ignored.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LockClickListener extends DebouncingOnClickListener {
  public final GPSSportGoogleActivity activity;

  public LockClickListener(GPSSportGoogleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onLockClick();
  }
}

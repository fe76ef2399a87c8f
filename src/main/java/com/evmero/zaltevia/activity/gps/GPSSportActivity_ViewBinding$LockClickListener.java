/*
 * Click listener for the lock view: Butter Knife's debouncing base class filters out rapid repeat
 * clicks, then doClick calls onLockClick on the stored activity and ignores the clicked view.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GPSSportActivity_ViewBinding$LockClickListener extends DebouncingOnClickListener {
    public final GPSSportActivity activity;

    public GPSSportActivity_ViewBinding$LockClickListener(GPSSportActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
      activity.onLockClick();
    }
  }

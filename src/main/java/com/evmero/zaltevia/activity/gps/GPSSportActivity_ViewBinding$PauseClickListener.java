/*
 * Click listener for the pause button: Butter Knife's debouncing base class filters out rapid
 * repeat clicks, then doClick calls onPauseBtnClick on the stored activity and ignores the clicked
 * view.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GPSSportActivity_ViewBinding$PauseClickListener extends DebouncingOnClickListener {
    public final GPSSportActivity activity;

    public GPSSportActivity_ViewBinding$PauseClickListener(GPSSportActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
      activity.onPauseBtnClick();
    }
  }

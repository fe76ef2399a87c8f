package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced sex row clicks to onClickEvent; repeated taps give one call.
 */
public final class SexClickListener extends DebouncingOnClickListener {
  public final ProfileActivity activity;

  public SexClickListener(ProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickEvent(view);
  }
}

package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced skin colour clicks to onClickEvent; rapid repeated taps give one call.
 */
public final class SkinColorClickListener extends DebouncingOnClickListener {
  public final ProfileActivity activity;

  public SkinColorClickListener(ProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickEvent(view);
  }
}

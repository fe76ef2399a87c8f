package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on the women row to the shared onClickEvent handler.
 */
public final class WomenClickListener extends DebouncingOnClickListener {
  public final ProfileActivity activity;

  public WomenClickListener(ProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickEvent(view);
  }
}

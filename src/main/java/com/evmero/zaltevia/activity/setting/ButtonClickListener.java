/*
 * Passes clicks on the profile_but view to ProfileActivity.onClickEvent with the clicked view; the
 * debouncing base class filters rapid repeat clicks first.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ButtonClickListener extends DebouncingOnClickListener {
  public final ProfileActivity activity;

  public ButtonClickListener(ProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickEvent(view);
  }
}

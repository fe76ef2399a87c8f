/*
 * Passes debounced clicks on the password change button to ModifyWatchPwdActivity.onClick, which
 * runs all validation and may send the new password.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ModifyWatchPwdClickListener extends DebouncingOnClickListener {
  public final ModifyWatchPwdActivity activity;

  public ModifyWatchPwdClickListener(ModifyWatchPwdActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}

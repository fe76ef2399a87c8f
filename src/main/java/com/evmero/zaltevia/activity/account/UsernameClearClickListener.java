/*
 * Debounced click listener for the username clear icon; it hands the view to
 * ForgetActivity.OnClick, which empties the username field.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UsernameClearClickListener
  extends DebouncingOnClickListener {
  public final ForgetActivity activity;

  public UsernameClearClickListener(ForgetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.OnClick(view);
  }
}

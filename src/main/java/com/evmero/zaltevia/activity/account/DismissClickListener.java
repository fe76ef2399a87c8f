/*
 * Debounced click listener for the root view that hands the tapped view to
 * ForgetActivity.onDissmiss, which hides the soft keyboard.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DismissClickListener
  extends DebouncingOnClickListener {
  public final ForgetActivity activity;

  public DismissClickListener(ForgetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onDissmiss(view);
  }
}

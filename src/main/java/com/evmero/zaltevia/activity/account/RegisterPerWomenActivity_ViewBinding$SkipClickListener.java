/*
 * Forwards a debounced tap on the women screen's skip image to the activity's onSkipClick method.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RegisterPerWomenActivity_ViewBinding$SkipClickListener extends DebouncingOnClickListener {
  public RegisterPerWomenActivity_ViewBinding$SkipClickListener(RegisterPerWomenActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {

    // Runs only for taps the superclass debounce lets through, so one burst opens the next screen
    // once.
    activity.onSkipClick();

  }

  public final RegisterPerWomenActivity activity;
}

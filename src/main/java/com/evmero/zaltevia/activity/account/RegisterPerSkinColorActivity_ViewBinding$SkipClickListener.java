/*
 * Forwards a debounced tap on the header's right-hand text to the skin-colour activity's skip
 * method.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RegisterPerSkinColorActivity_ViewBinding$SkipClickListener extends DebouncingOnClickListener {
  public RegisterPerSkinColorActivity_ViewBinding$SkipClickListener(
      RegisterPerSkinColorActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {

    // Reached only through the superclass debounce, so repeated quick taps call skip once.
    activity.skip();

  }

  public final RegisterPerSkinColorActivity activity;
}

/*
 * Forwards a debounced tap on the next button to the skin-colour activity's onClickNext method.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RegisterPerSkinColorActivity_ViewBinding$NextClickListener extends DebouncingOnClickListener {
  public RegisterPerSkinColorActivity_ViewBinding$NextClickListener(
      RegisterPerSkinColorActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {

    // Reached only through the Butter Knife superclass's debounce, so a quick burst of taps gives
    // one call.
    activity.onClickNext();

  }

  public final RegisterPerSkinColorActivity activity;
}

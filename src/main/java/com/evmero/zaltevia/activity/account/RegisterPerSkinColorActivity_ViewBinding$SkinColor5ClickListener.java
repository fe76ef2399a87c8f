/*
 * Forwards a debounced tap on the fifth skin-colour swatch to the activity's shared onSelectImg
 * handler.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RegisterPerSkinColorActivity_ViewBinding$SkinColor5ClickListener extends DebouncingOnClickListener {
  public RegisterPerSkinColorActivity_ViewBinding$SkinColor5ClickListener(
      RegisterPerSkinColorActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {

    // Passes the tapped view along, so the single shared handler receives which swatch was
    // clicked.
    activity.onSelectImg(view);

  }

  public final RegisterPerSkinColorActivity activity;
}

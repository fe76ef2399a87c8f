/*
 * Forwards debounced clicks on the nickname layout to the setting fragment's click handler, which
 * also serves the head icon listener.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NicknameClickListener extends DebouncingOnClickListener {
  public final SettingFragment fragment;

  public NicknameClickListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClickEvent(view);
  }
}

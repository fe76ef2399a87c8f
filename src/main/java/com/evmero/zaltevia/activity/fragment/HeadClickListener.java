/*
 * Forwards debounced clicks on the user head icon to the setting fragment's click handler, passing
 * along the view that was clicked.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HeadClickListener extends DebouncingOnClickListener {
  public final SettingFragment fragment;

  public HeadClickListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClickEvent(view);
  }
}

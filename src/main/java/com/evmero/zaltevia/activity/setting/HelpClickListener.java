/*
 * Routes debounced clicks on the header's right image to WhiteListHelpActivity.onHelp.
 * WhiteListHelpActivity_ViewBinding attaches it and detaches it in unbind.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HelpClickListener extends DebouncingOnClickListener {
  public final WhiteListHelpActivity activity;

  public HelpClickListener(WhiteListHelpActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onHelp();
  }
}

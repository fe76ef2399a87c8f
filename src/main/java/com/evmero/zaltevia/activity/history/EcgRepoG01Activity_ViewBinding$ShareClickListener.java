/*
 * Click listener for the report's share button: each accepted click calls the activity's
 * shareView, and DebouncingOnClickListener drops rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgRepoG01Activity_ViewBinding$ShareClickListener extends DebouncingOnClickListener {
  private final EcgRepoG01Activity activity;

  public EcgRepoG01Activity_ViewBinding$ShareClickListener(EcgRepoG01Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.shareView();
  }
}

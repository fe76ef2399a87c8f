/*
 * Calls EcgDetailActivity.onRepo when the report text is clicked; the report image has its own
 * listener that calls the same method.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDetailRepoTextClickListener extends DebouncingOnClickListener {
  public final EcgDetailActivity target;

  public EcgDetailRepoTextClickListener(EcgDetailActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onRepo();
  }
}

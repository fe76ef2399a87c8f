/*
 * Calls EcgDetailActivity.onRepo when the report image is clicked; the report text has its own
 * listener that calls the same method.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDetailRepoImgClickListener extends DebouncingOnClickListener {
  public final EcgDetailActivity target;

  public EcgDetailRepoImgClickListener(EcgDetailActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onRepo();
  }
}

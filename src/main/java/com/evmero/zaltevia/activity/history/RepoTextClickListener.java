/*
 * Routes a debounced click on repo_left_tv to the activity's onRepo(), the same method
 * RepoImgClickListener calls for the image view.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RepoTextClickListener extends DebouncingOnClickListener {
  public final EcgDetailG01DiagnosisActivity target;

  public RepoTextClickListener(EcgDetailG01DiagnosisActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onRepo();
  }
}

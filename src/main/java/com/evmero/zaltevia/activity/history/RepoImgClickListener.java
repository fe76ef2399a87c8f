/*
 * Routes a debounced click on repo_left_img to the activity's onRepo(); RepoTextClickListener
 * calls the same method for the text view.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RepoImgClickListener extends DebouncingOnClickListener {
  public final EcgDetailG01DiagnosisActivity target;

  public RepoImgClickListener(EcgDetailG01DiagnosisActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onRepo();
  }
}

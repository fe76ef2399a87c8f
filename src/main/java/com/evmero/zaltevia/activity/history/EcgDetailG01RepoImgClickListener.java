/*
 * Calls EcgDetailG01Activity.onRepo when the report image is clicked; the report text has a
 * separate listener that calls the same method.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDetailG01RepoImgClickListener extends DebouncingOnClickListener {
  public final EcgDetailG01Activity target;

  public EcgDetailG01RepoImgClickListener(EcgDetailG01Activity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onRepo();
  }
}

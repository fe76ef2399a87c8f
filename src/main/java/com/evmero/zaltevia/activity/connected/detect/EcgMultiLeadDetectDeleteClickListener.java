package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Calls onDeleteClick for tvDelete; holds the activity until unbind removes this listener.
 */
public final class EcgMultiLeadDetectDeleteClickListener extends DebouncingOnClickListener {
  public final EcgMultiLeadDetectActivity activity;

  public EcgMultiLeadDetectDeleteClickListener(EcgMultiLeadDetectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onDeleteClick();
  }
}

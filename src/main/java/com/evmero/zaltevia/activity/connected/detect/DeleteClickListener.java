/*
 * Forwards a click on the bound view to the activity's saveAndDelete method, after ButterKnife's
 * debouncing base class has filtered out repeated clicks.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeleteClickListener extends DebouncingOnClickListener {
  public final EcgDetectE_1182_5515Activity activity;

  public DeleteClickListener(EcgDetectE_1182_5515Activity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.saveAndDelete();
  }
}

/*
 * Sends a debounced click to saveAndDelete on the EcgG01DetectActivity held since construction;
 * the binding attaches it to the save/delete button.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveAndDeleteClickListener extends DebouncingOnClickListener {
  public final EcgG01DetectActivity activity;

  public SaveAndDeleteClickListener(EcgG01DetectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.saveAndDelete();
  }
}

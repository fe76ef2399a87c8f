/*
 * Debounced click handler that the binding attaches to ptt_detect_record. Each accepted tap calls
 * toResultActivity on the bound PTTDetect3220_5515NewActivity, so a double tap navigates once.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PTTDetect3220_5515NewActivity_ViewBinding$ToResultClickListener extends DebouncingOnClickListener {
  public final PTTDetect3220_5515NewActivity activity;

  public PTTDetect3220_5515NewActivity_ViewBinding$ToResultClickListener(PTTDetect3220_5515NewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.toResultActivity();
  }
}

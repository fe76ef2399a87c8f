/*
 * Debounced click handler that the binding attaches to ptt_detect_record. Each accepted tap calls
 * toResultActivity on the bound PTTDetect1182_5515Activity, so a double tap navigates once.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PTTDetect1182_5515Activity_ViewBinding$ToResultClickListener extends DebouncingOnClickListener {
  public final PTTDetect1182_5515Activity activity;

  public PTTDetect1182_5515Activity_ViewBinding$ToResultClickListener(PTTDetect1182_5515Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.toResultActivity();
  }
}

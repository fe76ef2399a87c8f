/*
 * Debounced click handler that the binding attaches to ptt_detect_but. Each accepted tap calls
 * startRecord on the bound PTTDetect3220_5515NewActivity, so a quick double tap starts recording
 * once.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PTTDetect3220_5515NewActivity_ViewBinding$StartRecordClickListener extends DebouncingOnClickListener {
  public final PTTDetect3220_5515NewActivity activity;

  public PTTDetect3220_5515NewActivity_ViewBinding$StartRecordClickListener(PTTDetect3220_5515NewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.startRecord();
  }
}

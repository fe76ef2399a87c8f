/*
 * Debounced click handler that the binding attaches to head_img_backlayout. Each accepted tap
 * calls left on the bound PTTDetect1182_5515Activity, and rapid repeat taps are ignored.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PTTDetect1182_5515Activity_ViewBinding$LeftClickListener extends DebouncingOnClickListener {
  public final PTTDetect1182_5515Activity activity;

  public PTTDetect1182_5515Activity_ViewBinding$LeftClickListener(PTTDetect1182_5515Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.left();
  }
}

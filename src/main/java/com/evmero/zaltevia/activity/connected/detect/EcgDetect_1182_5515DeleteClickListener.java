/*
 * Every click that passes the debounce goes to the activity given to the constructor, which holds
 * it as long as this listener lives.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends clicks on ecg_state_save_end_delete to saveAndDelete; quick repeats are ignored.
 */
public final class EcgDetect_1182_5515DeleteClickListener extends DebouncingOnClickListener {
  public final EcgDetect_1182_5515_Activity activity;

  public EcgDetect_1182_5515DeleteClickListener(EcgDetect_1182_5515_Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    // The clicked view p0 is ignored; the activity decides what to delete.
    activity.saveAndDelete();
  }
}

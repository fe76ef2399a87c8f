/*
 * Forwards each click that ButterKnife's debouncing listener lets through to the activity's
 * onClick, holding that activity in a final field.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PttResultClickListener extends DebouncingOnClickListener {
  public final PTTResultNewActivity activity;

  public PttResultClickListener(PTTResultNewActivity acti) {
    this.activity = acti;
  }

  @Override public void doClick(View p) {
    activity.onClick();
  }
}

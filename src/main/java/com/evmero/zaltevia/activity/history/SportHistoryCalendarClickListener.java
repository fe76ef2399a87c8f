/*
 * Forwards a debounced click on the calendar icon to SportHistroyActivity.onClickClendar; the view
 * argument is ignored because that handler takes no parameters.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SportHistoryCalendarClickListener extends DebouncingOnClickListener {
  public final SportHistroyActivity activity;

  public SportHistoryCalendarClickListener(SportHistroyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickClendar();
  }
}

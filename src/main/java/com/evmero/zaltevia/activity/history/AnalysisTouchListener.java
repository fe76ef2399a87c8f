/*
 * Keeps the activity's scroll view from taking over a touch gesture until the finger has moved far
 * enough vertically; pressing down blocks interception and records the start Y, and later events
 * can lift that block.
 */
package com.evmero.zaltevia.activity.history;

import android.view.MotionEvent;
import android.view.View;

public final class AnalysisTouchListener implements View.OnTouchListener {
  public final AnalysisHistoryActivity activity;

  public AnalysisTouchListener(AnalysisHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    int action = event.getAction();
    AnalysisHistoryActivity activity = this.activity;
    if (action == MotionEvent.ACTION_DOWN) {
      activity.scrollview.requestDisallowInterceptTouchEvent(true);
      activity.touchStartY = event.getY();
    } else if (action == MotionEvent.ACTION_MOVE) {
      // Hand scrolling back to the parent once the vertical drag is large enough
      if (Math.abs(event.getY() - activity.touchStartY) > 150.0F) {
        // For example, a press at y 200 dragged to 360 differs by 160 pixels and releases the
        // parent, while a drag to 340 does not.
        activity.scrollview.requestDisallowInterceptTouchEvent(false);
      }
    } else {
      activity.scrollview.requestDisallowInterceptTouchEvent(false);
    }
    return false;
  }
}

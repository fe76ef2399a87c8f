/*
 * Listener for the draw-style item; it forwards debounced clicks to onViewClick, which
 * distinguishes the five bound views by the view it receives.
 */
package com.evmero.zaltevia.activity.ai;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PrilaBexPicActivity_ViewBinding$DrawStyleClick extends DebouncingOnClickListener {
  public final PrilaBexPicActivity activity;

  public PrilaBexPicActivity_ViewBinding$DrawStyleClick(PrilaBexPicActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onViewClick(view);
  }
}

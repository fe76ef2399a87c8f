/*
 * Debounced click listener that calls the women's holder's showDay on each click it accepts.
 */
package com.evmero.zaltevia.activity.homehold;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShowDayClickListener extends DebouncingOnClickListener {
  public final WomenViewHolder holder;

  public ShowDayClickListener(WomenViewHolder holder) {
    this.holder = holder;
  }

  @Override public void doClick(View view) {
    holder.showDay();
  }
}

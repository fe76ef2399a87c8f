/*
 * Passes each click that the ButterKnife debouncing base lets through to the bound activity's
 * back() method.
 */
package com.evmero.zaltevia.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackClickListener extends DebouncingOnClickListener {
   public final BaseActivity activity;

   public BackClickListener(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void doClick(View view) {
      activity.back();
   }
}

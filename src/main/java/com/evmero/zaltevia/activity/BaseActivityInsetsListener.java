/*
 * Routes window-inset callbacks to one of two BaseActivity handlers, picked by the mode fixed at
 * construction.
 */
package com.evmero.zaltevia.activity;

import androidx.core.view.OnApplyWindowInsetsListener;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public final class BaseActivityInsetsListener implements OnApplyWindowInsetsListener {
   public final int mode;
   public final BaseActivity activity;

   public BaseActivityInsetsListener(BaseActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      // Mode 0 goes to callCheckNavigationBarInsets; every other value, including unexpected ones,
      // goes to callPaddingTitleBarOnInsets.
      switch(this.mode) {
      case 0:
         return BaseActivity.callCheckNavigationBarInsets(this.activity, view, insets);
      default:
         return BaseActivity.callPaddingTitleBarOnInsets(this.activity, view, insets);
      }
   }
}

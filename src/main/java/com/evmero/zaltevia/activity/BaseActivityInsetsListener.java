package com.evmero.zaltevia.activity;

import android.view.View;

import l0.l0_2;

public final class BaseActivityInsetsListener implements l0.p_2 {
   public final int mode;
   public final BaseActivity activity;

   public BaseActivityInsetsListener(BaseActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   /**
    * Mode 0 handles navigation bar insets. Every other mode pads the title bar.
    */
   public final l0_2 d(View view, l0_2 insets) {
      switch(this.mode) {
      case 0:
         return BaseActivity.callCheckNavigationBarInsets(this.activity, view, insets);
      default:
         return BaseActivity.callPaddingTitleBarOnInsets(this.activity, view, insets);
      }
   }
}

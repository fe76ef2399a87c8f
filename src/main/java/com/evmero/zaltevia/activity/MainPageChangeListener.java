/*
 * Keeps the main screen's tab icons in step with ViewPager2 by passing each newly selected page
 * position to updateTabIcons.
 */
package com.evmero.zaltevia.activity;

import androidx.viewpager2.widget.ViewPager2;

public final class MainPageChangeListener extends ViewPager2.OnPageChangeCallback {

   public final MainActivity activity;

   public MainPageChangeListener(MainActivity activity) {
      super();
      this.activity = activity;
   }

   public final void onPageSelected(int position) {
      this.activity.updateTabIcons(position);
   }
}

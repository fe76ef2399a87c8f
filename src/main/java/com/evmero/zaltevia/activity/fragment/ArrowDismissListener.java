/*
 * Hides HomeFragment's mSetArrowImg when the popup window closes, using INVISIBLE so the arrow
 * keeps its layout space.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.View;
import android.widget.PopupWindow;

public final class ArrowDismissListener implements PopupWindow.OnDismissListener {
  public final HomeFragment homeFragment;

  public ArrowDismissListener(HomeFragment fragment) {
    this.homeFragment = fragment;
  }

  @Override
  public final void onDismiss() {
    homeFragment.mSetArrowImg.setVisibility(View.INVISIBLE);
  }
}

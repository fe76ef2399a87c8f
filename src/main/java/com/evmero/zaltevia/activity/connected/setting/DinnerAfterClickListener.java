/*
 * Forwards clicks on the after-dinner view, bound in the view binding, to
 * BloodGlucosePrivateSettingActivity.onTVClick.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DinnerAfterClickListener extends DebouncingOnClickListener {
  public final BloodGlucosePrivateSettingActivity activity;

  public DinnerAfterClickListener(BloodGlucosePrivateSettingActivity activity) {
    this.activity = activity;
  }

  /**
   * ButterKnife's base class calls this only for clicks it does not filter as rapid repeats.
   */
  @Override public final void doClick(View view) {
    activity.onTVClick(view);
  }
}

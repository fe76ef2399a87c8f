/*
 * Forwards clicks on the save button, bound in the view binding, to
 * BloodGlucosePrivateSettingActivity.onSave.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GlucosePrivateSaveClickListener extends DebouncingOnClickListener {
  public final BloodGlucosePrivateSettingActivity activity;

  public GlucosePrivateSaveClickListener(BloodGlucosePrivateSettingActivity activity) {
    this.activity = activity;
  }

  /**
   * ButterKnife's base class calls this only for clicks it does not filter as rapid repeats.
   */
  @Override public final void doClick(View view) {
    activity.onSave(view);
  }
}

package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes save button clicks, after ButterKnife's debounce, to the shared OnClickEvent handler.
 */
public final class HealthRemindSettingsSaveClickListener extends DebouncingOnClickListener {
  public final HealthRemindSettingsActivity activity;

  public HealthRemindSettingsSaveClickListener(HealthRemindSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.OnClickEvent(view);
  }
}

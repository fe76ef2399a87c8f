/*
 * Routes a click on the Strava row of ThirdPartyPlatformsActivity to onItemClick with the clicked
 * view, the same handler the WeChat row's listener calls.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener registered by ThirdPartyPlatformsActivity_ViewBinding
 */
public final class StravaClickListener extends DebouncingOnClickListener {
  public final ThirdPartyPlatformsActivity activity;

  public StravaClickListener(ThirdPartyPlatformsActivity activity) {
    this.activity = activity;

  }

  @Override
  public final void doClick(View p0) {
    activity.onItemClick(p0);
  }
}

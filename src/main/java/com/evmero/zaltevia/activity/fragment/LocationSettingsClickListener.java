/*
 * Opens the system location source settings from HomeFragment for a result with request code 119.
 * The which argument is ignored, so any dialog button wired to this listener opens the screen.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
  public final HomeFragment homeFragment;

  public LocationSettingsClickListener(HomeFragment fragment) {
    this.homeFragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent mIntent = new Intent(
        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    homeFragment.startActivityForResult(mIntent,
        119);
  }
}

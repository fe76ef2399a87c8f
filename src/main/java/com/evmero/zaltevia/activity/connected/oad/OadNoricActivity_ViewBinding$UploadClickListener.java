/*
 * Click listener for the update view of OadNoricActivity: each click that gets through Butter
 * Knife's debouncing calls the activity's downloadAndupdate(), spelled as the activity declares
 * it.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OadNoricActivity_ViewBinding$UploadClickListener extends DebouncingOnClickListener {
  public final OadNoricActivity activity;

  public OadNoricActivity_ViewBinding$UploadClickListener(OadNoricActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    (activity).downloadAndupdate();
  }
}

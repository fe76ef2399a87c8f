/*
 * Binds a BleScanViewAdapter row holder's three text fields to their views by id, failing at bind
 * time if a view is missing or of another type, and clears those fields again on unbind.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class BleScanViewAdapter$NormalTextViewHolder_ViewBinding implements Unbinder {
  private BleScanViewAdapter.NormalTextViewHolder target;

  public BleScanViewAdapter$NormalTextViewHolder_ViewBinding(
      BleScanViewAdapter.NormalTextViewHolder target, View source) {
    this.target = target;

    target.mBleName = Utils.findRequiredViewAsType(source, R.id.ble_list_name, "field 'mBleName'", TextView.class);
    target.mBleAddress = Utils.findRequiredViewAsType(source, R.id.ble_list_address, "field 'mBleAddress'", TextView.class);
    target.mBleRssi = Utils.findRequiredViewAsType(source, R.id.ble_list_rssi, "field 'mBleRssi'", TextView.class);
  }

  @Override
  public void unbind() {
    BleScanViewAdapter.NormalTextViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBleName = null;
    target.mBleAddress = null;
    target.mBleRssi = null;
  }
}

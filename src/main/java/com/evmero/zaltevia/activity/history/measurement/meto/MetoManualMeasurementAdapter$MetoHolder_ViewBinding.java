/*
 * Binds a MetoHolder's two text views by id and can release them again. The constructor looks up
 * tvTime and tvMeto in the given row view, failing if either view is absent or has another type.
 * unbind nulls both fields and drops the holder. A second unbind call throws, because the holder
 * reference is already null.
 */
package com.evmero.zaltevia.activity.history.measurement.meto;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class MetoManualMeasurementAdapter$MetoHolder_ViewBinding implements Unbinder {
  public MetoManualMeasurementAdapter.MetoHolder holder;

  public MetoManualMeasurementAdapter$MetoHolder_ViewBinding(MetoManualMeasurementAdapter.MetoHolder holder,
      View view) {
    this.holder = holder;

    holder.tvTime = Utils.findRequiredViewAsType(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    holder.tvMeto = Utils.findRequiredViewAsType(view, R.id.tvMeto, "field 'tvMeto'", TextView.class);
  }

  @Override
  public void unbind() {
    MetoManualMeasurementAdapter.MetoHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvTime = null;
    holder.tvMeto = null;
  }
}

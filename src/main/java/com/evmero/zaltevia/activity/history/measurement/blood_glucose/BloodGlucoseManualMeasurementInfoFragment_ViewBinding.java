/*
 * Fills the five view fields of BloodGlucoseManualMeasurementInfoFragment from the views under
 * source that carry the same ids its @BindView annotations name, and clears those fields again in
 * unbind.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_glucose;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class BloodGlucoseManualMeasurementInfoFragment_ViewBinding implements Unbinder {
  public BloodGlucoseManualMeasurementInfoFragment target;

  public BloodGlucoseManualMeasurementInfoFragment_ViewBinding(
      BloodGlucoseManualMeasurementInfoFragment target, View source) {
    this.target = target;

    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    // clListLabels is looked up as a plain View, so any view type under that id binds.
    target.clListLabels = Utils.findRequiredView(source, R.id.clListLabels, "field 'clListLabels'");
    target.tvBGValue = Utils.findRequiredViewAsType(source, R.id.tvBGValue, "field 'tvBGValue'", TextView.class);
    target.rvManualMeasurement = Utils.findRequiredViewAsType(source, R.id.rvManualMeasurement, "field 'rvManualMeasurement'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BloodGlucoseManualMeasurementInfoFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEmpty = null;
    target.tvNoData = null;
    target.clListLabels = null;
    target.tvBGValue = null;
    target.rvManualMeasurement = null;
  }
}

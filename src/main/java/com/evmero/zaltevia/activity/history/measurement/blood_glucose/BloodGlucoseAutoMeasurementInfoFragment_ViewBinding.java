/*
 * Connects a BloodGlucoseAutoMeasurementInfoFragment to its inflated layout with ButterKnife: the
 * constructor looks up seven views by id and stores them in the fragment's fields, and also copies
 * one string resource into it, while unbind drops the view references so the layout can be
 * released.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_glucose;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.NonScrollExpandableListView;

public class BloodGlucoseAutoMeasurementInfoFragment_ViewBinding implements Unbinder {
  public BloodGlucoseAutoMeasurementInfoFragment target;

  public BloodGlucoseAutoMeasurementInfoFragment_ViewBinding(
      BloodGlucoseAutoMeasurementInfoFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType fails at once if the id is missing under source or the view is
    // of another class, so renaming or retyping one of these views in the layout breaks binding
    // instead of leaving a null field.
    target.rvBloodGlucose = Utils.findRequiredViewAsType(source, R.id.rvBloodGlucose, "field 'rvBloodGlucose'", NonScrollExpandableListView.class);
    target.tvBGValue = Utils.findRequiredViewAsType(source, R.id.tvBGValue, "field 'tvBGValue'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.clListLabels = Utils.findRequiredView(source, R.id.clListLabels, "field 'clListLabels'");
    target.vLine2 = Utils.findRequiredView(source, R.id.vLine2, "field 'vLine2'");
    target.vLine1 = Utils.findRequiredView(source, R.id.vLine1, "field 'vLine1'");

    Context context = source.getContext();
    // The string is read through the source view's context, and unbind does not clear it because
    // it holds no view.
    target.averge = context.getResources().getString(R.string.alalysis_tilte_item_averge);
  }

  @Override
  public void unbind() {
    BloodGlucoseAutoMeasurementInfoFragment target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBloodGlucose = null;
    target.tvBGValue = null;
    target.ivEmpty = null;
    target.tvNoData = null;
    target.clListLabels = null;
    target.vLine2 = null;
    target.vLine1 = null;
  }
}

/*
 * Fills the fragment's four annotated views and its color and string fields from a root view and
 * that view's resources, then clears the views again in unbind. The constructor does every lookup
 * at once, so the layout must already contain all four ids. unbind nulls the view fields but
 * leaves the color and string values in place, and it can succeed only once.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_oxygen;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

import androidx.core.content.ContextCompat;

public class BloodOxygenAutoMeasurementInfoFragment_ViewBinding implements Unbinder {
  public BloodOxygenAutoMeasurementInfoFragment target;

  public BloodOxygenAutoMeasurementInfoFragment_ViewBinding(BloodOxygenAutoMeasurementInfoFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type, using the quoted
    // field description in its message.
    target.spo2hListContentItemCenter = Utils.findRequiredViewAsType(source, R.id.spo2h_list_content_item_center, "field 'spo2hListContentItemCenter'", TextView.class);
    target.spo2hListContentItemLeft = Utils.findRequiredViewAsType(source, R.id.spo2h_list_content_item_left, "field 'spo2hListContentItemLeft'", TextView.class);
    target.spo2hListContentItemRigth = Utils.findRequiredViewAsType(source, R.id.spo2h_list_content_item_right, "field 'spo2hListContentItemRigth'", TextView.class);
    target.spo2hList = Utils.findRequiredViewAsType(source, R.id.spo2h_list, "field 'spo2hList'", ListView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The color and all strings come from the root view's context, not the fragment's.
    target.mSpo2hBackColor = ContextCompat.getColor(context, R.color.ananly_backgroud_spo2h);
    target.titleTimeSquare = res.getString(R.string.analysis_list_timesquare);
    target.titleAddValue = res.getString(R.string.analysis_list_addValue);
    // averge and strAve load the same string resource.
    target.averge = res.getString(R.string.alalysis_tilte_item_averge);
    target.strMax = res.getString(R.string.analysis_list_maxvalue);
    target.strAve = res.getString(R.string.alalysis_tilte_item_averge);
    target.strMin = res.getString(R.string.analysis_list_minvalue);
  }

  @Override
  public void unbind() {
    BloodOxygenAutoMeasurementInfoFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spo2hListContentItemCenter = null;
    target.spo2hListContentItemLeft = null;
    target.spo2hListContentItemRigth = null;
    target.spo2hList = null;
  }
}

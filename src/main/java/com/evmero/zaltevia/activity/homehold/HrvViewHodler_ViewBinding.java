/*
 * Fills the HRV holder's view, color and string fields from a root view, and clears the views
 * again on unbind. The constructor looks up five views by id and type, then reads two colors and
 * two strings from the view's context. unbind may be called only once, and after it the holder's
 * view fields are null.
 */
package com.evmero.zaltevia.activity.homehold;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.zaltevia.R;

public class HrvViewHodler_ViewBinding implements Unbinder {
  public HrvViewHodler target;

  public HrvViewHodler_ViewBinding(HrvViewHodler target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another class, so a
    // layout change makes construction fail rather than leave a null field.
    target.mHrvLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_hrv, "field 'mHrvLayout'", LinearLayout.class);
    target.mChartViewHRV = Utils.findRequiredViewAsType(source, R.id.fragment_home_hrvview, "field 'mChartViewHRV'", LineChart.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlay_hrvs, "field 'mLinearLayout'", LinearLayout.class);
    target.mLastHRV = Utils.findRequiredViewAsType(source, R.id.fragment_home_laster_hrv, "field 'mLastHRV'", TextView.class);
    target.mLastHRVvalue = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterhrvvalue, "field 'mLastHRVvalue'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors and strings are copied into the holder once here, so later resource changes do not
    // reach it.
    target.noDataColor = ContextCompat.getColor(context, R.color.app_color_helper_sp);
    target.noDataHRVColor = ContextCompat.getColor(context, R.color.app_color_helper_hrv);
    target.stringNoData = res.getString(R.string.command_nodata);
    target.mNodata = res.getString(R.string.ai_dashboard_message_no_data);
  }

  @Override
  public final void unbind() {
    HrvViewHodler target = this.target;
    // The target reference is dropped on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the color ints and strings stay on the holder.
    target.mHrvLayout = null;
    target.mChartViewHRV = null;
    target.mLinearLayout = null;
    target.mLastHRV = null;
    target.mLastHRVvalue = null;
  }
}

/*
 * Connects each view field of Spo2hViewHolder to its view in the card layout by resource id, and
 * fills the colour and string fields from the resources of that view's context.
 * findRequiredViewAsType and findRequiredView throw when an id is absent or the view has the wrong
 * type, and they name the field in the message. A layout that lacks any of these views therefore
 * fails as soon as the binding is built, not later with a null field. unbind may be called only
 * once: it clears the view fields and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.evmero.zaltevia.activity.homehold;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.Spo2hLineHistoryView;

public class Spo2hViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; this field is the guard that makes a second unbind
   * fail.
   */
  public Spo2hViewHolder target;

  public Spo2hViewHolder_ViewBinding(Spo2hViewHolder target, View source) {
    this.target = target;

    target.mSpo2hLasterlayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_spo2h, "field 'mSpo2hLasterlayout'", LinearLayout.class);
    target.mSpo2hLayoutLaseter = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlay_spo2h, "field 'mSpo2hLayoutLaseter'", LinearLayout.class);
    target.mChartViewSpo2h = Utils.findRequiredViewAsType(source, R.id.fragment_home_spo2hcustomview, "field 'mChartViewSpo2h'", Spo2hLineHistoryView.class);
    target.mAverSpo2hTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterspo2h, "field 'mAverSpo2hTv'", TextView.class);
    target.mImgSp02h = Utils.findRequiredViewAsType(source, R.id.fgm_headimg_spo2h, "field 'mImgSp02h'", ImageView.class);
    target.mAverSpo2hTvTime = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterspo2h_time, "field 'mAverSpo2hTvTime'", TextView.class);
    target.mAverSpo2hTvspo2h = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterspo2h_spo2h, "field 'mAverSpo2hTvspo2h'", TextView.class);
    target.mBreathlvLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_breathlv, "field 'mBreathlvLayout'", LinearLayout.class);
    target.mBreathlvHeadImg = Utils.findRequiredViewAsType(source, R.id.fgm_headimg_breathlv, "field 'mBreathlvHeadImg'", ImageView.class);
    target.mBreathlvHeadTitle = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterbreathlv, "field 'mBreathlvHeadTitle'", TextView.class);
    target.mBreathlvRightLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlaybreathlv, "field 'mBreathlvRightLayout'", LinearLayout.class);
    target.mBreathlvRightLayoutTime = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterbreathlv_time, "field 'mBreathlvRightLayoutTime'", TextView.class);
    target.tvSPOV = Utils.findRequiredViewAsType(source, R.id.tvSPOV, "field 'tvSPOV'", TextView.class);
    target.mBreathlvRightLayoutValue = Utils.findRequiredViewAsType(source, R.id.fragment_home_laster_breathlv, "field 'mBreathlvRightLayoutValue'", TextView.class);
    target.mBreathlvChartView = Utils.findRequiredViewAsType(source, R.id.fragment_home_breathlvview, "field 'mBreathlvChartView'", LineChart.class);
    // Bound with findRequiredView, which checks that the view is present but checks no type, since
    // the field is declared as a plain View.
    target.rootView = Utils.findRequiredView(source, R.id.fragment_home_spo2h, "field 'rootView'");

    // The colour and strings are resolved once here with the bound view's context, so they follow
    // that context's configuration at bind time and are not reassigned afterwards.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.noDataColor = androidx.core.content.ContextCompat.getColor(context, R.color.app_color_helper_sp);
    target.stringNoData = res.getString(R.string.ai_dashboard_message_no_data);
    target.noDataStr = res.getString(R.string.ai_dashboard_message_no_data);
  }

  @Override
  public final void unbind() {
    Spo2hViewHolder target = this.target;
    // The target is read into a local and then cleared before the fields, so a repeated call finds
    // null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; the resolved colour and string fields keep their values.
    target.mSpo2hLasterlayout = null;
    target.mSpo2hLayoutLaseter = null;
    target.mChartViewSpo2h = null;
    target.mAverSpo2hTv = null;
    target.mImgSp02h = null;
    target.mAverSpo2hTvTime = null;
    target.mAverSpo2hTvspo2h = null;
    target.mBreathlvLayout = null;
    target.mBreathlvHeadImg = null;
    target.mBreathlvHeadTitle = null;
    target.mBreathlvRightLayout = null;
    target.mBreathlvRightLayoutTime = null;
    target.tvSPOV = null;
    target.mBreathlvRightLayoutValue = null;
    target.mBreathlvChartView = null;
    target.rootView = null;
  }
}

/*
 * Binds a MetoHistoryActivity to its layout. The constructor finds each required view by id and
 * stores it in the matching activity field. It also registers click listeners for the calendar,
 * both date arrows, the manual measurement row, the learn row and the share image, and reads one
 * color and one string. unbind nulls the fields, removes every listener it registered and then
 * clears the base binding. Calling unbind twice throws, because the first call sets target to
 * null.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.MetoView;
import com.evmero.zaltevia.view.NonScrollExpandableListView;

public class MetoHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public MetoHistoryActivity target;

  /**
   * Each view that got a listener is kept here so unbind can remove that listener.
   */
  public View viewCalendar;

  public View viewDateRight;

  public View viewDateLeft;

  public View viewToLearnMeto;

  public View viewManualMeasurement;

  public View viewShare;

  /**
   * If an id is missing from source, or its view has another type, Utils throws
   * IllegalStateException with the quoted description. A layout that drops one of these ids
   * therefore fails when the screen opens.
   */
  public MetoHistoryActivity_ViewBinding(final MetoHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvMaxValue = Utils.findRequiredViewAsType(source, R.id.tvMaxValue, "field 'tvMaxValue'", TextView.class);
    target.tvMinValue = Utils.findRequiredViewAsType(source, R.id.tvMinValue, "field 'tvMinValue'", TextView.class);
    target.tvAvgValue = Utils.findRequiredViewAsType(source, R.id.tvAvgValue, "field 'tvAvgValue'", TextView.class);
    target.rvMeto = Utils.findRequiredViewAsType(source, R.id.rvMeto, "field 'rvMeto'", NonScrollExpandableListView.class);
    target.rvHalfMeto = Utils.findRequiredViewAsType(source, R.id.rvHalfMeto, "field 'rvHalfMeto'", RecyclerView.class);
    View view;
    // Each clickable view is found once as a View, cast for its typed field and given a listener
    // built on the activity.
    view = Utils.findRequiredView(source, R.id.ivCalendar, "field 'ivCalendar' and method 'onClickCalendar'");
    target.ivCalendar = Utils.castView(view, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
    viewCalendar = view;
    view.setOnClickListener(new MetoHistoryCalendarClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivDateRight, "field 'ivDateRight' and method 'onDateLeftRight'");
    target.ivDateRight = Utils.castView(view, R.id.ivDateRight, "field 'ivDateRight'", ImageView.class);
    viewDateRight = view;
    view.setOnClickListener(new MetoHistoryDateRightClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivDateLeft, "field 'ivDateLeft' and method 'onDateLeftClick'");
    target.ivDateLeft = Utils.castView(view, R.id.ivDateLeft, "field 'ivDateLeft'", ImageView.class);
    viewDateLeft = view;
    view.setOnClickListener(new MetoHistoryDateLeftClickListener(target));
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.tvMaxValueDetectTime = Utils.findRequiredViewAsType(source, R.id.tvMaxValueDetectTime, "field 'tvMaxValueDetectTime'", TextView.class);
    target.tvMinValueDetectTime = Utils.findRequiredViewAsType(source, R.id.tvMinValueDetectTime, "field 'tvMinValueDetectTime'", TextView.class);
    target.tvAvgValueDetectTime = Utils.findRequiredViewAsType(source, R.id.tvAvgValueDetectTime, "field 'tvAvgValueDetectTime'", TextView.class);
    target.metoView = Utils.findRequiredViewAsType(source, R.id.pView, "field 'metoView'", MetoView.class);
    view = Utils.findRequiredView(source, R.id.rlManualMeasurement, "field 'rlManualMeasurement' and method 'onManualTestClick'");
    target.rlManualMeasurement = Utils.castView(view, R.id.rlManualMeasurement, "field 'rlManualMeasurement'", RelativeLayout.class);
    viewManualMeasurement = view;
    view.setOnClickListener(new ManualTestClickListener(target));
    // headLayout is declared as a plain View, so no cast is needed.
    target.headLayout = Utils.findRequiredView(source, R.id.clHeader, "field 'headLayout'");
    target.nsvMeto = Utils.findRequiredViewAsType(source, R.id.nsvMeto, "field 'nsvMeto'", NestedScrollView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    // The learn row and the share image need only a listener, so they are found as plain views and
    // are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.rlToLearnMeto, "method 'onToLearnMetoClick'");
    viewToLearnMeto = view;
    view.setOnClickListener(new LearnClickListener(target));
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new MetoHistoryShareClickListener(target));

    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the color against the context's theme where the platform supports it.
    target.mHeadBackColor = ContextCompat.getColor(context, R.color.app_color_meto);
    target.stringNoData = res.getString(R.string.command_nodata);
  }

  @Override
  public final void unbind() {
    MetoHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled. The color and string copied into the activity stay set.
    target.tvMaxValue = null;
    target.tvMinValue = null;
    target.tvAvgValue = null;
    target.rvMeto = null;
    target.rvHalfMeto = null;
    target.ivCalendar = null;
    target.ivDateRight = null;
    target.ivDateLeft = null;
    target.tvDate = null;
    target.tvNoData = null;
    target.tvMaxValueDetectTime = null;
    target.tvMinValueDetectTime = null;
    target.tvAvgValueDetectTime = null;
    target.metoView = null;
    target.rlManualMeasurement = null;
    target.headLayout = null;
    target.nsvMeto = null;
    target.tvCount = null;

    // Each listener is detached before its view is dropped, so the views stop referring to
    // listeners that hold the activity.
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewDateRight.setOnClickListener(null);
    viewDateRight = null;
    viewDateLeft.setOnClickListener(null);
    viewDateLeft = null;
    viewManualMeasurement.setOnClickListener(null);
    viewManualMeasurement = null;
    viewToLearnMeto.setOnClickListener(null);
    viewToLearnMeto = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    // The base binding clears its own part last.
    super.unbind();
  }
}

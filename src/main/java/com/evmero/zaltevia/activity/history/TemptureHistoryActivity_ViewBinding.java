/*
 * Binds the temperature history screen's views to the activity's fields and wires its click
 * handlers. The constructor lets the base binding run, looks up each required view by id, casts
 * it, stores it on the activity, attaches a listener object to each clickable view and keeps that
 * view in a field, and finally reads a colour and three strings from resources. unbind reverses
 * this once: it clears the activity's view fields, detaches and drops each stored listener view,
 * then calls the base unbind.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.NonScrollExpandableListView;
import com.evmero.zaltevia.view.TemptureView;

public class TemptureHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  public TemptureHistoryActivity target;

  /**
   * This and the following View fields exist only so unbind can remove the click listener attached
   * to each.
   */
  public View rightView;

  public View bodyTempView;

  public View skinTempView;

  public View manualMeasurementView;

  public View leftView;

  public View calendarView;

  public View headRightView;

  public TemptureHistoryActivity_ViewBinding(final TemptureHistoryActivity target, View source) {
    // The base binding runs first, before any field of this screen is set.
    super(target, source);

    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws IllegalStateException when the id is missing or
    // the view has another type; the quoted description is what its error message names.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.tempture_set, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_tempture_date, "field 'mDateTv'", TextView.class);
    target.mAutoTemputeToggle = Utils.findRequiredViewAsType(source, R.id.item_toggle_auto_tempture, "field 'mAutoTemputeToggle'", ToggleButton.class);
    target.mTemptureMaxValueTv = Utils.findRequiredViewAsType(source, R.id.tempture_max_value, "field 'mTemptureMaxValueTv'", TextView.class);
    target.mTemptureMinValueTv = Utils.findRequiredViewAsType(source, R.id.tempture_min_value, "field 'mTemptureMinValueTv'", TextView.class);
    target.mTemptureAveValueTv = Utils.findRequiredViewAsType(source, R.id.tempture_ave_value, "field 'mTemptureAveValueTv'", TextView.class);
    target.mTemptureMaxTimeTv = Utils.findRequiredViewAsType(source, R.id.tempture_max_time, "field 'mTemptureMaxTimeTv'", TextView.class);
    target.mTemptureMinTimeTv = Utils.findRequiredViewAsType(source, R.id.tempture_min_time, "field 'mTemptureMinTimeTv'", TextView.class);
    target.mTemptureAveTimeTv = Utils.findRequiredViewAsType(source, R.id.tempture_ave_time, "field 'mTemptureAveTimeTv'", TextView.class);
    target.mTemptureView = Utils.findRequiredViewAsType(source, R.id.history_temptureview, "field 'mTemptureView'", TemptureView.class);
    // Views that need both a field and a listener are fetched with findRequiredView and then cast
    // with castView, so the raw View stays at hand for setOnClickListener and for unbind.
    view = Utils.findRequiredView(source, R.id.tempture_top_right, "field 'mDayRightImg' and method 'onClickRight'");
    target.mDayRightImg = Utils.castView(view, R.id.tempture_top_right, "field 'mDayRightImg'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new TemptureHistoryRightClickListener(target));
    target.mTemptureUnitStr = Utils.findRequiredViewAsType(source, R.id.history_tempture_unit, "field 'mTemptureUnitStr'", TextView.class);
    target.mExpandableListLine = Utils.findRequiredViewAsType(source, R.id.history_tempture_expandable_list_line, "field 'mExpandableListLine'", LinearLayout.class);
    target.mTemptureListExpand = Utils.findRequiredViewAsType(source, R.id.history_tempture_expandable_list, "field 'mTemptureListExpand'", NonScrollExpandableListView.class);
    // The body and skin buttons get separate listener classes, but both call the activity's
    // onTP4ButtonsClick with the clicked view.
    view = Utils.findRequiredView(source, R.id.btnBodyTemp, "field 'btnBodyTemp' and method 'onTP4ButtonsClick'");
    target.btnBodyTemp = Utils.castView(view, R.id.btnBodyTemp, "field 'btnBodyTemp'", TextView.class);
    bodyTempView = view;
    view.setOnClickListener(new BodyTempClickListener(target));
    view = Utils.findRequiredView(source, R.id.btnSkinTemp, "field 'btnSkinTemp' and method 'onTP4ButtonsClick'");
    target.btnSkinTemp = Utils.castView(view, R.id.btnSkinTemp, "field 'btnSkinTemp'", TextView.class);
    skinTempView = view;
    view.setOnClickListener(new SkinTempClickListener(target));
    // viewTp4 is stored as a plain View, so no cast is done.
    target.viewTp4 = Utils.findRequiredView(source, R.id.clTP4, "field 'viewTp4'");
    target.tvTempProfile = Utils.findRequiredViewAsType(source, R.id.tvTempProfile, "field 'tvTempProfile'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlManualMeasurement, "field 'rlManualMeasurement' and method 'onManualMeasurementClick'");
    target.rlManualMeasurement = Utils.castView(view, R.id.rlManualMeasurement, "field 'rlManualMeasurement'", RelativeLayout.class);
    manualMeasurementView = view;
    view.setOnClickListener(new TemptureHistoryManualMeasurementClickListener(target));
    target.rootview = Utils.findRequiredViewAsType(source, R.id.history_layout_tempture, "field 'rootview'", RelativeLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_tempture, "field 'headLayout'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.tempture_nestedscrool, "field 'nestedScrollView'", NestedScrollView.class);
    // The left arrow, calendar and header-right views are bound to methods only; no activity field
    // holds them, only this binding does.
    view = Utils.findRequiredView(source, R.id.tempture_top_left, "method 'onClickLeft'");
    leftView = view;
    view.setOnClickListener(new TemptureHistoryLeftClickListener(target));
    view = Utils.findRequiredView(source, R.id.tempture_top_clendar, "method 'onClickClendar'");
    calendarView = view;
    view.setOnClickListener(new TemptureHistoryCalendarClickListener(target));
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    headRightView = view;
    view.setOnClickListener(new TemptureHistoryHeadRightClickListener(target));

    // The colour and strings come from the source view's context; ContextCompat.getColor resolves
    // the colour on every API level.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mHeadBackColor = ContextCompat.getColor(context, R.color.app_color_helper_tempture);
    target.mStrHeadTitle = res.getString(R.string.ai_temperature);
    target.mStrUnitC = res.getString(R.string.tempture_unit_c);
    target.mStrUnitF = res.getString(R.string.tempture_unit_f);
  }

  @Override
  public final void unbind() {
    TemptureHistoryActivity target = this.target;
    // Calling unbind a second time fails here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from referencing the layout's views after unbind.
    target.mRelativeLayout = null;
    target.mDateTv = null;
    target.mAutoTemputeToggle = null;
    target.mTemptureMaxValueTv = null;
    target.mTemptureMinValueTv = null;
    target.mTemptureAveValueTv = null;
    target.mTemptureMaxTimeTv = null;
    target.mTemptureMinTimeTv = null;
    target.mTemptureAveTimeTv = null;
    target.mTemptureView = null;
    target.mDayRightImg = null;
    target.mTemptureUnitStr = null;
    target.mExpandableListLine = null;
    target.mTemptureListExpand = null;
    target.btnBodyTemp = null;
    target.btnSkinTemp = null;
    target.viewTp4 = null;
    target.tvTempProfile = null;
    target.tvCount = null;
    target.rlManualMeasurement = null;
    target.rootview = null;
    target.headLayout = null;
    target.nestedScrollView = null;

    // Each listener object holds the activity, so it is detached from its view before the view
    // reference is dropped.
    rightView.setOnClickListener(null);
    rightView = null;
    bodyTempView.setOnClickListener(null);
    bodyTempView = null;
    skinTempView.setOnClickListener(null);
    skinTempView = null;
    manualMeasurementView.setOnClickListener(null);
    manualMeasurementView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    headRightView.setOnClickListener(null);
    headRightView = null;

    // The base binding is released last; the colour and string values set in the constructor are
    // not cleared.
    super.unbind();
  }
}

/*
 * Wires the history screen's views to the activity. The constructor first lets the base class
 * bind, then looks up each required view in the inflated layout, stores it in the activity's
 * fields, and gives six views a click listener built around the activity. It keeps those six views
 * so unbind can detach the listeners. Colour and string resources are resolved through the
 * layout's context. unbind reverses all this once, clearing fields and listeners before the base
 * class unbinds; a second call throws.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.BloodGlucoseView;

public class BloodGlucoseManualMeasurementHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind; a non-null value marks the binding as live.
   */
  public BloodGlucoseManualMeasurementHistoryActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  public View calendarClickView;
  public View dateRightView;
  public View dateLeftView;
  public View manualMeasurementView;
  public View autoMeasurementView;
  public View shareView;

  public BloodGlucoseManualMeasurementHistoryActivity_ViewBinding(final BloodGlucoseManualMeasurementHistoryActivity target,
      View source) {
    // The base class binds its own views before this class binds the screen's fields.
    super(target, source);

    this.target = target;

    View view;

    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view is not of the given class, so layout and field types must match.
    target.tvMaxValue =Utils.findRequiredViewAsType(source,  R.id.tvMaxValue, "field 'tvMaxValue'", TextView.class);
    target.tvMinValue =Utils.findRequiredViewAsType(source,  R.id.tvMinValue, "field 'tvMinValue'", TextView.class);
    target.tvAvgValue =Utils.findRequiredViewAsType(source,  R.id.tvAvgValue, "field 'tvAvgValue'", TextView.class);
    target.tbAutoDetect =Utils.findRequiredViewAsType(source,  R.id.tbAutoDetect, "field 'tbAutoDetect'", ToggleButton.class);

    // For clickable views, the lookup and cast are split so the raw View can be kept and given a
    // listener; the description names both the field and the handler for the error message.
    view = Utils.findRequiredView(source,  R.id.ivCalendar, "field 'ivCalendar' and method 'onClickCalendar'");
    target.ivCalendar = Utils.castView(view, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);

    this.calendarClickView = view;
    view.setOnClickListener(new BloodGlucoseManualMeasurementHistoryCalendarClickListener(target));

    view = Utils.findRequiredView(source,  R.id.ivDateRight, "field 'ivDateRight' and method 'onDateLeftRight'");
    target.ivDateRight = Utils.castView(view, R.id.ivDateRight, "field 'ivDateRight'", ImageView.class);

    this.dateRightView = view;
    view.setOnClickListener(new BloodGlucoseManualMeasurementHistoryDateRightClickListener(target));

    view = Utils.findRequiredView(source,  R.id.ivDateLeft, "field 'ivDateLeft' and method 'onDateLeftClick'");
    target.ivDateLeft = Utils.castView(view, R.id.ivDateLeft, "field 'ivDateLeft'", ImageView.class);

    this.dateLeftView = view;
    view.setOnClickListener(new BloodGlucoseManualMeasurementHistoryDateLeftClickListener(target));

    target.tvDate =Utils.findRequiredViewAsType(source,  R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvMaxValueUnit =Utils.findRequiredViewAsType(source,  R.id.tvMaxValueUnit, "field 'tvMaxValueUnit'", TextView.class);
    target.tvMinValueUnit =Utils.findRequiredViewAsType(source,  R.id.tvMinValueUnit, "field 'tvMinValueUnit'", TextView.class);
    target.tvAvgValueUnit =Utils.findRequiredViewAsType(source,  R.id.tvAvgValueUnit, "field 'tvAvgValueUnit'", TextView.class);
    target.tvNoData =Utils.findRequiredViewAsType(source,  R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.clBloodGlucoseDetail =Utils.findRequiredViewAsType(source,  R.id.clBloodGlucoseDetail, "field 'clBloodGlucoseDetail'", ConstraintLayout.class);
    target.tvCount =Utils.findRequiredViewAsType(source,  R.id.tvCount, "field 'tvCount'", TextView.class);
    target.bgVIEW =Utils.findRequiredViewAsType(source,  R.id.bgVIEW, "field 'bgVIEW'", BloodGlucoseView.class);
    target.vLevel =Utils.findRequiredViewAsType(source,  R.id.vLevel, "field 'vLevel'", ConstraintLayout.class);

    view = Utils.findRequiredView(source,  R.id.rlManualMeasurement, "field 'rlManualMeasurement' and method 'onManualMeasurementClick'");
    target.rlManualMeasurement = Utils.castView(view, R.id.rlManualMeasurement, "field 'rlManualMeasurement'", RelativeLayout.class);

    this.manualMeasurementView = view;
    view.setOnClickListener(new BloodGlucoseManualMeasurementHistoryManualMeasurementClickListener(target));

    view = Utils.findRequiredView(source,  R.id.rlAutoMeasurement, "field 'rlAutoMeasurement' and method 'onAutoMeasurementClick'");
    target.rlAutoMeasurement = Utils.castView(view, R.id.rlAutoMeasurement, "field 'rlAutoMeasurement'", RelativeLayout.class);

    this.autoMeasurementView = view;
    // Forwards debounced clicks to onAutoMeasurementClick.
    view.setOnClickListener(new AutoMeasurementClickListener(target));

    // headLayout is declared as a plain View, so it is looked up without a cast.
    target.headLayout =Utils.findRequiredView(source,  R.id.clHeader, "field 'headLayout'");
    target.nestedScrollView =Utils.findRequiredViewAsType(source,  R.id.nsvBloodGlucose, "field 'nestedScrollView'", NestedScrollView.class);

    // The share icon has no field on the activity; only its listener is set, and the view is kept
    // for unbind.
    view = Utils.findRequiredView(source,  R.id.head_img_right, "method 'onClick'");

    this.shareView = view;
    view.setOnClickListener(new BloodGlucoseManualMeasurementHistoryShareClickListener(target));

    // Resources come from the inflated layout's context rather than from the activity.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mHeadBackColor =ContextCompat.getColor(context,  R.color.app_color_helper_blood_glucose);
    target.strBloodGlucose =res.getString( R.string.ai_blood_glucose);
    target.stringNoData =res.getString( R.string.command_nodata);
  }

  @Override
  public final void unbind() {
    BloodGlucoseManualMeasurementHistoryActivity target = this.target;
    // A second unbind throws, because target is cleared to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views.
    target.tvMaxValue = null;
    target.tvMinValue = null;
    target.tvAvgValue = null;
    target.tbAutoDetect = null;
    target.ivCalendar = null;
    target.ivDateRight = null;
    target.ivDateLeft = null;
    target.tvDate = null;
    target.tvMaxValueUnit = null;
    target.tvMinValueUnit = null;
    target.tvAvgValueUnit = null;
    target.tvNoData = null;
    target.clBloodGlucoseDetail = null;
    target.tvCount = null;
    target.bgVIEW = null;
    target.vLevel = null;
    target.rlManualMeasurement = null;
    target.rlAutoMeasurement = null;
    target.headLayout = null;
    target.nestedScrollView = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity.
    this.calendarClickView.setOnClickListener(null);
    this.calendarClickView = null;
    this.dateRightView.setOnClickListener(null);
    this.dateRightView = null;
    this.dateLeftView.setOnClickListener(null);
    this.dateLeftView = null;
    this.manualMeasurementView.setOnClickListener(null);
    this.manualMeasurementView = null;
    this.autoMeasurementView.setOnClickListener(null);
    this.autoMeasurementView = null;
    this.shareView.setOnClickListener(null);
    this.shareView = null;

    // The base class is unbound last, after this class's own bindings are cleared.
    super.unbind();
  }
}

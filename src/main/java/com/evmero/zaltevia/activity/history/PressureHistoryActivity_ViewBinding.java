/*
 * Connects PressureHistoryActivity's view fields and click handlers to the inflated layout. The
 * constructor looks up each id in the source view, failing when one is missing or has the wrong
 * type, and stores it in the activity field. For each clickable id it attaches one listener object
 * that forwards to the matching activity method, then loads the header colour and the no-data
 * string. unbind reverses this: it clears each field, detaches the listeners through the views it
 * kept, and refuses to run twice.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.NonScrollExpandableListView;
import com.evmero.zaltevia.view.PressureView;

public class PressureHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  public PressureHistoryActivity target;

  /**
   * The five clickable views are kept here only so unbind can detach their listeners after the
   * activity fields are cleared.
   */
  public View calendarView;

  public View dateRightView;

  public View dateLeftView;

  public View manualMeasurementView;

  public View shareView;

  public PressureHistoryActivity_ViewBinding(final PressureHistoryActivity target, View source) {
    // The base binding runs first, so the fields inherited from BaseActivity are bound before this
    // class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is absent
    // or the view has another type. A layout change that breaks a binding therefore shows up as
    // soon as the screen opens.
    target.tvMaxValue = Utils.findRequiredViewAsType(source, R.id.tvMaxValue, "field 'tvMaxValue'", TextView.class);
    target.tvMinValue = Utils.findRequiredViewAsType(source, R.id.tvMinValue, "field 'tvMinValue'", TextView.class);
    target.tvAvgValue = Utils.findRequiredViewAsType(source, R.id.tvAvgValue, "field 'tvAvgValue'", TextView.class);
    target.rvPressure = Utils.findRequiredViewAsType(source, R.id.rvPressure, "field 'rvPressure'", NonScrollExpandableListView.class);
    target.rvHalfPressure = Utils.findRequiredViewAsType(source, R.id.rvHalfPressure, "field 'rvHalfPressure'", RecyclerView.class);
    target.tbAutoDetect = Utils.findRequiredViewAsType(source, R.id.tbAutoDetect, "field 'tbAutoDetect'", ToggleButton.class);
    // Clickable views are found and cast in two steps, so the same View can be kept in a field and
    // given its listener.
    view = Utils.findRequiredView(source, R.id.ivCalendar, "field 'ivCalendar' and method 'onClickCalendar'");
    target.ivCalendar = Utils.castView(view, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
    calendarView = view;
    view.setOnClickListener(new PressureHistoryActivity_ViewBinding$CalendarClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivDateRight, "field 'ivDateRight' and method 'onDateLeftRight'");
    target.ivDateRight = Utils.castView(view, R.id.ivDateRight, "field 'ivDateRight'", ImageView.class);
    dateRightView = view;
    view.setOnClickListener(new PressureHistoryActivity_ViewBinding$DateRightClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivDateLeft, "field 'ivDateLeft' and method 'onDateLeftClick'");
    target.ivDateLeft = Utils.castView(view, R.id.ivDateLeft, "field 'ivDateLeft'", ImageView.class);
    dateLeftView = view;
    view.setOnClickListener(new PressureHistoryActivity_ViewBinding$DateLeftClickListener(target));
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.tvMaxValueDetectTime = Utils.findRequiredViewAsType(source, R.id.tvMaxValueDetectTime, "field 'tvMaxValueDetectTime'", TextView.class);
    target.tvMinValueDetectTime = Utils.findRequiredViewAsType(source, R.id.tvMinValueDetectTime, "field 'tvMinValueDetectTime'", TextView.class);
    target.tvAvgValueDetectTime = Utils.findRequiredViewAsType(source, R.id.tvAvgValueDetectTime, "field 'tvAvgValueDetectTime'", TextView.class);
    target.pressureView = Utils.findRequiredViewAsType(source, R.id.pView, "field 'pressureView'", PressureView.class);
    view = Utils.findRequiredView(source, R.id.rlManualMeasurement, "field 'rlManualMeasurement' and method 'onManualTestClick'");
    target.rlManualMeasurement = Utils.castView(view, R.id.rlManualMeasurement, "field 'rlManualMeasurement'", RelativeLayout.class);
    manualMeasurementView = view;
    view.setOnClickListener(new PressureHistoryActivity_ViewBinding$ManualTestClickListener(target));
    target.clAutoDetect = Utils.findRequiredViewAsType(source, R.id.clAutoDetect, "field 'clAutoDetect'", ConstraintLayout.class);
    // Bound without a cast because the field is a plain View.
    target.headLayout = Utils.findRequiredView(source, R.id.clHeader, "field 'headLayout'");
    target.nsvPressure = Utils.findRequiredViewAsType(source, R.id.nsvPressure, "field 'nsvPressure'", NestedScrollView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    // This id gets a listener but no activity field, so only the share handler depends on it.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new PressureHistoryActivity_ViewBinding$ShareClickListener(target));

    Context context = source.getContext();
    Resources res = context.getResources();
    // These fill the activity's @BindColor and @BindString fields from the resources of the source
    // view's context; ContextCompat.getColor resolves the colour on every API level.
    target.mHeadBackColor = ContextCompat.getColor(context, R.color.app_color_pressure);
    target.stringNoData = res.getString(R.string.command_nodata);
  }

  @Override
  public final void unbind() {
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // views. target is cleared before the fields, so a re-entry also fails.
    PressureHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMaxValue = null;
    target.tvMinValue = null;
    target.tvAvgValue = null;
    target.rvPressure = null;
    target.rvHalfPressure = null;
    target.tbAutoDetect = null;
    target.ivCalendar = null;
    target.ivDateRight = null;
    target.ivDateLeft = null;
    target.tvDate = null;
    target.tvNoData = null;
    target.tvMaxValueDetectTime = null;
    target.tvMinValueDetectTime = null;
    target.tvAvgValueDetectTime = null;
    target.pressureView = null;
    target.rlManualMeasurement = null;
    target.clAutoDetect = null;
    target.headLayout = null;
    target.nsvPressure = null;
    target.tvCount = null;

    // Removing each listener drops the view's reference to a listener object that holds the
    // activity.
    calendarView.setOnClickListener(null);
    calendarView = null;
    dateRightView.setOnClickListener(null);
    dateRightView = null;
    dateLeftView.setOnClickListener(null);
    dateLeftView = null;
    manualMeasurementView.setOnClickListener(null);
    manualMeasurementView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // The base class clears its own bindings last, after this class's fields.
    super.unbind();
  }
}

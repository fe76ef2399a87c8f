/*
 * Wires the blood oxygen history screen to its layout. After the base binding runs, it looks up
 * each required view by id and stores it in the activity's fields. It attaches click listeners
 * that forward to the activity's handlers and loads three label strings. unbind reverses this in
 * one pass, clearing the fields and detaching the listeners, and works only once per binding.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_oxygen;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BloodOxygenMeasurementHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  public BloodOxygenMeasurementHistoryActivity target;

  /**
   * The four views below are kept only so unbind can detach their click listeners.
   */
  public View calendarView;

  public View dateRightView;

  public View dateLeftView;

  public View headRightView;

  public BloodOxygenMeasurementHistoryActivity_ViewBinding(final BloodOxygenMeasurementHistoryActivity target,
      View source) {
    // The base binding runs first, so shared screen views are set before this screen's own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from the layout, so a
    // renamed id fails at bind time.
    view = Utils.findRequiredView(source, R.id.ivCalendar, "field 'ivCalendar' and method 'onClickCalendar'");
    target.ivCalendar = Utils.castView(view, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
    calendarView = view;
    view.setOnClickListener(new CalendarClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivDateRight, "field 'ivDateRight' and method 'onDateLeftRight'");
    target.ivDateRight = Utils.castView(view, R.id.ivDateRight, "field 'ivDateRight'", ImageView.class);
    dateRightView = view;
    view.setOnClickListener(new DateRightClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivDateLeft, "field 'ivDateLeft' and method 'onDateLeftClick'");
    target.ivDateLeft = Utils.castView(view, R.id.ivDateLeft, "field 'ivDateLeft'", ImageView.class);
    dateLeftView = view;
    view.setOnClickListener(new DateLeftClickListener(target));
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.miAIFunction = Utils.findRequiredViewAsType(source, R.id.miAIFunction, "field 'miAIFunction'", MagicIndicator.class);
    target.clCharts = Utils.findRequiredViewAsType(source, R.id.clCharts, "field 'clCharts'", ConstraintLayout.class);
    target.vpMeasurementFunction = Utils.findRequiredViewAsType(source, R.id.vpMeasurementFunction, "field 'vpMeasurementFunction'", ViewPager.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    // The header's right image gets a click handler but no activity field.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    headRightView = view;
    view.setOnClickListener(new HeadRightClickListener(target));

    Resources res = source.getContext().getResources();
    target.strAutoMeasurement = res.getString(R.string.ai_manual_auto_monitoring);
    target.strManualMeasurement = res.getString(R.string.ai_manual_manual_measurement);
    target.strAllData = res.getString(R.string.ai_manual_all_data);
  }

  @Override
  public final void unbind() {
    BloodOxygenMeasurementHistoryActivity target = this.target;
    // A second unbind call throws here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCalendar = null;
    target.ivDateRight = null;
    target.ivDateLeft = null;
    target.tvDate = null;
    target.miAIFunction = null;
    target.clCharts = null;
    target.vpMeasurementFunction = null;
    target.rootView = null;

    // Removing the listeners means the views no longer hold objects that point at the activity.
    calendarView.setOnClickListener(null);
    calendarView = null;
    dateRightView.setOnClickListener(null);
    dateRightView = null;
    dateLeftView.setOnClickListener(null);
    dateLeftView = null;
    headRightView.setOnClickListener(null);
    headRightView = null;

    // The base unbind runs last, after this screen's own fields are cleared.
    super.unbind();
  }
}

/*
 * Connects BloodGlucoseMeasurementHistoryActivity to its layout in the ButterKnife manner. The
 * constructor looks up each required view in source, stores it in the activity's fields, attaches
 * debouncing click listeners that call back into the activity, and loads three tab label strings.
 * unbind reverses this: it nulls the activity's view fields and detaches every listener. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_glucose;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BloodGlucoseMeasurementHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  public BloodGlucoseMeasurementHistoryActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners after the
   * activity's own fields are cleared.
   */
  public View viewDateLeft;

  public View viewCalendar;

  public View viewDateRight;

  public View viewHeadImgRight;

  public BloodGlucoseMeasurementHistoryActivity_ViewBinding(
      BloodGlucoseMeasurementHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is absent; the description string only
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.ivCalendar, "field 'ivCalendar' and method 'onClickCalendar'");
    target.ivCalendar = Utils.castView(view, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
    viewCalendar = view;
    // Each listener holds the activity and forwards a debounced click to one of its methods.
    view.setOnClickListener(new CalendarClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivDateRight, "field 'ivDateRight' and method 'onDateLeftRight'");
    target.ivDateRight = Utils.castView(view, R.id.ivDateRight, "field 'ivDateRight'", ImageView.class);
    viewDateRight = view;
    view.setOnClickListener(new DateRightClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivDateLeft, "field 'ivDateLeft' and method 'onDateLeftClick'");
    target.ivDateLeft = Utils.castView(view, R.id.ivDateLeft, "field 'ivDateLeft'", ImageView.class);
    viewDateLeft = view;
    view.setOnClickListener(new DateLeftClickListener(target));
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.miAIFunction = Utils.findRequiredViewAsType(source, R.id.miAIFunction, "field 'miAIFunction'", MagicIndicator.class);
    target.clCharts = Utils.findRequiredViewAsType(source, R.id.clCharts, "field 'clCharts'", ConstraintLayout.class);
    target.vpMeasurementFunction = Utils.findRequiredViewAsType(source, R.id.vpMeasurementFunction, "field 'vpMeasurementFunction'", ViewPager.class);
    // rootView stays a plain View because only its pixels are used, for the share screenshot.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    // head_img_right gets a click handler but no activity field.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    viewHeadImgRight = view;
    view.setOnClickListener(new HeadImgClickListener(target));

    // Strings come from the inflated view's context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    target.strAutoMeasurement = context.getResources().getString(R.string.ai_manual_auto_monitoring);
    target.strManualMeasurement = context.getResources().getString(R.string.ai_manual_manual_measurement);
    target.strAllData = context.getResources().getString(R.string.ai_manual_all_data);
  }

  @Override
  public final void unbind() {
    BloodGlucoseMeasurementHistoryActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared fields.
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

    // Removing the listeners drops their references to the activity, so views that outlive the
    // binding do not keep it reachable.
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewDateRight.setOnClickListener(null);
    viewDateRight = null;
    viewDateLeft.setOnClickListener(null);
    viewDateLeft = null;
    viewHeadImgRight.setOnClickListener(null);
    viewHeadImgRight = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}

/*
 * Butter Knife-style binding for HrvMeasurementHistoryActivity. The constructor looks up each
 * required view in source, casts it and stores it in the activity's fields. For the four clickable
 * views, it keeps the View and attaches a debouncing listener that calls the matching activity
 * method. It also loads the three title strings from resources. unbind undoes all of this and then
 * defers to BaseActivity_ViewBinding.
 */
package com.evmero.zaltevia.activity.history.measurement.hrv;

import android.content.Context;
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

public class HrvMeasurementHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  public HrvMeasurementHistoryActivity target;

  public View calendarView;

  public View dateRightView;

  public View dateLeftView;

  public View shareView;

  public HrvMeasurementHistoryActivity_ViewBinding(final HrvMeasurementHistoryActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with the given description if the id is absent from the layout;
    // the description names both the field and the click method it serves.
    view = Utils.findRequiredView(source, R.id.ivCalendar, "field 'ivCalendar' and method 'onClickCalendar'");
    target.ivCalendar = Utils.castView(view, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
    calendarView = view;
    view.setOnClickListener(new HrvMeasurementHistoryActivity_ViewBinding$CalendarClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivDateRight, "field 'ivDateRight' and method 'onDateLeftRight'");
    target.ivDateRight = Utils.castView(view, R.id.ivDateRight, "field 'ivDateRight'", ImageView.class);
    dateRightView = view;
    view.setOnClickListener(new HrvMeasurementHistoryActivity_ViewBinding$DateRightClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivDateLeft, "field 'ivDateLeft' and method 'onDateLeftClick'");
    target.ivDateLeft = Utils.castView(view, R.id.ivDateLeft, "field 'ivDateLeft'", ImageView.class);
    dateLeftView = view;
    view.setOnClickListener(new HrvMeasurementHistoryActivity_ViewBinding$DateLeftClickListener(target));
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.miAIFunction = Utils.findRequiredViewAsType(source, R.id.miAIFunction, "field 'miAIFunction'", MagicIndicator.class);
    target.clCharts = Utils.findRequiredViewAsType(source, R.id.clCharts, "field 'clCharts'", ConstraintLayout.class);
    target.vpMeasurementFunction = Utils.findRequiredViewAsType(source, R.id.vpMeasurementFunction, "field 'vpMeasurementFunction'", ViewPager.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    // The share button is bound for clicks only and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new HrvMeasurementHistoryActivity_ViewBinding$ShareClickListener(target));

    // String fields are filled from the resources of source's context, the same values the
    // @BindString annotations name.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strAutoMeasurement = res.getString(R.string.ai_manual_auto_monitoring);
    target.strManualMeasurement = res.getString(R.string.ai_manual_manual_measurement);
    target.strAllData = res.getString(R.string.ai_manual_all_data);
  }

  @Override
  public final void unbind() {
    HrvMeasurementHistoryActivity target = this.target;
    // Clearing target first makes a second unbind call fail with IllegalStateException instead of
    // nulling fields twice.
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

    // Listeners are detached from the kept views so none of them can call into the activity after
    // unbinding.
    calendarView.setOnClickListener(null);
    calendarView = null;
    dateRightView.setOnClickListener(null);
    dateRightView = null;
    dateLeftView.setOnClickListener(null);
    dateLeftView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    super.unbind();
  }
}

/*
 * Connects the pressure history activity's layout to its fields and click handlers. The
 * constructor first runs the base binding. It then finds each required view in source, casts it
 * and assigns it to the activity. The four clickable views get debounced listeners that call the
 * activity's handler methods. unbind undoes this: it nulls the activity's view fields, detaches
 * the listeners, and releases the base binding last. Because target is cleared on the first call,
 * unbind may run only once.
 */
package com.evmero.zaltevia.activity.history.measurement.pressure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class PressureMeasurementHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  public PressureMeasurementHistoryActivity target;

  /**
   * The clickable views are held here as well as on the activity, so unbind can remove their
   * listeners after it has nulled the activity's fields.
   */
  public View viewCalendar;

  public View viewDateRight;

  public View viewDateLeft;

  /**
   * head_img_right has no field on the activity, so this reference is the only handle unbind has
   * for detaching its listener.
   */
  public View viewHeadRight;

  public PressureMeasurementHistoryActivity_ViewBinding(final PressureMeasurementHistoryActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Utils puts the description string into the exception it throws when the id is missing from
    // source, so a layout without this view fails during binding.
    view = Utils.findRequiredView(source, R.id.ivCalendar, "field 'ivCalendar' and method 'onClickCalendar'");
    target.ivCalendar = Utils.castView(view, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
    viewCalendar = view;
    // DebouncingOnClickListener drops a click that arrives while the previous click is still being
    // handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCalendar();
      }
    });
    // The right arrow calls onDateLeftRight. PressureDateSelectListener disables this view when
    // today is selected, and a disabled view delivers no click here.
    view = Utils.findRequiredView(source, R.id.ivDateRight, "field 'ivDateRight' and method 'onDateLeftRight'");
    target.ivDateRight = Utils.castView(view, R.id.ivDateRight, "field 'ivDateRight'", ImageView.class);
    viewDateRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateLeftRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDateLeft, "field 'ivDateLeft' and method 'onDateLeftClick'");
    target.ivDateLeft = Utils.castView(view, R.id.ivDateLeft, "field 'ivDateLeft'", ImageView.class);
    viewDateLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateLeftClick();
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.clLabels = Utils.findRequiredView(source, R.id.clLabels, "field 'clLabels'");
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.clCharts = Utils.findRequiredViewAsType(source, R.id.clCharts, "field 'clCharts'", ConstraintLayout.class);
    target.rvPressureManualMeasurement = Utils.findRequiredViewAsType(source, R.id.rvPressureManualMeasurement, "field 'rvPressureManualMeasurement'", RecyclerView.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    // Only the click is bound here, and no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    viewHeadRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public final void unbind() {
    PressureMeasurementHistoryActivity target = this.target;
    // A null target means unbind has already run, so a second call fails instead of touching views
    // that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCalendar = null;
    target.ivDateRight = null;
    target.ivDateLeft = null;
    target.tvDate = null;
    target.clLabels = null;
    target.ivEmpty = null;
    target.tvNoData = null;
    target.clCharts = null;
    target.rvPressureManualMeasurement = null;
    target.rootView = null;

    // The listeners are cleared so that the views no longer hold the anonymous classes, which
    // capture the activity.
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewDateRight.setOnClickListener(null);
    viewDateRight = null;
    viewDateLeft.setOnClickListener(null);
    viewDateLeft = null;
    viewHeadRight.setOnClickListener(null);
    viewHeadRight = null;

    // The base binding is released after this class's own references are cleared, reversing the
    // order used in the constructor.
    super.unbind();
  }
}

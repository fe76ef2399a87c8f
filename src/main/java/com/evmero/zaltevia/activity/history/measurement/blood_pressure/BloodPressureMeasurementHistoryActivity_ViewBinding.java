/*
 * Connects the blood pressure history activity to its inflated layout: the constructor looks up
 * each required view by id, stores it in the activity's fields and attaches debouncing click
 * listeners that call back into the activity. unbind reverses this by nulling those fields and
 * detaching the listeners, then lets the base binding clear its own part. The constructor runs
 * once per activity instance, and unbind may run at most once afterwards.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_pressure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class BloodPressureMeasurementHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
   /**
    * Holds the bound activity until unbind; a null value marks the bindings as cleared.
    */
   public BloodPressureMeasurementHistoryActivity activity;
   /**
    * The four clickable views are kept only so unbind can remove their listeners; view4 is the
    * header's right image, which the activity has no field for.
    */
   public View view1;
   public View view2;
   public View view3;
   public View view4;

   public BloodPressureMeasurementHistoryActivity_ViewBinding(BloodPressureMeasurementHistoryActivity target, View source) {
      super(target, source);
      this.activity = target;
      // findRequiredView throws an exception naming the field and method if the id is missing from
      // the layout, so a mismatched layout fails as soon as the activity binds.
      View view = Utils.findRequiredView(source, R.id.ivCalendar, "field 'ivCalendar' and method 'onClickCalendar'");
      target.ivCalendar = Utils.castView(view, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
      this.view1 = view;
      view.setOnClickListener(new CalendarClickListener(target));
      view = Utils.findRequiredView(source, R.id.ivDateRight, "field 'ivDateRight' and method 'onDateLeftRight'");
      target.ivDateRight = Utils.castView(view, R.id.ivDateRight, "field 'ivDateRight'", ImageView.class);
      this.view2 = view;
      view.setOnClickListener(new DateRightClickListener(target));
      view = Utils.findRequiredView(source, R.id.ivDateLeft, "field 'ivDateLeft' and method 'onDateLeftClick'");
      target.ivDateLeft = Utils.castView(view, R.id.ivDateLeft, "field 'ivDateLeft'", ImageView.class);
      this.view3 = view;
      view.setOnClickListener(new DateLeftClickListener(target));
      target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
      target.clLabels = Utils.findRequiredView(source, R.id.clLabels, "field 'clLabels'");
      target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
      target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
      target.clCharts = Utils.findRequiredViewAsType(source, R.id.clCharts, "field 'clCharts'", ConstraintLayout.class);
      target.rvBpManualMeasurement = Utils.findRequiredViewAsType(source, R.id.rvBpManualMeasurement, "field 'rvBpManualMeasurement'", RecyclerView.class);
      target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
      this.view4 = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
      this.view4.setOnClickListener(new HeadRightClickListener(target));
   }

   @Override
   public final void unbind() {
      // A second call to unbind finds the activity already null and throws instead of silently
      // doing nothing.
      BloodPressureMeasurementHistoryActivity target = this.activity;
      if(target != null) {
         this.activity = null;
         target.ivCalendar = null;
         target.ivDateRight = null;
         target.ivDateLeft = null;
         target.tvDate = null;
         target.clLabels = null;
         target.ivEmpty = null;
         target.tvNoData = null;
         target.clCharts = null;
         target.rvBpManualMeasurement = null;
         target.rootView = null;
         this.view1.setOnClickListener(null);
         this.view1 = null;
         this.view2.setOnClickListener(null);
         this.view2 = null;
         this.view3.setOnClickListener(null);
         this.view3 = null;
         this.view4.setOnClickListener(null);
         this.view4 = null;
         // The base binding is cleared only after this class's own fields and listeners.
         super.unbind();
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}

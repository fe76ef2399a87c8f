/*
 * Forwards a click on the header's right image to the activity's no-argument onClick; the binding
 * keeps this view only to detach this listener on unbind.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_pressure;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HeadRightClickListener extends DebouncingOnClickListener {
   public final BloodPressureMeasurementHistoryActivity activity;

   public HeadRightClickListener(BloodPressureMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void doClick(View view) {
      this.activity.onClick();
   }
}

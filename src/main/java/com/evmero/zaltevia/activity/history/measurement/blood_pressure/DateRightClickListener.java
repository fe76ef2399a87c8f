/*
 * Forwards a click on the right date arrow to the activity's onDateLeftRight; the date listener
 * disables this arrow while today is shown, so no click arrives then.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_pressure;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DateRightClickListener extends DebouncingOnClickListener {
   public final BloodPressureMeasurementHistoryActivity activity;

   public DateRightClickListener(BloodPressureMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void doClick(View view) {
      this.activity.onDateLeftRight();
   }
}

/*
 * Forwards a click on the left date arrow to the activity's onDateLeftClick, through ButterKnife's
 * debouncing base class, which drops rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_pressure;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DateLeftClickListener extends DebouncingOnClickListener {
   public final BloodPressureMeasurementHistoryActivity activity;

   public DateLeftClickListener(BloodPressureMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void doClick(View view) {
      this.activity.onDateLeftClick();
   }
}

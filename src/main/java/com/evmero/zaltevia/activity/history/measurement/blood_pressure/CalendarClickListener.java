/*
 * Forwards a click on the calendar icon to the activity's onClickCalendar, through ButterKnife's
 * debouncing base class, which drops rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_pressure;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CalendarClickListener extends DebouncingOnClickListener {
   public final BloodPressureMeasurementHistoryActivity activity;

   public CalendarClickListener(BloodPressureMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void doClick(View view) {
      this.activity.onClickCalendar();
   }
}

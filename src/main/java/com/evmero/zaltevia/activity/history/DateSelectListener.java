/*
 * Reacts to a picked date. An empty or null date is ignored. Otherwise the date is stored as
 * selectedDate, shown in the date label, and used to reload the blood composition data and the
 * manual count.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;


public final class DateSelectListener implements callback.DateSelectListener {
    public final BloodCompositionHistoryActivity activity;

    public DateSelectListener(BloodCompositionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(String date) {
        if (!TextUtils.isEmpty(date)) {
            BloodCompositionHistoryActivity act = this.activity;
            act.selectedDate = date;
            // Only today's date greys out and disables the right arrow; any other date, earlier or
            // later, enables it.
            if (!date.equals(DateUtil.getToday())) {
                ImageView ivDateRIGHT = act.ivDateRight;
                Drawable drawable = act.getResources().getDrawable(R.drawable.healthrepo_see_right);
                ivDateRIGHT.setImageDrawable(drawable);
                ivDateRIGHT = act.ivDateRight;
                ivDateRIGHT.setEnabled(true);
            } else {
                ImageView ivDateRIGHT = act.ivDateRight;
                Drawable drawable = act.getResources().getDrawable(R.drawable.healthrepo_see_right_gray);
                ivDateRIGHT.setImageDrawable(drawable);
                ivDateRIGHT = act.ivDateRight;
                ivDateRIGHT.setEnabled(false);
            }

            //当前日期
            act.tvDate.setText(date);
            act.loadBloodCompositionData(date, true);
            // Reads selectedDate, which was set to date above, so both loads use the same day.
            act.refreshManualCount(act.selectedDate);
        }
    }
}

/*
 * Serves the body composition history screen as both its list item click handler and its date
 * picker listener. A picked non-empty date disables the next-day arrow when it is today, is stored
 * on the activity, is shown and reloads that day. An item click opens the detail screen for the
 * clicked bean, marked as not coming from a detection.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.detect.BodyComponentDetailActivity;
import com.evmero.zaltevia.adapter.BodyComponentAdapter;
import com.evmero.zaltevia.modle.BodyComponentBean;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

public final class BodyComponentListener implements BodyComponentAdapter.OnItemClickListener, DateSelectListener {

    public final BodyComponentHistoryActivity activity;
    public final int action;

    public BodyComponentListener(BodyComponentHistoryActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onDateSelected(String date) {
        // Null or empty dates are ignored and leave the current date in place.
        if (!TextUtils.isEmpty(date)) {
            if (date.equals(DateUtil.getToday())) {
                activity.ivDayRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                activity.ivDayRight.setEnabled(false);
            } else {
                activity.ivDayRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
                activity.ivDayRight.setEnabled(true);
            }
            // loadData below is passed the activity field rather than the parameter, so this
            // assignment has to come first.
            activity.date = date;
            activity.tvDate.setText(date);
            activity.loadData(activity.date, true);
        }
    }

    @Override
    public final void onItemClick(int position, BodyComponentBean bean) {
        switch (action) {
            case 0: {
                Logger.t("BodyComponentHistoryActivity").e("==> " + bean.toString());
                // The detail screen gets IS_FROM_DETECT as false, the bean's BCFlag, and its
                // idType as a String extra rather than a number, so the receiver has to read
                // DB_ID_TYPE as a string.
                Intent intent = new Intent(activity, BodyComponentDetailActivity.class);
                intent.putExtra("IS_FROM_DETECT", false);
                intent.putExtra("FLAG", bean.BCFlag);
                intent.putExtra("DB_ID_TYPE", "" + bean.idType);
                activity.startActivity(intent);
                break;
            }
            default: {
                Logger.t("BodyComponentHistoryActivity").e("==> " + bean.toString());
                Intent intent = new Intent(activity, BodyComponentDetailActivity.class);
                intent.putExtra("IS_FROM_DETECT", false);
                intent.putExtra("FLAG", bean.BCFlag);
                intent.putExtra("DB_ID_TYPE", "" + bean.idType);
                activity.startActivity(intent);
            }
        }
    }

}

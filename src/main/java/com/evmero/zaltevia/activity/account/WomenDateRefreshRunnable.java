/*
 * Runnable that fills expectedDay and lastMenesDay on SettingPerPreingActivity from its womenBean
 * and then writes both into their TextViews. For PREING status the stored dates are copied as they
 * are. For MENES, PREREADY or MAMAMI, expectedDay is computed from the last period start. A null
 * bean, another status or an empty stored string leaves the activity's earlier values in place,
 * and those are still displayed.
 */
package com.evmero.zaltevia.activity.account;

import android.text.TextUtils;

import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.util.DateUtil;

public final class WomenDateRefreshRunnable implements Runnable {
    public final SettingPerPreingActivity activity;

    public WomenDateRefreshRunnable(final SettingPerPreingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WomenBean womenBean = activity.womenBean;
        if ((womenBean != null)) {
            if ((womenBean.getWomenstatus() == WomenStatus.PREING.getValue())) {
                String expectDateStr = activity.womenBean.getExpecteday();
                if ((!TextUtils.isEmpty(expectDateStr))) {
                    activity.expectedDay = expectDateStr;
                }
                String menesLater = activity.womenBean.getMeneslasterday();
                if ((!TextUtils.isEmpty(menesLater))) {
                    activity.lastMenesDay = menesLater;
                }
            } else if ((activity.womenBean.getWomenstatus() == WomenStatus.MENES.getValue()) || (activity.womenBean.getWomenstatus() == WomenStatus.PREREADY.getValue()) || (activity.womenBean.getWomenstatus() == WomenStatus.MAMAMI.getValue())) {//月经或备孕或产后哺乳
                //最后一次起始时间
                String lastDay = activity.womenBean.getMeneslasterday();

                if ((!TextUtils.isEmpty(lastDay))) {
                    activity.lastMenesDay = lastDay;
                    //预计待产日
                    String expectDay = DateUtil.getOffsetDate(lastDay, 7 * 40);
                    activity.expectedDay = expectDay;
                }
            }
        }

        //给控件赋值
        activity.mPreExpectionDayTv.setText(activity.expectedDay);
        activity.mPrePredictionTv.setText(activity.lastMenesDay);
    }
}

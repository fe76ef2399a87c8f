/*
 * Runs on the worker thread that loadGpsHistory starts. It queries the Travel rows whose Accounts
 * column equals TravelDao.account, sorts them by Travel's natural order and stores them in
 * fragment.travels. It then posts GpsHistoryUiUpdater to the UI thread, unless the fragment is no
 * longer attached to an activity.
 */
package com.evmero.zaltevia.activity.fragment;

import android.app.Activity;

import com.activeandroid.query.Select;
import com.evmero.zaltevia.modle.Travel;

import java.util.Collections;
import java.util.List;

import travel.TravelDao;

public final class GpsHistoryLoader implements Runnable {
    public final FitSportFragment fragment;

    public GpsHistoryLoader(FitSportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FitSportFragment fragment2 = fragment;
        List list = new Select().from(Travel.class).where("Accounts=?", TravelDao.account).execute();
        Collections.sort(list);
        fragment2.travels = list;
        Activity activity = fragment2.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new GpsHistoryUiUpdater(this));
    }
}

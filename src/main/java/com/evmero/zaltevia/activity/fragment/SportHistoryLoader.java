/*
 * The worker-thread half of loadSportHistory: reads all sport-mode head records through
 * SqlHelperUtil. If the fragment is still attached to an activity, it posts them to the UI thread
 * in a SportHistoryUiUpdater; otherwise the result is dropped.
 */
package com.evmero.zaltevia.activity.fragment;

import android.app.Activity;

import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.List;

public final class SportHistoryLoader implements Runnable {
    public final FitSportFragment fragment;

    public SportHistoryLoader(FitSportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final List<SportModelHeadBean> sportModels = SqlHelperUtil.getInstance().getSportModelHead();

        Activity activity = fragment.getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new SportHistoryUiUpdater(this, sportModels));
    }
}

/*
 * Reads the sport record for activity.selectedDate from SqlHelperUtil on the calling thread, then
 * shows it on the UI thread.
 */
package com.evmero.zaltevia.activity.history;

import com.evmero.zaltevia.modle.SportBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

public final class SportDataLoader implements Runnable {

    public final SportHistroyActivity activity;

    public SportDataLoader(SportHistroyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // selectedDate is read once when run starts; a later date change needs another run.
        final SportBean sportBean = SqlHelperUtil.getInstance().getSportData(activity.selectedDate);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Both branches pass sportBean through, so showSportData gets null when no record
                // exists.
                if (sportBean == null) {
                    activity.showSportData(null);
                } else {
                    activity.showSportData(sportBean);
                }
            }
        });
    }
}

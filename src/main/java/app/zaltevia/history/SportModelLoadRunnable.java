/*
 * Loads a sport-mode record for the sport history screen, with the source chosen by mode. Mode 0
 * parses GPS test data through SportModeTestHandler with a HistoryDispatchCallback. Any other mode
 * reads the head and origin data from SqlHelperUtil by the activity's crc, and the GPS points when
 * the record has a map. It then posts a CallbackRunnable with the loaded data to the UI thread.
 */
package app.zaltevia.history;

import com.jieli.bmp_convert.CallbackRunnable;
import com.evmero.zaltevia.activity.history.HistoryDispatchCallback;
import com.evmero.zaltevia.activity.history.SportModelHistoryNewActivity;
import com.evmero.zaltevia.ble.readmanager.test.SportModeTestHandler;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.ArrayList;

public final class SportModelLoadRunnable implements Runnable {
    public final int mode;
    public final SportModelHistoryNewActivity activity;

    public SportModelLoadRunnable(SportModelHistoryNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void run() {
        switch (this.mode) {
            // Listed first, this branch still matches every mode other than 0; its break keeps it
            // from falling into case 0.
            default:
                int modeNone = SportModelHistoryNewActivity.modeNone;
                final SportModelHistoryNewActivity activity = this.activity;
                activity.getClass();
                activity.headBean = SqlHelperUtil.getInstance().getSportModelHead(activity.crc);
                activity.originList = SqlHelperUtil.getInstance().getSportModelOrigin(activity.crc);
                activity.gpsList = new ArrayList<SportModeGpsBean>();
                // A map exists only for data type 1 or 2 together with sport type 4; otherwise
                // gpsList stays empty but non-null.
                activity.hasMap = (activity.headBean.getDataType() == 1 || activity.headBean.getDataType() == 2) && activity.headBean.getA7ProtectSportType() == 4;

                if (activity.hasMap) {
                    activity.gpsList.addAll(SqlHelperUtil.getInstance().getSportModeGpsList(activity.crc));
                }

                activity.runOnUiThread(new CallbackRunnable(activity, activity.headBean, activity.originList, activity.gpsList, 7));
                break;
            case 0:
                modeNone = SportModelHistoryNewActivity.modeNone;
                this.activity.getClass();
                SportModeTestHandler.parseSportGPSTestData(new HistoryDispatchCallback(4, this.activity));
        }
    }
}

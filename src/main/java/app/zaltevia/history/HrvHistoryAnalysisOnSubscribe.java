package app.zaltevia.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.history.HRVHistoryActivity;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Builds the HRV report for dateKey from readings taken before 07:00, caching the result per date
 * and showing a progress dialog while native analysis runs.
 */
public final class HrvHistoryAnalysisOnSubscribe implements Observable.OnSubscribe {
    private static final String TAG = "HRVHistoryActivity";
    public final HRVHistoryActivity activity;
    public final String dateKey;

    public HrvHistoryAnalysisOnSubscribe(HRVHistoryActivity activity, String dateKey) {
        this.activity = activity;
        this.dateKey = dateKey;
    }

    @Override public final void call(Object o) {
        Subscriber subscriber = (Subscriber) o;

        int[] repoIndexes = null;
        final List<HRVBean> timeFiltered = new ArrayList<HRVBean>();
        final HRVHistoryActivity activity = this.activity;
        for (HRVBean bean : activity.hrvBeans) {
            // Only hours 0 to 6 are kept, that is 00:00 to 06:59.
            if (bean.getmTime().getHour() < 7) {
                timeFiltered.add(bean);
            }
        }
        final double[] rrArr = BaseUtil.getRRArr(timeFiltered);
        // With no RR array or fewer than 1500 values, an all-zero array of 6 is stored and emitted
        // instead of running the analysis.
        if (rrArr != null && rrArr.length >= 1500) {
            Map<String, int[]> cache = activity.hrvCache;
            int[] cached = null;
            for (Map.Entry<String, int[]> entry : cache.entrySet()) {
                if (entry.getKey().equals(dateKey)) {
                    cached = entry.getValue();
                    break;
                }
            }

            // A null result cached after a failed analysis reads the same as a missing entry, so
            // that date is analysed again next time.
            if (cached != null) {
                repoIndexes = cached;
            } else {
                // The dialog is posted to the UI thread; analysis goes on without waiting for it.
                activity.runOnUiThread(new HrvHistoryDialogShowRunnable(this));

                final int length = rrArr.length;
                final int[] arr = new int[length];
                for (int i = 0; i < length; i++) {
                    // The cast truncates each RR value, so 812.9 becomes 812.
                    arr[i] = (int) rrArr[i];
                }

                Logger.t(TAG).i(app.logging.StringFormatter.appendList(arr, new StringBuilder("::::::::::")));

                try {
                    Logger.t(TAG).i("call: JNI -------------------start:" + length);
                    repoIndexes = activity.jniChange.hrvAnalysisReport(arr, length);
                    Logger.t(TAG).i("call: JNI -------------------end");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.t(TAG).i("call: JNI Crash");
                }

                cache.put(dateKey, repoIndexes);
                if (repoIndexes == null) {
                    repoIndexes = new int[6];
                }
            }
            // The activity field is set before onNext, so subscribers can read it.
            activity.repoIndexes = repoIndexes;
            subscriber.onNext(repoIndexes);

        } else {
            activity.repoIndexes = new int[6];
            subscriber.onNext(new int[6]);
        }
    }
}

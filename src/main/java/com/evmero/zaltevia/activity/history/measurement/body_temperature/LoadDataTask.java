/*
 * Loads one day's manual body-temperature records off the UI thread and applies them to the
 * activity. doBackground queries SqlHelperUtil for the date given at construction. onDo replaces
 * the activity's dataList with that result, refreshes the adapter, switches between the list and
 * the no-data views, then dismisses the loading dialog that loadData showed.
 */
package com.evmero.zaltevia.activity.history.measurement.body_temperature;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evmero.zaltevia.modle.BodyTemperatureManualData;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.List;

public final class LoadDataTask implements ThreadPoolsUtil.SmartCall {

    public final BodyTemperatureMeasurementHistoryActivity activity;
    private final String date;

    public LoadDataTask(BodyTemperatureMeasurementHistoryActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public Object doBackground() {
        List<BodyTemperatureManualData> data = SqlHelperUtil.getInstance().getBodyTemperatureManualData(date);
        // onDo fills the list from this value on the UI thread.
        return data;
    }

    @Override
    public void onDo(Object object) {
        @SuppressWarnings("unchecked")
        List<BodyTemperatureManualData> data = (List<BodyTemperatureManualData>) object;
        // Cleared first so records from the previously shown date never mix with the new day's.
        activity.dataList.clear();
        // A null result leaves the list empty, which is shown as the no-data state.
        if (data != null) {
            activity.dataList.addAll(data);
        }
        activity.adapter.notifyDataSetChanged();

        // With no records, the labels, the body and skin toggle and the list are hidden and the
        // empty image and text are shown; INVISIBLE keeps their space in the layout.
        if (activity.dataList.isEmpty()) {
            activity.ivEmpty.setVisibility(View.VISIBLE);
            activity.tvNoData.setVisibility(View.VISIBLE);
            activity.clLabels.setVisibility(View.INVISIBLE);

            activity.clTP4.setVisibility(View.INVISIBLE);
            activity.rvBodyTemperatureManualMeasurement.setVisibility(View.INVISIBLE);
        } else {
            activity.ivEmpty.setVisibility(View.INVISIBLE);
            activity.tvNoData.setVisibility(View.INVISIBLE);
            activity.clLabels.setVisibility(View.VISIBLE);

            activity.clTP4.setVisibility(View.VISIBLE);
            activity.rvBodyTemperatureManualMeasurement.setVisibility(View.VISIBLE);
        }

        // Hide the loading dialog shortly after the list has been refreshed
        Handler mHandler = new Handler(Looper.getMainLooper());
        // The 300 ms delay applies whether or not any records were found.
        long delay = 300L;
        mHandler.postDelayed(() -> activity.mLoadingDialog.dismiss(), delay);
    }
}

/*
 * Loads one date's manual heart-rate readings from the database and appends them to the manual
 * fragment's list, then toggles the empty-state views and refreshes the adapter. onDo casts its
 * argument to the list that doBackground returns.
 */
package app.heartrate;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.history.measurement.heart_rate.RateManualMeasurementInfoFragment;
import com.evmero.zaltevia.modle.HeartRateManualData;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.List;

public final class RateManualLoadTask implements ThreadPoolsUtil.SmartCall {
    public final String date;
    public final RateManualMeasurementInfoFragment fragment;

    public RateManualLoadTask(RateManualMeasurementInfoFragment fragment, String date) {
        this.fragment = fragment;
        this.date = date;
    }

    @Override
    public Object doBackground() {
        return SqlHelperUtil.getInstance().getHeartRateManualData(this.date);
    }

    @Override
    public void onDo(Object result) {
        List<HeartRateManualData> list = (List<HeartRateManualData>) result;
        int size = list.size();
        for (HeartRateManualData data : list)
            Logger.t("-心率手动测量-").e("查询到的数据库心率手动测量: " + data.toString());
        // Rows are appended, not replaced. dataList is not cleared here, so the caller must empty
        // it first, or another date's readings stay alongside these.
        if (size > 0) this.fragment.dataList.addAll(list);
        if (this.fragment.dataList.isEmpty()) {
            this.fragment.emptyImage.setVisibility(View.VISIBLE);
            this.fragment.emptyText.setVisibility(View.VISIBLE);
        } else {
            this.fragment.emptyImage.setVisibility(View.INVISIBLE);
            this.fragment.emptyText.setVisibility(View.INVISIBLE);
        }
        // The adapter is notified after the list is filled, so it reads the new count.
        this.fragment.adapter.notifyDataSetChanged();
    }
}

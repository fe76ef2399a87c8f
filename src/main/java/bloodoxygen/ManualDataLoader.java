/*
 * Queries one day's manual blood-oxygen records in doBackground and appends them to a manual
 * fragment's list in onDo, then refreshes the adapter and the empty-state views. onDo casts the
 * value returned by doBackground to a List, so the query result flows straight into it.
 */
package bloodoxygen;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.history.measurement.blood_oxygen.BloodOxygenManualMeasurementInfoFragment;
import com.evmero.zaltevia.modle.BloodOxygenManualData;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.List;

public final class ManualDataLoader
        implements ThreadPoolsUtil.SmartCall {
    /**
     * 加载该日所有手动测量数据
     */
    @Override
    public final Object doBackground() {
        return SqlHelperUtil.getInstance().geBloodOxygenManualData(this.date);
    }

    /**
     * 用查询结果更新列表与空数据提示
     */
    @Override
    public final void onDo(Object result) {
        final List list = (List) result;
        final BloodOxygenManualMeasurementInfoFragment fragment = this.fragment;
        for (final BloodOxygenManualData item : (List<BloodOxygenManualData>) list) {
            Logger.t("-血氧手动测量-").e("查询到的数据库血氧手动测量: " + item.toString());
        }
        if (list.size() > 0) {
            // Rows are appended rather than swapped in, so whatever dataList already holds stays
            // in front of them.
            fragment.dataList.addAll(list);
        }
        fragment.adapter.notifyDataSetChanged();
        // Visibility follows dataList as a whole, so an empty query still hides the empty-state
        // views if earlier rows remain.
        if (fragment.dataList.isEmpty()) {
            fragment.emptyImage.setVisibility(View.VISIBLE);
            fragment.noDataText.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyImage.setVisibility(View.INVISIBLE);
            fragment.noDataText.setVisibility(View.INVISIBLE);
        }
    }

    public ManualDataLoader(BloodOxygenManualMeasurementInfoFragment fragment, String date) {
        this.fragment = fragment;
        this.date = date;
    }

    public final BloodOxygenManualMeasurementInfoFragment fragment;
    public final String date;
}

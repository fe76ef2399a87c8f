/*
 * Loads one day's blood-oxygen records on a pool thread, then pushes them into the history
 * activity's automatic and manual fragments. doBackground fills the activity's shared tempList and
 * tempList2 from the database, and onDo reads those same lists, so onDo must follow its own
 * doBackground, and another loader on the same activity would overwrite them. The automatic rows
 * are sorted, wrapped in a Spo2hOriginUtil and reduced to a map list shown through a UI-thread
 * runnable. The manual rows replace the manual fragment's list and set its empty-state views.
 */
package bloodoxygen;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.luck.picture.lib.thread.PictureThreadUtils;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.history.measurement.blood_oxygen.BloodOxygenManualMeasurementInfoFragment;
import com.evmero.zaltevia.activity.history.measurement.blood_oxygen.BloodOxygenMeasurementHistoryActivity;
import com.evmero.zaltevia.modle.BloodOxygenManualData;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.Spo2hOriginUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.logging.StringFormatter;
import app.scan.UiActionRunnable;

/**
 * 血氧测量历史运行时工作类，用于后台更新数据
 */
public final class HistoryDataLoader implements ThreadPoolsUtil.SmartCall {

    /**
     * 在子线程查询数据库
     */
    @Override
    public final Object doBackground() {
        final BloodOxygenMeasurementHistoryActivity activity = this.activity;
        final ArrayList tempList = activity.tempList;
        // Clearing first means a null query result leaves the list empty instead of still holding
        // the rows of a previously loaded date.
        tempList.clear();

        // The all-day setting from AppSPUtil is passed with the date, so the rows returned depend
        // on that stored preference.
        List<SpohOriginalDailyBean> spohList = SqlHelperUtil.getInstance()
                .getSpohOriginalDailyListData(date, AppSPUtil.isAllDaySPO2());
        if (spohList != null) {
            tempList.addAll(spohList);
        }

        ArrayList tempList2 = activity.tempList2;
        tempList2.clear();
        List<BloodOxygenManualData> manualList = SqlHelperUtil.getInstance()
                .geBloodOxygenManualData(date);
        if (manualList != null) {
            tempList2.addAll(manualList);
        }
        // The result is always true, and onDo casts it to Boolean.
        return true;
    }

    /**
     * 查询完毕后更新自动与手动测量页面
     */
    @Override
    public final void onDo(Object result) {
        // Posts a UiActionRunnable carrying the code 24 and this loader to the main looper with a
        // 300 ms delay, before either fragment is updated.
        Boolean useful = (Boolean) result;
        (new Handler(Looper.getMainLooper()))
                .postDelayed(new UiActionRunnable(24, this), 300L);
        final BloodOxygenMeasurementHistoryActivity activity = this.activity;
        final ArrayList tempList = activity.tempList;
        // The date is stored on the fragment before its util and displayed data are replaced.
        activity.autoFragment.date = this.date;
        if (tempList != null) {
            // Sorting uses the beans' natural ordering, so Spo2hOriginUtil receives the rows in
            // that order.
            Collections.sort(tempList);
        }
        activity.autoFragment.originUtil = new Spo2hOriginUtil(tempList);
        List<Map<String, Float>> mapList = activity.autoFragment.originUtil.getTenMinuteData(5);
        // Only the automatic fragment's showList is routed through runOnUiThread; the manual
        // fragment below is changed directly within this call.
        PictureThreadUtils.runOnUiThread(new FragmentUpdateRunnable(activity.autoFragment, mapList));
        BloodOxygenManualMeasurementInfoFragment manualFragment = activity.manualFragment;
        final ArrayList tempList2 = activity.tempList2;
        final String date = this.date;
        Logger.t("-血氧手动测量-").e("手动测量 - 数据库条数: " + tempList2.size() + " ---> 日期 = " + date);
        manualFragment.date = date;
        final ArrayList dataList = manualFragment.dataList;
        // The manual list is cleared even when the day has no rows, so an empty day ends with the
        // empty-state views shown.
        dataList.clear();
        Logger.t("-血氧手动测量-")
                .e(StringFormatter.concat("-updateByDate- 开始更新数据 : 日期 = ", date));
        if (tempList2.size() > 0) {
            for (final BloodOxygenManualData item : (ArrayList<BloodOxygenManualData>) tempList2) {
                Logger.t("-血氧手动测量-").e("查询到的数据库血氧手动测量: " + item.toString());
            }
            if (tempList2.size() > 0) {
                dataList.addAll(tempList2);
            }
        }
        // Notifying after the list is replaced keeps the adapter's count in step with dataList.
        manualFragment.adapter.notifyDataSetChanged();
        final List list = manualFragment.dataList;
        if (list.isEmpty()) {
            manualFragment.emptyImage.setVisibility(View.VISIBLE);
            manualFragment.noDataText.setVisibility(View.VISIBLE);
        } else {
            manualFragment.emptyImage.setVisibility(View.INVISIBLE);
            manualFragment.noDataText.setVisibility(View.INVISIBLE);
        }
    }

    public HistoryDataLoader(BloodOxygenMeasurementHistoryActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    public final BloodOxygenMeasurementHistoryActivity activity;
    public final String date;
}

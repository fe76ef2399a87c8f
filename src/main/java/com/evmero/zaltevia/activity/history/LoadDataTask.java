/*
 * Loads one day's body composition records off the UI thread and shows them. run queries types "1"
 * and "2", then posts showData to the UI thread. showData writes the three counts, refills the
 * activity's lists in place, and shows or hides each section depending on which lists are empty.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.BodyComponentBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.List;

public final class LoadDataTask implements Runnable {
    private final BodyComponentHistoryActivity activity;
    private final String date;

    public LoadDataTask(BodyComponentHistoryActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    /**
     * Touches views, so it may run only on the UI thread, as run arranges. Type "1" results arrive
     * as deviceData and type "2" results as appData.
     */
    public static void showData(LoadDataTask task, List<BodyComponentBean> deviceData, List<BodyComponentBean> appData, String date) {
        BodyComponentHistoryActivity activity = task.activity;

        // Integer addition happens before string concatenation, so 3 device and 2 app records
        // display "5", not "32".
        activity.tvTotalCount.setText(deviceData.size() + appData.size() + "");
        activity.tvAppTestCount.setText(appData.size() + "");
        activity.tvDeviceTestCount.setText(deviceData.size() + "");
        Logger.t("BodyComponentHistoryActivity").e("获取身体成分 设备测量：" + deviceData.size() + " date = " + date);
        Logger.t("BodyComponentHistoryActivity").e("获取身体成分 App测量：" + appData.size() + " date = " + date);
        // The same list objects the adapters hold are cleared and refilled, so the notify calls
        // below are enough to redraw.
        activity.deviceList.clear();
        activity.deviceList.addAll(deviceData);
        activity.appList.clear();
        activity.appList.addAll(appData);
        activity.appAdapter.notifyDataSetChanged();
        activity.deviceAdapter.notifyDataSetChanged();
        // All sections are made visible first and then hidden according to the data. With 0 device
        // and 2 app records, only the device section is gone; with both lists empty, all three are
        // gone.
        activity.clAppTest.setVisibility(View.VISIBLE);
        activity.clDeviceTest.setVisibility(View.VISIBLE);
        activity.llTotalHistory.setVisibility(View.VISIBLE);
        //隐藏空数据展示
        if (deviceData.size() == 0 && appData.size() == 0) {
            activity.clAppTest.setVisibility(View.GONE);
            activity.clDeviceTest.setVisibility(View.GONE);
            activity.llTotalHistory.setVisibility(View.GONE);
        } else {
            if (deviceData.size() == 0) {
                activity.clDeviceTest.setVisibility(View.GONE);
            }
            if (appData.size() == 0) {
                activity.clAppTest.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void run() {
        List<BodyComponentBean> bodyComponentListByDateWithType = SqlHelperUtil.getInstance().getBodyComponentListByDateWithType(date, "1");
        List<BodyComponentBean> bodyComponentListByDateWithType1 = SqlHelperUtil.getInstance().getBodyComponentListByDateWithType(date, "2");
        // The queries finish on the pool thread, and only the UI update is posted back to the
        // activity.
        activity.runOnUiThread(() -> showData(this, bodyComponentListByDateWithType, bodyComponentListByDateWithType1, date));
    }
}

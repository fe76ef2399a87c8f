/*
 * Home-screen card for one day's blood glucose. When activity and mLayout are both set,
 * setTitleAndRefresh posts a BloodGlucoseInitRunnable with argument 0 to the UI thread right away.
 * It also reads the day's list into dataList on a pool thread, then posts a BloodGlucoseUiUpdater
 * with argument 1. updateTitle and refreshView post the same two runnable types with other
 * arguments through PictureThreadUtils; both do nothing until tvBloodGlucose is bound. A tap opens
 * the manual-measurement history screen or the ordinary one, depending on device support, and
 * passes the day and bloodGlucoseRisk.
 */
package com.evmero.zaltevia.activity.homehold;

import com.evmero.zaltevia.sql.SqlHelperUtil;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch.BaseHolder;

import butterknife.BindString;
import butterknife.BindView;

import com.luck.picture.lib.thread.PictureThreadUtils;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.BloodGlucoseHistoryActivity;
import com.evmero.zaltevia.activity.history.BloodGlucoseManualMeasurementHistoryActivity;
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.BloodGlucoseView;

import java.util.ArrayList;

/**
 * 血糖界面
 */
public class BloodGlucoseViewHolder extends BaseHolder {

    @BindView(R.id.llBloodGlucose)
    LinearLayout mLayout;

    @BindView(R.id.llBloodGlucoseLastValue)
    LinearLayout llBloodGlucoseLastValue;
    @BindView(R.id.tvLastBG)
    TextView tvLastBG;
    @BindView(R.id.tvLastBGRisk)
    TextView tvLastBGRisk;
    @BindView(R.id.tvLastBGTime)
    TextView tvLastBGTime;
    @BindString(R.string.fgm_home_block_bpm_laster)
    String mStrLaster;
    @BindView(R.id.tvBloodGlucose)
    TextView tvBloodGlucose;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.bgVVV)
    BloodGlucoseView bgVVV;
    /**
     * This is a raw list written on a pool thread and read by the posted runnables. It is null
     * until the first load finishes.
     */
    public ArrayList dataList;

    public boolean bloodGlucoseRisk;

    public int type;

    public BloodGlucoseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void refresh() {

    }

    @Override
    public final void setTitleAndRefresh(final String title, final boolean is24Hour) {
        super.setTitleAndRefresh(title, is24Hour);
        // Without an activity or a bound layout, nothing is loaded or posted at all.
        if (activity != null && mLayout != null){
            HBThreadPools.getInstance().execute(() -> {
                // The cast requires the database call to return an ArrayList (or null). Any other
                // List type throws ClassCastException on the pool thread, and the UI update is
                // then never posted.
                dataList = (ArrayList) SqlHelperUtil.getInstance().getBloodGlucoseDailyListData(title);
                activity.runOnUiThread(new BloodGlucoseUiUpdater(this, is24Hour, 1));
            });
            // This is posted before the load finishes, so it may run while dataList still holds
            // the previous day's list or null.
            activity.runOnUiThread(new BloodGlucoseInitRunnable(this, 0));
        }

    }

    public final void updateTitle(boolean is24Hour) {
        // A null tvBloodGlucose means the views are not bound (or were unbound), so the call
        // returns silently.
        if (tvBloodGlucose == null) {
            return;
        }
        Logger.t("BloodGlucoseViewHolder").e("initTitle-initBloodGlucoseLineView====>血糖风险等级是否支持 = " + is24Hour +
                " type = " + type);
        PictureThreadUtils.runOnUiThread(new BloodGlucoseUiUpdater(this, is24Hour, 0));
    }

    public final void refreshView() {
        if (tvBloodGlucose == null) {
            return;
        }
        PictureThreadUtils.runOnUiThread(new BloodGlucoseInitRunnable(this, 1));
    }

    @Override
    public final void onClick(View view) {
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        } else {
            try {
                // Device support for manual glucose measurement decides which history activity
                // opens. Both receive the same two extras.
                if(ManualMeasurementReadManager.getInstance().isSupportBloodGlucoseManualMeasurement()){
                    Logger.t("BloodGlucoseViewHolder").e(">>>>>>>>>>>支持手动测量数据读取: BloodGlucoseManualMeasurementHistoryActivity" );
                    Intent intent = new Intent(activity, BloodGlucoseManualMeasurementHistoryActivity.class);
                    intent.putExtra("day", title);
                    intent.putExtra("isBloodGlucoseRisk",bloodGlucoseRisk);
                    activity.startActivity(intent);
                }else {
                    Logger.t("BloodGlucoseViewHolder").e(">>>>>>>>>>>不支持手动测量数据读取: BloodGlucoseHistoryActivity" );
                    Intent intent = new Intent(activity, BloodGlucoseHistoryActivity.class);
                    intent.putExtra("day", title);
                    intent.putExtra("isBloodGlucoseRisk",bloodGlucoseRisk);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

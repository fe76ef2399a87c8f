/*
 * Drives the HRV card on the home screen. The constructor sets the chart's empty-state text and
 * color. setTitleAndRefresh hands the chart update to a pool thread through HrvDataUpdater. A tap
 * opens the HRV history screen for the same day. The views, colors and strings are filled in by
 * the matching binding class, so they are already set when this constructor body runs.
 */
package com.evmero.zaltevia.activity.homehold;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.HRVHistoryNewActivity;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import app.dispatch.BaseHolder;

public class HrvViewHodler extends BaseHolder {
    @BindView(R.id.fragment_home_lay_hrv)
    LinearLayout mHrvLayout;
    @BindView(R.id.fragment_home_hrvview)
    LineChart mChartViewHRV;

    @BindView(R.id.fragment_home_lastlay_hrvs)
    LinearLayout mLinearLayout;
    @BindView(R.id.fragment_home_laster_hrv)
    TextView mLastHRV;
    @BindView(R.id.fragment_home_lasterhrvvalue)
    TextView mLastHRVvalue;

    @BindColor(R.color.app_color_helper_sp)
    int noDataColor;
    @BindColor(R.color.app_color_helper_hrv)
    int noDataHRVColor;
    @BindString(R.string.command_nodata)
    String stringNoData;
    @BindString(R.string.ai_dashboard_message_no_data)
    String mNodata;

    /**
     * The chart field is used as soon as the base constructor returns, so binding must already
     * have happened inside it; a null chart here would throw.
     */
    public HrvViewHodler(View view) {
        super(view);
//      初始化控件
        mChartViewHRV.setNoDataTextColor(noDataHRVColor);
        mChartViewHRV.setNoDataText(mNodata);
    }

    @Override
    public final void refresh() {

    }

    @Override
    public final void setTitleAndRefresh(String title, boolean is24Hour) {
        super.setTitleAndRefresh(title, is24Hour);
        // The update runs on a pool thread with this holder, the day and the 24-hour flag, so the
        // caller is not blocked by it.
        HBThreadPools.getInstance().execute(new HrvDataUpdater(this, title, is24Hour));
    }

    @Override
    public final void onClick(View v) {
        // Taps that DoubleClickCheckUtil flags as too quick are dropped, so a double tap starts
        // the history screen only once; a failed start is logged and swallowed.
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        } else {
            try {
                Intent hrvIntent = new Intent(activity, HRVHistoryNewActivity.class);
                hrvIntent = new Intent(activity, HRVHistoryNewActivity.class);
                // The history screen receives the day under the "day" key.
                hrvIntent.putExtra("day", title);
                activity.startActivity(hrvIntent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

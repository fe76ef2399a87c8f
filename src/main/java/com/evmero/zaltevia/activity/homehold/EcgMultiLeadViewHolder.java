/*
 * Shows one day's multi-lead ECG result on a card. setTitleAndRefresh loads EcgMultiLeadBean rows
 * for a date on the HBThreadPools pool and posts bindEcgMultiLeadData to the UI thread. That
 * method sorts the list and displays the first entry: detect time, average heart rate, QT and HRV,
 * each with an up or down arrow when outside a fixed range. A click opens
 * ECGMultiLeadExpandHistoryActivity with the holder's title as "day". refresh only resizes the
 * no-data text.
 */
package com.evmero.zaltevia.activity.homehold;

import com.evmero.zaltevia.sql.SqlHelperUtil;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.ECGMultiLeadExpandHistoryActivity;
import com.evmero.zaltevia.modle.EcgMultiLeadBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import app.dispatch.BaseHolder;

import java.util.Collections;
import java.util.List;

public class EcgMultiLeadViewHolder extends BaseHolder {

    @BindView(R.id.fragment_home_lay_ecg)
    LinearLayout mECGLayout;

    @BindView(R.id.fgm_headimg_ecg)
    ImageView mImgECG;

    @BindView(R.id.fragment_home_lastlay_ecg)
    LinearLayout mECGDataLayout;

    @BindView(R.id.fragment_home_lasterecg_time)
    TextView mEcgLasterTimeTv;

    @BindView(R.id.fragment_home_lasterecg_value)
    TextView mEcgTextTimeTv;

    @BindView(R.id.ecg_heart_tv)
    TextView mEcgHeartTv;

    @BindView(R.id.ecg_heart_updown)
    TextView mEcgHeartUpdownTv;

    @BindView(R.id.ecg_qt_tv)
    TextView mEcgQtTv;

    @BindView(R.id.ecg_qt_updown)
    TextView mEcgQtUpdownTv;

    @BindView(R.id.ecg_hrv_tv)
    TextView mEcgHrvTv;

    @BindView(R.id.ecg_hrv_updown)
    TextView mEcgHrvUpdownTv;

    @BindView(R.id.ecg_nodata)
    TextView mEcgNodata;


    public static void bindEcgMultiLeadData(final EcgMultiLeadViewHolder ecgViewHolder, List data, boolean isTimeFormat24) {
        // The holder itself is the click listener, so onClick below handles taps on the whole ECG
        // layout.
        ecgViewHolder.mECGLayout.setOnClickListener(ecgViewHolder);
        // With no data, the time shows "--", the no-data text is shown and the value block is
        // hidden.
        if (data == null || data.isEmpty()) {
            ecgViewHolder.mEcgTextTimeTv.setText("--");
            ecgViewHolder.mEcgNodata.setVisibility(View.VISIBLE);
            ecgViewHolder.mECGDataLayout.setVisibility(View.GONE);
        } else {
            // The caller's list is sorted in place by EcgMultiLeadBean's natural order, and only
            // element 0 is displayed.
            Collections.sort(data);
            ecgViewHolder.mECGDataLayout.setVisibility(View.VISIBLE);
            ecgViewHolder.mEcgNodata.setVisibility(View.GONE);
            EcgMultiLeadBean ecgBean = (EcgMultiLeadBean) data.get(0);
            int heart = ecgBean.getAvgHeart();
            int qt = ecgBean.getAvgQT();
            int hrv = ecgBean.getAvgHRV();
            TimeBean time = ecgBean.getDetectTime();
            TextView textView = ecgViewHolder.mEcgTextTimeTv;
            // The 24-hour form includes seconds, while the 12-hour form uses getClock12.
            String clock = isTimeFormat24 ? time.getClockAndSecond() : time.getClock12();
            textView.setText(clock);

            //心率
            SqlHelperFunctions.setTextConcatIntString(heart, "", ecgViewHolder.mEcgHeartTv);

            // Heart-rate arrows: below 60 shows ↓, above 100 shows ↑, and anything else is blank.
            // For example, 55 gives ↓, 120 gives ↑, and 72 gives no arrow.
            if (heart < 60) {
                ecgViewHolder.mEcgHeartUpdownTv.setText("↓");
            } else if (heart > 100) {
                ecgViewHolder.mEcgHeartUpdownTv.setText("↑");
            } else {
                ecgViewHolder.mEcgHeartUpdownTv.setText("");
            }
            // This runs after the arrow step so it overrides it. -1 and 0 are shown as "--" with
            // no arrow; without this check, 0 would display with ↓.
            if (heart == -1 || heart == 0) {
                ecgViewHolder.mEcgHeartTv.setText("--");
                ecgViewHolder.mEcgHeartUpdownTv.setText("");
            }
            //qt
            SqlHelperFunctions.setTextConcatIntString(qt, "", ecgViewHolder.mEcgQtTv);
            // QT arrows use 300 and 450 as bounds. For example, 280 gives ↓ and 470 gives ↑.
            if (qt < 300) {
                ecgViewHolder.mEcgQtUpdownTv.setText("↓");
            } else if (qt > 450) {
                ecgViewHolder.mEcgQtUpdownTv.setText("↑");
            } else {
                ecgViewHolder.mEcgQtUpdownTv.setText("");
            }
            // As with heart rate, -1 and 0 mean no QT value and override the text and arrow set
            // above.
            if (qt == -1 || qt == 0) {
                ecgViewHolder.mEcgQtTv.setText("--");
                ecgViewHolder.mEcgQtUpdownTv.setText("");
            }
            //hrv
            SqlHelperFunctions.setTextConcatIntString(hrv, "", ecgViewHolder.mEcgHrvTv);
            // HRV arrows: below 0 shows ↓ and above 230 shows ↑. These branches also force the
            // arrow visible, while the blank case leaves visibility unchanged.
            if (hrv < 0) {
                ecgViewHolder.mEcgHrvUpdownTv.setVisibility(View.VISIBLE);
                ecgViewHolder.mEcgHrvUpdownTv.setText("↓");
            } else if (hrv > 230) {
                ecgViewHolder.mEcgHrvUpdownTv.setVisibility(View.VISIBLE);
                ecgViewHolder.mEcgHrvUpdownTv.setText("↑");
            } else {
                ecgViewHolder.mEcgHrvUpdownTv.setText("");
            }
            // For HRV, -1 and 255 mean no value, so 0 stays a real reading. For example, 255 first
            // gets ↑ from the branch above, then is replaced by "--" with no arrow.
            if (hrv == -1 || hrv == 255) {
                ecgViewHolder.mEcgHrvTv.setText("--");
                ecgViewHolder.mEcgHrvUpdownTv.setText("");
            }

        }
    }

    @Override
    public final void refresh() {
        // The no-data text size comes from BaseUtil.spToPx on the application context.
        mEcgNodata.getPaint().setTextSize(BaseUtil.spToPx(appContext));
    }

    @Override
    public final void setTitleAndRefresh(final String ymd, final boolean flag) {
        Logger.t("EcgMultiLeadViewHolder").e("更新ECG 数据面板");
        super.setTitleAndRefresh(ymd, flag);
        // A null mECGLayout means the views are unbound, so nothing is queried.
        if (activity == null || mECGLayout == null) {
            return;
        }
        // The query runs off the main thread, and binding is posted back with runOnUiThread. flag
        // is passed on as isTimeFormat24.
        HBThreadPools.getInstance().execute(() -> {
            List<EcgMultiLeadBean> list = SqlHelperUtil.getInstance().getEcgMultiLeadBean(ymd);
            activity.runOnUiThread(() -> bindEcgMultiLeadData(this, list, flag));
        });
    }

    @Override
    public final void onClick(View view) {
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        }
        // Exceptions from starting the history screen are printed and swallowed.
        try {
            Intent intent = new Intent(activity, ECGMultiLeadExpandHistoryActivity.class);
            intent.putExtra("day", title);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public EcgMultiLeadViewHolder(View convertView) {
        super(convertView);
    }

}

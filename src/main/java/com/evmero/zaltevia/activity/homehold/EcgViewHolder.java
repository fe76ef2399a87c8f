/*
 * Shows one day's ECG records on a card, built from two database sources. setTitleAndRefresh reads
 * EcgResultSql and EcgDiagnosisSql rows for a date on the HBThreadPools pool. It converts each
 * list with ECGExpandHistoryActivity's static helpers into one EcgItemsBean list and posts an
 * EcgDataUpdater to the UI thread. A click opens ECGExpandHistoryActivity with the holder's title
 * as "day".
 */
package com.evmero.zaltevia.activity.homehold;

import java.util.List;
import java.util.ArrayList;
import com.evmero.zaltevia.modle.EcgDiagnosisSql;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.httputil.EcgItemsBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.ECGExpandHistoryActivity;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import app.dispatch.BaseHolder;

public class EcgViewHolder extends BaseHolder {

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


    @Override
    public final void refresh() {
        // The no-data text size is set in pixels from BaseUtil.spToPx on the application context.
        mEcgNodata.getPaint().setTextSize(BaseUtil.spToPx(appContext));
    }

    @Override
    public final void setTitleAndRefresh(final String ymd, final boolean flag) {
        Logger.t("EcgViewHolder").e("更新ECG 数据面板");
        super.setTitleAndRefresh(ymd, flag);
        // Without an activity or with unbound views (mECGLayout null), there is nothing to update,
        // so the query is skipped.
        if (activity == null || mECGLayout == null) {
            return;
        }
        HBThreadPools.getInstance().execute(() -> {
            // Both queries run off the main thread. Either may be null, and a null list is skipped
            // rather than added.
            List<EcgResultSql> results = SqlHelperUtil.getInstance().getEcgResult(ymd);
            List<EcgDiagnosisSql> diagnoses = SqlHelperUtil.getInstance().getEcgDiagnosisSql(ymd);
            ArrayList<EcgItemsBean> list = new ArrayList<>();
            if (results != null) {
                // Result items are added before diagnosis items, so the merged list keeps that
                // order. Each source list is copied into an ArrayList before conversion.
                list.addAll(ECGExpandHistoryActivity.toItemBeans(new ArrayList<>(results)));
            }
            if (diagnoses != null) {
                list.addAll(ECGExpandHistoryActivity.toDiagnosisItemBeans(new ArrayList<>(diagnoses)));
            }
            // The views are touched only through runOnUiThread, and flag is passed to the updater
            // along with the merged list.
            activity.runOnUiThread(new EcgDataUpdater(this, list, flag));
        });
    }

    @Override
    public final void onClick(View view) {
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        }
        // Exceptions from starting the history screen are printed and swallowed.
        try {
            Intent intent = new Intent(activity, ECGExpandHistoryActivity.class);
            intent.putExtra("day", title);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public EcgViewHolder(View convertView) {
        super(convertView);
    }

}

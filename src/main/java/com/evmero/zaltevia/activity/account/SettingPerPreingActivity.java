/*
 * Pregnancy settings screen: the expected date is picked directly (row 4) or derived as 280 days
 * after a last-period date picked in the folding block (row 5). That date is kept in lastMenesDay.
 * It is copied into menesLastDay before its picker opens and before saving, so the stored last
 * period is always the block's value.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import app.dispatch2.DispatchRunnable;

/**
 * Pregnancy settings: the expected date, picked directly or from the last period. The stored
 * record is read off the UI thread (DispatchRunnable 20, then WomenDateRefreshRunnable).
 */
public class SettingPerPreingActivity extends WomenPickActivity {
    public TextView mPrePredictionTv;
    public LinearLayout mInterllingView;
    public ImageView mIntellimgImgRight;
    public String mMustNotOver280;
    public String mMustOverToday;
    public String mWomenDetailFurture;
    public WomenBean womenBean;
    /**
     * Starts at today; refreshRows shows it in the folding block's label.
     */
    public String lastMenesDay = DateUtil.getToday();

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_setting_preing, null);
    }

    @Override
    public void initData() {
        super.initData();
        womenStatus = WomenStatus.PREING;
        mInterllingView.setVisibility(View.GONE);
        HBThreadPools.getInstance().execute(new DispatchRunnable(20, this));
    }

    @Override
    public void refreshRows() {
        super.refreshRows();
        mPrePredictionTv.setText(lastMenesDay);
    }

    @Override
    public void changePrediction() {
        menesLastDay = lastMenesDay;
        super.changePrediction();
    }

    @Override
    public void onPicked(int row, String value) {
        int fromToday = DateUtil.getDiffDaybetweenDate(DateUtil.getToday(), value);
        // fromToday is positive for future days. Row 4 accepts 0 to 280: 281 days ahead shows
        // mMustNotOver280, and yesterday shows mMustOverToday. Row 5 refuses any future day. A
        // refused pick returns before super, so the base class neither stores it nor shows its own
        // toast.
        String error = row == 4 ? (fromToday < 0 ? mMustOverToday : fromToday > 280 ? mMustNotOver280 : null)
                : (row == 5 && fromToday > 0 ? mWomenDetailFurture : null);
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            return;
        }
        super.onPicked(row, value);
        // super put the pick into menesLastDay and moved expectedDay 280 days on; this keeps the
        // block's copy in step.
        if (row == 5) lastMenesDay = menesLastDay;
    }

    public void showIntellingView() {
        toggleView(mInterllingView, mIntellimgImgRight);
    }

    public void onSaveClick() {
        menesLastDay = lastMenesDay;
        saveWomen();
        startActivity(new Intent(this, WomenDetailActivity.class));
        finish();
    }
}

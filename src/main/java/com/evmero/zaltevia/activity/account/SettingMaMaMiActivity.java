/*
 * Nursing-stage settings screen. Stored values replace WomenPickActivity's defaults, and the
 * prediction switch starts at the stored flag. Saving writes everything back and replaces this
 * screen with the calendar.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.sql.SqlHelperUtil;

/**
 * Settings for the nursing stage: baby's gender and birthday and the cycle values.
 */
public class SettingMaMaMiActivity extends WomenPickActivity {
    public RelativeLayout mPredictionToggle;
    public RelativeLayout mMamamiLasterMenesDay;
    public ToggleButton mMamamiToggle;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_setting_mamami, null);
    }

    @Override
    public void initData() {
        super.initData();
        womenStatus = WomenStatus.MAMAMI;
        loadWomen(SqlHelperUtil.getInstance().getWomen());
        mMamamiToggle.setChecked(prediction);
        refreshRows();
    }

    public void onSaveClick() {
        // saveWomen stores the prediction field, not the switch, so the switch state is copied
        // into it first.
        prediction = mMamamiToggle.isChecked();
        saveWomen();
        startActivity(new Intent(this, WomenDetailActivity.class));
        finish();
    }
}

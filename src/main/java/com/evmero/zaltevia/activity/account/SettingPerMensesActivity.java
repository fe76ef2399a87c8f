/*
 * Settings screen shared by the menses and pregnancy-preparation stages. The "womenstatusvalue"
 * extra picks the stage, falling back to MENES when it is absent. Stored values override the
 * defaults, and saving stores them and replaces this screen with the calendar.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.sql.SqlHelperUtil;

/**
 * Cycle settings for the menses and pregnancy-preparation stages ("womenstatusvalue" says which);
 * saving stores them, tells the watch and opens the calendar.
 */
public class SettingPerMensesActivity extends WomenPickActivity {
    public TextView mMensesShowTv;
    public RelativeLayout mPredictionToggle;
    public RelativeLayout mMenesLasterMenesDay;
    public ToggleButton mMenseToggle;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_setting_menses, null);
    }

    @Override
    public void initData() {
        super.initData();
        // The stage comes from the intent, not from the stored record. loadWomen below fills only
        // the values, so saving records the stage this screen was opened for.
        womenStatus = WomenStatus.getStatusByValue(getIntent().getIntExtra("womenstatusvalue", WomenStatus.MENES.getValue()));
        loadWomen(SqlHelperUtil.getInstance().getWomen());
        mMenseToggle.setChecked(prediction);
        refreshRows();
    }

    public void onSaveClick() {
        prediction = mMenseToggle.isChecked();
        saveWomen();
        startActivity(new Intent(this, WomenDetailActivity.class));
        finish();
    }
}

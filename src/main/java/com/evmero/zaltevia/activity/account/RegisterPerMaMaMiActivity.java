/*
 * Register wizard step for a nursing mother. It reuses WomenPickActivity's rows and pickers and
 * marks the stage MAMAMI. Skipping stores the values and opens RegisterFormatActivity, passing the
 * incoming extras along.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.WomenStatus;

import app.dispatch2.DispatchRunnable;

/**
 * Wizard step for the nursing stage: baby's gender and birthday plus the cycle values.
 */
public class RegisterPerMaMaMiActivity extends WomenPickActivity {

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_register_mamami, null);
    }

    @Override
    public void initData() {
        super.initData();
        womenStatus = WomenStatus.MAMAMI;
        runOnUiThread(new DispatchRunnable(18, this));
    }

    /**
     * Static entry point that only redraws the value rows, for code that holds just the activity
     * reference.
     */
    public static void refresh(RegisterPerMaMaMiActivity activity) {
        activity.refreshRows();
    }

    public void onSkipClick() {
        saveWomen();
        startActivity(new Intent(this, RegisterFormatActivity.class).putExtras(getIntent()));
    }
}

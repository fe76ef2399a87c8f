package com.evmero.zaltevia.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import app.dispatch2.DispatchRunnable;

/**
 * Wizard step for the menses and pregnancy-preparation stages: period length, cycle and last
 * period, stored on the record RegisterPerWomenActivity saved (DispatchRunnable 19).
 */
public class RegisterPerMensesActivity extends WomenPickActivity {

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_register_menses, null);
    }

    @Override
    public void initData() {
        super.initData();
        refreshRows();
    }

    public void onSkipClick() {
        HBThreadPools.getInstance().execute(new DispatchRunnable(19, this));
        startActivity(new Intent(this, RegisterFormatActivity.class).putExtras(getIntent()));
    }
}

/*
 * Register wizard step for pregnancy. Besides WomenPickActivity's rows, it has a folding block,
 * hidden at start, that holds the last-period date. Picking that date (row 5) also sets the
 * expected date 280 days later. Skipping stores the values and moves on to RegisterFormatActivity.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.WomenStatus;

/**
 * Wizard step for the pregnancy stage: the expected date, picked directly or worked out from the
 * last period in the folding "smart" block.
 */
public class RegisterPerPreingActivity extends WomenPickActivity {
    public TextView mPrePreLasterTv;
    public LinearLayout mInterllingView;
    public ImageView mIntellimgImgRight;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_register_preing, null);
    }

    @Override
    public void initData() {
        super.initData();
        womenStatus = WomenStatus.PREING;
        mInterllingView.setVisibility(View.GONE);
        refreshRows();
    }

    @Override
    public void refreshRows() {
        // The base class fills the common rows; the folding block's label then mirrors
        // menesLastDay, so it follows every pick.
        super.refreshRows();
        mPrePreLasterTv.setText(menesLastDay);
    }

    public void showIntellingView() {
        toggleView(mInterllingView, mIntellimgImgRight);
    }

    public void onSkipClick() {
        saveWomen();
        startActivity(new Intent(this, RegisterFormatActivity.class).putExtras(getIntent()));
    }
}

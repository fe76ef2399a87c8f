/*
 * Shows a layout-only screen whose header gets a fixed title and one background color; the binding
 * class fills that color in, and onResume applies it to the status bar as well.
 */
package com.evmero.zaltevia.activity.history;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindColor;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.BaseUtil;

public class MetoToLearnActivity extends BaseActivity {

    @BindColor(R.color.app_color_meto)
    int mHeadBackColor;

    @Override
    public void initData() {
        initTitle(R.string.ai_meto_learn_met);

        mHeadLayout.setBackgroundColor(mHeadBackColor);

    }

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_to_learn_meto, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not once at setup.
        BaseUtil.setWindowStatusColor(this, mHeadBackColor);
    }
}

/*
 * Shows the low-power mode help screen: it inflates its layout, sets the header title from the
 * bound string and fills three text views with numbered effect lines. Header taps are counted, and
 * the ninth tap opens the low-power settings screen and resets the count, so each further run of
 * nine taps opens it again.
 */
package com.evmero.zaltevia.activity.connected;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import app.logging.StringFormatter;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.backdoor.LowPowerSettingActivity;

public class LowPowerIntroduceActivity extends BaseActivity {

    /**
     * Alias of this, used as the Context when inflating the layout.
     */
    public final LowPowerIntroduceActivity self = this;

    @BindView(R.id.low_power_1)
    TextView mLowpower1;
    @BindView(R.id.low_power_2)
    TextView mLowpower2;
    @BindView(R.id.low_power_3)
    TextView mLowpower3;

    // Taps on the header; enough of them opens the hidden settings screen
    public int clickCount = 0;

    @BindString(R.string.ai_low_power_mode)
    String mTitle;
    @BindString(R.string.ai_low_power_mode_effect_1)
    String mStr1;
    @BindString(R.string.ai_low_power_mode_effect_2)
    String mStr2;
    @BindString(R.string.ai_low_power_mode_effect_3)
    String mStr3;

    @Override
    public View initVew() {
        final View view = LayoutInflater.from(self).inflate(
                R.layout.activity_lowpower_help, null);
        return view;
    }

    @Override
    public void initData() {
        initHeadView(mTitle);


        // Prefixes "1.", "2." and "3." pair in order with the three effect strings and the three
        // text views.
        StringFormatter.setText(new StringBuilder("1."), mStr1, mLowpower1);

        StringFormatter.setText(new StringBuilder("2."), mStr2, mLowpower2);
        StringFormatter.setText(new StringBuilder("3."), mStr3, mLowpower3);

    }

    @OnClick(R.id.low_power_head)
    public void stateToSetting(){
        clickCount++;
        // The test is strictly greater than 8, so taps 1 to 8 only count and the ninth launches;
        // resetting to 0 starts a fresh run of nine.
        if (clickCount > 8) {
            Intent i = new Intent(this, LowPowerSettingActivity.class);
            startActivity(i);
            clickCount = 0;
        }
    }
}

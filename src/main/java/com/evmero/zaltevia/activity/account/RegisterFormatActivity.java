/*
 * Registration step where the user picks metric or imperial units for length and weight on two
 * wheel pickers. initData builds each option label from resource strings and reads born, sex and
 * skin colour from the launching intent. It then resets both stored unit flags to false,
 * preselects the metric options and attaches select listeners that are given this activity. The
 * next button passes the intent values on to RegisterPerDataActivity, which reads the same unit
 * flags back from shared preferences.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;

import java.util.ArrayList;

import app.account.listener.HeightUnitSelectListener;
import app.account.listener.WeightUnitSelectListener;

public class RegisterFormatActivity extends BaseActivity {

    @BindView(R.id.registerformat_length_value)
    LoopView mLengthLoopView;
    @BindView(R.id.registerformat_weight_value)
    LoopView mWeightLoopView;

    @BindString(R.string.pwsetting_milekm)
    String mStrHeadTitle;

    @BindString(R.string.settingfragment_inch)
    String mInchStr;
    @BindString(R.string.ai_mile)
    String mInchMileStr;
    @BindString(R.string.ai_feet)
    String mInchFeetStr;
    @BindString(R.string.ai_lbs)
    String mInchLbsStr;

    @BindString(R.string.settingfragment_kg)
    String mGZStr;
    @BindString(R.string.ai_km)
    String mGZkmStr;
    @BindString(R.string.ai_m)
    String mGZmStr;
    @BindString(R.string.ai_kg)
    String mGZkgStr;

    /**
     * Picker labels built in initData; they start empty only until the bound strings are combined.
     */
    public String lengthMetricText = "";
    public String lengthImperialText = "";

    public String weightMetricText = "";
    public String weightImperialText = "";
    public final RegisterFormatActivity self = this;
    public String born;
    public String sex;
    /**
     * Defaults to 0 when the launching intent has no skin-colour extra.
     */
    public int skinColor;

    @Override
    public final View initVew() {
        return LayoutInflater.from(self).inflate(R.layout.activity_register_format, null);
    }

    @Override
    public final void initData() {
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.INVISIBLE);

        // Each label is the system name followed by its units in brackets. For example,
        // lengthMetricText is mGZStr + "(" + metre + "," + kilometre + ")". Metric is always added
        // at index 0 and imperial at index 1.
        lengthMetricText = mGZStr + "(" + mGZmStr + "," + mGZkmStr + ")";
        lengthImperialText = mInchStr + "(" + mInchFeetStr + "," + mInchMileStr + ")";
        weightMetricText = mGZStr + "(" + mGZkgStr + ")";
        weightImperialText = mInchStr + "(" + mInchLbsStr + ")";

        born = getIntent().getStringExtra("registerinfo_person_born");
        sex = getIntent().getStringExtra("registerinfo_person_sex");
        skinColor = getIntent().getIntExtra("registerinfo_person_skincolor", 0);

        // Both flags are reset on every entry so that they match the metric preselection below;
        // the next screen chooses its units from these same keys.
        SpUtil.saveBoolean(self, "format_length_inch", false);
        SpUtil.saveBoolean(self, "format_weight_inch", false);
        String selectedLength = lengthMetricText;
        ArrayList<String> lengths = new ArrayList<String>();
        lengths.add(lengthMetricText);
        lengths.add(lengthImperialText);
        mLengthLoopView.setData(lengths);
        // Selection is by label text, so it depends on lengthMetricText being exactly the string
        // placed in the list.
        mLengthLoopView.setSelected(selectedLength);
        String selectedWeight = weightMetricText;
        ArrayList<String> weights = new ArrayList<String>();
        weights.add(weightMetricText);
        weights.add(weightImperialText);
        mWeightLoopView.setData(weights);
        mWeightLoopView.setSelected(selectedWeight);
        // Listeners are attached only after data and selection are set.
        mWeightLoopView.setOnSelectListener(new WeightUnitSelectListener(this));
        mLengthLoopView.setOnSelectListener(new HeightUnitSelectListener(this));
    }


    @OnClick(R.id.registerformat_img_next)
    public void OnClick(View v) {
        // Only the intent extras travel forward; the unit choice reaches the next screen through
        // shared preferences.
        Intent intent = new Intent(self, RegisterPerDataActivity.class);
        intent.putExtra("registerinfo_person_sex", sex);
        intent.putExtra("registerinfo_person_born", born);
        intent.putExtra("registerinfo_person_skincolor", skinColor);
        startActivity(intent);
    }

}

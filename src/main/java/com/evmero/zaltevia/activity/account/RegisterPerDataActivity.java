/*
 * Registration step that collects weight and height on wheel pickers, in the units chosen on the
 * previous screen. initData reads the two unit flags from shared preferences and born, sex and
 * skin colour from the intent. It then picks sex-dependent defaults, fills the pickers with ranges
 * for the chosen units and attaches four field listeners that are given this activity. The
 * defaults and those listeners share the string fields weightWhole, weightDecimal, heightFeet and
 * heightInches. On next, OnClick converts imperial input to kilograms and centimetres and sends
 * everything on to RegisterPerGoalActivity.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.LButil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;

import java.util.ArrayList;

import app.account.listener.RegisterFirstFieldSelectListener;
import app.account.listener.RegisterFourthFieldSelectListener;
import app.account.listener.RegisterSecondFieldSelectListener;
import app.account.listener.RegisterThirdFieldSelectListener;

public class RegisterPerDataActivity extends BaseActivity {

    @BindView(R.id.register_weight)
    LoopView mWeight;
    @BindView(R.id.register_weight_inch)
    LoopView mWeightInch;
    @BindView(R.id.register_height)
    LoopView mHeight;
    @BindView(R.id.register_height_inch)
    LoopView mHeightInch;

    public String born = "";
    public String sex = "";
    /**
     * weightWhole and weightDecimal are joined to form the weight, e.g. "60" + ".0" = "60.0". In
     * metric mode heightFeet carries the centimetre value, and OnClick prefers it over
     * heightValue.
     */
    public String weightWhole = "60";
    public String weightDecimal = ".0";
    public String heightFeet = "175";
    public String heightInches = ".0";
    public String weightValue = "60.0";
    public String heightValue = "175";

    @BindView(R.id.register_weight_format)
    TextView mForMatTv;
    @BindView(R.id.register_height_format)
    TextView mForMatTvHeight;
    @BindString(R.string.head_title_personaldata)
    String mStrHeadTitle;

    public boolean heightInFeet;
    public boolean weightInLbs;
    public final RegisterPerDataActivity self = this;
    public int skinColor;

    @Override
    public final View initVew() {
        return LayoutInflater.from(self).inflate(R.layout.activity_register_perdata, null);
    }

    @Override
    public final void initData() {
        Logger.t("RegisterPerDataActivity").e("initData");
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.INVISIBLE);

        // The flags are true when imperial was stored under these keys; false, which is also the
        // default, means metric.
        heightInFeet = SpUtil.getBoolean(self,
                "format_length_inch", false);
        weightInLbs = SpUtil.getBoolean(self,
                "format_weight_inch", false);

        born = getIntent().getStringExtra(
                "registerinfo_person_born");
        sex = getIntent().getStringExtra(
                "registerinfo_person_sex");
        skinColor = getIntent().getIntExtra(
                "registerinfo_person_skincolor", 0);

        // When the sex extra is missing, no picker data, selections or listeners are set up at
        // all.
        if (sex != null) {
            // Any value other than "M" takes the second set of defaults.
            if (sex.equals("M")) {
                if (heightInFeet) {
                    // Imperial defaults use the same text format as the picker items built below,
                    // such as 5' and 9", so that the selection matches an item.
                    heightFeet = "5'";
                    heightInches = "9\"";
                } else {
                    heightValue = "175";
                }
                if (weightInLbs) {
                    weightWhole = "132";
                    weightDecimal = ".3";
                } else {
                    weightWhole = "60";
                    weightDecimal = ".0";
                }
            } else {
                if (heightInFeet) {
                    heightFeet = "5'";
                    heightInches = "5\"";
                } else {
                    // heightFeet is set as well, because OnClick reads it first in metric mode;
                    // without this, the value "175" would win.
                    heightValue = "165";
                    heightFeet = "165";
                }
                if (weightInLbs) {
                    weightWhole = "99";
                    weightDecimal = ".2";
                } else {
                    weightWhole = "45";
                    weightDecimal = ".0";
                }
            }

            if (weightInLbs) {
                ArrayList<String> weights = new ArrayList<String>();
                // Pound wheel from 50 to 605, which is 556 items. The decimal wheel from .0 to .9
                // is built the same way in both branches.
                for (int i = 50; i <= 605; i++) {
                    weights.add(i + "");
                }
                mWeight.setData(weights);
                mWeight.setSelected(weightWhole);

                ArrayList<String> weightDecimals = new ArrayList<String>();
                for (int i = 0; i <= 9; i++) {
                    weightDecimals.add("." + i);
                }
                mWeightInch.setData(weightDecimals);
                mWeightInch.setSelected(weightDecimal);

                mForMatTv.setText("lbs");
            } else {
                ArrayList<String> weights = new ArrayList<String>();
                // Kilogram wheel from 25 to 300.
                for (int i = 25; i <= 300; i++) {
                    weights.add(i + "");
                }
                mWeight.setData(weights);
                mWeight.setSelected(weightWhole);

                ArrayList<String> weightDecimals = new ArrayList<String>();
                for (int i = 0; i <= 9; i++) {
                    weightDecimals.add("." + i);
                }
                mWeightInch.setData(weightDecimals);
                mWeightInch.setSelected(weightDecimal);
                mForMatTv.setText("kg");
            }

            // Feet mode shows the inch wheel with 0" to 11" and feet from 1' to 7'. Metric mode
            // hides the inch wheel and lists 50 to 250 cm.
            if (heightInFeet) {
                mHeightInch.setVisibility(View.VISIBLE);
                ArrayList<String> heights = new ArrayList<String>();
                for (int i = 1; i <= 7; i++) {
                    heights.add(i + "'");
                }
                mHeight.setData(heights);
                mHeight.setSelected(heightFeet);

                ArrayList<String> heightsinch = new ArrayList<String>();
                for (int i = 0; i <= 11; i++) {
                    heightsinch.add(i + "\"");
                }
                mHeightInch.setData(heightsinch);
                mHeightInch.setSelected(heightInches);
                // The unit label is blank here because each item already carries its ' or " mark.
                mForMatTvHeight.setText("");

            } else {
                mHeightInch.setVisibility(View.GONE);
                ArrayList<String> heights = new ArrayList<String>();
                for (int i = 50; i <= 250; i++) {
                    heights.add(i + "");
                }
                mHeight.setData(heights);
                mHeight.setSelected(heightValue);
                mForMatTvHeight.setText("cm");
            }

            // Listeners are attached after the initial selections.
            mWeight.setOnSelectListener(new RegisterFirstFieldSelectListener(this));
            mWeightInch.setOnSelectListener(new RegisterSecondFieldSelectListener(this));
            mHeight.setOnSelectListener(new RegisterThirdFieldSelectListener(this));
            mHeightInch.setOnSelectListener(new RegisterFourthFieldSelectListener(this));
        }
    }

    @OnClick(R.id.registerdata_img_next)
    public void OnClick(View v) {
        Logger.t("RegisterPerDataActivity").e(
                "bornValue=" + born + ",sexValue=" + sex);
        Logger.t("RegisterPerDataActivity").e(
                "weight_1=" + weightWhole + ",weight_2=" + weightDecimal);
        Logger.t("RegisterPerDataActivity").e(
                "height_1=" + heightFeet + ",height_2=" + heightInches);
        // In imperial mode, weight text such as "132" + ".3" is parsed as 132.3 and converted by
        // LButil.lbkgToKG; in metric mode it stays the joined text. For height in imperial mode,
        // 5' and 9" are stripped of their marks and give 5*12 + 9 = 69, which is passed as "69" to
        // getFloatValue, converted with lbcmToCM and cast to float.
        weightValue = weightInLbs ? (LButil.lbkgToKG(BaseUtil
                .getFloatValue(weightWhole + weightDecimal))) + ""
                : weightWhole + weightDecimal;
        // feet and inches are combined into total inches before conversion
        heightValue = heightInFeet ? ((float) LButil.lbcmToCM(BaseUtil.getFloatValue(""
                + (BaseUtil.getInterValue(heightFeet.replace("'", "")) * 12
                + BaseUtil.getInterValue(heightInches.replace("\"", ""))))))
                + ""
                : (heightFeet != null ? heightFeet : heightValue);
        Logger.t("RegisterPerDataActivity").e(
                "weightValue=" + weightValue + ",heightValue=" + heightValue);
        // Weight and height are sent as strings, while skin colour stays an int extra.
        Intent intent = new Intent(self, RegisterPerGoalActivity.class);
        intent.putExtra("registerinfo_person_sex", sex);
        intent.putExtra("registerinfo_person_born", born);
        intent.putExtra("registerinfo_person_weight", weightValue);
        intent.putExtra("registerinfo_person_height", heightValue);
        intent.putExtra("registerinfo_person_skincolor", skinColor);
        startActivity(intent);
    }
}

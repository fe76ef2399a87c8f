/*
 * Shows one stored body composition measurement as a report and lets the user share it as an
 * image. initData reads the FLAG and DB_ID_TYPE intent extras, loads the record through
 * SqlHelperUtil and converts it to a BodyComponent. It then fills the text fields and
 * BodyComponentView rows, switching to pounds and to feet and inches when the format preferences
 * ask for it. Several shown values are derived here from weight and stored percentages. The
 * header's share image calls onClick, which rate-limits taps and renders the header plus the whole
 * scrolled report into one bitmap for ShareUtil.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.modle.BodyComponent;
import com.evmero.zaltevia.modle.BodyComponentBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.LButil;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.BodyComponentView;

import java.util.Locale;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

@SuppressLint("NonConstantResourceId")
public class BodyComponentDetailActivity extends BaseActivity {
    /**
     * Header container; shareReport captures it as the top part of the shared image.
     */
    @BindView(R.id.clHeader)
    View headLayout;
    @BindView(R.id.ivHuman)
    public ImageView ivHuman;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvBasicMetabolismValue)
    public TextView tvBasicMetabolismValue;
    @BindView(R.id.tvFatValue)
    public TextView tvFatValue;
    @BindView(R.id.tvProteinValue)
    public TextView tvProteinValue;
    @BindView(R.id.tvWaterContentValue)
    public TextView tvWaterContentValue;
    @BindView(R.id.tvBoneMassValue)
    public TextView tvBoneMassValue;
    @BindView(R.id.bcvBMI)
    public BodyComponentView bcvBMI;
    @BindView(R.id.bcvBodyFat)
    public BodyComponentView bcvBodyFat;
    @BindView(R.id.bcvFFM)
    public BodyComponentView bcvFFM;
    @BindView(R.id.bcvMuscle)
    public BodyComponentView bcvMuscle;
    @BindView(R.id.bcvSubcutaneousFat)
    public BodyComponentView bcvSubcutaneousFat;
    @BindView(R.id.bcvWaterContent)
    public BodyComponentView bcvWaterContent;
    @BindView(R.id.bcvSkeletalMuscleRate)
    public BodyComponentView bcvSkeletalMuscleRate;
    @BindView(R.id.bcvBoneMass)
    public BodyComponentView bcvBoneMass;
    @BindView(R.id.bcvProteinMass)
    public BodyComponentView bcvProteinMass;
    @BindView(R.id.bcvBasalMetabolicRate)
    public BodyComponentView bcvBasalMetabolicRate;
    @BindView(R.id.tvBodyWS)
    public TextView tvBodyWS;
    @BindView(R.id.tvHeight)
    public TextView tvHeight;
    /**
     * Its full scrolled content, not just the visible part, forms the lower part of the shared
     * image.
     */
    @BindView(R.id.nsvBodyComposition)
    NestedScrollView nestedScrollView;

    /**
     * Time in milliseconds of the last accepted share tap; the starting value of 0 lets the first
     * tap through.
     */
    public long lastClickTime = 0;

    public BodyComponentBean bodyComponentBean;
    public BodyComponent bodyComponent;
    /**
     * Weight from the stored record, in kilograms; it is the base for the derived fat,
     * subcutaneous fat, skeletal muscle and bone values.
     */
    public float weight = 0;
    public boolean is24Hour;
    public final String weightUnitKg = "Kg", weightUnitLbs = "Lbs";
    /**
     * Read from the preference format_weight_inch in initData; true converts displayed masses with
     * kgToLBKG and switches the unit to Lbs.
     */
    public boolean weightInch = false;
    public boolean heightInch = false;
    /**
     * Remainder inches from the feet-and-inches height split.
     */
    public int inches = 0;
    /**
     * Unit suffix appended to every mass label; it depends on weightInch, so it is only meaningful
     * after initData has read the preference.
     */
    public final String getWeightUnit() {
        if (weightInch) {
            return weightUnitLbs;
        } else {
            return weightUnitKg;
        }
    }

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_body_component_detail, null);
    }

    @Override
    public final void initData() {
        // Keeps the display on while the report is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHeadView(getString(R.string.ai_body_composition_report));
        mHeadLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.app_color_helper_body_component));
        is24Hour = DateFormat.is24HourFormat(this);
        String flag = getIntent().getStringExtra("FLAG");
        String dbIdType = getIntent().getStringExtra("DB_ID_TYPE");
        bodyComponentBean = SqlHelperUtil.getInstance().getBodyComponentBeanByFlag(flag, dbIdType);
        // A missing record leaves both objects null, so the block below is skipped and only the
        // share button is set up.
        bodyComponent = bodyComponentBean == null ? null : bodyComponentBean.toKTBodyComponent();
        Logger.t("BodyComponentDetailActivity").e("==> " + bodyComponentBean);
        if (bodyComponentBean != null && bodyComponent != null) {
            weightInch = SpUtil.getBoolean(this, "format_weight_inch", false);
            heightInch = SpUtil.getBoolean(this, "format_length_inch", false);
            weight = BaseUtil.getFloatValue(bodyComponentBean.getWeight());
            // Picks the 24-hour or 12-hour date-time string to match the device clock setting.
            String time = is24Hour ? bodyComponent.timeBean.getDateAndClockForSleepSecond() : bodyComponent.timeBean.getDate12AndClockForSleepSecond();
            tvTime.setText(getString(R.string.ai_body_composition_test_time) + time);
            // Fat mass is weight minus fat-free mass, rounded to one decimal through a US-locale
            // string so the separator is a dot for parseFloat; e.g. 70.0 - 52.37 = 17.63 becomes
            // 17.6.
            float fatRate = (weight - bodyComponent.getFFM());
            fatRate = Float.parseFloat(String.format(Locale.US, "%.01f", fatRate));
            // Strips a trailing .0 so whole values show without decimals: a value printing as
            // 1500.0 becomes 1500kcal, while 1500.5 stays 1500.5kcal.
            String strBasalMetabolicRate = bodyComponent.getBasalMetabolicRate() + "";
            if (strBasalMetabolicRate.endsWith(".0")) {
                strBasalMetabolicRate = strBasalMetabolicRate.substring(0, strBasalMetabolicRate.length() - 2);
            }
            String bascStr = String.format(Locale.US, "%skcal", strBasalMetabolicRate);
            tvBasicMetabolismValue.setText(bascStr);
            // Each mass is converted with kgToLBKG only when weightInch is set, and the suffix
            // from getWeightUnit follows the same flag.
            tvFatValue.setText((weightInch ? LButil.kgToLBKG(fatRate) : fatRate) + getWeightUnit());
            tvProteinValue.setText((weightInch ? LButil.kgToLBKG(bodyComponent.getProteinMass()) : bodyComponent.getProteinMass()) + getWeightUnit());
            tvWaterContentValue.setText((weightInch ? LButil.kgToLBKG(bodyComponent.getWaterContent()) : bodyComponent.getWaterContent()) + getWeightUnit());
            tvBoneMassValue.setText((weightInch ? LButil.kgToLBKG(bodyComponent.getBoneMass()) : bodyComponent.getBoneMass()) + getWeightUnit());

            bcvBMI.setData(bodyComponent.getBMILevelDes(), bodyComponent.getBMI());
            // The level description call gets true only for gender "M"; the row shows the derived
            // fat mass next to the stored fat rate.
            bcvBodyFat.setData(bodyComponent.getBodyFatRateLevelDes(bodyComponentBean.getGender().equals("M")), fatRate, bodyComponent.getBodyFatRate(), weightInch);
            // The FFM row passes -1 in the slot where the other rows pass a percentage.
            bcvFFM.setData(bodyComponent.getFFMLevelDes(), bodyComponent.getFFM(), -1, weightInch);
            bcvMuscle.setData(bodyComponent.getMuscleRateLevelDes(), bodyComponent.getMuscleMass(), bodyComponent.getMuscleRate(), weightInch);
            float subFat = bodyComponent.getSubcutaneousFat();
            // Subcutaneous fat is stored as a percentage, so its mass is percent * weight / 100,
            // rounded to two decimals; e.g. 20 * 70 / 100 = 14.00.
            subFat = Float.parseFloat(String.format(Locale.US, "%.02f", (subFat * weight / 100)));
            bcvSubcutaneousFat.setData(bodyComponent.getSubcutaneousFatLevelDes(), subFat, bodyComponent.getSubcutaneousFat(),weightInch);
            bcvWaterContent.setData(bodyComponent.getBodyWaterLevelDes(), bodyComponent.getWaterContent(), bodyComponent.getBodyWater(),weightInch);
            float moscleRate = bodyComponent.getSkeletalMuscleRate();
            // Skeletal muscle mass is derived the same way; e.g. 40 * 70 / 100 = 28.0.
            float skeletalMuscle = Float.parseFloat(String.format(Locale.US, "%.02f", (moscleRate * weight / 100)));
            bcvSkeletalMuscleRate.setData(bodyComponent.getSkeletalMuscleRateLevelDes(), skeletalMuscle, bodyComponent.getSkeletalMuscleRate(),weightInch);
            // Bone mass comes without a percentage, so the percentage is computed the other way
            // round; e.g. 2.8 / 70 * 100 = 4.0, kept to one decimal.
            float boneRate = bodyComponent.getBoneMass() / weight * 100;
            boneRate = Float.parseFloat(String.format(Locale.US, "%.01f", boneRate));
            bcvBoneMass.setData(bodyComponent.getBoneMassLevelDes(), bodyComponent.getBoneMass(), boneRate,weightInch);
            bcvProteinMass.setData(bodyComponent.getProteinProportionLevelDes(), bodyComponent.getProteinMass(), bodyComponent.getProteinProportion(),weightInch);
            bcvBasalMetabolicRate.setData(bodyComponent.getBasalMetabolicRateLevelDes(), bodyComponent.getBasalMetabolicRate());
            StringBuilder bodyStringBuilder = new StringBuilder();
            // The summary line is the gender label, then the weight with its unit; any gender
            // other than "M" gets the female label.
            if (bodyComponentBean.getGender().equals("M")) {
                bodyStringBuilder.append(getString(R.string.profile_sex_m)).append(", ");
            } else {
                bodyStringBuilder.append(getString(R.string.profile_sex_f)).append(", ");
            }
            bodyStringBuilder.append(weightInch ? LButil.kgToLBKG(weight) : weight).append(getWeightUnit());
            String tem = bodyStringBuilder.toString();
            tvBodyWS.setText(tem);

            if (heightInch) {
                // height converted to inches, shown as feet'inches"
                int height = (int) (float) LButil.cmToLBCM(Float.parseFloat(bodyComponentBean.getHeight()));
                int feet = height/12;
                inches = height%12;
                String heightStr = String.format("%d'%d\"",feet,inches);
                tvHeight.setText(heightStr);
            } else {
                // Metric height is shown as the stored string with cm appended, without parsing
                // it.
                tvHeight.setText(String.format("%scm", bodyComponentBean.getHeight()));
            }

            if (bodyComponentBean.getGender().equals("M")) {
                ivHuman.setImageResource(R.drawable.body_icon_report_male1);
            } else {
                ivHuman.setImageResource(R.drawable.body_icon_report_female1);
            }
        }
        // The share icon is shown even when no record was found.
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, SkinResourcesUtils.getColor(R.color.app_color_helper_body_component));
        mHeadLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.app_color_helper_body_component));
    }

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t("BodyComponentDetailActivity").e("Click Share");
        // Because lastClickTime starts at 0, the first tap always passes; each later tap must come
        // more than 2000 ms after the last accepted one.
        long thisTime = System.currentTimeMillis();

        // ignore repeated taps within two seconds
        if (thisTime - lastClickTime > 2 * 1000) {
            // The header and the full scroll content are rendered and shared on the UI thread.
            shareReport(this);
            // Updated after sharing returns; shareReport catches its own exceptions, so a failed
            // share still starts the two-second window.
            lastClickTime = thisTime;
        }
    }

    // combines the header and the scrolled report into one bitmap and shares it
    public static void shareReport(BodyComponentDetailActivity activity){
        // Any exception while drawing, combining or sharing is printed and dropped, so nothing
        // reaches the caller.
        try {
            Bitmap view1Bitmap = BaseUtil.getViewBitmap(activity.headLayout);
            Bitmap view2Bitmap = BaseUtil.getNetScrollViewBitMap(activity.nestedScrollView);
            Bitmap bitmap = BaseUtil.combineBitmap(view1Bitmap, view2Bitmap);
            new ShareUtil(activity).shareAction(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Binds SettingInchsActivity to its unit settings layout: three value text views, three unit rows
 * with their labels and divider lines, a clickable temperature row with its line, and seven
 * clickable views whose debounced listeners call the activity's click methods. After the views, it
 * loads two colors and nineteen strings covering metric and imperial units, temperature scales,
 * and the blood glucose, uric acid and blood fats unit labels. unbind can run once; it nulls the
 * fourteen view fields on the activity and detaches all seven listeners, leaving the colors and
 * strings in place.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class SettingInchsActivity_ViewBinding extends BaseActivity_ViewBinding {
    public SettingInchsActivity target;

    /**
     * Each clickable view is held here so unbind can remove its listener; the save, weight and
     * length views are held only here, since the activity gets no field for them.
     */
    public View tempView;
    public View bloodGlucoseView;
    public View uricAcidView;
    public View bloodFatsView;
    public View saveView;
    public View weightView;
    public View lengthView;

    public SettingInchsActivity_ViewBinding(final SettingInchsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Reused for each clickable view as it is looked up, assigned and wired.
        View view;
        target.mWeightTv = Utils.findRequiredViewAsType(source, R.id.weight_value_tv, "field 'mWeightTv'", TextView.class);
        target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.distance_value_tv, "field 'mDistanceTv'", TextView.class);
        target.mTemptrueTv = Utils.findRequiredViewAsType(source, R.id.tempture_value_tv, "field 'mTemptrueTv'", TextView.class);
        // Each lookup throws, with the quoted field or method name in the message, if the layout
        // lacks the id, so every id used here must exist in the layout.
        view = Utils.findRequiredView(source, R.id.inch_tempture, "field 'vTemperature' and method 'clickTempture'");
        target.vTemperature = view;
        tempView = view;
        // The listener passes the clicked view on, so clickTempture receives the temperature row
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTempture(v);
            }
        });
        target.vTempLine = Utils.findRequiredView(source, R.id.vTempLine, "field 'vTempLine'");
        target.tvBloodGlucoseUnit = Utils.findRequiredViewAsType(source, R.id.tvBloodGlucoseUnit, "field 'tvBloodGlucoseUnit'", TextView.class);
        // Blood glucose, uric acid and blood fats rows follow the same pattern: unit label,
        // clickable row stored on the activity and here, then its divider line.
        view = Utils.findRequiredView(source, R.id.rlUnitBloodGlucose, "field 'vUnitBloodGlucose' and method 'clickBloodGlucose'");
        target.vUnitBloodGlucose = view;
        bloodGlucoseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBloodGlucose(v);
            }
        });
        target.vBloodGlucoseLine = Utils.findRequiredView(source, R.id.vBloodGlucoseLine, "field 'vBloodGlucoseLine'");
        target.tvUricAcidUnit = Utils.findRequiredViewAsType(source, R.id.tvUricAcidUnit, "field 'tvUricAcidUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlUnitUricAcid, "field 'vUnitUricAcid' and method 'clickUricAcid'");
        target.vUnitUricAcid = view;
        uricAcidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUricAcid(v);
            }
        });
        target.vUricAcidLine = Utils.findRequiredView(source, R.id.vUricAcidLine, "field 'vUricAcidLine'");
        target.tvBloodFatsUnit = Utils.findRequiredViewAsType(source, R.id.tvBloodFatsUnit, "field 'tvBloodFatsUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlUnitBloodFats, "field 'vUnitBloodFats' and method 'clickBloodFats'");
        target.vUnitBloodFats = view;
        bloodFatsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBloodFats(v);
            }
        });
        target.vBloodFatsLine = Utils.findRequiredView(source, R.id.vBloodFatsLine, "field 'vBloodFatsLine'");
        // The save button calls the activity method literally named OnClick.
        view = Utils.findRequiredView(source, R.id.save_inch, "method 'OnClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Weight and length rows only forward clicks; no activity field refers to them.
        view = Utils.findRequiredView(source, R.id.inch_weight, "method 'clickWeight'");
        weightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickWeight(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.inch_length, "method 'clickLength'");
        lengthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLength(v);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // Colors go through ContextCompat, which works across platform versions of getColor.
        target.mTextColor = androidx.core.content.ContextCompat.getColor(context, R.color.text_one);
        target.mOkTextColor = androidx.core.content.ContextCompat.getColor(context, R.color.app_background);
        // Unit labels come in metric and imperial sets, plus C and F pairs for both the value and
        // the unit text, all loaded once here so the activity can switch labels without further
        // lookups.
        target.mStrHeadTitle = res.getString(R.string.pwsetting_milekm);
        target.mGZStr = res.getString(R.string.settingfragment_kg);
        target.mGZmStr = res.getString(R.string.ai_m);
        target.mGZkmStr = res.getString(R.string.ai_km);
        target.mGZkgStr = res.getString(R.string.ai_kg);
        target.mInchStr = res.getString(R.string.settingfragment_inch);
        target.mInchFeetStr = res.getString(R.string.ai_feet);
        target.mInchMileStr = res.getString(R.string.ai_mile);
        target.mInchLbsStr = res.getString(R.string.ai_lbs);
        target.mTemptureDataC = res.getString(R.string.weather_c);
        target.mTemptureDataF = res.getString(R.string.weather_f);
        target.mTemptureDataUnitC = res.getString(R.string.tempture_unit_c);
        target.mTemptureDataUnitF = res.getString(R.string.tempture_unit_f);
        target.mTemptureUnitStr = res.getString(R.string.ai_temperature_unit);
        target.strBloodGlucoseUnit = res.getString(R.string.ai_blood_glucose_unit);
        target.strUricAridUnit = res.getString(R.string.ai_uric_acid_unit);
        target.strBloodFatsUnit = res.getString(R.string.ai_lipid_unit);
        target.mWeightUnitStr = res.getString(R.string.ai_weight_unit);
        target.mLengthUnitStr = res.getString(R.string.ai_length_unit);
        
    }

    @Override
    public final void unbind() {
        SettingInchsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // View fields are nulled so the activity keeps no reference to the layout after unbinding.
        target.mWeightTv = null;
        target.mDistanceTv = null;
        target.mTemptrueTv = null;
        target.vTemperature = null;
        target.vTempLine = null;
        target.tvBloodGlucoseUnit = null;
        target.vUnitBloodGlucose = null;
        target.vBloodGlucoseLine = null;
        target.tvUricAcidUnit = null;
        target.vUnitUricAcid = null;
        target.vUricAcidLine = null;
        target.tvBloodFatsUnit = null;
        target.vUnitBloodFats = null;
        target.vBloodFatsLine = null;

        // Detaching each listener drops its reference to the activity before the held view is
        // released.
        tempView.setOnClickListener(null);
        tempView = null;
        bloodGlucoseView.setOnClickListener(null);
        bloodGlucoseView = null;
        uricAcidView.setOnClickListener(null);
        uricAcidView = null;
        bloodFatsView.setOnClickListener(null);
        bloodFatsView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        weightView.setOnClickListener(null);
        weightView = null;
        lengthView.setOnClickListener(null);
        lengthView = null;

        // The base class then releases its own bindings.
        super.unbind();
    }
}

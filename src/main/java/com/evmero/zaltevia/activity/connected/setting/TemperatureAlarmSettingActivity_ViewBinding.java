/*
 * Binds the views and strings that TemperatureAlarmSettingActivity uses, looking each view up by
 * id in the given root view, and clears them on unbind. The constructor must run before initData,
 * which reads every bound field. findRequiredViewAsType fails when an id is missing or has the
 * wrong type.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.rangeseekbar.RangeSeekBar;

public class TemperatureAlarmSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    public TemperatureAlarmSettingActivity target;

    public TemperatureAlarmSettingActivity_ViewBinding(TemperatureAlarmSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rsb1 = Utils.findRequiredViewAsType(source, R.id.rsbTemperature, "field 'rsb1'", RangeSeekBar.class);
        target.rsb2 = Utils.findRequiredViewAsType(source, R.id.rsbTemperatureGreen, "field 'rsb2'", RangeSeekBar.class);

        target.tvTemperatureMin = Utils.findRequiredViewAsType(source, R.id.tvTemperatureMin, "field 'tvTemperatureMin'", TextView.class);

        target.tvTemperatureMax = Utils.findRequiredViewAsType(source, R.id.tvTemperatureMax, "field 'tvTemperatureMax'", TextView.class);

        target.tvTemperatureRange = Utils.findRequiredViewAsType(source, R.id.tvTemperatureRange, "field 'tvTemperatureRange'", TextView.class);

        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);

        // Both strings are read from the root view's context, so they follow that context's locale
        // and configuration.
        Resources res = source.getContext().getResources();
        target.temperatureAlarm = res.getString(R.string.ai_device_temperature_alarm);
        target.temperatureAlarmThresholdValue = res.getString(R.string.ai_device_temperature_alarm_threshold_value);

    }

    @Override
    public void unbind() {
        // A second unbind throws because target was cleared by the first. Only the view fields
        // become null; the two strings stay set.
        TemperatureAlarmSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rsb1 = null;
        target.rsb2 = null;

        target.tvTemperatureMin = null;

        target.tvTemperatureMax = null;

        target.tvTemperatureRange = null;

        target.btnSave = null;


        super.unbind();
    }
}

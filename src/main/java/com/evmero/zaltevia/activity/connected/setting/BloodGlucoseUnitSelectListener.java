/*
 * Stores a wheel selection as the activity's target value, always as mmol/L text: mmol/L picks are
 * kept as they are and mg/dL picks are converted.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

import java.util.Locale;

public final class BloodGlucoseUnitSelectListener implements OnItemSelectedListener {

    public final BloodGlucoseSettingActivity activity;

    public BloodGlucoseUnitSelectListener(BloodGlucoseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(String selectedValue) {
        if (AppSPUtil.isBloodGlucoseUnit_mmol_L()) {
            activity.targetValue = selectedValue;
        } else {
            int mgdl = Integer.parseInt(selectedValue);
            // Dividing by 18 turns mg/dL into mmol/L, e.g. 126 becomes 7.0 with one decimal.
            // Locale.US keeps a dot as the decimal mark. A non-integer selection makes parseInt
            // throw.
            float mmol = mgdl / 18.0f;
            activity.targetValue = String.format(Locale.US,
                    "%.1f",
                    mmol);
        }
    }
}

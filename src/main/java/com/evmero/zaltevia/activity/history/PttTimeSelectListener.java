/*
 * Switches the PTT ECG waveform when the user picks a time in an AdapterView. The chosen position
 * indexes timeFormats. The first entry in values whose formatted time equals that label supplies
 * the samples given to pttEcgView.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;
import android.widget.AdapterView;

import com.evmero.zaltevia.modle.FttEcgFilterPointData;

import java.util.List;

// 用于选择不同时间的波形
public final class PttTimeSelectListener implements AdapterView.OnItemSelectedListener {

    public final PTTResultOldActivity activity;
    public final String[] timeFormats;
    public final List values;

    public PttTimeSelectListener(PTTResultOldActivity activity, String[] timeFormats, List values) {
        this.activity = activity;
        this.timeFormats = timeFormats;
        this.values = values;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String choiceTime = timeFormats[position];

        List ecgFilterData = values;
        // The linear search stops at the first match. If no entry matches, the view keeps its
        // previous waveform. position must lie within timeFormats, and values must hold
        // FttEcgFilterPointData items.
        for (int i = 0; i < ecgFilterData.size(); i++) {
            FttEcgFilterPointData ecgFilterPointData =
                    (FttEcgFilterPointData) ecgFilterData.get(i);
            String ecgTime = ecgFilterPointData.getTimeFormat();
            if (ecgTime.equals(choiceTime)) {
                int[] ecgTemp = ecgFilterPointData.getValue();
                activity.pttEcgView.setOriginSign(ecgTemp);
                break;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}

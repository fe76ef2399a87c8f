/*
 * Runnable that does one of two setup steps on a blood glucose card holder, chosen by type. Type 0
 * routes the card layout's clicks to the holder. Any other type sets the card title, using the
 * risk-assessment string when the device handler reports the risk glucose type.
 */
package com.evmero.zaltevia.activity.homehold;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.readmanager.DeviceFunctionHandler;

public final class BloodGlucoseInitRunnable implements Runnable{

    public final int type;
    public final BloodGlucoseViewHolder holder;

    public BloodGlucoseInitRunnable(BloodGlucoseViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void run() {
        int i = type;
        BloodGlucoseViewHolder bgvh = holder;
        switch (i){
            case 0 :
                bgvh.mLayout.setOnClickListener(bgvh);
                break;
                default:
                    bgvh.tvBloodGlucose.setText(DeviceFunctionHandler.isBloodGlucoseTypeRisk() ?
                            R.string.ai_dido_blood_glucose_risk_assessment : R.string.ai_blood_glucose);
                break;
        }
    }
}

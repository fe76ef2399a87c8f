/*
 * Feeds wheel selections into BPSettingActivity's bounds: type 0 stores the pick as highValue, and
 * any other type stores it as lowValue.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class BPItemSelectedListener implements OnItemSelectedListener {
    public final int actionType;
    public final BPSettingActivity activity;
    
    public BPItemSelectedListener(BPSettingActivity activity, int type) {
        this.actionType = type;
        this.activity = activity;
    }
    
    @Override
    public final void onSelect(String str) {
        switch (actionType) {
            // After each store, isValidRange gets the pair in high-then-low order, with the other
            // bound taken from whatever value the activity holds at that moment.
            case 0:
                activity.highValue = str;
                activity.isValidRange(str, activity.lowValue);
                break;
            default:
                activity.lowValue = str;
                activity.isValidRange(activity.highValue, str);
                break;
        }
    }
}

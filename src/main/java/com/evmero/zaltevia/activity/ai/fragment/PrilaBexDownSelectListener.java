/*
 * Wheel listener for the lower element: parseUIType maps the chosen label to a UIType stored as
 * timeDownType, civTimeDown shows the label, and the fragment's position, both types and colour go
 * to the dial fragment's setGravityViews; unlike the upper wheel, it sets no changed flag.
 */
package com.evmero.zaltevia.activity.ai.fragment;

import com.evmero.zaltevia.modle.UIType;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class PrilaBexDownSelectListener implements OnItemSelectedListener {
    public final PrilaBexFragment fragment;

    public PrilaBexDownSelectListener(PrilaBexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String selected) {
        UIType uiType = this.fragment.parseUIType(selected);
        this.fragment.timeDownType = uiType;
        this.fragment.civTimeDown.setTextRight(selected);
        this.fragment.dialFaceFragment.setGravityViews(this.fragment.timePosition, this.fragment.timeUpType, this.fragment.timeDownType, this.fragment.uiColor);
    }
}

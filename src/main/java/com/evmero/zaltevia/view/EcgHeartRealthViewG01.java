package com.evmero.zaltevia.view;

import android.content.Context;
import android.util.AttributeSet;

/** Live ECG strip of the G01 watch, whose samples have a larger range. */
public class EcgHeartRealthViewG01 extends EcgHeartRealthView {
    public EcgHeartRealthViewG01(Context context, AttributeSet attrs) {
        super(context, attrs);
        gain = 0.005f;
    }
}

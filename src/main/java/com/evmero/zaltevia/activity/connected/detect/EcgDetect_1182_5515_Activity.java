package com.evmero.zaltevia.activity.connected.detect;

import app.callbacks.EcgDetect1182SaveTask;

/** Single-lead ECG of the second-generation (1182/5515) watches, ecg_function_int 3. */
public class EcgDetect_1182_5515_Activity extends EcgDetectActivity {
    @Override
    public Runnable saveTask() {
        return new EcgDetect1182SaveTask(this, ecgResult);
    }
}

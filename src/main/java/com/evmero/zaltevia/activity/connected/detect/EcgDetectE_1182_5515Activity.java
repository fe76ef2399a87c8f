package com.evmero.zaltevia.activity.connected.detect;

import android.view.LayoutInflater;
import android.view.View;

import app.callbacks.EcgE1182SaveTask;

import com.evmero.zaltevia.R;

/** 1182/5515 single-lead ECG drawn on the G01 wave view; no screen starts it. */
public class EcgDetectE_1182_5515Activity extends EcgDetectActivity {
    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_ecgdetect_g01, null);
    }

    @Override
    public Runnable saveTask() {
        return new EcgE1182SaveTask(this, ecgResult);
    }
}

package com.evmero.zaltevia.activity.connected.oad;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/** The Nordic DFU library's service; its notification opens the firmware update screen. */
public class DfuService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return OadNoricActivity.class;
    }
}

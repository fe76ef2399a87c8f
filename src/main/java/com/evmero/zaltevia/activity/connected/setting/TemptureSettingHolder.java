/*
 * Holds a TemptureSettingActivity as a TemptureSettingCallback and declares no methods of its own.
 */
package com.evmero.zaltevia.activity.connected.setting;

import callback.TemptureSettingCallback;

public final class TemptureSettingHolder implements TemptureSettingCallback {
    public final TemptureSettingActivity activity;
    
    public TemptureSettingHolder(TemptureSettingActivity activity) {
        this.activity = activity;
    }
}

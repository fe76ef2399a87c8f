/*
 * Stores the SettingFragment it is built with; no SettingActionListener method is overridden here.
 */
package com.evmero.zaltevia.activity.fragment;

import app.setting.SettingActionListener;

public final class SettingFragmentActionListener implements SettingActionListener {

    public final SettingFragment settingFragment;

    public SettingFragmentActionListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

}

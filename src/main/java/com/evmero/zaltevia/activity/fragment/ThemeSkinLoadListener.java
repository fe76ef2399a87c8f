package com.evmero.zaltevia.activity.fragment;

import com.evmero.zaltevia.util.SpUtil;

import solid.ren.skinlibrary.SkinLoaderListener;

/**
 * Result of loading the green theme skin: success shows the new theme in the settings row; a
 * failure goes back to the default theme value.
 */
public final class ThemeSkinLoadListener implements SkinLoaderListener {
    public final SettingFragment fragment;

    public ThemeSkinLoadListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
        fragment.updateThemeValue();
    }

    @Override
    public void onFailed(String errMsg) {
        SpUtil.saveInt(fragment.activity, "theme_value", 0);
        fragment.updateThemeValue();
    }

    @Override
    public void onProgress(int progress) {
    }
}

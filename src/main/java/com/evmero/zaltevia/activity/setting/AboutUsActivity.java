package com.evmero.zaltevia.activity.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.BaseUtil;

import settings.listeners.AboutLongClickListener;

/**
 * About page: the app's logo, name and version. A long press on the logo opens the watch info
 * page (A7B8InfoActivity).
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_about_us, null);
    }

    @Override
    public void initData() {
        initHeadView(getString(R.string.fgm_setting_content_aboutus));
        findViewById(R.id.about_logo).setOnLongClickListener(new AboutLongClickListener(this));
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " " + BaseUtil.getAppVersion(this));
    }
}

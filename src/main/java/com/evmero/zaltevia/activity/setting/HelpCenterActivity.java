/*
 * Shows the help center page, colors the status bar from the current skin, and opens the BLE scan,
 * whitelist or message-setting help screen depending on the clicked entry.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindString;
import butterknife.OnClick;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.BleScanHelpActivity;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class HelpCenterActivity extends BaseActivity {
    public final HelpCenterActivity self = this;

    @Override
    public final View initVew() {
        return LayoutInflater.from(self).inflate(R.layout.activity_helper_center, null);
    }

    /**
     * Injected from a string resource by ButterKnife and used as the header title in initData.
     */
    @BindString(R.string.head_title_auto_helper)
    String mStrHeadTitle;

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplied on every resume, so the status bar picks up the skin's current background
        // color.
        getWindow().setStatusBarColor(SkinResourcesUtils.getColor(R.color.app_background));
    }

    @OnClick({R.id.help_blescan, R.id.help_whitelist, R.id.help_messageseting})
    public void onClick(View v) {
        // Only the three ids listed in @OnClick are routed here; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.help_blescan:
                startActivity(new Intent(self, BleScanHelpActivity.class));
                break;
            case R.id.help_whitelist:
                startActivity(new Intent(self, WhiteListHelpActivity.class));
                break;
            case R.id.help_messageseting:
                startActivity(new Intent(self, MessageSettingHelpActivity.class));
                break;
        }
    }

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
    }
}

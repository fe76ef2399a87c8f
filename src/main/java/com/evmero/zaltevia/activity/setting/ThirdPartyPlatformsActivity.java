/*
 * Settings menu listing third-party platforms, with one entry for WeChat Sport and one for Strava.
 * initData shows each entry only when its conditions are met. A tap opens that platform's
 * activity. The Strava entry is blocked while MainActivity reports ten-minute data is being read.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.SpUtil;

/**
 * 第三方平台目录
 * <p>
 * 包含：
 * 微信运动、Strava
 */
public class ThirdPartyPlatformsActivity extends BaseActivity {

    @BindView(R.id.clWechat)
    ConstraintLayout clWechat;
    @BindView(R.id.clStrava)
    ConstraintLayout clStrava;
    @BindView(R.id.ivWechat)
    ImageView ivWechat;
    @BindView(R.id.ivStrava)
    ImageView ivStrava;

    @Override
    public void initData() {
        initTitle(R.string.setting_fragment_title_threeapp);
        // 微信运动图标
        ImageUtils.setTintAppThemeColor(ivWechat, R.drawable.msg_setting_wechat);
        // Strava图标
        ImageUtils.setTintAppThemeColor(ivStrava, R.drawable.app_setting_strava);
        // 微信运动显隐条件：连接手环后展示
        if (ZalteViaApplication.isConnected()
                && (SpUtil.getBoolean(this, "fuction_wechat_sport", false)
                || (SpUtil.getInt(this, "_key_wechat_flag", 0) == 2))) {
            // WeChat Sport needs a connected band and either the feature flag or a stored wechat
            // flag equal to 2. For example, connected with the flag false and the int 2 still
            // shows the entry.
            clWechat.setVisibility(View.VISIBLE);
        } else {
            clWechat.setVisibility(View.GONE);
        }
        // Strava显隐条件：连接GPS设备且非Lite版本时展示
        if (!AppSPUtil.isConnectGPSDevice() || ZalteViaApplication.isLiteFlavor()) {
            // Strava is hidden when no GPS device is connected or the build is the lite flavor. A
            // GPS device on the lite flavor is still hidden.
            clStrava.setVisibility(View.GONE);
        } else {
            clStrava.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_third_party_platforms, null);
    }

    @OnClick({R.id.clWechat, R.id.clStrava})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.clWechat:
                // 微信运动
                startActivity(new Intent(this, WechatSportServiceActivity.class));
                break;
            case R.id.clStrava:
                // While that read is running, a toast is shown and the method returns before the
                // Strava screen opens.
                if (MainActivity.isReadTenMinuteData) {
                    Toast.makeText(this, R.string.command_ble_device_isreading,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Strava
                startActivity(new Intent(this, StravaAuthorizationActivity.class));
                break;
        }
    }
}

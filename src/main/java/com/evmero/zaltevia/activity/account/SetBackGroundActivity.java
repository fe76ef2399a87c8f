/*
 * Guide screen that shows a manufacturer-specific layout and offers three actions: open the
 * auto-start settings, open the battery settings, or continue to RegisterPerSkinColorActivity.
 * Every layout variant must contain the ids autoboot_setting, autoboot_battery_setting, skip and
 * head_layout, because onCreate looks each one up and uses it directly.
 */
package com.evmero.zaltevia.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.AutoStartSettingUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BatterySettingUtil;
import com.evmero.zaltevia.util.ManuFacturerUtil;

import app.dispatch3.CallbackDispatcher;
import androidx.core.view.ViewCompat;

public class SetBackGroundActivity extends Activity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;


    public View headLayout;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The manufacturer checks run in this order and the first match wins; any device that
        // matches none of them gets the generic layout.
        if (ManuFacturerUtil.isHuawei()) {
            setContentView(R.layout.activity_set_background_huawei);
        } else if (ManuFacturerUtil.isXiaomi()) {
            setContentView(R.layout.activity_set_background_xiaomi);
        } else if (ManuFacturerUtil.isOppo()) {
            setContentView(R.layout.activity_set_background_oppo);
        } else if (ManuFacturerUtil.isSamsung()) {
            setContentView(R.layout.activity_set_background_sumsang);
        } else if (ManuFacturerUtil.isVivo()) {
            setContentView(R.layout.activity_set_background_vivo);
        } else if (ManuFacturerUtil.isOnePlus()) {
            setContentView(R.layout.activity_set_background_oneplus);
        } else {
            setContentView(R.layout.activity_set_background);
        }


        TextView autobootTv = (TextView) findViewById(R.id.autoboot_setting);
        TextView batteryTv = (TextView) findViewById(R.id.autoboot_battery_setting);
        TextView skipTv = (TextView) findViewById(R.id.skip);

        // Kept as a field so the window-insets listener below can be attached to the header.
        headLayout = findViewById(R.id.head_layout);

        autobootTv.setOnClickListener(this);
        batteryTv.setOnClickListener(this);
        skipTv.setOnClickListener(this);
        // Only above API level UPSIDE_DOWN_CAKE is an insets listener attached to the header;
        // lower levels keep the default inset handling.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ViewCompat.setOnApplyWindowInsetsListener(headLayout, new CallbackDispatcher(6, this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the white status bar is reapplied after returning from the
        // settings screens.
        BaseUtil.setWindowStatusColorWhite(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.autoboot_setting:
                // A new helper is built on each click, with this activity as its context.
                AutoStartSettingUtil util = new AutoStartSettingUtil(this);
                util.toAutoStartUI();
                break;
            case R.id.autoboot_battery_setting:
                BatterySettingUtil settingUtil = new BatterySettingUtil(this);
                settingUtil.toBatteryUI();
                break;
            case R.id.skip:
                // Starts the skin-colour screen without finishing this one, so Back returns here.
                startActivity(new Intent(this,RegisterPerSkinColorActivity.class));

                break;
        }
    }


}

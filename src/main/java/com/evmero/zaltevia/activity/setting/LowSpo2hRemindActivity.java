/*
 * Shows and edits the low blood-oxygen reminder setting. initData registers a local broadcast
 * receiver for watch setting replies, fills the title and description from string arrays, and
 * restores the toggle from the stored preference, which defaults to on. It then attaches a toggle
 * listener, and onDestroy unregisters the receiver. Replies arrive as byte arrays in the ble_cmd
 * extra. A zero status byte shows a failure toast, while a sync reply updates both the preference
 * and the toggle before the success toast.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.Arrays;

/**
 * 低血氧提醒设置界面
 */
public class LowSpo2hRemindActivity extends BaseActivity {
    public static final int PLACEHOLDER_CODE = 0;
    @BindView(R.id.lowsp_remind_toggle)
    ToggleButton mRemindToggle;
    @BindView(R.id.lowremind_title)
    TextView mTitleTv;
    @BindView(R.id.lowremind_content)
    TextView mContentTv;

    // 主题颜色
    public int titleColor;

    /**
     * Application context used for preferences and toasts; set in initData, so it is null before
     * that runs.
     */
    public Context appContext = null;

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_lowspo2hremind, null);
    }

    @BindString(R.string.analy_low_remain)
    String mStrHeadTitle;
    @BindString(R.string.command_setting_success)
    String mSettingSuccess;
    @BindString(R.string.command_setting_fail)
    String mSettingFail;

    @Override
    public final void initData() {
        // Registered first in initData and removed in onDestroy, so replies are handled only while
        // this activity exists.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(settingReceiver, new IntentFilter("person_watch_setting_operate"));

        appContext = this.getApplicationContext();
        //界面顶部标题
        initHeadView(mStrHeadTitle);
        // The color is read once here and reapplied to the status bar on every resume.
        titleColor = SkinResourcesUtils.getColor(R.color.app_color_helper_sp);
        mHeadLayout.setBackgroundColor(titleColor);

        //实时显示开关状态
        boolean isOpenSpot = SpUtil.getBoolean(appContext, "is_open_spoh2_low_remain", true);
        // The preference defaults to true, so the toggle starts checked when nothing was saved.
        mRemindToggle.setChecked(isOpenSpot);

        //布局内容填充
        Resources res = getApplicationContext().getResources();
        String[] modelList = res.getStringArray(R.array.glossary_lowremain);
        String[] modelDescriptionList = res.getStringArray(R.array.glossary_lowremain_item_1);

        // Only the first entry of each array is shown; a null or empty array leaves that text view
        // unchanged.
        if (modelList != null && modelList.length >= 1) {
            mTitleTv.setText(modelList[0]);
        }
        if (modelDescriptionList != null && modelDescriptionList.length >= 1) {
            mContentTv.setText(modelDescriptionList[0]);
        }

        //设置监听
        mRemindToggle.setOnClickListener(new LowSpo2ToggleListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(settingReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, titleColor);
    }

    public final BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("person_watch_setting_operate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                Logger.t("LowSpo2hRemindActivity").e("DATA=" + Arrays.toString(data));
                // Replies of ten bytes or fewer are dropped without any toast, since index 10 is
                // read below.
                if (data.length <= 10) {
                    return;
                }
                //data[10]：1开，2关
                //data[19] 为 0 时同步开关状态
                if (data[1] == 0) {
                    Toast.makeText(appContext, mSettingFail, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Index 19 is read only when the reply has at least 20 bytes. Example: a 20-byte
                // reply with byte 1 = 1, byte 19 = 0 and byte 10 = 2 saves false and unchecks the
                // toggle. A 15-byte reply with byte 1 = 1 skips this block.
                if (data.length > 19 && data[19] == 0) {
                    // Values other than 1 and 2 change neither the preference nor the toggle.
                    if (data[10] == 0x01) {
                        SpUtil.saveBoolean(appContext, "is_open_spoh2_low_remain", true);
                        mRemindToggle.setChecked(true);
                    } else if (data[10] == 0x02) {
                        SpUtil.saveBoolean(appContext, "is_open_spoh2_low_remain", false);
                        mRemindToggle.setChecked(false);
                    }
                }
                // Reached by every non-failure reply longer than ten bytes, whether or not the
                // toggle state was synced.
                Toast.makeText(appContext, mSettingSuccess, Toast.LENGTH_SHORT).show();
            }
        }
    };
}

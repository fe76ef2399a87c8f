/*
 * Lets the user pick a target blood glucose value on a wheel, sends it to the connected device as
 * a calibration setting, and records what the device confirms. initData registers a local
 * broadcast receiver and reads the stored target, kept in hundredths of mmol/L. It then fills the
 * wheel with values in the user's chosen unit and selects the stored one. Saving needs the stored
 * connection flag; it converts targetValue to hundredths, turns the calibration switch on in
 * preferences, passes the command to BloodGlucoseHandler and closes the screen. The receiver
 * stores the echoed target and switch when the device reports success, and onDestroy unregisters
 * it.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.BloodGlucoseHandler;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import callback.OnPopClickCallback;

import java.util.ArrayList;
import java.util.Locale;

public class BloodGlucoseSettingActivity extends BaseActivity implements OnPopClickCallback {
    public final BloodGlucoseSettingActivity activity = this;

    @BindView(R.id.btSave) Button mButtonSave;
    @BindView(R.id.lvBloodGlucose) LoopView loopView;

    @BindString(R.string.ai_blood_glucose_personal) String mStrHeadTitle;

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    /**
     * Target in mmol/L as text; save parses it as a float, so it must stay a plain decimal such as
     * "4.0". initData overwrites this default from storage.
     */
    public String targetValue = "4.0";

    /**
     * Set from the START_FROM_BG_DETECT extra; when true the header and save button take the blood
     * glucose helper colour, and so does the status bar on each resume.
     */
    public boolean startFromBgDetect = false;

    public static final int DEFAULT_VALUE = 0;

    @BindString(R.string.bp_setting_content) String mContent;
    @BindString(R.string.bp_setting_content_normal) String mModelNormal;
    @BindString(R.string.bp_setting_content_private) String mModelPrivate;
    @BindString(R.string.bp_setting_warning_tip) String mWaringTip;
    @BindString(R.string.bp_setting_but) String mSaveText;
    @BindString(R.string.bp_setting_poptitle) String mStrModleSelect;

    @Override public final void initData() {
        initHeadView(mStrHeadTitle);
        // Registered here and unregistered in onDestroy; the action string must match the one the
        // receiver checks.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("blood_glucose_adjusting_operate"));
        startFromBgDetect = getIntent().getBooleanExtra("START_FROM_BG_DETECT", false);
        if (startFromBgDetect) {
            mHeadLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.app_color_helper_blood_glucose));
            mButtonSave.setBackgroundResource(R.drawable.login_buttons_blood_glucose);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//始終屏幕點亮
        Context context = activity;
        // Stored as an int in hundredths, with 400 as the default: 400 / 100.0f gives 4.0, so
        // targetValue becomes "4.0"; a stored 550 gives "5.5".
        targetValue = "" + SpUtil.getInt(context, "blood_glucose_target", 400) / 100.0f;
        int model = SpUtil.getInt(context, "blood_glucose_model", DEFAULT_VALUE);
        boolean firsttime = getIntent().getBooleanExtra("fistimesetting", false);//是否第一次设置
        //目标参数
        ArrayList<String> stringArray = new ArrayList<>();
        // Builds 25 entries from 3.0 to 15.0 mmol/L in steps of 0.5. In mg/dL the same values are
        // multiplied by 18 and truncated, so i = 0 gives 54, i = 1 gives 63 and i = 24 gives 270.
        // Locale.US keeps a dot as the decimal separator.
        for (int i = 0; i <= 24; i++) {
            if (AppSPUtil.isBloodGlucoseUnit_mmol_L()) {
                //0.5 等阶梯
                stringArray.add(String.format(Locale.US, "%.1f", 3f + 0.5 * i));
            } else {
                stringArray.add(String.format(Locale.US, "%d", (int) ((3f + 0.5 * i) * 18)));
            }
        }
        int aDefault = getResources().getColor(R.color.text_one);
        loopView.setCenterTextColor(aDefault);
        int aDefault1 = getResources().getColor(R.color.text_second);
        loopView.setOuterTextColor(aDefault1);
        loopView.setData(stringArray);
        // The selection string must equal an entry: in mmol/L targetValue "4.0" is used as is,
        // while in mg/dL 4.0 * 18 is truncated to 72.
        if (AppSPUtil.isBloodGlucoseUnit_mmol_L()) {
            loopView.setSelected("" + targetValue);
        } else {
            int floatValue = (int) (Float.parseFloat(targetValue) * 18);
            loopView.setSelected("" + floatValue);
        }
        loopView.setNotLoop();
        String rightStr = AppSPUtil.isBloodGlucoseUnit_mmol_L() ? "mmol/L" : "mg/dL";
        loopView.setRightText(rightStr);
        loopView.isAddRightText(true);
        loopView.setOnSelectListener(new BloodGlucoseUnitSelectListener(this));
    }

    @Override public final View initVew() {
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_blood_glucose_setting, null);
        return view;
    }

    /**
     * Nothing is sent unless the stored connection flag is true; otherwise a toast shows the
     * disconnect message.
     */
    @OnClick(R.id.btSave) public void onClickEvent(View view) {
        final Context context = activity;
        boolean is_connect_device_success = SpUtil.getBoolean(context, "ble_is_connect_device_success", false);
        if (!is_connect_device_success) {
            Toast.makeText(context, isNotConnected, Toast.LENGTH_SHORT).show();//请先连接设备
            return;
        }
        if (view.getId() == R.id.btSave) {
            // 6.0 is used if targetValue fails to parse.
            float floatValue = 6.0f;
            try {
                floatValue = Float.parseFloat(targetValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A zero target is raised to 3.0, the lowest wheel entry, both in the field and in the
            // value sent.
            if (floatValue == 0) {
                targetValue = "3.0";
                floatValue = 3.0f;
            }

            // Converts back to hundredths for the device, the same scale initData reads from
            // storage: 5.5 becomes 550.
            int glucose_target_value = (int) (floatValue * 100);
            Logger.t("BloodGlucoseSettingActivity").e("设置血糖校准值：=> " + glucose_target_value);

            // 第一步 开启或者关闭精准测量血糖用户的校准
            SpUtil.saveBoolean(activity, "blood_glucose_adjusting_switch", true);

            // 第二步 保存血糖设置目标值
            BloodGlucoseHandler.getInstance().setBloodGlucoseAdjustingValue(BloodGlucoseHandler.getSettingBloodGlucoseCmd(context, glucose_target_value, true));
            finish();
        }
    }

    @Override public final void onPopClick(String[] selected) {
        String selectedValue = selected[0];
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override public final void onResume() {
        super.onResume();
        if (startFromBgDetect) {
            BaseUtil.setWindowStatusColor(this, SkinResourcesUtils.getColor(R.color.app_color_helper_blood_glucose));
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action))
                return;
            //血糖精准调整响应操作
            if (action.equals("blood_glucose_adjusting_operate")) {
                byte[] value = intent.getByteArrayExtra("ble_cmd");
                // Only replies with 0x02 at index 1 and 0x01 at index 2 are handled; a success
                // reply is read up to index 6, so it needs at least seven bytes.
                if (!(value[1] == (byte) 0x02 && value[2] == (byte) 0x01))
                    return;

                // Index 3 equal to 0x01 means success; any other value shows the failure message
                // and stores nothing.
                if (value[3] == (byte) 0x01) {
                    showMsg(getString(R.string.command_setting_success));
                    // 读取校准值
                    int currentGlucose = ConvertHelper.twoByteToInt(value[5], value[4]); // low byte first, as sent
                    Logger.t("BloodGlucoseSettingActivity").e("---- 血糖校准设置 成功 value = " + currentGlucose);
                    // The device's value is stored on the hundredths scale that initData divides
                    // by 100, so the wheel opens on it next time.
                    SpUtil.saveInt(activity, "blood_glucose_target", currentGlucose);
                    // 读取校准开关
                    boolean isOpenAdjustingBG = (value[6] == (byte) 0x01);
                    SpUtil.saveBoolean(activity, "blood_glucose_adjusting_switch", isOpenAdjustingBG);
                } else {
                    showMsg(getString(R.string.command_setting_fail));
                }
            }
        }
    };
}

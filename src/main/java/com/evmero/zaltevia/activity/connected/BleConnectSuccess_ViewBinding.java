/*
 * Binds BleConnectSuccess at creation: three required views from the layout and seventy-one texts
 * read once from string resources into the activity's fields. unbind clears only the three view
 * fields and the target, so the strings stay set afterwards. A second unbind throws.
 */
package com.evmero.zaltevia.activity.connected;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

/** Binds the legacy device settings list: list, battery and name views and the strings. */
public class BleConnectSuccess_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound. unbind sets it to null and uses that to refuse a second call.
     */
    public BleConnectSuccess target;

    public BleConnectSuccess_ViewBinding(BleConnectSuccess target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class. A layout change must therefore keep these ids and types.
        target.mBCSRecycleView = Utils.findRequiredViewAsType(source, R.id.bleconnect_success_list, "field 'mBCSRecycleView'", RecyclerView.class);
        target.mBCSBatteryImg = Utils.findRequiredViewAsType(source, R.id.bleconnect_success_battery, "field 'mBCSBatteryImg'", ImageView.class);
        target.mBCSDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.bleconnect_success_devicename, "field 'mBCSDeviceNameTv'", TextView.class);
        // The strings come from the source view's context, so they follow the locale and
        // configuration at bind time. A later change of language does not update them until the
        // activity binds again.
        Resources res = source.getContext().getResources();
        // Field names do not always match the resource they hold, e.g. mKnowStr takes
        // R.string.ai_agress and mStrZero takes R.string.modifypwd_initpwd. To change a shown
        // text, follow the resource id on the right.
        target.mStrHeadTitle = res.getString(R.string.head_title_mydevice);
        target.mStrNotifi = res.getString(R.string.bleconnected_title_notifi);
        target.mScreenLight = res.getString(R.string.bleconnect_screenlight);
        target.mStrMore = res.getString(R.string.bleconnected_title_more);
        target.worldClock = res.getString(R.string.ai_worldcolck_title);
        target.cameraPermissionTips = res.getString(R.string.ai_camera_permission_needed);
        target.mDisconnect = res.getString(R.string.bleconnected_item_button);
        target.btConnected = res.getString(R.string.ai_bt_connected);
        target.btDisconnected = res.getString(R.string.ai_bt_disconnected);
        target.btCall = res.getString(R.string.ai_bt_call);
        target.messageSetting = res.getString(R.string.bleconnected_item_messageSetting);
        target.alarm = res.getString(R.string.bleconnected_item_alarm);
        target.pairaccount = res.getString(R.string.bleconnected_item_pairaccount);
        target.bpTestModel = res.getString(R.string.bleconnected_item_bpModel);
        target.firmware = res.getString(R.string.bleconnected_item_firmware);
        target.resetpwd = res.getString(R.string.bleconnected_item_resetpwd);
        target.drink = res.getString(R.string.bleconnected_item_drink);
        // mStrNodata comes from R.string.drink_no_data, so changing that resource changes this
        // text too.
        target.mStrNodata = res.getString(R.string.drink_no_data);
        target.weather = res.getString(R.string.weather_setting);
        target.mCountdown = res.getString(R.string.count_down);
        target.screenLightTime = res.getString(R.string.ai_screenlight_time);
        target.contact = res.getString(R.string.please_contact);
        target.mStrCamera = res.getString(R.string.title_camera);
        target.healthRemind = res.getString(R.string.ai_health_remind);
        target.longseat = res.getString(R.string.bleconnected_item_longseat);
        target.seconds = res.getString(R.string.count_down_seconds);
        target.mStrBinderSuccess = res.getString(R.string.main_binder_success);
        target.mStrBinderFail = res.getString(R.string.main_binder_fail);
        target.mStrUnBinderSuccess = res.getString(R.string.main_unbinder_success);
        target.mStrUnBinderFail = res.getString(R.string.main_unbinder_fail);
        // mStrPermissionContent and mStrPermissionCamera are two separate resources,
        // bleconnect_to_camera_str and permission_camera, so they can differ.
        target.mStrPermissionContent = res.getString(R.string.bleconnect_to_camera_str);
        target.reset = res.getString(R.string.ai_reset);
        target.mResetTipStr = res.getString(R.string.ai_reset_tip);
        target.mSettingStr = res.getString(R.string.autoreboot_setting);
        target.mRecommandStr = res.getString(R.string.pop_recommand);
        target.mKnowStr = res.getString(R.string.ai_agress);
        target.heartWarning = res.getString(R.string.head_title_heartWaring);
        target.photoAlbum = res.getString(R.string.profile_photo_file);
        target.nightTurnWirst = res.getString(R.string.night_turn);
        target.mStrisNews = res.getString(R.string.aboutus_isnew);
        target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
        target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
        target.phoneFindDevice = res.getString(R.string.ai_find_device);
        target.personWatchSeting = res.getString(R.string.head_title_personwatchsetting);
        target.mModelNormal = res.getString(R.string.bp_setting_content_normal);
        target.mModelPrivate = res.getString(R.string.bp_setting_content_private);
        target.mSettingFail = res.getString(R.string.command_setting_fail);
        target.mSettingSuccess = res.getString(R.string.command_setting_success);
        target.mStrZero = res.getString(R.string.modifypwd_initpwd);
        target.mStrContent = res.getString(R.string.clear_data_content);
        target.mStrRemaind = res.getString(R.string.command_remaind);
        target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
        target.mStrOk = res.getString(R.string.command_pop_ok);
        target.mStrCancel = res.getString(R.string.command_pop_cancel);
        target.mStrDeviceisReading = res.getString(R.string.command_ble_device_isreading);
        target.mStrTokenUnuse = res.getString(R.string.main_token_unuse);
        target.bpModelPrivate = res.getString(R.string.bp_model_private);
        // bgModelPrivate and bcModelPrivate come from ai_ resources, while bpModelPrivate above
        // uses bp_model_private.
        target.bgModelPrivate = res.getString(R.string.ai_blood_glucose_personal);
        target.bcModelPrivate = res.getString(R.string.ai_blood_comonent_private_mode);
        target.mStrPermissionCamera = res.getString(R.string.permission_camera);
        target.mStrPermissionStorage = res.getString(R.string.permission_stroage);
        target.agps = res.getString(R.string.ai_setting_row_agps_title);
        target.wallet = res.getString(R.string.ai_qrcode_platform_name_wallet);
        target.postcard = res.getString(R.string.ai_qrcode_platform_name_card);
        target.mLowpower = res.getString(R.string.ai_low_power_mode);
        // isNotConnected holds R.string.command_ble_disconnect_toast, the text shown when no
        // device is linked.
        target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
        target.strFactoryReset = res.getString(R.string.ai_factory_reset);
        target.temperatureAlarm = res.getString(R.string.ai_device_temperature_alarm);
        target.screenStyle = res.getString(R.string.ai_hr_dial_settings);
        target.gameSetting = res.getString(R.string.ai_setting_row_game_title);
        target.quickQRCode = res.getString(R.string.ai_qrcode_quick_qr);
    }

    @Override
    public void unbind() {
        // target is read into a local before the field is nulled, so the views can still be
        // cleared through it.
        BleConnectSuccess target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Only the view fields are nulled. The string fields keep their texts after unbind.
        target.mBCSRecycleView = null;
        target.mBCSBatteryImg = null;
        target.mBCSDeviceNameTv = null;
        // The base class clears its own bindings last.
        super.unbind();
    }
}

/*
 * Binds DeviceFragment's views, click handlers and string resources from an inflated layout, using
 * Butter Knife's Unbinder contract. The constructor looks up each view by ID in the source view
 * and stores it in a fragment field. It attaches three debouncing click listeners that forward to
 * fragment methods, then reads the fragment's many label and message strings from resources.
 * unbind reverses the view and listener part and may run only once.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.ConcentricCirclesView;

public class DeviceFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks this binder as already cleared.
     */
    public DeviceFragment target;

    /**
     * The three clickable views are kept here only so that unbind can remove their listeners
     * again.
     */
    public View disconnectView;
    public View scanDeviceView;
    public View reconnectView;

    public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws IllegalStateException when the ID is
        // missing from the layout, and also throws when the view is not of the given type; the
        // quoted description becomes part of that message.
        target.ivTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.head_img_left, "field 'ivTitleBarLeft'", ImageView.class);
        target.ivTitleBarRight = Utils.findRequiredViewAsType(source, R.id.head_img_right, "field 'ivTitleBarRight'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_center, "field 'tvTitle'", TextView.class);
        target.rvDeviceFunction = Utils.findRequiredViewAsType(source, R.id.rvDeviceFunction, "field 'rvDeviceFunction'", RecyclerView.class);
        // The button serves as both a field and a click target, so it is looked up once as a plain
        // View, then cast for the field and kept for its listener.
        View disconnect = Utils.findRequiredView(source, R.id.btnDisconnect, "field 'btnDisconnect' and method 'onDisconnectClick'");
        target.btnDisconnect = Utils.castView(disconnect, R.id.btnDisconnect, "field 'btnDisconnect'", Button.class);
        this.disconnectView = disconnect;
        // DebouncingOnClickListener ignores further clicks that arrive before it re-enables
        // itself, so a fast double tap starts the disconnect only once.
        disconnect.setOnClickListener(new DisconnectClickListener(target));
        // vBottomLine and vMask are bound as plain Views with no type check, because only View
        // behaviour is needed.
        target.vBottomLine = Utils.findRequiredView(source, R.id.vBottomLine, "field 'vBottomLine'");
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceInfo = Utils.findRequiredViewAsType(source, R.id.tvDeviceInfo, "field 'tvDeviceInfo'", TextView.class);
        target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tvBattery, "field 'tvBattery'", TextView.class);
        target.vMask = Utils.findRequiredView(source, R.id.vMask, "field 'vMask'");
        target.ivBattery = Utils.findRequiredViewAsType(source, R.id.ivBattery, "field 'ivBattery'", ImageView.class);
        target.pbBattery = Utils.findRequiredViewAsType(source, R.id.pbBattery, "field 'pbBattery'", ProgressBar.class);
        target.ivConnecting = Utils.findRequiredViewAsType(source, R.id.ivConnecting, "field 'ivConnecting'", ImageView.class);
        target.clDeviceInfo = Utils.findRequiredViewAsType(source, R.id.clDeviceInfo, "field 'clDeviceInfo'", ConstraintLayout.class);
        // These ConstraintLayout Groups switch the visibility of all their referenced views at
        // once, one for each device state: disconnected, connecting, battery shown, no device.
        target.gpDisconnected = Utils.findRequiredViewAsType(source, R.id.gpDisconnected, "field 'gpDisconnected'", Group.class);
        target.gpConnecting = Utils.findRequiredViewAsType(source, R.id.gpConnecting, "field 'gpConnecting'", Group.class);
        target.gpBattery = Utils.findRequiredViewAsType(source, R.id.gpBattery, "field 'gpBattery'", Group.class);
        target.gpNoDevice = Utils.findRequiredViewAsType(source, R.id.gpNoDevice, "field 'gpNoDevice'", Group.class);
        target.slContent = Utils.findRequiredViewAsType(source, R.id.slContent, "field 'slContent'", NestedScrollView.class);
        // The field name differs from the layout ID here: titleBg is bound to head_layout.
        target.titleBg = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'titleBg'", RelativeLayout.class);
        View scanDevice = Utils.findRequiredView(source, R.id.btnScanDevice, "field 'btnScanDevice' and method 'toScanDevicePager'");
        target.btnScanDevice = Utils.castView(scanDevice, R.id.btnScanDevice, "field 'btnScanDevice'", Button.class);
        this.scanDeviceView = scanDevice;
        // Clicking opens the scan-device page through toScanDevicePager, debounced in the same
        // way.
        scanDevice.setOnClickListener(new ScanDeviceClickListener(target));
        target.concentricCirclesView = Utils.findRequiredViewAsType(source, R.id.concentricCirclesView, "field 'concentricCirclesView'", ConcentricCirclesView.class);

        // ivReconnect has no field in the fragment; only its click is bound, so the view is kept
        // just for the listener.
        View view = Utils.findRequiredView(source, R.id.ivReconnect, "method 'reconnect'");
        this.reconnectView = view;
        view.setOnClickListener(new ReconnectClickListener(target));


        // Strings are resolved through the source view's context, so they follow the configuration
        // and locale in force at bind time; they are not reloaded later.
        Context context = source.getContext();
        Resources res = context.getResources();

        // Labels for the device function entries, read once here so the fragment can use them
        // without resource lookups.
        target.longSeat = res.getString(R.string.bleconnected_item_longseat);
        target.heartWarning = res.getString(R.string.head_title_heartWaring);
        target.nightTurnWrist = res.getString(R.string.night_turn);
        target.healthRemind = res.getString(R.string.ai_health_remind);
        target.alarm = res.getString(R.string.bleconnected_item_alarm);
        target.worldClock = res.getString(R.string.ai_worldcolck_title);
        target.pairAccount = res.getString(R.string.bleconnected_item_pairaccount);
        target.personWatchSetting = res.getString(R.string.ai_health_settings);
        target.resetPwd = res.getString(R.string.bleconnected_item_resetpwd);
        target.screenStyle = res.getString(R.string.ai_hr_dial_settings);
        target.firmware = res.getString(R.string.bleconnected_item_firmware);
        target.bpTestModel = res.getString(R.string.bleconnected_item_bpModel);
        target.bpModelPrivate = res.getString(R.string.bp_model_private);
        target.screenLightTime = res.getString(R.string.ai_screenlight_time);
        target.bgModelPrivate = res.getString(R.string.ai_blood_glucose_personal);
        target.bcModelPrivate = res.getString(R.string.ai_blood_comonent_private_mode);
        target.messageSetting = res.getString(R.string.bleconnected_item_messageSetting);
        target.drink = res.getString(R.string.bleconnected_item_drink);
        target.mDisconnect = res.getString(R.string.bleconnected_item_button);
        target.mModelNormal = res.getString(R.string.bp_setting_content_normal);
        target.mModelPrivate = res.getString(R.string.bp_setting_content_private);
        target.mStrCamera = res.getString(R.string.title_camera);
        target.mScreenLight = res.getString(R.string.bleconnect_screenlight);
        target.mCountdown = res.getString(R.string.count_down);
        target.strFactoryReset = res.getString(R.string.ai_factory_reset);
        target.weather = res.getString(R.string.weather_setting);
        target.phoneFindDevice = res.getString(R.string.ai_find_device);
        target.reset = res.getString(R.string.ai_reset);
        target.notifiy = res.getString(R.string.bleconnected_title_notifi);
        target.mStrMore = res.getString(R.string.bleconnected_title_more);
        target.lowPower = res.getString(R.string.ai_low_power_mode);
        target.contact = res.getString(R.string.please_contact);
        target.btCall = res.getString(R.string.ai_bt_call);
        target.btConnected = res.getString(R.string.ai_bt_connected);
        target.btDisconnected = res.getString(R.string.ai_bt_disconnected);
        target.agps = res.getString(R.string.ai_setting_row_agps_title);
        target.temperatureAlarm = res.getString(R.string.ai_device_temperature_alarm);
        target.wallet = res.getString(R.string.ai_qrcode_platform_name_wallet);
        target.postcard = res.getString(R.string.ai_qrcode_platform_name_card);
        target.gameSetting = res.getString(R.string.ai_setting_row_game_title);
        target.photoAlbum = res.getString(R.string.profile_photo_file);
        target.quickQRCode = res.getString(R.string.ai_qrcode_quick_qr);
        target.seconds = res.getString(R.string.count_down_seconds);

        // Connection, command-result, binding and permission messages used for toasts and dialogs.
        target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
        target.deviceIsReading = res.getString(R.string.command_ble_device_isreading);
        target.mSettingFail = res.getString(R.string.command_setting_fail);
        target.mSettingSuccess = res.getString(R.string.command_setting_success);
        target.mStrBinderSuccess = res.getString(R.string.main_binder_success);
        target.mStrBinderFail = res.getString(R.string.main_binder_fail);
        target.mStrUnBinderSuccess = res.getString(R.string.main_unbinder_success);
        target.mStrUnBinderFail = res.getString(R.string.main_unbinder_fail);
        target.mStrTokenUnuse = res.getString(R.string.main_token_unuse);
        target.mStrPermissionCamera = res.getString(R.string.permission_camera);
        target.mStrPermissionStorage = res.getString(R.string.permission_stroage);
        target.mStrPermissionContent = res.getString(R.string.bleconnect_to_camera_str);
        target.mRecommandStr = res.getString(R.string.pop_recommand);
        target.mKnowStr = res.getString(R.string.ai_agress);
        target.mSettingStr = res.getString(R.string.autoreboot_setting);
        target.cameraPermissionTips = res.getString(R.string.ai_camera_permission_needed);
        target.mStrNodata = res.getString(R.string.drink_no_data);
        target.mStrisNews = res.getString(R.string.aboutus_isnew);

        // Dialog texts for clearing data, reset and the dialog titled main_oad, including the OK,
        // cancel and no buttons.
        target.mStrContent = res.getString(R.string.clear_data_content);
        target.mStrZero = res.getString(R.string.modifypwd_initpwd);
        target.mStrRemaind = res.getString(R.string.command_remaind);
        target.mStrOk = res.getString(R.string.command_pop_ok);
        target.mStrCancel = res.getString(R.string.command_pop_cancel);
        target.mResetTipStr = res.getString(R.string.ai_reset_tip);
        target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
        target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
        target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
    }

    @Override
    public final void unbind() {
        DeviceFragment target = this.target;
        // A second unbind finds target already null and throws instead of failing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The field is cleared before the view fields, so this binder counts as unbound even
            // if a later step throws.
            this.target = null;
            // Only view references are nulled; the string fields keep their values after unbind.
            target.ivTitleBarLeft = null;
            target.ivTitleBarRight = null;
            target.tvTitle = null;
            target.rvDeviceFunction = null;
            target.btnDisconnect = null;
            target.vBottomLine = null;
            target.tvDeviceName = null;
            target.tvDeviceInfo = null;
            target.tvBattery = null;
            target.vMask = null;
            target.ivBattery = null;
            target.pbBattery = null;
            target.ivConnecting = null;
            target.clDeviceInfo = null;
            target.gpDisconnected = null;
            target.gpConnecting = null;
            target.gpBattery = null;
            target.gpNoDevice = null;
            target.slContent = null;
            target.titleBg = null;
            target.btnScanDevice = null;
            target.concentricCirclesView = null;
            // Removing the listener drops the view's reference to the fragment through
            // DisconnectClickListener, so the view tree no longer keeps the fragment alive.
            this.disconnectView.setOnClickListener(null);
            this.disconnectView = null;

            this.scanDeviceView.setOnClickListener(null);
            this.scanDeviceView = null;

            // The reconnect view has no fragment field, so clearing its listener and the view kept
            // in this binder is all that unbinding needs.
            this.reconnectView.setOnClickListener(null);
            this.reconnectView = null;
        }
    }
}

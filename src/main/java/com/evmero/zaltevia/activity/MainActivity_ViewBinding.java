/*
 * Binds MainActivity to its layout and string resources. The constructor finds each required view
 * by id, casting it where a type is given, and gives the four tab containers debouncing listeners
 * that all call onTabClick. It also copies the localized strings into fields on the activity.
 * unbind must run exactly once: it nulls the view fields on the activity, detaches the four
 * listeners and clears target, and a second call throws IllegalStateException.
 * Utils.findRequiredView throws when an id is absent from the layout, so the ids here must match
 * the layout.
 */
package com.evmero.zaltevia.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound; unbind sets it to null and checks it to detect a repeated call.
     */
    public MainActivity target;

    /**
     * Kept in the binding so unbind can still reach the view after it has set the activity's
     * clHome field to null.
     */
    public View viewClHome;

    public View viewClSport;

    public View viewClSetting;

    public View viewClDevice;

    /**
     * source is the view tree that is searched, and its context supplies the Resources for the
     * strings; any missing view throws here, so no half-built binding is ever returned.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // The quoted description is used only in the exception message when the view is missing or
        // has the wrong type.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vpFragment, "field 'vpFragment'", ViewPager2.class);
        
        // Stored both on the activity and in viewClHome; the description mentions onTabClick
        // because the listener set below forwards there.
        target.clHome = Utils.findRequiredView(source, R.id.clHome, "field 'clHome' and method 'onTabClick'");
        viewClHome = target.clHome;
        viewClHome.setOnClickListener(new HomeTabClickListener(target));
        
        target.clSport = Utils.findRequiredView(source, R.id.clSport, "field 'clSport' and method 'onTabClick'");
        viewClSport = target.clSport;
        viewClSport.setOnClickListener(new SportTabClickListener(target));
        
        target.clSetting = Utils.findRequiredView(source, R.id.clSetting, "field 'clSetting' and method 'onTabClick'");
        viewClSetting = target.clSetting;
        viewClSetting.setOnClickListener(new SettingTabClickListener(target));
        
        target.ivHome = Utils.findRequiredViewAsType(source, R.id.ivHome, "field 'ivHome'", ImageView.class);
        target.ivSport = Utils.findRequiredViewAsType(source, R.id.ivSport, "field 'ivSport'", ImageView.class);
        target.ivDevice = Utils.findRequiredViewAsType(source, R.id.ivDevice, "field 'ivDevice'", ImageView.class);
        target.ivSetting = Utils.findRequiredViewAsType(source, R.id.ivSetting, "field 'ivSetting'", ImageView.class);

        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tvHome, "field 'tvHome'", TextView.class);
        target.tvSport = Utils.findRequiredViewAsType(source, R.id.tvSport, "field 'tvSport'", TextView.class);
        target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tvDevice, "field 'tvDevice'", TextView.class);
        target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'tvSetting'", TextView.class);

        // AI Door 导航按钮
        target.ivAIDoor = Utils.findRequiredViewAsType(source, R.id.ivAIDoor, "field 'ivAIDoor'", ImageView.class);
        
        // The device container is held only by this binding and never assigned to an activity
        // field; its listener calls the same onTabClick as the other three, passing the clicked
        // view.
        viewClDevice = Utils.findRequiredView(source, R.id.clDevice, "method 'onTabClick'");
        viewClDevice.setOnClickListener(new DeviceTabClickListener(target));

        // 初始化 Resources
        Resources resources = source.getContext().getResources();
        target.mWomanContent = resources.getString(R.string.main_dialog_remandwoman);
        target.mStrBluetooth = resources.getString(R.string.ssdk_bluetooth);
        target.mStrBluetoothScanPermissionTips = resources.getString(R.string.bluetooth_scan_permission);
        target.mStrPwdIllegal = resources.getString(R.string.ble_connect_pwd_illegal);
        target.mStringTitle = resources.getString(R.string.main_oad_dialog_title);
        target.mStringOk = resources.getString(R.string.main_oad_dialog_ok);
        target.mStringNo = resources.getString(R.string.fgm_home_binder_dialog_no);
        target.mStrTitle = resources.getString(R.string.launch_appupdate_title);
        target.mStrContent = resources.getString(R.string.launch_appupdate_content);
        target.mStryes = resources.getString(R.string.launch_appupdate_yes);
        target.mStrno = resources.getString(R.string.launch_appupdate_no);
        target.mStringContent = resources.getString(R.string.main_oad_dialog_content);
        target.mConnectSucces = resources.getString(R.string.connected_success);
        target.mPwdWrong = resources.getString(R.string.login_fail_wrong_pwd);
        target.mStrPermissionLocation = resources.getString(R.string.permission_locaiton);
        target.mSettingStr = resources.getString(R.string.autoreboot_setting);
        target.mStrPermissionCamera = resources.getString(R.string.permission_camera);
        target.mStrPermissionContentCamera = resources.getString(R.string.setui_permission_camera_main);
        target.mRecommandStr = resources.getString(R.string.pop_recommand);
        target.mKnowStr = resources.getString(R.string.ai_agress);
        target.strAGPSExpiredMsg = resources.getString(R.string.ai_alert_agps_expired_message);
        target.strAGPSExpired = resources.getString(R.string.ai_alert_agps_expired_title);
        target.mWomanOpenNotify = resources.getString(R.string.women_first_connect);
        target.cameraPermissionTips = resources.getString(R.string.ai_camera_permission_needed);
        target.mStrPermissionPhone = resources.getString(R.string.msg_setting_phonecall);
        // Loads the same resource as mStrTokenUnuse further down, just as mStringNo and mDialogNo
        // both load fgm_home_binder_dialog_no.
        target.mStrTokenUnuser = resources.getString(R.string.main_token_unuse);
        target.mDialogTitle = resources.getString(R.string.fgm_home_binder_dialog_title);
        target.mDialogContent = resources.getString(R.string.fgm_home_binder_dialog_content);
        target.mDialogoK = resources.getString(R.string.fgm_home_binder_dialog_ok);
        target.mDialogNo = resources.getString(R.string.fgm_home_binder_dialog_no);
        target.mStrBinderSuccess = resources.getString(R.string.main_binder_success);
        target.mStrBinderFail = resources.getString(R.string.main_binder_fail);
        target.mStrTokenUnuse = resources.getString(R.string.main_token_unuse);
        target.exitApp = resources.getString(R.string.exit_app);
    }

    @Override
    public final void unbind() {
        // A null target means unbind has already run. The value is copied to a local first so the
        // field can be cleared before the activity's fields are nulled.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.rootLayout = null;
        target.vpFragment = null;
        
        target.clHome = null;
        target.clSport = null;
        target.clSetting = null;
        
        target.ivHome = null;
        target.ivSport = null;
        target.ivDevice = null;
        target.ivSetting = null;
        
        target.tvHome = null;
        target.tvSport = null;
        target.tvDevice = null;
        target.tvSetting = null;

        target.ivAIDoor = null;

        // Listeners are detached through the binding's own references, because the activity's
        // fields were already nulled above and the device container never had one.
        viewClHome.setOnClickListener(null);
        viewClHome = null;

        viewClSport.setOnClickListener(null);
        viewClSport = null;

        viewClSetting.setOnClickListener(null);
        viewClSetting = null;

        viewClDevice.setOnClickListener(null);
        viewClDevice = null;
    }
}

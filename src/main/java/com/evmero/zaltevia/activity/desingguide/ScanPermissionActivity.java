/*
 * Gates BLE scanning behind Bluetooth, location and permission checks. Once those are met it opens
 * GuideScanListActivity and finishes itself. Below Android 12, a scan press requires Bluetooth on
 * and location services enabled, then asks for fine location through PermissionRequestUtil with
 * request code 2. On Android 12 and above it checks BLUETOOTH_SCAN and either shows a deny window
 * or requests the three Bluetooth permissions through Dexter. pendingPermissionCheck, set on each
 * scan press, makes onResume refresh the location tips view, and back must be pressed twice within
 * two seconds to exit the app.
 */
package com.evmero.zaltevia.activity.desingguide;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.permission.PermissionDenyWindow;
import com.evmero.zaltevia.permission.PermissionRequestUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.NotificationUtil;
import com.evmero.zaltevia.util.SettingUtil;
import com.evmero.zaltevia.util.ToastUtils;

import app.util.CalorieCalculator;
import app.scan.DialogButtonClickListener;
import app.scan.DismissClickListener;
import app.scan.ScanPermissionLocationSettingsClickListener;
import app.scan.MultiplePermissionsHandler;
import app.scan.PermissionResultCallback;
import androidx.core.app.ActivityCompat;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class ScanPermissionActivity extends BaseActivity {
    /**
     * Created in initData and used only on the pre-Android-12 path to request fine location.
     */
    public PermissionRequestUtil permissionRequestUtil;
    @BindView(R.id.permission_scan)
    Button mButton;
    public Context appContext;
    /**
     * Shown when location services are off; its confirm and cancel buttons get listeners that take
     * this activity.
     */
    public Dialog gpsDialog;
    /**
     * Uses the same layout as gpsDialog but prompts for location permission; both buttons use
     * DialogButtonClickListener, told apart by the values 0 and 1.
     */
    public Dialog locationDialog;
    public ScanPermissionActivity activity;
    /**
     * Set in initData and read by confirm and refreshLocationTips; refreshLocationTips hides the
     * tips view only when this is false.
     */
    public boolean locationGranted = false;
    @BindString(R.string.exit_app)
    String exitApp;
    @BindString(R.string.head_title_bleconnect)
    String mStrHeadTitle;
    @BindString(R.string.open_gps)
    String mStrOpenGps;
    @BindString(R.string.open_location)
    String mStrOpenLocatinPermission;
    @BindString(R.string.permission_locaiton)
    String mStrPermissionLocation;
    @BindString(R.string.permission_locaiton_content)
    String mStrPermissionContent;
    @BindString(R.string.autoreboot_setting)
    String mSettingStr;

    @BindString(R.string.bluetooth_scan_permission)
    String mStrBluetoothScanPermissionTips;

    @BindString(R.string.ssdk_bluetooth)
    String mStrBluetooth;

    public BluetoothAdapter bluetoothAdapter;
    /**
     * Time of the last back press in milliseconds; starting at zero makes the first press always
     * show the exit toast.
     */
    public long lastExitClickTime = 0;

    // 标记：点击扫描后置位，返回页面时据此刷新定位提示。
    public boolean pendingPermissionCheck = false;
    @BindView(R.id.vLocationTips)
    View vLocationTips;

    public PermissionDenyWindow denyWindow;

    public static final int requestCode = 0;

    @Override
    public final View initVew() {
        // The application context is kept for the later toasts and permission checks.
        appContext =  getApplicationContext();
        return LayoutInflater.from(appContext)
                .inflate(R.layout.activity_scan_permission, null);
    }

    @Override
    public final boolean isEnableLeftClick() {
        // Disables the header's left action; initData also hides the left image.
        return false;
    }

    @Override
    public final void initData() {
        // Starting true means refreshLocationTips keeps the tips view visible until this flag is
        // cleared.
        locationGranted = true;
        pendingPermissionCheck = false;
        initHeadView(mStrHeadTitle);
        baseImgLeft.setVisibility(View.GONE);
        activity = this;
        permissionRequestUtil = new PermissionRequestUtil();

        int backStrId = R.color.app_background;
        int mBackgroundColor = SkinResourcesUtils.getColor(backStrId);
        mHeadLayout.setBackgroundColor(mBackgroundColor);
        dynamicAddView(mButton, "background", R.drawable.login_buttons);

        gpsDialog = new Dialog(this, R.style.loading_dialog);
        View gpsInflate = LayoutInflater.from(this).inflate(R.layout.dialog_pop_cancelok,
                null);
        gpsDialog.setContentView(gpsInflate);
        // The dialog cannot be dismissed by back or an outside touch, so the user must pick one of
        // its two buttons.
        gpsDialog.setCancelable(false);
        gpsDialog.setCanceledOnTouchOutside(false);
        TextView gpsConfirm = gpsInflate.findViewById(R.id.dialog_ok);
        TextView gpsCancel = gpsInflate.findViewById(R.id.dialog_cancel);
        TextView gpsContent = gpsInflate.findViewById(R.id.dialog_content);
        gpsContent.setText(mStrOpenGps);
        gpsConfirm.setOnClickListener(new ScanPermissionLocationSettingsClickListener(this));
        gpsCancel.setOnClickListener(new DismissClickListener(this));
        locationDialog = new Dialog(this, R.style.loading_dialog);
        View gpsLocation  = LayoutInflater.from(this).inflate(R.layout.dialog_pop_cancelok,
                null);
        locationDialog.setContentView(gpsLocation);
        locationDialog.setCancelable(false);
        locationDialog.setCanceledOnTouchOutside(false);
        TextView gpsConfirmButton = gpsLocation.findViewById(R.id.dialog_ok);
        TextView gpsCancelButton = gpsLocation.findViewById(R.id.dialog_cancel);
        TextView gpsContentView = gpsLocation.findViewById(R.id.dialog_content);
        gpsContentView.setText(mStrOpenLocatinPermission);
        gpsConfirmButton.setOnClickListener(new DialogButtonClickListener(this,0));
        gpsCancelButton.setOnClickListener(new DialogButtonClickListener(this,1));
    }

    @OnClick(R.id.permission_scan)
    public void confirm() {
        // 标记已点击扫描，返回页面时刷新定位提示
        pendingPermissionCheck = true;
        //先判断蓝牙和GPS
        bluetoothAdapter =
                ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        boolean enabled = bluetoothAdapter.isEnabled();

        // True below Android 12 (API S); only then must Bluetooth and location services be on
        // before going further.
        boolean isSuperA12 = Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
        if (isSuperA12) {
            if (!enabled) {
                // Asks the adapter to turn Bluetooth on and ends this press, so the user has to
                // press scan again once it is on.
                bluetoothAdapter.enable();
                Toast.makeText(appContext, "无法扫描", Toast.LENGTH_SHORT).show();
                return;
            }
            //检查GPS是否开启
            boolean locationEnabled = CalorieCalculator.isLocationEnabled(appContext);
            if (!locationEnabled) {
                // The guard stops repeated presses from showing the dialog again while it is
                // already open.
                if (!gpsDialog.isShowing()) {
                    gpsDialog.show();
                }
                Toast.makeText(appContext, "无法扫描", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Runs on every press that gets past the checks above, before the version branch.
        refreshLocationTips();

        // From Android 12 scanning is governed by the Bluetooth scan permission rather than
        // location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //1. 检查Android版本
            Logger.t("ScanPermissionActivity").e("**在Android12及以上版本检查BLE搜索权限");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                Logger.t("ScanPermissionActivity").e("当前版本低于Android12");
                return;
            }
            //2. 检查BLE搜索权限
            //a. 如果已经拥有权限,下一步
            //b. 没有权限,则询问是否需要解释权限
            boolean eligiblePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? ContextCompat.checkSelfPermission(appContext,
                            Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                    : ContextCompat.checkSelfPermission(appContext,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            Logger.t("ScanPermissionActivity").e(
                    "**在Android12及以上版本检查BLE搜索权限 hasScanPermission = " + eligiblePermission);
            // Without scan permission the tips view is forced visible, whatever locationGranted
            // says.
            if (!eligiblePermission) {
                //3. 检查是否需要解释权限
                vLocationTips.setVisibility(View.VISIBLE);
                // This returns true after an earlier denial that did not block future prompts; in
                // that case a deny window is shown instead of prompting again.
                boolean eligiblePermission2 = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.BLUETOOTH_SCAN);
                Logger.t("ScanPermissionActivity").e(
                        "**在Android12及以上版本检查BLE搜索权限 hasScanPermission = " + eligiblePermission + " , isNeedExplanation = " + eligiblePermission2);
                if (eligiblePermission2) {
                    //a. 如果需要解释权限，显示拒绝提示弹窗
                    ToastUtils.showDebug("您已多次拒绝了，请手动打开android12 蓝牙搜索权限");
                    // showDenyWindow only builds the window, so it has to be shown separately.
                    showDenyWindow();
                    denyWindow.show();
                } else {
                    //b. 如果不需要解释权限,则申请权限
                    List<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                    permissions.add(Manifest.permission.BLUETOOTH_ADVERTISE);
                    permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                    Dexter.withContext(this)
                            .withPermissions(permissions)
                            .withListener(
                                    new MultiplePermissionsHandler(this))
                            .check();
                }
            } else {
                if (locationGranted) {
                    vLocationTips.setVisibility(View.VISIBLE);
                } else {
                    vLocationTips.setVisibility(View.GONE);
                }

                Logger.t("ScanPermissionActivity").i("获取权限");
                //4. 如果已经拥有权限,则跳转到下一个页面
                startActivity(new Intent(activity, GuideScanListActivity.class));
                finish();
            }
            // The Android 12+ path ends here and never reaches the fine-location request below.
            return;
        }
        // Below Android 12, this asks for fine location with request code 2, the location icon,
        // title, body and settings label; the callback decides the next step.
        permissionRequestUtil.requestSinglePermission(this, Manifest.permission.ACCESS_FINE_LOCATION,
                R.drawable.permission_icon_location, mStrPermissionLocation,
                mStrPermissionContent, "", mSettingStr, 2,
                new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t("ScanPermissionActivity").i("获取权限");

                        refreshLocationTips();

                        // Starts the Bluetooth foreground service before moving on to the scan
                        // list.
                        NotificationUtil.sendStartBluetoothForegroundServiceAction(appContext);
                        startActivity(new Intent(activity, GuideScanListActivity.class));
                        finish();
                    }

                    @Override
                    public void onEverDenied() {
                        refreshLocationTips();
                        Logger.t("ScanPermissionActivity").i("永久拒绝权限");
                        SettingUtil settingUtil = new SettingUtil(ScanPermissionActivity.this);
                        settingUtil.toSettingUI();
                    }

                    @Override
                    public void onIgnore() {
                        refreshLocationTips();

                        Logger.t("ScanPermissionActivity").i("再次申请，点忽略");
                    }
                });

    }

    @Override
    public final void onBackPressed() {

        // Two presses within 2000 ms exit the app. For example, presses at 10000 and 11500 differ
        // by 1500 and exit. Presses at 10000 and 12500 show the toast again and move the timestamp
        // to 12500.
        if ((System.currentTimeMillis() - lastExitClickTime) < 2000) {
            ZalteViaApplication.instance.exit();
        } else {
            lastExitClickTime = System.currentTimeMillis();
            Toast.makeText(this, exitApp, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for code 2 with at least one entry are handled; an interrupted request
        // delivers empty arrays, and these are skipped.
        if (requestCode == 2 && grantResults.length >= 1) {
            // Only the first result is checked, since this request asks for a single permission.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Log.i("ScanPermissionActivity", "定位权限被拒绝");
            } else {
                Log.i("ScanPermissionActivity", "定位权限被允许");
                startActivity(new Intent(activity, GuideScanListActivity.class));
                finish();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this);

        // 点击过扫描按钮后，返回页面时刷新定位提示。
        if (pendingPermissionCheck) {
            refreshLocationTips();
        }
    }

    /**
     * 根据系统定位权限、运行版本和 locationGranted 标记刷新提示区显示状态。
     */
    public final void refreshLocationTips() {
        boolean locationPermissionGranted;
        // From Android 12 fine location is not needed for scanning, so it is treated as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            locationPermissionGranted = true;
        } else {
            locationPermissionGranted = ContextCompat.checkSelfPermission(appContext,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }

        // The view is hidden only when location counts as granted and locationGranted is false.
        // For example, below Android 12 with location granted and locationGranted true, true &&
        // !true is false, so the view is VISIBLE.
        vLocationTips.setVisibility(locationPermissionGranted && !locationGranted ? View.GONE : View.VISIBLE);
    }

    /**
     * 创建蓝牙搜索权限被拒绝时的提示弹窗。
     */
    public final void showDenyWindow() {
        // A window that is already showing is dismissed before it is replaced, so two windows
        // never stack.
        if (denyWindow != null && denyWindow.isShowing()) {
            denyWindow.dismiss();
            denyWindow = null;
        }

        // Built with the Bluetooth icon, title, scan tips and settings label;
        // PermissionResultCallback receives this activity to act on the user's choice.
        denyWindow = new PermissionDenyWindow(this,
                R.drawable.permission_icon_searchbt,
                mStrBluetooth,
                mStrBluetoothScanPermissionTips,
                "",
                mSettingStr,
                false,
                new PermissionResultCallback(this));
    }
}

/*
 * Static Bluetooth helpers: runtime permission checks per API level, a test of whether a bonded
 * device with a given address has a live classic link, and ways to turn the adapter on or restart
 * it. On API 31 and later, openBluetooth either shows a dialog that launches the system enable
 * request, tells the caller the scan permission was refused, or asks for the three new Bluetooth
 * permissions through Dexter and, once all are granted, starts a foreground service and enables
 * the adapter. Below API 31 the adapter is enabled directly. The dialog lives in a static field
 * shared across calls.
 */
package com.evmero.zaltevia.util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.WarningTipsDialog;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothUtil {

    /**
     * Class simple name, used through getTag as the Logger tag inside the permission callbacks.
     */
    private static final String TAG = BluetoothUtil.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    /**
     * On API 31+ returns whether BLUETOOTH_SCAN is granted; below API 31 it returns true without
     * checking anything.
     */
    public static boolean isBluetoothAdapterPermissionEnable(Context activityContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(activityContext, Manifest.permission.BLUETOOTH_SCAN)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Same BLUETOOTH_SCAN check on API 31+, but below API 31 it requires ACCESS_FINE_LOCATION
     * instead, the permission older releases ask for Bluetooth discovery.
     */
    public static boolean isBluetoothPermissionEnable(Context activityContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(activityContext, Manifest.permission.BLUETOOTH_SCAN)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    activityContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the adapter exists and is on, the address is among the bonded devices, the
     * adapter reports A2DP connected, and the hidden isConnected confirms a link for that device.
     * The mac must be a valid uppercase colon-separated address, since getRemoteDevice throws
     * IllegalArgumentException otherwise and nothing here catches it.
     */
    public static boolean isClassicBluetoothConnected(String mac) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return false;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
        if (device == null) {
            return false;
        }
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        for (BluetoothDevice bondedDevice : bondedDevices) {
            // The A2DP state is read from the adapter as a whole, so the device itself must also
            // have a link. The address comparison is case-sensitive.
            if (bondedDevice.getAddress().equals(mac)) {
                // 已配对设备中有该地址，且 A2DP 处于已连接状态
                if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP)
                        == BluetoothProfile.STATE_CONNECTED) {
                    // A failed reflective lookup or call counts as not connected rather than
                    // propagating.
                    try {
                        // isConnected is hidden from the SDK, so it is called by reflection.
                        return (Boolean) BluetoothDevice.class.getMethod("isConnected").invoke(bondedDevice);
                    } catch (ReflectiveOperationException e) {
                        return false;
                    }
                }
            }
        }
        // Reached when no bonded address matches or A2DP is not in the connected state.
        return false;
    }

    /**
     * Does nothing if there is no adapter or it is already on. The listener may be null and is
     * only called on the rationale branch.
     */
    public static void openBluetooth(Activity activity, OnBluetoothScanPermissionRefuseListener l) {
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            // Before API 31 the app may switch the adapter on itself, with no runtime Bluetooth
            // permission to check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                BluetoothAdapter.getDefaultAdapter().enable();
            } else {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                        == PackageManager.PERMISSION_GRANTED) {
                    BluetoothAdapter.getDefaultAdapter();
                    Logger.t("BleScanActivity").e("=====打开蓝牙");
                    // Scan is already granted, so the user is asked through the dialog instead of
                    // enabling directly.
                    showBTNotEnableDialog(activity);
                } else {
                    // True after an earlier denial that was not marked permanent, so the caller is
                    // told instead of asking again; on a first request or after a permanent denial
                    // it is false and the request below is issued.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.BLUETOOTH_SCAN)) {
                        ToastUtils.showDebug("您已多次拒绝了，请手动打开android12 蓝牙搜索权限");
                        if (null != l) {
                            l.onBluetoothScanPermissionRefuse();
                        }
                    } else {
                        // All three Android 12 Bluetooth permissions are requested together; the
                        // success test further down expects exactly this count of 3.
                        List<String> permissionList = new ArrayList<>();
                        permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
                        permissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE);
                        permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
                        // Uses the application instance as context; the listener runs later, so
                        // openBluetooth returns before any permission result or adapter change.
                        Dexter.withContext(ZalteViaApplication.instance).withPermissions(permissionList)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list,
                                                                                   PermissionToken token) {
                                        for (PermissionRequest way : list) {
                                            Logger.t(getTag()).e("onPermissionRationaleShouldBeShown::::" + way.toString());
                                        }
                                        // Lets the system permission prompt continue without
                                        // showing any custom rationale first.
                                        token.continuePermissionRequest();
                                    }

                                    @Override
                                    public void onPermissionsChecked(
                                            MultiplePermissionsReport multiplePermissionsReport) {
                                        List<PermissionGrantedResponse> grantedPermissionResponses =
                                                multiplePermissionsReport.getGrantedPermissionResponses();
                                        for (PermissionGrantedResponse way : grantedPermissionResponses) {
                                            Logger.t(getTag())
                                                    .e("onPermissionsChecked:Granted::::" + way.getRequestedPermission().toString());
                                        }

                                        List<PermissionDeniedResponse> deniedPermissionResponses =
                                                multiplePermissionsReport.getDeniedPermissionResponses();
                                        for (PermissionDeniedResponse way : deniedPermissionResponses) {
                                            Logger.t(getTag())
                                                    .e("onPermissionsChecked:Denied::::" + way.getRequestedPermission().toString());
                                        }
                                        // Success requires every requested permission; for
                                        // example, granting SCAN and CONNECT but denying ADVERTISE
                                        // gives size 2, so only a debug toast is shown and the
                                        // adapter stays off.
                                        if (grantedPermissionResponses.size() != 3) {
                                            ToastUtils.showDebug(
                                                    "Android12三个新蓝牙权限--授权异常 size" + grantedPermissionResponses.size());
                                        } else {
                                            ToastUtils.showDebug("Android12三个新蓝牙权限都给了");
                                            // The foreground service start is sent before the
                                            // adapter is enabled.
                                            NotificationUtil.sendStartBluetoothForegroundServiceAction(
                                                    ZalteViaApplication.mContext);
                                            BluetoothAdapter.getDefaultAdapter().enable();
                                        }
                                    }
                                }).check();
                    }
                }

            }
        }
    }

    /**
     * On API 31+ returns early unless BLUETOOTH_CONNECT is granted; otherwise switches the adapter
     * off and back on.
     */
    public static void restartBluetooth(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showDebug("蓝牙开关操作需要相关权限");
                return;
            }
        }
        ToastUtils.showDebug("重启蓝牙开关");
        bluetoothAdapter.disable();
        // disable only starts the switch-off and returns, so enable is posted 1000 ms later on the
        // application's UI handler; the adapter is captured as final for the runnable.
        ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothAdapter.enable();
            }
        }, 1000);
    }

    //蓝牙未打开的提示dialog
    static WarningTipsDialog bluetoothNotEnableDialog;
    /**
     * Builds the dialog once and reuses it while the static field is set, so it stays bound to the
     * activity it was first built with. Cancel, the acknowledge button and a permitted confirm
     * clear the field, so the next call builds a fresh dialog for the current activity.
     */
    private static void showBTNotEnableDialog(Activity activity) {
        if (bluetoothNotEnableDialog == null) {
            bluetoothNotEnableDialog = new WarningTipsDialog(activity);
            bluetoothNotEnableDialog.setTips("", ZalteViaApplication.getStringWithRes(R.string.ai_bluetooth_not_on_ask_turn_on));
            bluetoothNotEnableDialog.setBtnContent(R.string.command_pop_cancel, R.string.setting_open);
        }
        bluetoothNotEnableDialog.show(new WarningTipsDialog.OnTipsDialogClickListener() {
            @Override
            public void onConfirmClick() {
                // Without BLUETOOTH_CONNECT the confirm does nothing and the field is kept, so the
                // same dialog is reused next time.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Asks the system to show its own enable prompt; started without a request code,
                // so no result comes back here.
                activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                bluetoothNotEnableDialog = null;
            }

            @Override
            public void onCancelClick() {
                bluetoothNotEnableDialog = null;
            }

            @Override
            public void onIKnownClick() {
                bluetoothNotEnableDialog = null;
            }
        });
    }

    /**
     * android12 蓝牙搜索权限已被多次拒绝时回调
     */
    public interface OnBluetoothScanPermissionRefuseListener {
        /**
         * Called by openBluetooth when the scan permission was denied before and rationale should
         * be shown.
         */
        void onBluetoothScanPermissionRefuse();
    }
}

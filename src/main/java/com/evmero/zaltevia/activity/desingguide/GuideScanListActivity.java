/*
 * Scans for nearby BLE devices during the first-use guide, lists them strongest signal first, and
 * drives the connection to the device the user taps. confirm checks Bluetooth and, below Android
 * 12, location services. It then clears the lists, shows the wave animation and posts a delayed
 * ActivityTask; scan results arrive in onLeScan and are stored by addBleList. Two handler
 * runnables then mark the time-up point and later end the scan, re-enabling list clicks. A tap
 * broadcasts a manual connect request, and ScanReceiver answers local connection broadcasts by
 * swapping dialogs or, on success, moving to NotifySettingActivity. initData uses the appContext
 * and activity fields set in initVew, and it starts the first scan itself.
 */
package com.evmero.zaltevia.activity.desingguide;

import app.task.ActivityTask;

import app.util.CalorieCalculator;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.scan.BleDeviceAdapter;
import app.scan.BluetoothRefuseListener;
import app.scan.DismissDialogClickListener;
import app.scan.DismissSettingsDialogListener;
import app.scan.DisconnectClickListener;
import app.scan.DisconnectDialogClickListener;
import app.scan.GuideScanCallback;
import app.scan.LocationSettingsClickListener;
import app.scan.PasswordConfirmClickListener;
import app.scan.ScanSettingsClickListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;


import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.ble.BleUtil;
import com.evmero.zaltevia.ble.readmanager.PwdHandler;
import com.evmero.zaltevia.modle.BLEDevice;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BluetoothUtil;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.VpBLEDeviceScanRecordManager;
import com.evmero.zaltevia.view.CustomProgressDialog;
import com.evmero.zaltevia.view.WaveView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;

/**
 * Implements LeScanCallback so the activity itself receives scan results in onLeScan. It also
 * implements OnKeyListener so the back key on the progress dialog can send a disconnect.
 */
@SuppressLint("MissingPermission")
public class GuideScanListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        BluetoothAdapter.LeScanCallback, DialogInterface.OnKeyListener {

    @BindView(R.id.head_img_right_tv)
    TextView baseHelperTv;

    @BindView(R.id.lay_listview)
    ListView mListView;
    @BindView(R.id.scanlist_scan)
    Button mButton;
    @BindView(R.id.lay_gifView)
    LinearLayout mGifLayout;
    @BindView(R.id.wv)
    WaveView wv;
    @BindView(R.id.tvError)
    TextView tvError;

    @BindString(R.string.head_title_bleconnect)
    String mStrHeadTitle;
    @BindString(R.string.women_status_skip)
    String skipStr;
    @BindString(R.string.open_gps)
    String mStrOpenGps;
    @BindString(R.string.open_location)
    String mStrOpenLocatinPermission;
    @BindString(R.string.notify_comfirm)
    String mStrOpen;
    @BindString(R.string.cancel)
    String mStrCancel;
    @BindString(R.string.exit_app)
    String exitApp;
    @BindString(R.string.blescan_help_4_title)
    String mCannotFindServer;

    public TextView pwdNoView;
    public TextView pwdYesView;

    /**
     * Application context set in initVew; used to inflate list rows, read and write preferences
     * and build PwdHandler.
     */
    public Context appContext;
    /**
     * Set to this in initVew; used as the builder context for the error dialog.
     */
    public GuideScanListActivity activity;
    public BleDeviceAdapter deviceListAdapter;
    public EditText pwdEdit;
    /**
     * Replaced on every showErrorDialog call, after the previous one is dismissed.
     */
    public androidx.appcompat.app.AlertDialog errorDialog;
    public Dialog pwdDialog;
    /**
     * Stop calls are skipped when either this or scanCallback is null.
     */
    public BluetoothLeScannerCompat scanner;
    public CustomProgressDialog progressDialog;
    public Dialog gpsDialog;
    public Dialog locationDialog;
    /**
     * Time of the last back press that only showed the exit toast; 0 means no press yet.
     */
    public long lastBackPressTime = 0;

    /**
     * Fetched again on every confirm; bluetoothAdapter is fetched once in initData.
     */
    public BluetoothAdapter managerAdapter;

    public BluetoothAdapter bluetoothAdapter;

    /**
     * Cleared before the automatic default-password check, so if that check fails the password
     * dialog opens without the error toast. The toast appears only while this is true.
     */
    public boolean showPwdError = false;

    /**
     * The list adapter holds this same list, so changes show after notifyDataSetChanged. New
     * devices are added at the front until the list is sorted by RSSI, strongest first.
     */
    public final LinkedList<BLEDevice> deviceList = new LinkedList<>();

    /**
     * Addresses already accepted in the current scan, used to drop duplicates. It is cleared
     * together with deviceList in confirm so the two stay in step.
     */
    public final ArrayList addressList = new ArrayList();

    /**
     * Passed to BluetoothRefuseListener from confirm; initData passes 1 instead.
     */
    public static final int ZERO = 0;

    /**
     * Milliseconds after a scan starts before scanTimeUp is set.
     */
    private static final long SCAN_PERIOD = 3000;

    /**
     * Milliseconds after a scan starts before ScanFinishRunnable stops it.
     */
    private static final long SCAN_DELAY = 6000;

    /**
     * True from confirm until ScanFinishRunnable runs. onLeScan ignores results while it is false,
     * and onDestroy stops the legacy scan only while it is true.
     */
    public boolean scanning = false;

    /**
     * Created with the activity, so both runnables run on the main thread. confirm removes both
     * before rescheduling them.
     */
    public final Handler handler = new Handler();

    /**
     * Once true, every accepted scan result refreshes the list early if it holds any device.
     */
    public boolean scanTimeUp = false;
    public final ScanFlagRunnable scanFlagRunnable = new ScanFlagRunnable();

    public final ScanFinishRunnable scanFinishRunnable = new ScanFinishRunnable();

    public final ScanReceiver scanReceiver = new ScanReceiver();

    public GuideScanCallback scanCallback;

    public static void hideErrorText(GuideScanListActivity target) {
        target.tvError.setVisibility(View.GONE);
    }

    /**
     * Static helper that needs progressDialog and pwdDialog to be already built by initData. It
     * dismisses both and any earlier error dialog, then shows a new non-cancelable dialog with the
     * server-not-found text. Every dismiss and the final show are skipped while the activity is
     * finishing.
     */
    public static void showErrorDialog(GuideScanListActivity target) {
        if (!target.isFinishing() && target.progressDialog.isShowing()) {
            target.progressDialog.dismiss();
        }

        if (!target.isFinishing() && target.pwdDialog.isShowing()) {
            target.pwdDialog.dismiss();
        }
        String titleP = target.getString(R.string.main_oad_dialog_title);
        String okP = target.getString(R.string.command_pop_ok);
        if (!target.isFinishing()) {
            if (target.errorDialog != null) {
                target.errorDialog.dismiss();
            }
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(target.activity);
        builder.setTitle(titleP);
        builder.setCancelable(false);
        builder.setMessage(target.mCannotFindServer);
        builder.setPositiveButton(okP, new DisconnectDialogClickListener());
        target.errorDialog = builder.create();
        if (!target.isFinishing()) {
            target.errorDialog.show();
        }
    }

    /**
     * Hands the catch-site tag and the exception to ErrorReporter on the UI thread.
     */
    public final void reportError(String tag, Exception e) {
        runOnUiThread(new com.jieli.bmp_convert.ErrorReporter(this, tag, e, 5));
    }

    /**
     * Switches the screen from the wave animation back to the list and scan button. The visibility
     * changes come before wv.stop, so they hold even if stop throws.
     */
    public final void resetScanViews() {
        mListView.setVisibility(View.VISIBLE);
        mButton.setVisibility(View.VISIBLE);
        mGifLayout.setVisibility(View.GONE);
        wv.setVisibility(View.INVISIBLE);
        try {
            wv.stop();
        } catch (Exception e) {
            e.printStackTrace();
            reportError("333", e);
        }
    }

    /**
     * Bound to the scan button and also called at the end of initData.
     */
    @OnClick(R.id.scanlist_scan)
    public void confirm() {
        try {
            boolean isEnabled;
            try {
                // A missing manager or adapter throws here and is treated as Bluetooth being off.
                managerAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                isEnabled = managerAdapter.isEnabled();
            } catch (Exception e) {
                e.printStackTrace();
                reportError("1111", e);
                isEnabled = false;
            }
            // Below Android 12 the adapter is switched on directly and the method returns without
            // scanning. If the adapter lookup failed, enable throws and the outer catch resets the
            // views.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !isEnabled) {
                managerAdapter.enable();
                resetScanViews();
                return;
            }

            // On Android 12 and up the request goes through BluetoothUtil, and the method carries
            // on without waiting for the answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                BluetoothUtil.openBluetooth(this, new BluetoothRefuseListener(this, ZERO));
            }

            // Below Android 12 location services must be on. A failing check leaves service false,
            // so the GPS dialog is shown and no scan starts.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                boolean service = false;
                try {
                    service = CalorieCalculator.isLocationEnabled(appContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    reportError("2222", e);
                }
                if (!service) {
                    if (!gpsDialog.isShowing()) {
                        gpsDialog.show();
                    }
                    resetScanViews();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportError("444", e);
            resetScanViews();
            return;
        }
        // A scan already in progress is cancelled, and its timers removed, so the new scan's
        // timers start fresh.
        if (scanning) {
            //当前正在扫描则发送消息取消所有线程 重新开始搜索
            handler.removeCallbacks(scanFlagRunnable);
            handler.removeCallbacks(scanFinishRunnable);
            scanning = false;
            Logger.t("GuideScanListActivity").i("stopScanTool");
            if (scanner != null && scanCallback != null) {
                scanner.stopScan(scanCallback);
            }
        }
        mButton.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mGifLayout.setVisibility(View.VISIBLE);
        wv.setVisibility(View.VISIBLE);
        wv.setWaveColor(55, 128, 128, 128);
        wv.start();
        // Both lists are cleared, so devices from the previous scan can be found and added again.
        addressList.clear();
        deviceList.clear();
        scanning = true;
        // Posted on a new main-thread Handler, after 10 ms if the adapter is already on and after
        // 1000 ms otherwise.
        new Handler().postDelayed(new ActivityTask(29, this), bluetoothAdapter.isEnabled() ? 10 : 1000);

        // List clicks stay off during the scan because rows are added at the front and re-sorted,
        // which moves positions under the user's finger.
        mListView.setEnabled(false);
        mListView.setOnItemClickListener(null);
        // Example: pressing the button at t=0 sets scanTimeUp at 3000 ms and ends the scan at 6000
        // ms.
        scanTimeUp = false;
        handler.postDelayed(scanFlagRunnable, SCAN_PERIOD);
        handler.postDelayed(scanFinishRunnable, SCAN_DELAY);
    }

    /**
     * Only raises the flag; onLeScan does the early refresh once it is set.
     */
    private class ScanFlagRunnable implements Runnable {
        @Override
        public void run() {
            scanTimeUp = true;
            Logger.t("GuideScanListActivity").i("ScanFlagRunable");
        }
    }

    /**
     * Ends the scan: clears scanning, stops the scanner, restores the views and turns list clicks
     * back on. It re-sorts only when devices were found.
     */
    private class ScanFinishRunnable implements Runnable {
        @Override
        public void run() {
            Logger.t("GuideScanListActivity").i("ScanFinishRunable");
            try {
                scanning = false;
                Logger.t("GuideScanListActivity").i("stopScanTool");
                if (scanner != null && scanCallback != null) {
                    scanner.stopScan(scanCallback);
                }
                resetScanViews();
                mListView.setEnabled(true);
                mListView.setOnItemClickListener(GuideScanListActivity.this);
                if (deviceList != null && !deviceList.isEmpty()) {
                    // Sorts strongest first: for a=-80 and b=-60, b-a is 20, so -60 comes before
                    // -80. RSSI values are small, so the subtraction cannot overflow.
                    Collections.sort(deviceList, (a, b) -> b.getRssi() - a.getRssi());
                    deviceListAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
                reportError("555", e);
            }
        }
    }

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
        baseImgLeft.setVisibility(View.GONE);
        baseHelperTv.setVisibility(View.VISIBLE);
        baseHelperTv.setText(skipStr);
        int mAppMainColor = SkinResourcesUtils.getColor(R.color.app_background);
        mHeadLayout.setBackgroundColor(mAppMainColor);
        dynamicAddView(mButton, "background", R.drawable.login_buttons);

        // Scanner used only for the stopScan calls on scanCallback.
        scanner = BluetoothLeScannerCompat.getScanner();

        //广播接收者
        LocalBroadcastManager localBroadcastHelper = LocalBroadcastManager.getInstance(this);
        // Seven actions in all, each handled by ScanReceiver. The receiver is registered with
        // LocalBroadcastManager here and unregistered in onDestroy.
        IntentFilter scanIntentfiFilter =
                cn.peldevo.commons.util.CommonUtils.createActionFilter("bbc_connecting_device", "bbc_connecting_device_success", "bbc_disconnected_device_success", "disconnected_device_code_133", "disconnected_device_code_257");
        scanIntentfiFilter.addAction("bbc_check_pasword_fail");
        scanIntentfiFilter.addAction("bbc_server_problem");
        localBroadcastHelper.registerReceiver(scanReceiver, scanIntentfiFilter);

        //dialog
        gpsDialog = new Dialog(this, R.style.loading_dialog);
        View gpsView = LayoutInflater.from(this).inflate(R.layout.dialog_pop_cancelok, null);
        gpsDialog.setContentView(gpsView);
        gpsDialog.setCancelable(false);
        gpsDialog.setCanceledOnTouchOutside(false);
        TextView okGpsView = (TextView) gpsView.findViewById(R.id.dialog_ok);
        TextView cancelGpsView = (TextView) gpsView.findViewById(R.id.dialog_cancel);
        TextView contentView = (TextView) gpsView.findViewById(R.id.dialog_content);
        contentView.setText(mStrOpenGps);
        okGpsView.setOnClickListener(new LocationSettingsClickListener(this));
        cancelGpsView.setOnClickListener(new DismissDialogClickListener(this));
        //dialog
        locationDialog = new Dialog(this, R.style.loading_dialog);
        View localView = LayoutInflater.from(this).inflate(R.layout.dialog_pop_cancelok, null);
        locationDialog.setContentView(localView);
        locationDialog.setCancelable(false);
        locationDialog.setCanceledOnTouchOutside(false);
        TextView okLocalView = (TextView) localView.findViewById(R.id.dialog_ok);
        TextView cancelLocalView = (TextView) localView.findViewById(R.id.dialog_cancel);
        TextView localContentView = (TextView) localView.findViewById(R.id.dialog_content);
        localContentView.setText(mStrOpenLocatinPermission);
        okLocalView.setOnClickListener(new ScanSettingsClickListener(this));
        cancelLocalView.setOnClickListener(new DismissSettingsDialogListener(this));

        // Its back key goes to onKey on this activity.
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(this);

        // Password entry is limited to numbers of at most 4 digits, the same shape as the "0000"
        // default that ScanReceiver tries first.
        pwdDialog = new Dialog(this, R.style.loading_dialog);
        View pwdView = LayoutInflater.from(this).inflate(R.layout.dialog_connect_pop, null);
        pwdEdit = (EditText) pwdView.findViewById(R.id.conect_dialog_edit);
        pwdYesView = (TextView) pwdView.findViewById(R.id.connect_dialog_yes);
        pwdNoView = (TextView) pwdView.findViewById(R.id.connect_dialog_no);
        pwdDialog.setContentView(pwdView);
        pwdDialog.setCancelable(false);
        pwdEdit.setText("");
        pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        pwdDialog.setCanceledOnTouchOutside(false);
        pwdYesView.setOnClickListener(new PasswordConfirmClickListener(this));
        pwdNoView.setOnClickListener(new DisconnectClickListener(this));
        // If the manager is null, bluetoothAdapter stays null, and isEnabled throws into this
        // catch.
        try {
            BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                bluetoothAdapter = manager.getAdapter();
            }
            if (!bluetoothAdapter.isEnabled()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    bluetoothAdapter.enable();
                } else {
                    BluetoothUtil.openBluetooth(this, new BluetoothRefuseListener(this, 1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportError("3333", e);
        }
        // The adapter gets deviceList by reference, so later changes need only
        // notifyDataSetChanged.
        BleDeviceAdapter adapter = new BleDeviceAdapter();
        adapter.devices = deviceList;
        adapter.inflater = LayoutInflater.from(appContext);
        deviceListAdapter = adapter;
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        deviceListAdapter.notifyDataSetChanged();
        // The first scan starts without a button press.
        confirm();
    }

    /**
     * Sets appContext and activity before inflating the layout, because initData depends on both.
     */
    @Override
    public final View initVew() {
        appContext = getApplicationContext();
        activity = GuideScanListActivity.this;
        return LayoutInflater.from(appContext).inflate(R.layout.activity_scan_list, null);
    }

    /**
     * The left head button is disabled; initData also hides its image.
     */
    @Override
    public final boolean isEnableLeftClick() {
        return false;
    }

    /**
     * Two presses within 2000 ms exit the app. Example: a press at t=0 shows the toast, a press at
     * t=1500 exits, while a press at t=2500 would restart the timer and toast again. The first
     * press ever always toasts, because lastBackPressTime starts at 0.
     */
    @Override
    public final void onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime < 2 * 1000) {
            ZalteViaApplication.instance.exit();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(GuideScanListActivity.this, exitApp, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops the legacy scan only if one is running and Bluetooth is on, then unregisters the
     * receiver. Any exception is reported rather than thrown.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (scanning && bluetoothAdapter.isEnabled()) {
                //停止扫描
                bluetoothAdapter.stopLeScan(this);
            }
            LocalBroadcastManager.getInstance(this).unregisterReceiver(scanReceiver);
            if (!this.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportError("999", e);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored unbinding is cleared before the new device is connected.
        SqlHelperUtil.clearAllUnBinder();
        BLEDevice bleDevice = deviceList.get(position);
        String name = bleDevice.getName();
        String address = bleDevice.getAddress();
        // The connect request goes out as a broadcast; the outcome comes back through
        // ScanReceiver.
        LocalBroadcastSender.getInstance().sendConnectActionByManual(name, address, true);

        // An empty name is stored as "None". The loop runs until the name no longer ends with a
        // space, so the saved name has no trailing spaces.
        name = TextUtils.isEmpty(name) ? "None" : name;
        while (!TextUtils.isEmpty(name) && name.endsWith(" ")) {
            name = cn.peldevo.commons.util.CommonUtils.substringBeforeSuffix(name, 1, 0);
        }
        SpUtil.saveString(appContext, "ble_last_connect_name", name);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show(getString(R.string.ble_connect_activity_having_connecting));
            }
        });

        // Connection timeout: after 60 s, if the stored success flag is still false and the
        // progress dialog is still up, the error dialog replaces it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SpUtil.getBoolean(appContext.getApplicationContext(), "ble_is_connect_device_success", false)) {
                    if (progressDialog.isShowing()) {
                        showErrorDialog(GuideScanListActivity.this);
                    }
                }
            }
        }, 60 * 1000);
    }

    /**
     * The first back key event on the progress dialog, not its repeats, broadcasts a disconnect.
     * Returning false lets the dialog handle the key as usual.
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            LocalBroadcastSender.getInstance().sendDisconnectAction();
        }
        return false;
    }

    /**
     * Results that arrive while not scanning are dropped after being logged. Parsing errors from
     * short scan records are caught and reported.
     */
    @Override
    public final void onLeScan(BluetoothDevice device, final int rssi, byte[] scanRecord) {
        Log.i("GuideScanListActivity", device.getAddress());
        if (!scanning) {
            return;
        }
        try {
            // Only records accepted by filterDevice are added. The name parsed from the
            // advertising data serves as a fallback when the device has none.
            if (VpBLEDeviceScanRecordManager.filterDevice(scanRecord)) {
                String bleNameFromData = BleUtil.parseAdertisedData(scanRecord).getName();
                String address = device.getAddress();
                addBleList(rssi, device, bleNameFromData);
                String s = "nrfScan:" + bleNameFromData + ",address=" + address;
                Log.i("GuideScanListActivity", s + ",deviceName=" + device.getName());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            reportError("777", e);
        }
        try {
            // After the time-up point, every result, even one adding nothing, posts a UI refresh
            // while the list is non-empty. The sort locks the activity, as addBleList does, so it
            // cannot run while a device is being added.
            if (scanTimeUp) {
                if (deviceList.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resetScanViews();
                            synchronized (GuideScanListActivity.this) {
                                Collections.sort(deviceList, (a, b) -> b.getRssi() - a.getRssi());
                                deviceListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportError("888", e);
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Goes straight to MainActivity in a cleared task, so back cannot return to the guide, and
     * records that the first-use flow is done.
     */
    @OnClick(R.id.head_img_right_tv)
    public void skip() {
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        SpUtil.saveBoolean(appContext, "is_firstime_use", false);
        SpUtil.saveBoolean(appContext, "have_init_set_notify", true);
    }

    /**
     * Synchronized on the activity, so scan callbacks and the UI-thread sort don't interleave
     * changes to the lists. The device's own name wins, and the advertised name is used when it is
     * empty.
     */
    public final synchronized void addBleList(int rssi, BluetoothDevice device, String nameFromData) {
        try {
            String name = device.getName();
            String address = device.getAddress();

            name = TextUtils.isEmpty(name) ? nameFromData : name;
            // Duplicates are checked before signal strength, and a weak result is never recorded.
            // A device first seen at -97 can therefore still be added by a later -80 result.
            if (addressList.contains(address)) {
                return;
            }
            // Signals at -95 or weaker are dropped: -95 is skipped, while -94 is kept.
            if (rssi <= -95) {
                return;
            }
            addressList.add(address);
            deviceList.addFirst(new BLEDevice(rssi, name, address));
        } catch (Exception e) {
            e.printStackTrace();
            reportError("666", e);
        }
    }

    /**
     * Each action is tested with its own if, so every branch runs independently of the others.
     */
    private final class ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // While connecting, the default password "0000" is tried 600 ms later, with
            // showPwdError cleared first.
            if (action.equals("bbc_connecting_device")) {
                Logger.t("GuideScanListActivity").i("CONNECTING_DEVICE_AND_FINDER_SERVER..");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPwdError = false;
                        PwdHandler pwdHandler = new PwdHandler(appContext);
                        pwdHandler.comfirmPassWord("0000");
                    }
                }, 600);
            }

            // A failed password check swaps the progress dialog for an emptied password dialog.
            if (action.equals("bbc_check_pasword_fail")) {
                if (!GuideScanListActivity.this.isFinishing() && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                pwdEdit.setText("");
                pwdDialog.show();
                if (showPwdError) {
                    Toast.makeText(appContext, getString(R.string.ble_connect_pwd_error), Toast.LENGTH_SHORT).show();
                }
            }

            // On success all open dialogs close, the guide moves on to notification settings and
            // this activity finishes.
            if (action.equals("bbc_connecting_device_success")) {
                Logger.t("GuideScanListActivity").i("CONNECTED_DEVICE_SUCCESS..");
                if (!GuideScanListActivity.this.isFinishing() && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!GuideScanListActivity.this.isFinishing() && pwdDialog.isShowing()) {
                    pwdDialog.dismiss();
                }
                Intent inSettingIntent = new Intent(appContext, NotifySettingActivity.class);
                GuideScanListActivity.this.startActivity(inSettingIntent);
                GuideScanListActivity.this.finish();
            }

            // After a disconnect, the progress, password and error dialogs are all dismissed so
            // the user can choose again.
            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t("GuideScanListActivity").i("DISCONNECTED_DEVICE_SUCCESS..");
                if (!GuideScanListActivity.this.isFinishing() && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!GuideScanListActivity.this.isFinishing() && pwdDialog.isShowing()) {
                    pwdDialog.dismiss();
                }
                if (!GuideScanListActivity.this.isFinishing()) {
                    if (errorDialog != null && errorDialog.isShowing()) {
                        errorDialog.dismiss();
                    }
                }
            }
            // Server problems and the two disconnect codes all end in the same error dialog.
            if (action.equals("bbc_server_problem") || action.equals("disconnected_device_code_133") || action.equals("disconnected_device_code_257")) {
                showErrorDialog(GuideScanListActivity.this);
            }
        }
    }
}

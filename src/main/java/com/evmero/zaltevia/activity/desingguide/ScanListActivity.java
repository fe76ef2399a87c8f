/*
 * Drives a Bluetooth LE pairing screen. It checks that Bluetooth and, on Android 6 to 11, location
 * services are on, runs a six-second scan, lists nearby advertising devices strongest first, and
 * asks another component to connect to the one the user taps. Scan results flow from the Nordic
 * scanner callback through addBleList into mBleList, which is the same list object the ListView
 * adapter reads, so each change only needs notifyDataSetChanged. Connection progress comes back as
 * local broadcasts handled by mBleConnectBroadcast, which tries a password, shows the password
 * dialog on failure, opens the notification settings screen on success and shows an error dialog
 * on server or link failures. Two handler callbacks posted by confirm() split each scan into a
 * hidden first three seconds and a visible final phase. initData must run before any scan because
 * it builds the dialogs, the adapter and mBAdapter that later steps use.
 */
package com.evmero.zaltevia.activity.desingguide;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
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
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.util.GPSUtil;
import com.evmero.zaltevia.ble.BleUtil;
import com.evmero.zaltevia.ble.readmanager.PwdHandler;
import com.evmero.zaltevia.modle.BLEDevice;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BluetoothUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SettingUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.view.CustomProgressDialog;

import app.scan.BleDeviceAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 搜索绑定界面
 *
 */
public class ScanListActivity extends BaseActivity implements AdapterView.OnItemClickListener, BluetoothAdapter.LeScanCallback, DialogInterface.OnKeyListener {

    private static final String TAG = ScanListActivity.class.getSimpleName();
    @BindView(R.id.head_img_right_tv)
    TextView baseHelperTv;
    @BindView(R.id.scanlist_scan)
    Button mButton;
    @BindView(R.id.lay_listview)
    ListView mListView;
    @BindView(R.id.scanlist_gifview)
    GifImageView mGifImageView;
    @BindView(R.id.lay_gifView)
    LinearLayout mGifLayout;

    @BindString(R.string.head_title_bleconnect)
    String mStrHeadTitle;
    @BindString(R.string.women_status_skip)
    String skipStr;
    @BindString(R.string.open_gps)
    String mStrOpenGps;
    @BindString(R.string.open_location)
    String mStrOpenLocatinPermission;
    @BindString(R.string.cancel)
    String mStrCancel;
    @BindString(R.string.notify_comfirm)
    String mStrOpen;
    /**
     * Message text shown in the error dialog built by showUnConnect.
     */
    @BindString(R.string.blescan_help_4_title)
    String mCannotFindServer;

    private Context mContext;
    private Activity mActivity;
    /**
     * Its devices field is set to mBleList in initListView, so the adapter and this activity share
     * one list.
     */
    BleDeviceAdapter mScanListAdapter;
    /**
     * Main-thread handler that carries the 3 s and 6 s scan timers; confirm() cancels both through
     * it before restarting a scan.
     */
    Handler mHandler = new Handler();
    /**
     * Refreshed on every isOpenBluetooth call; isCanStart2Scan relies on that refresh before
     * calling mAdapter.enable().
     */
    BluetoothManager mManager;
    BluetoothAdapter mAdapter;
    /**
     * Set once in initBLE and read by startScan, startScanTool and onDestroy to decide whether the
     * radio is on.
     */
    BluetoothManager mBManager;
    BluetoothAdapter mBAdapter;
    /**
     * Bound to the GIF drawable in initGifView; the GIF is what the user sees while the list is
     * hidden during a scan.
     */
    MediaController mMediaController;
    GifDrawable mMediaPlayerControl;
    private Dialog mDialogGps;
    private Dialog mDialogLocation;
    /**
     * Password dialog; its edit field accepts at most four digits and is cleared each time a
     * password check fails.
     */
    private Dialog mDialogPwd;
    /**
     * Progress dialog shown while a connection is pending; whether it is still showing also tells
     * the 60 s timeout in onItemClick that the attempt is still open.
     */
    private CustomProgressDialog mInfoDialog;
    private EditText mEdit;
    private TextView mYesTv;
    private TextView mNoTv;

    /**
     * True once the user submits a password by hand, false when the automatic "0000" attempt is
     * sent, so a failed check shows the error toast only after a manual entry.
     */
    private boolean isHandClickConnect = false;

    BluetoothLeScannerCompat mScanner;
    /**
     * Replaced by a new instance in each startScanTool call; stopScanTool stops whichever instance
     * is current.
     */
    ScanCallback mScanCallback;

    /**
     * Devices shown in the list, each new one added at the head until sorted; mBleAddressList
     * holds their addresses so a device is listed once per scan. startScan clears both together.
     */
    LinkedList<BLEDevice> mBleList = new LinkedList();
    List<String> mBleAddressList = new ArrayList<>();
    /**
     * Built afresh by showUnConnect and kept so the previous one can be dismissed first and the
     * disconnect-success broadcast can close it.
     */
    AlertDialog mUnConnectDialog;

    /**
     * Request code passed when the GPS dialog opens the system location settings screen.
     */
    private static final int REQUEST_SYSTEM_GPS_UI = 1;
    private static final int REQUEST_ACCESS_FINE_LOCATION = 2;
    /**
     * True from startScan until stopScan; the scan callbacks drop any result that arrives while it
     * is false.
     */
    boolean isScaning = false;
    /**
     * Reset when a scan starts and set by ScanFlagRunable after 3 s; until then results are
     * collected but the GIF stays on screen.
     */
    boolean isScanAfter3Sescnds = false;

    /**
     * Posted 3 s after confirm(); from then on each batch that leaves mBleList non-empty swaps the
     * GIF for the list.
     */
    final Runnable ScanFlagRunable = new Runnable() {
        @Override
        public void run() {
            isScanAfter3Sescnds = true;
            Logger.t(TAG).i("ScanFlagRunable");
        }
    };
    /**
     * Posted 6 s after confirm(): ends the scan, shows the list even if it is empty, re-enables
     * taps and sorts the final results.
     */
    final Runnable ScanFinishRunable = new Runnable() {
        @Override
        public void run() {
            Logger.t(TAG).i("ScanFinishRunable");
            stopScan();
            showListView();
            setListviewCanClick(true);
            //扫描结束后 记得对信号强度进行排序,用compatorTo方法比较强度大小,自动排序
            if (mBleList != null && !mBleList.isEmpty()) {
                // Orders strongest signal first: for a = -60 and b = -80 the lambda returns -80 -
                // (-60) = -20, a negative value, so -60 comes before -80. RSSI values are small
                // negative ints, so the subtraction cannot overflow.
                Collections.sort(mBleList, (a, b) -> b.getRssi() - a.getRssi());
                mScanListAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Signal floor in dBm: addBleList keeps a device only if its RSSI is strictly above this, so
     * -94 is listed while -95 or -100 is dropped.
     */
    final int RSSI_LIMMIT = -95;

    @Override
    public View initVew() {
        // The application context serves inflation, toasts and preferences; mActivity keeps the
        // activity itself for the AlertDialog and screen changes that need it.
        mContext = getApplicationContext();
        mActivity = this;
        View v = LayoutInflater.from(mContext).inflate(R.layout.activity_scan_list, null);
        return v;
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // The back arrow is hidden and the right-hand header text is shown as a skip link handled
        // by skip().
        baseImgLeft.setVisibility(View.GONE);
        baseHelperTv.setVisibility(View.VISIBLE);
        baseHelperTv.setText(skipStr);

        // Header color is read through the skin library so it follows the active skin.
        int appColor = SkinResourcesUtils.getColor(R.color.app_background);
        mHeadLayout.setBackgroundColor(appColor);

        //skin
        dynamicAddView(mButton, "background", R.drawable.login_buttons);

        mScanner = BluetoothLeScannerCompat.getScanner();


        // Registered before any connect request can be sent, so no status broadcast is missed;
        // onDestroy unregisters it.
        registerBroadCaster();

        // Dialogs, the adapter and mBAdapter must exist before confirm() runs, since it may show
        // the GPS dialog, toggles list clicks and starts a scan that reads mBAdapter.
        initDialogGps();
        initDialocation();
        initInfoDialog();
        initEditDialog();

        initBLE();
        initListView();
        initGifView();
        // Starts the first scan on entry through the same path the scan button takes.
        confirm();
    }


    /**
     * Builds the non-cancelable location-services dialog; OK opens the system location settings
     * screen for a result, and both buttons dismiss the dialog.
     */
    private void initDialogGps() {
        mDialogGps = new Dialog(this, R.style.loading_dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_pop_cancelok, null);
        mDialogGps.setContentView(v);
        mDialogGps.setCancelable(false);
        mDialogGps.setCanceledOnTouchOutside(false);
        TextView ok = (TextView) v.findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) v.findViewById(R.id.dialog_cancel);
        TextView mTextViewForGPS = (TextView) v.findViewById(R.id.dialog_content);
        mTextViewForGPS.setText(mStrOpenGps);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, REQUEST_SYSTEM_GPS_UI);
                mDialogGps.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogGps.dismiss();
            }
        });
    }

    /**
     * Same layout as the GPS dialog but asks for the location permission; OK hands off to
     * SettingUtil.toSettingUI.
     */
    private void initDialocation() {
        mDialogLocation = new Dialog(this, R.style.loading_dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_pop_cancelok, null);
        mDialogLocation.setContentView(v);
        mDialogLocation.setCancelable(false);
        mDialogLocation.setCanceledOnTouchOutside(false);
        TextView ok = (TextView) v.findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) v.findViewById(R.id.dialog_cancel);
        TextView mTextViewForGPS = (TextView) v.findViewById(R.id.dialog_content);
        mTextViewForGPS.setText(mStrOpenLocatinPermission);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SettingUtil(ScanListActivity.this).toSettingUI();
                mDialogLocation.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogLocation.dismiss();
            }
        });
    }


    private void initInfoDialog() {
        mInfoDialog = new CustomProgressDialog(this);
        mInfoDialog.setCanceledOnTouchOutside(false);
        // The activity is the key listener, so pressing back while the progress dialog shows goes
        // through onKey and sends a disconnect broadcast.
        mInfoDialog.setOnKeyListener(this);
    }


    private void initEditDialog() {
        mDialogPwd = new Dialog(this, R.style.loading_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_connect_pop, null);
        mEdit = (EditText) view.findViewById(R.id.conect_dialog_edit);

        mYesTv = (TextView) view.findViewById(R.id.connect_dialog_yes);
        mNoTv = (TextView) view.findViewById(R.id.connect_dialog_no);
        mDialogPwd.setContentView(view);
        mDialogPwd.setCancelable(false);
        mEdit.setText("");
        mEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Numeric keyboard plus a four-character LengthFilter bound what the user can type.
        mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        mDialogPwd.setCanceledOnTouchOutside(false);
        mYesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marked before validation so a later failure broadcast knows this attempt was
                // typed by the user.
                isHandClickConnect = true;
                String pws = mEdit.getText().toString();
                // Only exactly four characters are passed to PwdHandler; shorter input gets an
                // error toast and the dialog stays open. The outcome arrives later as a broadcast,
                // not as a return value.
                if (pws.length() == 4) {
                    new PwdHandler(mContext).comfirmPassWord(pws);
                } else {
                    Toast.makeText(mContext, getString(R.string.ble_connect_pwd_illegal), Toast.LENGTH_SHORT).show();
                }
            }
        });
        mNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling asks the connection side to drop the link before closing the dialog.
                sendBroadCastToUSForDisConnect();
                mDialogPwd.dismiss();
            }
        });

    }

    /**
     * Replaces the progress and password dialogs with a single error dialog; any earlier error
     * dialog is dismissed first so two never stack. Its only button sends the disconnect
     * broadcast, and the receiver closes the dialog if it is still up when disconnection succeeds.
     */
    private void showUnConnect() {
        if (!isFinishing() && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }

        if (!isFinishing() && mDialogPwd.isShowing()) {
            mDialogPwd.dismiss();
        }

        String title = getString(R.string.main_oad_dialog_title);
        String pos = getString(R.string.command_pop_ok);

        if (!isFinishing() && mUnConnectDialog != null) {
            mUnConnectDialog.dismiss();
        }

        mUnConnectDialog = new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mCannotFindServer)
                .setPositiveButton(pos, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int whichButton) {
                        sendBroadCastToUSForDisConnect();
                    }
                }).create();
        // Each dialog call here is skipped once the activity is finishing, since its window may
        // already be gone.
        if (!isFinishing()) {
            mUnConnectDialog.show();
        }
    }

    /**
     * 发起Scan权限判断,主要是机型是否在6.0以上,若在6.0以上那么就检查获取权限Scan
     */
    private void checkScanPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ACCESS_FINE_LOCATION);
            }
        }
    }

    /**
     * 初始化蓝牙，蓝牙未打开时尝试打开
     */
    private void initBLE() {
        mBManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        if (mBManager != null) {
            mBAdapter = mBManager.getAdapter();
        }
        // Below Android 12 a disabled radio is switched on directly through the adapter; from
        // Android 12 on the request goes through BluetoothUtil.openBluetooth, whose callback shows
        // a toast.
        if (!mBAdapter.isEnabled()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                mBAdapter.enable();
            } else {
                BluetoothUtil.openBluetooth(this, () -> {
                    ToastUtils.show(this, "Bluetooth is close");
                });
            }
        }
    }

    /**
     * 加载GifView
     */
    private void initGifView() {
        // The cast relies on the resource decoding to a GifDrawable; a speed of 0.8 plays the
        // animation at 80% of its encoded rate.
        mGifImageView.setImageResource(R.drawable.searching_31);
        mMediaPlayerControl = (GifDrawable) mGifImageView.getDrawable();
        mMediaController = new MediaController(mContext);
        mMediaController.setMediaPlayer(mMediaPlayerControl);
        mMediaController.setAnchorView(mGifImageView);
        mMediaPlayerControl.setSpeed(0.8f);
    }

    /**
     * 展示gifview ，gifview替代listview
     */
    private void showGifView() {
        // Scan phase: the button and list are hidden so nothing can be tapped while results are
        // changing.
        mButton.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mGifLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 展示listview gifview 消失，listview 取代 上述
     */
    private void showListView() {
        mListView.setVisibility(View.VISIBLE);
        mButton.setVisibility(View.VISIBLE);
        mGifLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化listview数据
     */
    private void initListView() {
        // The devices field points at mBleList itself, so later clears, adds and sorts on mBleList
        // appear after notifyDataSetChanged.
        mScanListAdapter = new BleDeviceAdapter();
        mScanListAdapter.inflater = LayoutInflater.from(mContext);
        mScanListAdapter.devices = mBleList;
        mListView.setAdapter(mScanListAdapter);
        mListView.setOnItemClickListener(this);
        mScanListAdapter.notifyDataSetChanged();
    }

    /**
     * 开始一次6秒的搜索，3秒后有结果即展示列表
     */
    @OnClick(R.id.scanlist_scan)
    public void confirm() {
        // When preconditions fail the list is shown without scanning; isCanStart2Scan has already
        // tried to enable Bluetooth or shown the GPS dialog, and the user retries with the button.
        if (!isCanStart2Scan()) {
            showListView();
            return;
        }
        // A press during a running scan cancels both timers and the scan so the old 6 s finish
        // cannot cut the new scan short.
        if (isScaning) {
            mHandler.removeCallbacks(ScanFlagRunable);
            mHandler.removeCallbacks(ScanFinishRunable);
            stopScan();
        }
        showGifView();
        startScan();
        setListviewCanClick(false);
        // Example timing: with one-second batches, a device first reported at 2 s is stored but
        // hidden, then shown with the first batch after the 3 s flag; at 6 s the scan stops and
        // the list is sorted.
        isScanAfter3Sescnds = false;
        mHandler.postDelayed(ScanFlagRunable, 3 * 1000);
        mHandler.postDelayed(ScanFinishRunable, 6 * 1000);
    }


    /**
     * 是否可以Scan蓝牙了，此时有可能没有打开GPS，所以还得弹窗提示
     */
    private boolean isCanScan() {
        boolean result = true;

        if (!isOpenBluetooth()) {
            mAdapter.enable();
            return false;
        }
        // 发起打开GPS系统界面
        if (!isOpenGps()) {
            if (!mDialogGps.isShowing()) {
                mDialogGps.show();
            }
            return false;
        }

        if (!isGetPermission()) {
            boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(ScanListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

            if (flag) {
                Log.i(TAG, "需要解释说明权限" + flag);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ACCESS_FINE_LOCATION);
            } else {
                Log.i(TAG, "无需解释说明权限，不是第一次申请权限，被永久拒绝了" + flag);
                if (!mDialogLocation.isShowing()) {
                    mDialogLocation.show();
                }
            }
            return false;
        }

        return result;
    }

    /**
     * 是否可以开始搜索：蓝牙需打开，Android6-11还需打开GPS
     */
    private boolean isCanStart2Scan() {
        boolean status = false;
        boolean isOpenBluetooth = isOpenBluetooth();
        // isOpenBluetooth has just refreshed mAdapter, which this enable() call uses. Below
        // Android 12 a disabled radio ends the check with false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !isOpenBluetooth) {
            mAdapter.enable();
            return false;
        }
        // From Android 12 on, BluetoothUtil.openBluetooth is called on every check with a toast
        // callback; it does not change the return value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            BluetoothUtil.openBluetooth(this, () -> {
                ToastUtils.show(this, "Bluetooth is close");
            });
        }

        // Android 5.1 and below need no location services for the scan to start.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            status = true;
        } else {
            // Android 6 to 11 also require location services; when they are off, the GPS dialog is
            // shown unless already visible, and false is returned.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                boolean isOpen = isOpenGps();
                if (!isOpen) {
                    if (!mDialogGps.isShowing()) {
                        mDialogGps.show();
                    }
                } else {
                    status = true;
                }
            } else {
                status = true;
            }
        }
        return status;
    }

    /**
     * 是否已获取搜索权限：Android12及以上为BLUETOOTH_SCAN，Android6-11为定位权限
     */
    private boolean isGetPermission() {
        boolean result = false;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            result = true;
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    private boolean checkBLEScanPermissionWithAndroid6ToAndroid11() {
        Logger.t(TAG).e("**在Android6-Android11版本中检查BLE搜索权限");
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            Logger.t(TAG).e("当前版本不是在Android6-Android11之间");
            return false;
        }

        boolean isOpenGPS = GPSUtil.isOPen(mContext);
        if (!isOpenGPS) {  //没打开gps
            if (!mDialogGps.isShowing()) {
                mDialogGps.show();
            }
            return false;
        }

        boolean isGps = ((ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ? true : false);
        if (!isGps) {
            boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(ScanListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

            if (flag) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ACCESS_FINE_LOCATION);
            } else {
                Log.i(TAG, "无需解释说明权限，不是第一次申请权限，被永久拒绝了" + flag);
                if (!mDialogLocation.isShowing()) {
                    mDialogLocation.show();
                }
            }
            return false;
        }
        return true;
    }

    private boolean checkBLEScanPermissionAboveAndroid11() {
        Logger.t(TAG).e("**在Android12及以上版本检查BLE搜索权限");

        //android版本小于31,不需要android12的权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Logger.t(TAG).e("当前版本低于Android12");
            return false;
        }

        boolean hasScanPermission = isGetPermission();

        Logger.t(TAG).e("**在Android12及以上版本检查BLE搜索权限 hasScanPermission = " + hasScanPermission);

        if (!hasScanPermission) {
            boolean isNeedExplanation = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN);

            Logger.t(TAG).e("**在Android12及以上版本检查BLE搜索权限 hasScanPermission = " + hasScanPermission + " , isNeedExplanation = " + isNeedExplanation);

            if (isNeedExplanation) {
                ToastUtils.showDebug("您已多次拒绝了，请手动打开android12 蓝牙搜索权限");
            } else {
                List<String> permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
                permissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE);
                permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
                Dexter.withContext(this).withPermissions(permissionList).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        for (PermissionGrantedResponse moGrantedPermission : multiplePermissionsReport.getGrantedPermissionResponses()) {
                            Logger.t(TAG).e("onPermissionsChecked:Granted::::" + moGrantedPermission.getRequestedPermission().toString());
                        }
                        for (PermissionDeniedResponse permissionDeniedResponse : multiplePermissionsReport.getDeniedPermissionResponses()) {
                            Logger.t(TAG).e("onPermissionsChecked:Denied::::" + permissionDeniedResponse.getRequestedPermission().toString());
                        }

                        if (multiplePermissionsReport.getGrantedPermissionResponses().size() == 3) {
                            ToastUtils.showDebug("Android12三个新蓝牙权限都给了");
                        } else {
                            ToastUtils.showDebug("Android12三个新蓝牙权限--授权异常 size" + multiplePermissionsReport.getGrantedPermissionResponses().size());
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        for (PermissionRequest permissionRequest : list) {
                            Logger.t(TAG).e("onPermissionRationaleShouldBeShown::::" + permissionRequest.toString());
                        }
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
            }
            return false;
        } else {
            //android12之上适配，获取权限之后，重新进入新页面
            Logger.t(TAG).i("获取权限");
            startActivity(new Intent(mActivity, ScanListActivity.class));
            return true;
        }
    }

    /**
     * 设置列表是否可点击
     */
    private void setListviewCanClick(boolean canClick) {
        // While scanning, the list is disabled and its listener removed, so a tap cannot index
        // mBleList while it is being cleared, filled or re-sorted; ScanFinishRunable restores
        // both.
        mListView.setEnabled(canClick);
        if (canClick) {
            mListView.setOnItemClickListener(this);
        } else {
            mListView.setOnItemClickListener(null);
        }

    }

    /**
     * 清空列表并开始搜索，蓝牙未打开时延迟更久再启动
     */
    @SuppressWarnings("deprecation")
    private void startScan() {
        // Clearing both lists together keeps the address set in step with the displayed devices,
        // so each scan starts with no address blocked.
        mBleAddressList.clear();
        mBleList.clear();
        isScaning = true;
        // Start is deferred 10 ms, or 1000 ms when the radio is still off, giving an adapter that
        // was just asked to enable time to come up; startScanTool checks again and only toasts if
        // it is still off.
        long delay = 10;

        if (!mBAdapter.isEnabled()) {
            delay = 1000;
        }
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> startScanTool(), delay);
    }


    private void startScanTool() {
        Logger.t(TAG).i("startScanTool");
        // Low-latency mode with a 1000 ms report delay makes the scanner deliver results as
        // batches through onBatchScanResults rather than singly through onScanResult; hardware
        // batching is turned off.
        ScanSettings scanSettings = new ScanSettings.Builder()
                .setLegacy(false)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(1000) //1000表示上报间隔1s，0表示有扫描出一个设备就回调一次
                .setUseHardwareBatchingIfSupported(false)
                .build();
        List<ScanFilter> scanFilters = new ArrayList();
        // An empty filter matches every advertiser; device selection happens afterwards in
        // BaseUtil.isShowDevice on the raw advertising bytes.
        ScanFilter scanFilter = new ScanFilter.Builder().build(); //可以设置设备地址、名字、uuid
        scanFilters.add(scanFilter);

        if (null != mScanCallback) {
            mScanCallback = null;
        }

        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
            }

            /**
             * 当扫描得到结果的时候 callback
             * */
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
                Log.i(TAG, "onBatchScanResults");
                // A batch that lands after stopScan is ignored, so a late delivery cannot refill
                // the list after the final sort.
                if (!isScaning) {
                    return;
                }
                for (ScanResult result : results) {
                    BluetoothDevice bluetoothDevice = result.getDevice();
                    int rssi = result.getRssi();
                    // Results without a scan record carry no advertising bytes to test, so they
                    // are skipped.
                    if (result.getScanRecord() == null) {
                        continue;
                    }
                    byte[] scanRecord = result.getScanRecord().getBytes();

                    try {
                        // The name parsed from the advert is only a fallback; addBleList prefers
                        // the system device name when it is non-empty.
                        if (BaseUtil.isShowDevice(scanRecord)) {
                            String str_name = BleUtil.parseAdertisedData(scanRecord).getName();
                            String str_address = bluetoothDevice.getAddress();
                            addBleList(rssi, bluetoothDevice, str_name);
                            Log.i(TAG, "nrfScan:" + str_name + ",address=" + str_address + ",deviceName=" + bluetoothDevice.getName());
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // 广播数据不完整，跳过该设备
                    }
                }

                // The sort and refresh run on the UI thread while holding the activity's monitor,
                // the same lock addBleList takes, so an add cannot interleave with the sort.
                if (isScanAfter3Sescnds && mBleList.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showListView();
                            synchronized (ScanListActivity.this) {
                                Collections.sort(mBleList, (a, b) -> b.getRssi() - a.getRssi());
                                mScanListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                // Failures are only logged; the 6 s timer still ends the scan phase and shows the
                // list.
                Log.i(TAG, "onScanFailed:" + errorCode);
            }
        };

        // The radio is checked again because startScan may have waited for it; if it is still off
        // no scan starts and the 6 s timer later shows an empty list.
        if (mBAdapter.isEnabled()) {
            mScanner.startScan(scanFilters, scanSettings, mScanCallback);
        } else {
            ToastUtils.showDebug("蓝牙未打开");
        }
    }

    /**
     * 停止搜索
     */
    @SuppressWarnings("deprecation")
    private void stopScan() {
        // Clearing isScaning first makes any batch still in flight return early.
        isScaning = false;
        stopScanTool();
    }

    private void stopScanTool() {
        Logger.t(TAG).i("stopScanTool");
        // Both must be set: there is nothing to stop before the first scan has created a callback.
        if (null != mScanner && mScanCallback != null) {
            mScanner.stopScan(mScanCallback);
        }
    }

    /**
     * 点击连接与该设备，发送广播 bbc_want_connect_device,蓝牙服务接受该广播，尝试去连接该设备
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        //清除切换账户时的未绑定数据
        SqlHelperUtil.clearAllUnBinder();

        // position indexes mBleList directly; this matches the adapter because both use the same
        // list and taps stay disabled until the final sort.
        BLEDevice bleDevice = mBleList.get(position);
        String name = bleDevice.getName();

        // The connection itself is handled elsewhere through the local broadcast; this screen only
        // reacts to the status broadcasts that come back.
        sendBroadCastToUSForConnect(bleDevice.getAddress(), name);
        saveBleDeviceName(name);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInfoDialog.show(getString(R.string.ble_connect_activity_having_connecting));
            }
        });

        // Timeout: 60 s after the tap, if the stored ble_is_connect_device_success flag is still
        // false and the progress dialog is still up, the error dialog is shown. A status broadcast
        // that dismisses the progress dialog earlier turns this check into a no-op.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Boolean isconnect = false;
                isconnect = SpUtil.getBoolean(mContext.getApplicationContext(), "ble_is_connect_device_success", false);

                if (!isconnect) {
                    if (mInfoDialog.isShowing()) {
                        showUnConnect();
                    }
                }
            }
        }, 60 * 1000);
    }

    /**
     * An empty or null name becomes "None", and trailing spaces are removed one at a time, so
     * "Band  " is stored as "Band"; a name made only of spaces ends up as an empty string.
     */
    private void saveBleDeviceName(String name) {
        if (TextUtils.isEmpty(name)) {
            name = "None";
        }
        if (!TextUtils.isEmpty(name)) {
            boolean isSpeical = true;
            while (isSpeical) {
                if (name.endsWith(" ")) {
                    name = name.substring(0, name.length() - 1);
                } else {
                    isSpeical = false;
                }
            }
        }
        SpUtil.saveString(mContext, "ble_last_connect_name", name);
    }

    /**
     * 发送连接设备广播
     */
    private void sendBroadCastToUSForConnect(String address, String name) {
        Logger.t(TAG).i("sendBroadCastToUSForConnect..");
        // Extras carry the address, the name and connect_type 1; the action string must match what
        // the receiving side listens for.
        Intent intent = new Intent("bbc_want_connect_device");
        intent.putExtra("ble_device_address", address);
        intent.putExtra("ble_device_name", name);
        intent.putExtra("ble_optinon", "我想要连接设备");
        int connecttype = 1;
        intent.putExtra("connect_type", connecttype);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /** 发送取消连接广播 */
    private void sendBroadCastToUSForDisConnect() {
        Logger.t(TAG).d("WANT_DISCONNECTING_DEVICE");
        // Sent from the password dialog's cancel, the error dialog's button and the back key on
        // the progress dialog.
        Intent intent = new Intent("bbc_want_disconnecting_device");
        intent.putExtra("ble_optinon", "我想要断开设备-scanlist");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Scan到蓝牙设备回调接口
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanBytes) {
        // LeScanCallback form of the batch handler: the same isScaning gate, isShowDevice test,
        // malformed-advert skip and 3 s display rule, applied to one device at a time.
        Log.i(TAG, device.getAddress());

        if (!isScaning) {
            return;
        }

        try {
            if (BaseUtil.isShowDevice(scanBytes)) {
                String str_name = BleUtil.parseAdertisedData(scanBytes).getName();
                String str_address = device.getAddress();
                addBleList(rssi, device, str_name);
                Log.i(TAG, "nrfScan:" + str_name + ",address=" + str_address + ",deviceName=" + device.getName());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // 广播数据不完整，跳过该设备
        }

        if (isScanAfter3Sescnds && mBleList.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showListView();
                    synchronized (ScanListActivity.this) {
                        Collections.sort(mBleList, (a, b) -> b.getRssi() - a.getRssi());
                        mScanListAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void scanFilter(BluetoothDevice device, int rssi, byte[] scanBytes) {
        int[] abd = ConvertHelper.byte2HexToIntArr(scanBytes);
        String name = "";
        try {
            name = BleUtil.parseAdertisedData(scanBytes).getName();
        } catch (IllegalArgumentException e) {
            //caught
            e.printStackTrace();
            name = "";
        }
        // 按AD结构逐段遍历：长度字节、类型字节、数据
        int offset = 0;
        for (int j = 0; j < scanBytes.length; j++) {
            if (offset == j) {
                if (scanBytes[offset] == 0x00) {
                    break;
                }
                if (scanBytes[offset + 1] == 0x03) {
                    byte data1 = scanBytes[offset + 2];
                    byte data2 = scanBytes[offset + 3];

                    if (((data1 & 0xFF) == 0xFF) && ((data2 & 0xFF) == 0xFF)) {
                        addBleList(rssi, device, name);
                        break;
                    } else if (((data1 & 0xFF) == 0xE7) && ((data2 & 0xFF) == 0xFE)) {
                        addBleList(rssi, device, name);
                        break;
                    } else if (((data1 & 0xFF) == 0x01) && ((data2 & 0xFF) == 0x00)) {
                        addBleList(rssi, device, name);
                        break;
                    }
                }
                offset = abd[offset] + offset + 1;
            }
        }
    }


    /**
     * Synchronized on the activity, the same monitor the UI-thread sort takes. A device is added
     * only if its address is new for this scan and its RSSI is above RSSI_LIMMIT; an address first
     * seen at -97 is not recorded, so a later -70 report from it is still added, but a repeat
     * report never updates a stored RSSI.
     */
    private synchronized void addBleList(int rssi, BluetoothDevice device, String str_name) {
        String name = device.getName();
        String address = device.getAddress();
        if (!TextUtils.isEmpty(name)) {
            str_name = name;
        }
        //列表中不包含重复设备，同时信号强度大于-95
        if (!mBleAddressList.contains(address) && rssi > RSSI_LIMMIT) {
            mBleAddressList.add(address);
            mBleList.addFirst(new BLEDevice(rssi, str_name, address));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scan is stopped only when one is running and the radio is on.
        if (isScaning) {
            if (mBAdapter.isEnabled()) {
                stopScan();
            }
        }

        // Pairs with registerBroadCaster in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBleConnectBroadcast);
        // The progress dialog is dismissed if it is still showing.
        if (mInfoDialog != null && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }
    }

    /**
     * Check蓝牙是否打开
     */
    private boolean isOpenBluetooth() {
        boolean result;
        // Each call re-reads the system adapter into mManager and mAdapter as a side effect, which
        // isCanStart2Scan relies on.
        mManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = mManager.getAdapter();
        if (!mAdapter.isEnabled()) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Check GPS是否打开
     */
    private boolean isOpenGps() {
        boolean isOpen = false;

        // Location services are treated as on below Android 6.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            isOpen = true;
        } else {
            isOpen = GPSUtil.isOPen(mContext);
        }
        return isOpen;
    }

    /**
     * 当申请权限返回，该方法回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only forwards to the base class; state is checked again when the user presses scan.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 注册连接设备广播
     */
    private void registerBroadCaster() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mBleConnectBroadcast,
                getFilter());
    }

    /**
     * Handles the connection-status broadcasts listed in getFilter; each action string selects
     * only its own branch.
     */
    private final BroadcastReceiver mBleConnectBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Once the link is up, the default password "0000" is tried automatically 600 ms
            // later, with isHandClickConnect cleared so a rejection shows the password dialog
            // without an error toast.
            if (action.equals("bbc_connecting_device")) {
                Logger.t(TAG).i("CONNECTING_DEVICE_AND_FINDER_SERVER..");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isHandClickConnect = false;
                        new PwdHandler(mContext).comfirmPassWord("0000");
                    }
                }, 600);
            }


            // Password rejected: the progress dialog gives way to a cleared password dialog, and
            // the error toast appears only if the rejected password was typed by the user.
            if (action.equals("bbc_check_pasword_fail")) {
                if (!isFinishing() && mInfoDialog.isShowing()) {
                    mInfoDialog.dismiss();
                }
                mEdit.setText("");
                mDialogPwd.show();
                if (isHandClickConnect) {
                    Toast.makeText(mContext, getString(R.string.ble_connect_pwd_error), Toast.LENGTH_SHORT).show();
                }
            }


            // Connected and verified: both dialogs close and the notification settings screen
            // opens.
            if (action.equals("bbc_connecting_device_success")) {
                Logger.t(TAG).i("CONNECTED_DEVICE_SUCCESS..");

                if (!isFinishing() && mInfoDialog.isShowing()) {
                    mInfoDialog.dismiss();
                }

                if (!isFinishing() && mDialogPwd.isShowing()) {
                    mDialogPwd.dismiss();
                }
                startActivity(new Intent(mContext, NotifySettingActivity.class));
            }
            // Closes every dialog this screen may show, including the error dialog whose button
            // asked for the disconnect.
            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t(TAG).i("DISCONNECTED_DEVICE_SUCCESS..");
                if (!isFinishing() && mInfoDialog.isShowing()) {
                    mInfoDialog.dismiss();
                }

                if (!isFinishing() && mDialogPwd.isShowing()) {
                    mDialogPwd.dismiss();
                }

                if (!isFinishing() && mUnConnectDialog != null && mUnConnectDialog.isShowing()) {
                    mUnConnectDialog.dismiss();
                }
            }
            // Server problems and the two disconnect codes all lead to the same error dialog.
            if (action.equals("bbc_server_problem") || action.equals("disconnected_device_code_133") || action.equals("disconnected_device_code_257")) {
                showUnConnect();
            }
        }
    };

    /**
     * The seven actions here must match the receiver's branches; an action missing from the filter
     * never reaches onReceive.
     */
    private IntentFilter getFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_connecting_device");
        intentFilter.addAction("bbc_connecting_device_success");
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("disconnected_device_code_133");
        intentFilter.addAction("disconnected_device_code_257");
        intentFilter.addAction("bbc_check_pasword_fail");
        intentFilter.addAction("bbc_server_problem");
        return intentFilter;
    }

    @Override
    public boolean isEnableLeftClick() {
        // Returns false, in line with the left header image hidden in initData.
        return false;
    }

    @OnClick(R.id.head_img_right_tv)
    public void skip() {
        // Skipping pairing clears the task and opens MainActivity, then records that first use is
        // over and notification setup counts as done.
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        SpUtil.saveBoolean(mContext, "is_firstime_use", false);
        SpUtil.saveBoolean(mContext, "have_init_set_notify", true);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, so a held key sends one disconnect; returning
        // false leaves the dialog's normal back handling in place.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            sendBroadCastToUSForDisConnect();
        }
        return false;
    }
}

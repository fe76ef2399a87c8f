/*
 * Drives the device screen: a header showing the connection state, device name, address tail,
 * model number, firmware version and battery, above a RecyclerView of setting rows built from
 * feature flags held in preferences. Row taps and toggle changes are routed by matching the row's
 * first text against bound string resources. Each match then opens a settings activity or sends a
 * command through a handler object. Device replies come back as local broadcasts to
 * mConnectedBroadcaster, which refreshes the matching row and closes the loading dialog. Every
 * state change goes through updateDeviceConnectState, which sets the header groups and then calls
 * initPagerUIShow. The receiver lives from onAttach to onDetach, while views, list and adapter are
 * built once and reused.
 */
package com.evmero.zaltevia.activity.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.binderbluetooth3.ClassicBTControlActivity;
import listener.RecycleItemClickListener;
import listener.ToggleClickCallback;
import com.evmero.zaltevia.activity.connected.DrinkHistoryActivity;
import com.evmero.zaltevia.activity.connected.LowPowerIntroduceActivity;
import com.evmero.zaltevia.activity.connected.alarm.AlarmActivity;
import com.evmero.zaltevia.activity.connected.alarm.MultiAlarmListActivity;
import com.evmero.zaltevia.activity.connected.alarm.MultiTextAlarmListActivity;
import com.evmero.zaltevia.activity.connected.alarm.WorldClockListActivity;
import com.evmero.zaltevia.activity.connected.camera.CameraActivity;
import com.evmero.zaltevia.activity.connected.oad.BluetrumOTAActivity;
import com.evmero.zaltevia.activity.connected.oad.JLOTAActivity;
import com.evmero.zaltevia.activity.connected.oad.OadNoricActivity;
import com.evmero.zaltevia.activity.connected.quick_qrcode.QuickQRCodeListActivity;
import com.evmero.zaltevia.activity.connected.setting.AGPSSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.BPSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.BloodCompositionSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.BloodGlucosePrivateSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.BloodGlucoseSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.CountdownActivity;
import com.evmero.zaltevia.activity.connected.setting.HealthRemindListActivity;
import com.evmero.zaltevia.activity.connected.setting.HealthRemindSettingsActivity;
import com.evmero.zaltevia.activity.connected.setting.HeartWarningActivity;
import com.evmero.zaltevia.activity.connected.setting.MessageSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.ModifyWatchPwdActivity;
import com.evmero.zaltevia.activity.connected.setting.NightTurnActivity;
import com.evmero.zaltevia.activity.connected.setting.PersonWatchSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.PhoneFindDeviceActivity;
import com.evmero.zaltevia.activity.connected.setting.QrcodePostcardTypeListActivity;
import com.evmero.zaltevia.activity.connected.setting.QrcodeWalletTypeListActivity;
import com.evmero.zaltevia.activity.connected.setting.ScreenLightActivity;
import com.evmero.zaltevia.activity.connected.setting.ScreenLightTimeActivity;
import com.evmero.zaltevia.activity.connected.setting.ScreenStyleActivity;
import com.evmero.zaltevia.activity.connected.setting.ScreenStyleJMActivity;
import com.evmero.zaltevia.activity.connected.setting.TemperatureAlarmSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.WeatherSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.game.GameSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.photo_album.PhotoAlbumSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.activity.contact.ContactActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.adapter.ListItemType;
import com.evmero.zaltevia.adapter.RecleViewBaseAdapter;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.activity.desingguide.ScanListActivity;
import com.evmero.zaltevia.ble.LowPowerHandler;
import com.evmero.zaltevia.ble.readmanager.AGPSManager;
import com.evmero.zaltevia.ble.readmanager.AlarmRangeHandler;
import com.evmero.zaltevia.ble.readmanager.BPSettingHandler;
import com.evmero.zaltevia.ble.readmanager.BloodCompositionHandler;
import com.evmero.zaltevia.ble.readmanager.BloodGlucoseHandler;
import com.evmero.zaltevia.ble.readmanager.DeviceFunctionHandler;
import com.evmero.zaltevia.ble.readmanager.HeartWarningHandler;
import com.evmero.zaltevia.ble.readmanager.LongseatHanlder;
import com.evmero.zaltevia.ble.readmanager.NightTurnWristHandler;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.bean.TUserBean;
import com.evmero.zaltevia.j_l.classic.BluetoothUtil;
import com.evmero.zaltevia.j_l.classic.ClassicBTManager;
import app.bluetooth.JlOtaManager;
import com.evmero.zaltevia.modle.BloodComposition;
import com.evmero.zaltevia.modle.DrinkBean;
import com.evmero.zaltevia.modle.EAlarmRangeType;
import com.evmero.zaltevia.modle.HeartWaringSetting;
import com.evmero.zaltevia.modle.LowPowerSetting;
import com.evmero.zaltevia.modle.MealInfo;
import com.evmero.zaltevia.modle.MultiAlarmBean;
import com.evmero.zaltevia.modle.MultiTextAlarmBean;
import com.evmero.zaltevia.modle.SettingItemContent;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.permission.PermissionRequestUtil;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.SettingUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.StatusBarUtil;
import com.evmero.zaltevia.util.SystemUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.AGPSTransferDialog;
import com.evmero.zaltevia.view.ConcentricCirclesView;
import com.evmero.zaltevia.view.CustomProgressDialog;
import com.evmero.zaltevia.view.WarningTipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;

import solid.ren.skinlibrary.base.SkinBaseFragment;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class DeviceFragment extends SkinBaseFragment implements RecycleItemClickListener, ToggleClickCallback {

    /**
     * Static flag set true in onResume and false in onPause. Several broadcast cases check it and
     * skip their work, so replies that arrive while this screen is paused do not redraw rows or
     * show toasts.
     */
    public static boolean isShow = false;
    private static final String TAG = "-DeviceFragment-";
    public View rootView;
    public Context mContext;
    @BindView(R.id.head_tv_center)
    public TextView tvTitle;
    @BindView(R.id.head_img_left)
    public ImageView ivTitleBarLeft;
    @BindView(R.id.head_img_right)
    public ImageView ivTitleBarRight;
    @BindView(R.id.head_layout)
    RelativeLayout titleBg;
    @BindView(R.id.rvDeviceFunction)
    RecyclerView rvDeviceFunction;
    public Activity activity;
    public CustomProgressDialog mLoadingDialog;
    /**
     * Shared by reference with the adapter made in initDeviceFunctionView. initDataList clears and
     * refills this same list, so the adapter sees new rows after notifyDataSetChanged without
     * being rebuilt. Every later lookup finds rows by comparing getContent0() with a bound string,
     * so the row text is the row's identity.
     */
    private List<SettingItemContent> mConnectDataList = new ArrayList<>(16);
    @BindString(R.string.clear_data_content)
    String mStrContent;
    @BindString(R.string.command_remaind)
    String mStrRemaind;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    @BindString(R.string.autoreboot_setting)
    String mSettingStr;
    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    @BindString(R.string.ai_agress)
    String mKnowStr;
    @BindString(R.string.command_ble_device_isreading)
    String deviceIsReading;
    @BindString(R.string.bp_model_private)
    String bpModelPrivate;
    @BindString(R.string.ai_blood_glucose_personal)
    String bgModelPrivate;
    @BindString(R.string.ai_bt_call)
    String btCall;
    @BindString(R.string.ai_bt_connected)
    String btConnected;
    @BindString(R.string.ai_bt_disconnected)
    String btDisconnected;
    @BindString(R.string.ai_blood_comonent_private_mode)
    String bcModelPrivate;
    @BindString(R.string.command_setting_fail)
    String mSettingFail;
    @BindString(R.string.command_setting_success)
    String mSettingSuccess;
    @BindString(R.string.ai_worldcolck_title)
    String worldClock;
    @BindString(R.string.ai_setting_row_game_title)
    String gameSetting;
    @BindString(R.string.ai_qrcode_platform_name_wallet)
    String wallet;
    @BindString(R.string.ai_qrcode_platform_name_card)
    String postcard;
    @BindString(R.string.ai_qrcode_quick_qr)
    String quickQRCode;
    @BindString(R.string.bleconnected_title_more)
    String mStrMore;
    @BindString(R.string.head_title_heartWaring)
    String heartWarning;
    @BindString(R.string.ai_device_temperature_alarm)
    String temperatureAlarm;
    @BindString(R.string.drink_no_data)
    String mStrNodata;
    @BindString(R.string.bleconnected_item_alarm)
    String alarm;
    @BindString(R.string.bleconnected_item_messageSetting)
    String messageSetting;
    @BindString(R.string.ai_health_remind)
    String healthRemind;
    @BindString(R.string.bleconnected_item_longseat)
    String longSeat;
    @BindString(R.string.bleconnected_item_pairaccount)
    String pairAccount;
    @BindString(R.string.ai_health_settings)
    String personWatchSetting;
    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.ai_reset)
    String reset;
    @BindString(R.string.bleconnected_item_resetpwd)
    String resetPwd;
    @BindString(R.string.please_contact)
    String contact;
    @BindString(R.string.title_camera)
    String mStrCamera;
    @BindString(R.string.bleconnected_item_bpModel)
    String bpTestModel;
    @BindString(R.string.bleconnected_item_firmware)
    String firmware;
    /**
     * Read once in initData. It decides in onToggleChanged whether binding goes to the server
     * through updateMAC or is only written to the local user record.
     */
    boolean isTourist;
    @BindString(R.string.ai_reset_tip)
    String mResetTipStr;
    @BindString(R.string.modifypwd_initpwd)
    String mStrZero;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.bleconnected_item_drink)
    String drink;
    @BindString(R.string.weather_setting)
    String weather;
    @BindString(R.string.bleconnected_item_button)
    String mDisconnect;
    @BindString(R.string.ai_low_power_mode)
    String lowPower;
    @BindString(R.string.ai_setting_row_agps_title)
    String agps;
    @BindString(R.string.bp_setting_content_normal)
    String mModelNormal;
    @BindString(R.string.bp_setting_content_private)
    String mModelPrivate;
    @BindString(R.string.ai_hr_dial_settings)
    String screenStyle;
    @BindString(R.string.ai_screenlight_time)
    String screenLightTime;
    @BindString(R.string.count_down)
    String mCountdown;
    @BindString(R.string.bleconnect_screenlight)
    String mScreenLight;
    @BindString(R.string.count_down_seconds)
    String seconds;
    @BindString(R.string.ai_find_device)
    String phoneFindDevice;
    @BindString(R.string.night_turn)
    String nightTurnWrist;
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mStringNo;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.ai_factory_reset)
    String strFactoryReset;
    @BindString(R.string.main_token_unuse)
    String mStrTokenUnuse;
    @BindString(R.string.main_unbinder_fail)
    String mStrUnBinderFail;
    @BindString(R.string.main_binder_fail)
    String mStrBinderFail;
    @BindString(R.string.main_unbinder_success)
    String mStrUnBinderSuccess;
    @BindString(R.string.main_binder_success)
    String mStrBinderSuccess;
    @BindString(R.string.aboutus_isnew)
    String mStrisNews;
    @BindString(R.string.permission_stroage)
    String mStrPermissionStorage;
    @BindString(R.string.bleconnect_to_camera_str)
    String mStrPermissionContent;
    @BindString(R.string.ai_camera_permission_needed)
    String cameraPermissionTips;
    @BindString(R.string.bleconnected_title_notifi)
    String notifiy;
    @BindString(R.string.permission_camera)
    String mStrPermissionCamera;
    @BindString(R.string.profile_photo_file)
    String photoAlbum;
    /**
     * Meal calibration values filled by onReadSuccess of the listener installed in
     * readSixBloodGlucoseCalibrationValue. They stay null until a read succeeds. The
     * multi-calibration toggle checks breakfastInfo to decide between opening the settings screen
     * and sending the three values back to the device.
     */
    public static MealInfo breakfastInfo;
    public static MealInfo lunchInfo;
    public static MealInfo dinnerInfo;
    @BindView(R.id.vBottomLine)
    View vBottomLine;
    @BindView(R.id.ivBattery)
    ImageView ivBattery;
    @BindView(R.id.tvBattery)
    TextView tvBattery;
    @BindView(R.id.clDeviceInfo)
    ConstraintLayout clDeviceInfo;
    @BindView(R.id.gpConnecting)
    Group gpConnecting;
    @BindView(R.id.ivConnecting)
    ImageView ivConnecting;
    @BindView(R.id.pbBattery)
    ProgressBar pbBattery;
    @BindView(R.id.tvDeviceName)
    TextView tvDeviceName;
    @BindView(R.id.tvDeviceInfo)
    TextView tvDeviceInfo;
    @BindView(R.id.slContent)
    NestedScrollView slContent;
    @BindView(R.id.gpNoDevice)
    Group gpNoDevice;
    @BindView(R.id.gpDisconnected)
    Group gpDisconnected;
    @BindView(R.id.gpBattery)
    Group gpBattery;
    @BindView(R.id.vMask)
    View vMask;
    @BindView(R.id.btnScanDevice)
    Button btnScanDevice;
    @BindView(R.id.btnDisconnect)
    Button btnDisconnect;
    @BindView(R.id.concentricCirclesView)
    ConcentricCirclesView concentricCirclesView;
    RecleViewBaseAdapter deviceFunctionAdapter;
    /**
     * Used by isFastClick. A tap at 5000 ms followed by one at 5800 ms is rejected, because 800 is
     * less than 1000. The rejected tap still becomes the new reference time, so a third tap at
     * 6500 ms is rejected too.
     */
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms
    /**
     * Static, so every instance of this fragment shares the last tap time.
     */
    private static long lastClickTime;
    /**
     * Set only when a firmware-row tap starts the OTA library init. While it is true, the auth
     * success and auth failed broadcasts close the loading dialog and clear it again. Without it
     * those broadcasts are ignored here.
     */
    private boolean isClickOTAItem2Init = false;
    /**
     * Cached in initData and refreshed in readSixBloodGlucoseCalibrationValue. onDetach uses it to
     * decide whether to remove the calibration listener. initDataList has a local variable of the
     * same name that hides this field inside that method.
     */
    boolean isHaveMultipleBloodGlucose = false;
    boolean isHaveBloodGlucosePrivate = false;
    /**
     * Created lazily on the first reconnect tap made while Bluetooth is off, then reused on later
     * taps with the same text and buttons.
     */
    WarningTipsDialog bluetoothNotEnableDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, view binding and list building run only while rootView is null. Later
        // onCreateView calls return the same view tree with its state, so initView runs once per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_device, null);
            ButterKnife.bind(this, rootView);
            initView();
        }
        // A reused rootView can still be attached to the container of the previous view creation.
        // Android throws IllegalStateException when a view that already has a parent is added
        // again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before the receiver is registered and before onCreateView, because both initData
        // and registerBroadcaseter need it. It is set back to null in onDetach.
        mContext = context;
        registerBroadcaseter();
    }

    @Override
    public void onDetach() {
        // The loading dialog is closed and the receiver is removed while mContext is still set,
        // since LocalBroadcastManager.getInstance needs it. Only then is mContext cleared.
        dismissLoadingDialog();
        unregisterBroadcaseter();
        // The calibration listener is installed only when this flag is true, so clearing it is
        // limited to the same case.
        if (isHaveMultipleBloodGlucose) { // 移除多校准血糖监听回调
            BloodGlucoseHandler.getInstance().setSixBloodGlucoseCalibrationListener(null);
        }
        mContext = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The header runs before initData because initData ends in updateDeviceConnectState, which
     * touches views bound by ButterKnife in onCreateView.
     */
    private void initView() {
        initHeadView();
        initData();
    }

    /**
     * Reads the tourist and blood glucose flags and creates the loading dialog. It then builds the
     * row list and adapter, and applies a connection state, choosing one from the live connection
     * when none is set yet.
     */
    private void initData() {
        isTourist = SpUtil.getBoolean(mContext, "account_is_tourist", false);
        mLoadingDialog = new CustomProgressDialog(mContext);
        isHaveMultipleBloodGlucose = SpUtil.getBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", false);
        isHaveBloodGlucosePrivate = SpUtil.getBoolean(mContext, "fuction_blood_glucose_adjusting", false);
        Logger.t(TAG).e("【绑定】-initData-: | initDeviceFunctionView");
        initDeviceFunctionView();
        // connectState is null only on the first build. Afterwards it keeps whatever state
        // broadcasts or disconnect last set, including CONNECTING and NO_CONNECT_HISTORY.
        if (connectState == null) {
            if (ZalteViaApplication.isConnected()) {
                connectState = DeviceConnectState.CONNECTED;
            } else {
                connectState = DeviceConnectState.DISCONNECTED;
            }
        }
        updateDeviceConnectState(connectState);
    }

    private void initDeviceFunctionView() {
        Logger.t(TAG).e("【绑定】-initDataList-: | initDeviceFunctionView - ACTION_BT_BROADCASTING");
        // Rows must exist before the adapter is created, because the adapter receives this list by
        // reference.
        initDataList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setCanScroolList(false);
        rvDeviceFunction.setLayoutManager(linearLayoutManager);
        deviceFunctionAdapter = new RecleViewBaseAdapter(mContext, mConnectDataList);
        // This fragment receives both row taps, through OnRecycleViewClick, and switch changes,
        // through onToggleChanged.
        deviceFunctionAdapter.setBleItemOnclick(this);
        deviceFunctionAdapter.setToggleOnclick(this);
        rvDeviceFunction.setHasFixedSize(true);
        rvDeviceFunction.setAdapter(deviceFunctionAdapter);
        rvDeviceFunction.setItemAnimator(new DefaultItemAnimator());
        // Called only from initView, which runs once per rootView. Calling this method again would
        // stack a second decoration on the same RecyclerView.
        rvDeviceFunction.addItemDecoration(new DividerItemDecoration(mContext,
                1, false));
    }

    private void initHeadView() {
        // The left icon is removed from layout, while the right icon is INVISIBLE and keeps its
        // space, so the title stays where it is.
        ivTitleBarLeft.setVisibility(View.GONE);
        tvTitle.setText(R.string.ai_device);
        ivTitleBarRight.setVisibility(View.INVISIBLE);
        tvTitle.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        isShow = true;
        int appBackgroundColor = SkinResourcesUtils.getColor(R.color.app_background);
        // On SDK levels above UPSIDE_DOWN_CAKE the status bar gets a two-stop gradient whose stops
        // are both the app background color, so it looks solid. Older levels get the plain color
        // through setBarPureColor.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            int[] colors = new int[]{appBackgroundColor, appBackgroundColor};
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColors(colors);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            GradientDrawable mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            StatusBarUtil.setColor(getActivity(), mGradientDrawable);
        } else {
            StatusBarUtil.setBarPureColor(getActivity(), SkinResourcesUtils.getColor(R.color.app_background));
        }
        // Device-dependent refreshes run only while connected. They fill the header and battery,
        // mirror stored toggle values into rows and set the BP switch. Then they install the
        // calibration listener and start the six-value glucose read, plus a blood composition base
        // read when supported. Replies arrive later through callbacks or broadcasts.
        if (ZalteViaApplication.isConnected()) {
            updateDeviceInfo();
            updateItemInfo();
            updateToggleBP();
            readSixBloodGlucoseCalibrationValue();
            if (AppSPUtil.isHaveBloodCompositionFunction()) {
                // 同时读取血液成分的基准值
                BloodCompositionHandler.Companion.getInstance().readBloodComposition();
            }
        }
        if (connectState == null) {
            if (ZalteViaApplication.isConnected()) {
                connectState = DeviceConnectState.CONNECTED;
            } else {
                connectState = DeviceConnectState.DISCONNECTED;
            }
        }
        // Reapplying the stored state reruns initPagerUIShow, so visibility, mask and click
        // enabling follow the current connection and history after returning from another screen.
        updateDeviceConnectState(connectState);
        // Skin colors and drawables are read again on every resume, so a skin change made on
        // another screen shows here. The same drawable instance is set on both buttons.
        clDeviceInfo.setBackgroundColor(SkinResourcesUtils.getColor(R.color.app_background));
        titleBg.setBackgroundColor(SkinResourcesUtils.getColor(R.color.app_background));
        Drawable loginButtonDrawable = SkinResourcesUtils.getDrawable(R.drawable.login_buttons);
        btnScanDevice.setBackground(loginButtonDrawable);
        concentricCirclesView.setColor(appBackgroundColor);
        btnDisconnect.setBackground(loginButtonDrawable);
    }

    /**
     * 根据连接状态进行页面UI显示。对于有连接记录的设备、进行更新信息的显示
     */
    private void initPagerUIShow() {
        // Three layouts result. With no history and no connection, only the empty-state group
        // shows and the scroll resets to the top. With history but no connection, content shows
        // under vMask, the button reads ignore device and adapter clicks are disabled. When
        // connected, content shows without a mask, the button reads disconnect and clicks are
        // enabled.
        boolean isHaveDeviceConnectHistory = ZalteViaApplication.hasConnectHistory();
        boolean isConnected = ZalteViaApplication.isConnected();
        Logger.t(TAG).e("-initPagerUIShow-: | 初始化页面UI是否显示: 是否有连接记录 = " + isHaveDeviceConnectHistory + ", 是否已连接 = " + isConnected);
        gpNoDevice.setVisibility(isHaveDeviceConnectHistory || isConnected ? View.INVISIBLE : View.VISIBLE);
        slContent.setVisibility(isHaveDeviceConnectHistory || isConnected ? View.VISIBLE : View.GONE);
        clDeviceInfo.setVisibility(isHaveDeviceConnectHistory || isConnected ? View.VISIBLE : View.INVISIBLE);
        rvDeviceFunction.setVisibility(isHaveDeviceConnectHistory || isConnected ? View.VISIBLE : View.INVISIBLE);
        btnDisconnect.setVisibility(isHaveDeviceConnectHistory || isConnected ? View.VISIBLE : View.INVISIBLE);
        vBottomLine.setVisibility(isHaveDeviceConnectHistory || isConnected ? View.VISIBLE : View.INVISIBLE);
        vMask.setVisibility(isHaveDeviceConnectHistory && !isConnected ? View.VISIBLE : View.GONE);
        btnDisconnect.setText(isConnected ? R.string.command_ble_device_disconnect : R.string.ai_ignore_device);
        // Passes the live connection flag to the adapter so its click handling follows the
        // connection.
        deviceFunctionAdapter.isClickEnable = isConnected;
        if (!(isHaveDeviceConnectHistory || isConnected)) {
            slContent.scrollTo(0, 0);
        }
        // In the DISCONNECTED case updateDeviceConnectState first writes the not-connected text
        // into tvDeviceName. With a connect history this call then writes the stored device name
        // over it.
        if (isHaveDeviceConnectHistory) {
            updateDeviceBaseInfo();
        }
        deviceFunctionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the dialog here stops it staying over another activity. isShow turns false so
        // paused-time broadcasts are skipped.
        dismissLoadingDialog();
        isShow = false;
    }

    @OnClick(R.id.btnScanDevice)
    public void toScanDevicePager() {
        startActivity(new Intent(mContext, ScanListActivity.class));
    }

    @OnClick(R.id.gpDisconnected)
    public void reconnect() {
        boolean enable = BluetoothUtil.isBluetoothEnable();
        if (enable) { // 蓝牙已打开
            showDebugMsg("點擊了重連");
            gpDisconnected.setVisibility(View.INVISIBLE);
            gpConnecting.setVisibility(View.VISIBLE);
            String name = AppSPUtil.getDeviceName();
            String address = AppSPUtil.getLastConnectAddress();
            LocalBroadcastSender.getInstance().sendConnectActionByManual(name, address, true);
            // Posted to the main looper because ObjectAnimator and the view it rotates must be
            // used on the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startConnectingAnimation();
                }
            }, 500);
        } else { // 蓝牙未打开
            showDebugMsg("蓝牙未打开");
            // The dialog is built once and kept in a field, so repeated taps reuse the same
            // instance.
            if (bluetoothNotEnableDialog == null) {
                bluetoothNotEnableDialog = new WarningTipsDialog(mContext);
                bluetoothNotEnableDialog.setTips("", BaseActivity.getStringWithRes(R.string.ai_bluetooth_not_on_ask_turn_on));
                bluetoothNotEnableDialog.setBtnContent(R.string.command_pop_cancel, R.string.setting_open);
            }
            bluetoothNotEnableDialog.show(new WarningTipsDialog.OnTipsDialogClickListener() {
                @Override
                public void onConfirmClick() {
                    // This call goes to the util package's BluetoothUtil, not the imported classic
                    // one. The lambda runs when the Bluetooth permission is missing and only shows
                    // a debug toast.
                    com.evmero.zaltevia.util.BluetoothUtil.openBluetooth(getActivity(),
                            () -> ToastUtils.showDebug("没有蓝牙权限"));
                }

                @Override
                public void onCancelClick() {

                }

                @Override
                public void onIKnownClick() {

                }
            });
        }
    }

    private void initDataList() {
        // The list is emptied in place rather than replaced, because the adapter holds this exact
        // instance.
        if (!mConnectDataList.isEmpty()) {
            mConnectDataList.clear();

        }
        // True only when connected, the stored DFU flag is set and BleChipPlatform reports the one
        // platform checked here. While true, most optional rows are left out. The rows kept are
        // message settings, pairing, BT call, personal watch settings, game, wallet, postcard, low
        // power and firmware.
        boolean isInSystemUpdate = isInDfuLangState() && BleChipPlatform.isBluetrum();

        boolean isOpenLongseat = SpUtil.getBoolean(mContext, "is_open_longseat", false);

        boolean isNightTurnWrist = SpUtil.getBoolean(mContext, "is_night_trun_wrist", false);

        boolean isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", false);
        Logger.t(TAG).e("【绑定】-initDataList-: | isBinder = " + isBinder);
        String oadVersionStr = SpUtil.getString(mContext, "info_oadverison_forshow", "00.01.01.00");
        boolean isBpPrivate = SpUtil.getString(mContext, "bp_setting_model", "0").equals("1");

        // The first section title heads the rows up to the second title, which is added after the
        // temperature alarm row.
        mConnectDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_TITLE)
                .setTitle(notifiy).build());
        mConnectDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_1CONTENT)
                .setImg(R.drawable.connect_success_newmsg)
                .setContent0(messageSetting).build());
        // This flag marks a missing function. It defaults to false, so an absent key shows the
        // alarm row.
        if (!SpUtil.getBoolean(mContext, "is_no_alarm", false) && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_alarm)
                    .setContent0(alarm).build());
        }
        if (SpUtil.getBoolean(mContext, "fuction_health_remind", false) && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.switch_accurate_health)
                    .setContent0(healthRemind).build());
        }
        if (SpUtil.getBoolean(mContext, "fuction_longseat", false) && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.connect_success_longseat)
                    .setContent0(longSeat).setCheck(isOpenLongseat).build());
        }
        if (SpUtil.getBoolean(mContext, "heartWaringFuction", false) && !isInSystemUpdate) {
            boolean isOpenHeartWarning = SpUtil.getBoolean(mContext, "is_open_heart_waring", false);
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.connect_success_heart_warning)
                    .setContent0(heartWarning).setCheck(isOpenHeartWarning).build());
        }
        if (AppSPUtil.isHaveTemperatureAlarm() && !isInSystemUpdate) {
            boolean isOpenAlarm = AppSPUtil.isOpenTemperatureAlarm();
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.switch_accurate_body_temperature)
                    .setContent0(temperatureAlarm).setCheck(isOpenAlarm).build());
        }
        mConnectDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_TITLE)
                .setTitle(mStrMore).build());
        // The pairing toggle is always present, and its checked state mirrors "ble_is_binder".
        mConnectDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_TOGGLE)
                .setImg(R.drawable.connect_success_pair)
                .setContent0(pairAccount)
                .setCheck(isBinder).build());
        // The second text of this row shows the classic Bluetooth link state kept in
        // "_K_IS_BT_CONNECTED". The "_ACTION_BT_*" broadcasts rebuild the list so this text
        // follows changes.
        if (SpUtil.getBoolean(mContext, "_IS_HAVE_BT_CALL", false)) {
            boolean isConnected = SpUtil.getBoolean(mContext, "_K_IS_BT_CONNECTED", false);
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_2CONTENT)
                    .setImg(R.drawable.switch_accurate_bt3)
                    .setContent0(btCall)
                    .setContent1(isConnected ? btConnected : btDisconnected)
                    .setCheck(isBinder).build());
        }
        boolean isNightSetting = SpUtil.getBoolean(mContext, "nightTurnsettingFuction", false);
        boolean isHaveFindPhone = SpUtil.getBoolean(mContext, "fuction_find_phone", false);
        boolean isHaveCheckWear = SpUtil.getBoolean(mContext, "fuction_check_wear", false);
        boolean isB8AllZero = DeviceFunctionHandler.isB8AllZero();
        boolean isHaveSkin = SpUtil.getBoolean(mContext, "fuction_skin", true);
        boolean isOpenWearDetectSkin = SpUtil.getBoolean(mContext, "is_open_wear_detect_skin", true);
        // Wear detection counts only when the skin feature is off or skin-based wear detection is
        // enabled. For example, check wear true, skin true by default and
        // "is_open_wear_detect_skin" false turns it off. Missing keys keep it, because both skin
        // flags default to true.
        if (isHaveCheckWear && isHaveSkin && !isOpenWearDetectSkin) {
            isHaveCheckWear = false;
        }
        Logger.t(TAG).i("isHaveFindPhone=" + isHaveFindPhone);
        Logger.t(TAG).i("isHaveCheckWear=" + isHaveCheckWear);
        Logger.t(TAG).i("isB8Zero=" + isB8AllZero);
        Logger.t(TAG).i("isNightSetting=" + isNightSetting);
        // 查找手机、佩戴检测、夜间转腕或B8功能位中任一存在时,才显示个人设置入口
        boolean isHaveHideFeature = isHaveFindPhone || !isB8AllZero || isHaveCheckWear || isNightSetting;
        // Example: find-phone false, check-wear false, night setting false and isB8AllZero() true
        // gives false, so the personal watch settings row is left out.
        if (isHaveHideFeature) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_pwseting)
                    .setContent0(personWatchSetting).build());
        }
        // With no stored counts the default is 2 + 0 + 0, which shows the row. A stored style
        // count of 1 with no custom or server faces gives 1, which hides it.
        if (isHaveDialSettingEnter() && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_screenstyle)
                    .setContent0(screenStyle).build());
        }
        if (SpUtil.getBoolean(mContext, "fuction_screenlignt_time", false) && !isInSystemUpdate) {
            // The stored number is joined with the seconds string. A stored 5 shows as "5"
            // followed by that suffix, and a missing key shows 0.
            int screenLightTime = SpUtil.getInt(mContext, "screenlight_time_currentduration", 0);
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_2CONTENT)
                    .setImg(R.drawable.connect_success_lighttime)
                    .setContent0(this.screenLightTime)
                    .setContent1(screenLightTime + seconds).build());
        }
        if (SpUtil.getBoolean(mContext, "have_connect_screenlight", false) && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_screenlight)
                    .setContent0(mScreenLight).build());
        }
        if (isNightSetting && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.connect_success_night)
                    .setContent0(nightTurnWrist)
                    .setCheck(isNightTurnWrist).build());
        }
        if (SpUtil.getBoolean(mContext, "fuction_phone_find_device", false) && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_finddevice)
                    .setContent0(phoneFindDevice).build());
        }
        // Checked only when "bp_setting_model" is exactly "1". A missing key defaults to "0",
        // which leaves it off.
        if (SpUtil.getBoolean(mContext, "fuction_bp", false) && !isInSystemUpdate) {
            boolean isBpOpen = SpUtil.getString(mContext, "bp_setting_model", "0").equals("1");
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.connect_success_bp)
                    .setContent0(bpModelPrivate)
                    .setCheck(isBpOpen).build());
        }
        boolean isBloodGlucoseAdjust = SpUtil.getBoolean(mContext, "fuction_blood_glucose_adjusting", false);
        boolean isJustShowBloodGlucose = DeviceFunctionHandler.isJustShowBloodGlucoseSetting();
        // Single-calibration row: shown when the adjusting flag is set or DeviceFunctionHandler
        // says to just show the setting. Its switch mirrors "blood_glucose_adjusting_switch".
        if ((isBloodGlucoseAdjust || isJustShowBloodGlucose) && !isInSystemUpdate) {
            boolean isAdjust = SpUtil.getBoolean(mContext, "blood_glucose_adjusting_switch", false);
            Logger.t(TAG).e("================= 血糖私人模式开关 -- " + isAdjust);
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.switch_accurate_bsp1)
                    .setContent0(bgModelPrivate)
                    .setCheck(isAdjust).build());
        }
        boolean isHaveMultipleBloodGlucose = SpUtil.getBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", false);
        // Multi-calibration row with the same bgModelPrivate title. When this and the single
        // condition both hold, two rows carry one title, and every title-based handler treats them
        // the same way.
        if (isHaveMultipleBloodGlucose && !isInSystemUpdate) {
            boolean isMultipleOpen = SpUtil.getBoolean(mContext, "blood_glucose_multiple_adjusting_switch", false);
            Logger.t(TAG).e("设置==开关==血糖私人模式 === 》  isMultipleOpen = " + isMultipleOpen);
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.switch_accurate_bsp1)
                    .setContent0(bgModelPrivate)
                    .setCheck(isMultipleOpen).build());
        }
        // The blood composition switch reads its stored adjust-open state from AppSPUtil.
        if (AppSPUtil.isHaveBloodCompositionFunction() && !isInSystemUpdate) { // 血液成分
            boolean isOpen = AppSPUtil.isBloodCompositionAdjustOpen();
            Logger.t(TAG).e("设置==开关==血液成分私人模式校准是否打开 ： " + isOpen);
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.switch_accurate_blc1)
                    .setContent0(bcModelPrivate)
                    .setCheck(isOpen).build());
        }
        if (SpUtil.getBoolean(mContext, "fuction_contact", false) && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_contact)
                    .setContent0(contact).build());
        }
        if (SpUtil.getBoolean(mContext, "fuction_weather", false) && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_weather)
                    .setContent0(weather).build());
        }
        if (AppSPUtil.haveWorldClockFunction() && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.switch_accurate_worldclock)
                    .setContent0(worldClock).build());
        }

        if (AppSPUtil.isHaveGameSettingFunction()) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.switch_accurate_game)
                    .setContent0(gameSetting).build());
        }
        if (AppSPUtil.isHaveQuickQRCodeFunction() && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.icon_qr_shortcut)
                    .setContent0(quickQRCode).build());
        }
        if (AppSPUtil.isHaveWalletFunction()) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.switch_accurate_wallet)
                    .setContent0(wallet).build());
        }
        if (AppSPUtil.isHavePostcardFunction()) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.switch_accurate_ncard)
                    .setContent0(postcard).build());
        }
        if (SpUtil.getBoolean(mContext, "fuction_camera", false) && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_camera)
                    .setContent0(mStrCamera).build());
        }
        if (AppSPUtil.isHavePhotoAlbumFunction() && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.button_album_entry_theme_ltmode)
                    .setContent0(photoAlbum).build());
        }
        if (AGPSManager.Companion.getInstance().isSupportAGPS() && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.switch_accurate_gps_ephemeris2)
                    .setContent0(agps).build());
        }
        if (SpUtil.getBoolean(mContext, "fuction_countdown", false) && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_countdown)
                    .setContent0(mCountdown).build());
        }
        if (SpUtil.getBoolean(mContext, "have_reset_password", true) && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_reset)
                    .setContent0(resetPwd).build());
        }
        // The low-power toggle is checked only when the stored JSON parses to a setting whose
        // state is 1. An empty string or a null parse leaves it unchecked. This row stays during
        // system update.
        if (SpUtil.getBoolean(mContext, "low_batter_function", false)) {
            boolean isOpenLowPower = false;
            String lowPowerInfo = SpUtil.getString(mContext, "low_batter_info", "");
            if (!TextUtils.isEmpty(lowPowerInfo)) {
                LowPowerSetting lowPowerSetting = new Gson().fromJson(lowPowerInfo, LowPowerSetting.class);
                if (lowPowerSetting != null) {
                    isOpenLowPower = lowPowerSetting.getState() == 1;
                }
            }
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.connect_success_lowpower)
                    .setContent0(lowPower)
                    .setCheck(isOpenLowPower).build());

        }
        if (SpUtil.getBoolean(mContext, "fuction_drink", false) && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_drink)
                    .setContent0(drink).build());
        }
        // "version_is_new_oad" defaults to true, so the red dot appears only after something
        // stores false. That same flag gates the OTA path in OnRecycleViewClick.
        boolean isNew = SpUtil.getBoolean(mContext, "version_is_new_oad", true);
        Logger.t(TAG).e(" OAD-Version 》 = " + oadVersionStr);
        mConnectDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_2CONTENT)
                .setImg(R.drawable.connect_success_firm)
                .setContent0(firmware)
                .setShowRedDot(!isNew)
                .setContent1(oadVersionStr).build());
        // The factory reset row depends only on the update state and has no feature flag. The
        // final reset row also needs "reset_function".
        if (!isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_cleardata)
                    .setContent0(strFactoryReset).build());
        }
        if (SpUtil.getBoolean(mContext, "reset_function", false) && !isInSystemUpdate) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.watch_setting_reset)
                    .setContent0(reset).build());
        }
    }

    public boolean isInDfuLangState() {
        // When disconnected this always returns false, so a stale stored DFU flag cannot hide rows
        // while offline.
        if (ZalteViaApplication.isConnected()) {
            return AppSPUtil.isInDfuLangState();
        } else {
            return false;
        }
    }

    public boolean isHaveDialSettingEnter() {
        // Shows the watch face entry only when more than one face is available across built-in,
        // custom and server sources. See the numeric example in initDataList.
        int screenStyleCount = SpUtil.getInt(mContext, "fuction_screen_style_count", 2);
        int uiCountCustom = SpUtil.getInt(mContext, "is_have_ui_custom", 0);
        int uiCountServer = SpUtil.getInt(mContext, "is_have_ui_server", 0);
        return screenStyleCount + uiCountCustom + uiCountServer > 1;
    }

    @OnClick(R.id.btnDisconnect)
    public void onDisconnectClick() {
        disconnect();
    }

    @Override
    public void OnRecycleViewClick(int position) {
        // Guards run in this order: the mask, DoubleClickCheckUtil, the connection toast,
        // isFastClick, a null title, then MainActivity.isReadTenMinuteData. isFastClick records a
        // time only when the earlier guards pass. The whole handler sits in a try block, so any
        // exception is printed and the tap does nothing visible.
        try {
            String itemName = mConnectDataList.get(position).getContent0();
            // 已显示为未连接.未绑定、其余项点击不响应,实际是未连接但有连接记录,等同于已连接、已绑定
            if (vMask.getVisibility() == View.VISIBLE) {
                showDebugMsg("蒙板显示、不可点击");
                return;
            }
            if (DoubleClickCheckUtil.isFastDoubleClick()) {
                return;
            }
            if (!ZalteViaApplication.isConnected()) {
                Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
                return;
            }
            if (isFastClick()) {
                return;
            }
            if (itemName == null) {
                return;
            }
            if (MainActivity.isReadTenMinuteData) {
                Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                return;
            }
            // Dispatch compares the row title with each bound string in turn, and the first equal
            // one wins. Rows whose titles match none of these strings do nothing.
            if (itemName.equals(healthRemind)) {
                Intent mIntent = new Intent(mContext, HealthRemindListActivity.class);
                startActivity(mIntent);
            } else if (itemName.equals(longSeat)) {
                Intent mIntent = new Intent(mContext, HealthRemindSettingsActivity.class);
                startActivity(mIntent);
            } else if (itemName.equals(alarm)) {
                // The text alarm list takes priority. With both flags true the text list opens,
                // with only multi_alarm the multi list opens, and otherwise the single alarm
                // screen opens.
                boolean isMultiAlarm = SpUtil.getBoolean(mContext, "multi_alarm", false);
                boolean isMultiTextAlarm = SpUtil.getBoolean(mContext, "multi_text_alarm", false);
                if (isMultiTextAlarm) {
                    Intent mIntent = new Intent(mContext, MultiTextAlarmListActivity.class);
                    startActivity(mIntent);
                } else if (isMultiAlarm) {
                    Intent mIntent = new Intent(mContext, MultiAlarmListActivity.class);
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(mContext, AlarmActivity.class);
                    startActivity(mIntent);
                }
            } else if (itemName.equals(worldClock)) {
                Intent alarm = new Intent(mContext, WorldClockListActivity.class);
                startActivity(alarm);
            } else if (itemName.equals(phoneFindDevice)) {
                Intent phoneFind = new Intent(mContext, PhoneFindDeviceActivity.class);
                startActivity(phoneFind);
            } else if (itemName.equals(resetPwd)) {
                Intent modifyWatchPwd = new Intent(mContext, ModifyWatchPwdActivity.class);
                startActivity(modifyWatchPwd);
            } else if (itemName.equals(bpTestModel)) {
                Intent intent = new Intent(mContext, BPSettingActivity.class);
                startActivity(intent);
            } else if (itemName.equals(messageSetting)) {
                Intent intent = new Intent(mContext, MessageSettingActivity.class);
                startActivity(intent);
            } else if (itemName.equals(contact)) {
                // 适配鸿蒙,鸿蒙环境禁用
                if (SystemUtil.INSTANCE.isInstalledViaZhuoyitong(mContext)) {
                    showMsg(BaseActivity.getStringWithRes(R.string.ai_contact_harmonyos_unsupported_feature));
                    return;
                }
                Intent intent = new Intent(mContext, ContactActivity.class);
                startActivity(intent);
            } else if (itemName.equals(firmware)) {
                // With the default true, only the up-to-date toast shows. Otherwise the platform
                // checks run in order and the first match picks the OTA activity. The cpu type
                // read here appears only in the toast for an unmatched platform.
                boolean isNew = SpUtil.getBoolean(mContext, "version_is_new_oad", true);
                if (isNew) {
                    ToastUtils.show(R.string.aboutus_isnew);
                } else {
                    ToastUtils.showDebug("固件可以更新");
                    int cpuType = SpUtil.getInt(mContext, "function_cpu_type", 0);
                    Logger.t(TAG).e("-当前的芯片平台 = " + BleChipPlatform.getCurrentBleChipPlatform());
                    if (BleChipPlatform.isNordicOrRalmetro()) {
                        Intent intent = new Intent(mContext, OadNoricActivity.class);
                        startActivity(intent);
                    } else if (BleChipPlatform.isBluetrum()) {
                        Intent intent = new Intent(mContext, BluetrumOTAActivity.class);
                        startActivity(intent);
                    } else if (BleChipPlatform.isJieLi()) {
                        // This path needs both the auth and init flags of JlOtaManager. If either
                        // is missing, the loading dialog shows with a 6000 ms fallback dismissal
                        // and the library is initialised. Success opens the OTA screen and failure
                        // shows a debug toast. Both callbacks clear the manager's initListener.
                        boolean isAuthPass = JlOtaManager.getInstance().isAuthPassed;
                        boolean jliniResult = JlOtaManager.getInstance().isInitialized;
                        if (isAuthPass && jliniResult) { // 设备认证已通过
                            Logger.t(TAG).e("-杰理-设备认证已过直接进入升级界面");
                            Intent intent = new Intent(mContext, JLOTAActivity.class);
                            startActivity(intent);
                        } else { // 设备认证未通过,进行设备认证、初始化
                            Logger.t(TAG).e("-杰理-设备认证未通过---发送广播进行设备认证和初始化");
                            isClickOTAItem2Init = true;
                            ToastUtils.showDebug("杰理OTA库初始化...");
                            mLoadingDialog.showNoTips();
                            dismissLoadDialogDelay(6000);
                            JlOtaManager.getInstance().init(new JlOtaManager.OnInitListener() {
                                @Override
                                public void onInitSuccess() {
                                    dismissLoadingDialog();
                                    startActivity(new Intent(mContext, JLOTAActivity.class));
                                    JlOtaManager.getInstance().initListener = null;
                                }

                                @Override
                                public void onInitFailed() {
                                    dismissLoadingDialog();
                                    ToastUtils.showDebug("杰理OTA库初始化失败，无法进入升级");
                                    JlOtaManager.getInstance().initListener = null;
                                }
                            });
                        }
                    } else {
                        Toast.makeText(mContext, "Error:unknown bluetooth cpu-type : " + cpuType, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (itemName.equals(drink)) {
                // The history screen opens only when the database returns at least one drink
                // entry. Null or empty gives the no-data toast.
                List<DrinkBean> drinks = SqlHelperUtil.getInstance().getDrinkList();
                if (drinks == null || drinks.isEmpty()) {
                    Toast.makeText(mContext, mStrNodata, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent drink = new Intent(mContext, DrinkHistoryActivity.class);
                startActivity(drink);
            } else if (itemName.equals(screenLightTime)) {
                Intent mIntent = new Intent(mContext, ScreenLightTimeActivity.class);
                startActivity(mIntent);
            } else if (itemName.equals(personWatchSetting)) {
                // Besides the global reading guard above, this entry is also blocked while
                // ZalteViaApplication.isDetectDisEnable() is true. The same check guards weather,
                // both private modes and the photo album.
                boolean isOnePhoneOnly = MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable();
                if (isOnePhoneOnly) {
                    Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mContext, PersonWatchSettingActivity.class);
                startActivity(intent);
            } else if (itemName.equals(mStrCamera)) {
                requestCameraAndStorage();
            } else if (itemName.equals(heartWarning)) {
                Intent intent = new Intent(mContext, HeartWarningActivity.class);
                intent.putExtra("from", "ble_connect_success");
                startActivity(intent);
            } else if (itemName.equals(temperatureAlarm)) {
                Intent intent = new Intent(mContext, TemperatureAlarmSettingActivity.class);
                startActivity(intent);
            } else if (itemName.equals(nightTurnWrist)) {
                Intent nightTurnIntent = new Intent(mContext, NightTurnActivity.class);
                startActivity(nightTurnIntent);
            } else if (itemName.equals(bpModelPrivate)) {
                Intent intent = new Intent(mContext, BPSettingActivity.class);
                startActivity(intent);
            } else if (itemName.equals(mScreenLight)) {
                Intent intent = new Intent(mContext, ScreenLightActivity.class);
                startActivity(intent);
            } else if (itemName.equals(weather)) {
                boolean isOnePhoneOnly = MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable();
                if (isOnePhoneOnly) {
                    Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mContext, WeatherSettingActivity.class);
                startActivity(intent);
            } else if (itemName.equals(mCountdown)) {
                Intent intent = new Intent(mContext, CountdownActivity.class);
                startActivity(intent);
            } else if (itemName.equals(screenStyle)) {
                // Three device numbers open the alternative face activity, and every other number
                // opens the standard one.
                String mDeviceNumber = BleInfoUtil.getDeviceNumber(mContext);
                if (mDeviceNumber.equals("350") || mDeviceNumber.equals("362") || mDeviceNumber.equals("369")) {
                    Intent jmScreenStyle = new Intent(mContext, ScreenStyleJMActivity.class);
                    startActivity(jmScreenStyle);
                } else {
                    Intent screenStyle = new Intent(mContext, ScreenStyleActivity.class);
                    startActivity(screenStyle);
                }
            } else if (itemName.equals(lowPower)) {
                Intent intent = new Intent(mContext, LowPowerIntroduceActivity.class);
                startActivity(intent);
            } else if (itemName.equals(strFactoryReset)) {
                // Both reset actions only build a non-cancelable confirm dialog. Commands are sent
                // from its positive button.
                AlertDialog dialog = createClearDataDialog();
                dialog.show();
            } else if (itemName.equals(reset)) {
                AlertDialog dialog = createResetDialog();
                dialog.show();
            } else if (itemName.equals(bgModelPrivate)) { // 血糖私人模式
                boolean isOnePhoneOnly = MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable();
                if (isOnePhoneOnly) {
                    Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean isHaveMultiple = SpUtil.getBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", false);
                Intent intent;
                // The multi-calibration flag picks the private settings activity. The extra tells
                // either screen it was not opened from a detection flow.
                if (isHaveMultiple) { // 多校准
                    intent = new Intent(mContext, BloodGlucosePrivateSettingActivity.class);
                } else {
                    intent = new Intent(mContext, BloodGlucoseSettingActivity.class);
                }
                intent.putExtra("START_FROM_BG_DETECT", false);
                startActivity(intent);
            } else if (itemName.equals(bcModelPrivate)) { // 血液成分私人模式
                boolean isOnePhoneOnly = MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable();
                if (isOnePhoneOnly) {
                    Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mContext, BloodCompositionSettingActivity.class);
                intent.putExtra("START_FROM_BC_DETECT", false);
                startActivity(intent);
            } else if (itemName.equals(btCall)) { // 经典蓝牙通话设置
                Intent intent = new Intent(mContext, ClassicBTControlActivity.class);
                startActivity(intent);
            } else if (itemName.equals(agps)) {
                // The loading dialog closes after 1000 ms or when the info arrives, whichever
                // comes first. The settings screen opens for a result only if it is not already in
                // front. onActivityResult checks the result code only, not this request code.
                mLoadingDialog.showNoTips();
                dismissLoadDialogDelay(1000);
                AGPSManager.Companion.getInstance().readAGPSInfo(new AGPSManager.OnAGPSOptListener() {
                    @Override
                    public void onAGPSInfoRead(AGPSManager.AGPSInfo info) {
                        Logger.t(TAG).e("====onAGPSInfoRead》》》》》 " + info.toString());
                        dismissLoadingDialog();
                        if (!AGPSSettingActivity.isForeground) {
                            startActivityForResult(new Intent(mContext, AGPSSettingActivity.class), 1115);
                        }
                    }

                    @Override
                    public void onAGPSTransferProgress(int successTransPackets, int totalPackets, int progress) {

                    }

                    @Override
                    public void onAGPSSettingReport(AGPSManager.AGPSStatus status) {

                    }
                });
            } else if (itemName.equals(wallet)) {
                Intent intent = new Intent(mContext, QrcodeWalletTypeListActivity.class);
                startActivity(intent);
            } else if (itemName.equals(postcard)) {
                Intent intent = new Intent(mContext, QrcodePostcardTypeListActivity.class);
                startActivity(intent);
            } else if (itemName.equals(gameSetting)) {
                Intent intent = new Intent(getActivity(), GameSettingActivity.class);
                startActivity(intent);
            } else if (itemName.equals(photoAlbum)) {
                boolean isOnePhoneOnly = MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable();
                if (isOnePhoneOnly) {
                    Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mContext, PhotoAlbumSettingActivity.class);
                startActivity(intent);
            } else if (itemName.equals(quickQRCode)) {
                Intent intent = new Intent(mContext, QuickQRCodeListActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onToggleChanged(int position, boolean isCheck) {
        // Unlike row taps, toggles have no throttle and no reading guard, and the list lookup is
        // outside any try block. The branches below are independent ifs keyed on the row title.
        // Several of them open a settings screen when nothing is configured yet and reset the
        // switch from stored state.
        Logger.t(TAG).i("----position:" + position + "----flag:" + isCheck + "----");
        // 已显示为未连接.未绑定、其余项点击不响应,实际是未连接但有连接记录,等同于已连接、已绑定
        if (vMask.getVisibility() == View.VISIBLE) {
            showDebugMsg("蒙板显示、不可点击");
            return;
        }
        if (!ZalteViaApplication.isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        String item = mConnectDataList.get(position).getContent0();
        if (item.equals(longSeat)) {
            int times = SpUtil.getInt(mContext, "long_seat_howlong_time", 0);
            // An interval of 0 or a missing key means the reminder was never configured. The
            // settings screen opens and updateToggleLongSeat restores the switch from
            // "is_open_longseat", so it does not stay flipped.
            if (times == 0) {
                // 没有设置过就掉到设置
                Intent intent = new Intent(mContext, HealthRemindSettingsActivity.class);
                startActivity(intent);
                updateToggleLongSeat();
                return;
            }
            // The dialog closes itself after 1000 ms. The device reply arrives as
            // "long_seat_operate" and updates the row.
            mLoadingDialog.showNoTipsWithDismiss(1000);
            if (isCheck) {
                Logger.t(TAG).i("getLongseatHanlder-openLongSeat");
                getLongseatHanlder().openLongSeat();
            } else {
                Logger.t(TAG).i("getLongseatHanlder-closeLongSeat");
                getLongseatHanlder().closeLongSeat();
            }
        }
        if (item.equals(lowPower)) {
            Logger.t(TAG).i("OnRecycleViewToggleClick mLowpower");
            String lowPowerInfo = SpUtil.getString(mContext, "low_batter_info", "");
            if (!TextUtils.isEmpty(lowPowerInfo)) {
                LowPowerSetting lowPowerSetting = new Gson().fromJson(lowPowerInfo, LowPowerSetting.class);
                if (lowPowerSetting != null) {
                    // State 1 turns low power on and 2 turns it off in the parsed setting. Without
                    // stored info nothing is sent, and the switch keeps whatever position the user
                    // gave it.
                    int model = isCheck ? 1 : 2;
                    lowPowerSetting.setState(model);
                    new LowPowerHandler(mContext).settingLowerPower(lowPowerSetting);
                }
            }
        }
        if (item.equals(bpModelPrivate)) {
            String highBp = SpUtil.getString(mContext, "bp_setting_hight", "120");
            String lowBp = SpUtil.getString(mContext, "bp_setting_low", "80");
            // A setting counts as missing only when both limits are the string "0". Both "0" opens
            // setup with the first-time extra. "0" and "80" sends the command. Missing keys
            // default to "120" and "80", so they count as set.
            if (highBp.equals(lowBp) && TextUtils.equals(highBp, "0")) {
                Intent intent = new Intent(mContext, BPSettingActivity.class);
                intent.putExtra("fistimesetting", true);
                startActivity(intent);
                updateToggleBP();
                return;
            }
            settingBp(isCheck);
        }
        if (item.equals(bgModelPrivate)) {
            boolean isHaveSingle = SpUtil.getBoolean(mContext, "fuction_blood_glucose_adjusting", false);
            boolean isHaveMultiple = SpUtil.getBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", false);
            // Single-only devices store the new switch before sending it. Multi-only devices open
            // settings when all three meals are unset, store the switch, and send the six values
            // only if a previous read filled breakfastInfo. With both flags or neither set, no
            // branch runs and only the on-screen switch changes.
            if (isHaveSingle && !isHaveMultiple) {
                boolean isBGOpen = SpUtil.getBoolean(mContext, "blood_glucose_adjusting_switch", false);
                SpUtil.saveBoolean(mContext, "blood_glucose_adjusting_switch", isCheck);
                mLoadingDialog.showNoTips();
                dismissLoadDialogDelay(1000);
                BloodGlucoseHandler.getInstance().bloodGlucoseAdjustingSwitchChange(isCheck);
            } else if (!isHaveSingle && isHaveMultiple) {
                if (breakfastInfo != null && breakfastInfo.isAllNotSetting() && lunchInfo.isAllNotSetting() && dinnerInfo.isAllNotSetting()) {
                    Intent intent = new Intent(mContext, BloodGlucosePrivateSettingActivity.class);
                    intent.putExtra("START_FROM_BG_DETECT", false);
                    startActivity(intent);
                    return;
                }
                Logger.t(TAG).i("控制血糖私人模式开关 : " + isCheck);
                SpUtil.saveBoolean(mContext, "blood_glucose_multiple_adjusting_switch", isCheck);
                if (breakfastInfo != null) {
                    mLoadingDialog.showNoTips();
                    dismissLoadDialogDelay(1000);
                    BloodGlucoseHandler.getInstance().setSixCalibrationBGValue(isCheck, breakfastInfo, lunchInfo, dinnerInfo);
                }
            }
        }
        if (item.equals(bcModelPrivate)) {
            // Without a stored calibration the settings screen opens. Otherwise the switch is
            // stored, sent, and the dialog closes after 1000 ms or when a
            // "blood_composition_operate" reply arrives.
            boolean isHaveSetting = AppSPUtil.isBloodCompositionAdjustHasSetting();
            if (!isHaveSetting) { // 未设置过：先去设置
                Intent intent = new Intent(mContext, BloodCompositionSettingActivity.class);
                intent.putExtra("START_FROM_BG_DETECT", false);
                startActivity(intent);
                return;
            }
            Logger.t(TAG).e("-血液成分-设置血液成分私人校准值：开关 = " + isCheck
                    + " 校准值：" + BloodCompositionHandler.Companion.getInstance().getCurrentBloodComposition());
            mLoadingDialog.showNoTips();
            AppSPUtil.setBloodCompositionAdjustSwitch(isCheck);
            BloodCompositionHandler.Companion.getInstance().setBloodComposition(isCheck);
            dismissLoadDialogDelay(1000);
        }
        if (item.equals(temperatureAlarm)) {
            // 温度预警固件设置开关状态
            AppSPUtil.setOpenTemperatureAlarmFunction(isCheck);
            // The reply comes back on "heart_waring_operate" with the temperature range type. The
            // receiver then redraws this row even when the screen is hidden.
            AlarmRangeHandler.Companion.getInstance().setTemperatureAlarmSwitch(isCheck);
            mLoadingDialog.showNoTips();
            dismissLoadDialogDelay(1000);
        }
        if (item.equals(nightTurnWrist)) {
            int startTime = SpUtil.getInt(mContext, "night_turn_start_time", 0);
            int endTime = SpUtil.getInt(mContext, "night_turn_end_time", 0);
            // Both times at 0 counts as unconfigured. Missing keys default to 0 here, so a device
            // without stored times opens the setup screen. settingNightTurn would otherwise fall
            // back to 480 and 1080.
            if (startTime == endTime && startTime == 0) {
                Intent intent = new Intent(mContext, NightTurnActivity.class);
                startActivity(intent);
                updateToggleNightTurn();
                return;
            }
            mLoadingDialog.showNoTipsWithDismiss(1500);
            settingNightTurn(isCheck);
        }
        if (item.equals(heartWarning)) {
            int rate = SpUtil.getInt(mContext, "heart_waring_highrate", 0);
            // A high limit of 0 or a missing key counts as unconfigured. Past this check the
            // stored high limit is non-zero, so settingHeartWaring's 200 default is not used,
            // while its 30 default can still apply to the low limit.
            if (rate == 0) {
                // 没有设置过就掉到设置
                Intent intent = new Intent(mContext, HeartWarningActivity.class);
                intent.putExtra("from", "ble_connect_success");
                startActivity(intent);
                updateToggleHeartWaring();
                return;
            }
            mLoadingDialog.showNoTipsWithDismiss(1500);
            settingHeartWaring(isCheck);
        }
        if (item.equals(pairAccount)) {
            UserBean mUserBean = SqlHelperUtil.getUserbean(mContext);
            Logger.t(TAG).e("【绑定】用户：" + mUserBean);
            String currentMac = SpUtil.getString(mContext, "ble_last_connect_address", "");
            // Binding needs a local user record and no ongoing data read. Otherwise a toast shows
            // and the list redraws from the items' stored checked values.
            if (MainActivity.isReadTenMinuteData || mUserBean == null) {
                Toast.makeText(mContext, deviceIsReading, Toast.LENGTH_SHORT).show();
                deviceFunctionAdapter.notifyDataSetChanged();
                return;
            }
            if (isCheck) {
                // The bind flag is written before any server reply. updateMAC corrects it on
                // failure. Tourists only update the local user record, with no network call.
                SpUtil.saveBoolean(mContext, "ble_is_binder", true);
                AppSPUtil.updateManualMeasureFunctionWithBinder();
                if (!isTourist) { //  非游客绑定接口传mac
                    Logger.t(TAG).e("【绑定】非游客，绑定。");
                    updateMAC(mUserBean, currentMac, 1);
                } else { //  游客绑定不需要传网络
                    mUserBean.setUUID(currentMac);
                    mUserBean.save();
                    SqlHelperUtil.saveUserBean(mContext, mUserBean);
                    // 再次读取信息
                    readWatchDate();
                    Toast.makeText(mContext, mStrBinderSuccess, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Mirror of binding: the address is cleared to "" and the server call uses isBind
                // 0. The tourist path clears the UUID locally and resyncs the switches at once.
                SpUtil.saveBoolean(mContext, "ble_is_binder", false);
                if (!isTourist) { //  非游客绑定接口传mac
                    // 解绑，更新mac为空
                    updateMAC(mUserBean, "", 0);
                } else { //  游客绑定不需要传网络
                    mUserBean.setUUID("");
                    mUserBean.save();
                    SqlHelperUtil.saveUserBean(mContext, mUserBean);
                    // 再次读取信息
                    readWatchDate();
                    Toast.makeText(mContext, mStrUnBinderSuccess, Toast.LENGTH_SHORT).show();
                    SpUtil.saveBoolean(mContext, "ble_is_binder", false);
                    initSwitchButton();
                }
            }
            // 绑定和解绑重置清理缓存数据标识
            SqlHelperUtil.updateBleBinder(mContext);
        }
    }

    /**
     * Sends the new address as the UUID field through updatePersonInfo, with isBind 1 for binding
     * and 0 for unbinding. A successful reply stores the UUID and sets "ble_is_binder" to isBind
     * == 1. A non-successful reply or a transport error sets it back to the pre-toggle value. Each
     * outcome re-syncs the switches from storage.
     */
    private void updateMAC(UserBean mUserBean, String mac, int isBind) {
        Logger.t(TAG).e("【绑定】更新绑定地址，mac：" + mac);
        Subscriber<Response<TUserBean>> subscriber = new Subscriber<Response<TUserBean>>() {
            @Override
            public void onCompleted() {
                // The subscriber unsubscribes itself once the request stream completes.
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                String showString = mStrBinderFail;
                Logger.t(TAG).d("update info onError");
                SpUtil.saveBoolean(mContext, "ble_is_binder", false);
                // A transport error reverts the optimistic flag: false after a bind attempt, true
                // after an unbind attempt, with the matching failure toast.
                if (isBind == 0) {
                    showString = mStrUnBinderFail;
                    SpUtil.saveBoolean(mContext, "ble_is_binder", true);
                }
                SqlHelperUtil.updateBleBinder(mContext);
                initSwitchButton();
                Toast.makeText(mContext, showString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<TUserBean> response) {
                if (response.isSuccessful()) {
                    Logger.t(TAG).d("update info success");
                    Logger.t(TAG).e("【绑定】更新绑定地址，mac：" + mac + "  update info success");
                    mUserBean.setUUID(mac);
                    mUserBean.save();
                    SqlHelperUtil.saveUserBean(mContext, mUserBean);
                    SpUtil.saveBoolean(mContext, "ble_is_binder", true);
                    String showString = mStrBinderSuccess;
                    if (isBind == 0) {
                        showString = mStrUnBinderSuccess;
                        SpUtil.saveBoolean(mContext, "ble_is_binder", false);
                    } else { // 绑定成功清空绑定前暂存的今天的数据
                        // Only a successful bind clears today's stored data. Unbinding keeps it.
                        SqlHelperUtil.clearTodaydata();
                    }
                    // 绑定或解绑成功重置清理缓存数据标识
                    SqlHelperUtil.updateBleBinder(mContext);
                    initSwitchButton();
                    readWatchDate();
                    Toast.makeText(mContext, showString, Toast.LENGTH_SHORT).show();
                } else {
                    // Example: an unbind answered with HTTP 500 stores true, so the switch shows
                    // bound again with no toast. Only 401 shows the token message.
                    SpUtil.saveBoolean(mContext, "ble_is_binder", isBind == 0);
                    SqlHelperUtil.updateBleBinder(mContext);
                    initSwitchButton();
                    if (response.code() == 401) {
                        Toast.makeText(mContext, mStrTokenUnuse, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        Map<String, String> Params = new ArrayMap<>();
        Params.put("UUID", mac);
        CHttpUtilCommon httpUtilCommon = CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext));
        httpUtilCommon.updatePersonInfo(Params, subscriber);
    }

    /**
     * Re-reads four switches from storage after binding changes: BP, blood glucose, blood
     * composition and pairing. The glucose row changes only when exactly one of the single or
     * multi flags is set, and keeps its state when both are set.
     */
    private void initSwitchButton() {
        Logger.t(TAG).e("设置:开关==>:::initSwitchButton");
        boolean isHaveBaseBP = SpUtil.getBoolean(mContext, "fuction_bp", false);
        boolean isHaveMultipleBloodGlucose = SpUtil.getBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", false);
        boolean isHaveSingleBloodGlucose = SpUtil.getBoolean(mContext, "fuction_blood_glucose_adjusting", false);
        boolean isHaveBloodComposition = AppSPUtil.isHaveBloodCompositionFunction();
        for (SettingItemContent settingItemContent : mConnectDataList) {
            String name = settingItemContent.getContent0();
            if (name.equals(bpModelPrivate) && isHaveBaseBP) {
                boolean isOpen = SpUtil.getString(mContext, "bp_setting_model", "0").equals("1");
                Logger.t(TAG).e("设置:开关==>血压私人模式是否打开 ： " + isOpen);
                settingItemContent.setCheck(isOpen);
            }
            if (name.equals(bgModelPrivate)) {
                if (isHaveSingleBloodGlucose && !isHaveMultipleBloodGlucose) {
                    boolean isOpen = SpUtil.getBoolean(mContext, "blood_glucose_adjusting_switch", false);
                    Logger.t(TAG).e("设置:开关==>血糖私人模式-【单校准】是否打开 ： " + isOpen);
                    settingItemContent.setCheck(isOpen);
                } else if (!isHaveSingleBloodGlucose && isHaveMultipleBloodGlucose) {
                    boolean isMultipleOpen = SpUtil.getBoolean(mContext, "blood_glucose_multiple_adjusting_switch", false);
                    Logger.t(TAG).e("设置:开关==>血糖私人模式-【多校准】是否打开 ： " + isMultipleOpen);
                    settingItemContent.setCheck(isMultipleOpen);
                }
            }
            if (name.equals(bcModelPrivate) && isHaveBloodComposition) {
                boolean isOpen = AppSPUtil.isBloodCompositionAdjustOpen();
                Logger.t(TAG).e("设置:开关==>血液成分私人模式校准是否打开 ： " + isOpen);
                settingItemContent.setCheck(isOpen);
            }

            if (name.equals(pairAccount)) {
                boolean isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", false);
                Logger.t(TAG).e("设置:开关==>绑定设备 ： " + isBinder);
                settingItemContent.setCheck(isBinder);
            }
        }
        deviceFunctionAdapter.notifyDataSetChanged();
    }

    private void requestCameraAndStorage() {
        Logger.t(TAG).e("检查相机权限" + " sdk_int = " + Build.VERSION.SDK_INT);
        PermissionRequestUtil permissionRequest = new PermissionRequestUtil();
        // From Android Q on, only CAMERA is requested. Older versions also ask for
        // WRITE_EXTERNAL_STORAGE, with a different icon, title and explanation. Both share
        // RC_STORAGE_CAMERA, which onRequestPermissionsResult also checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionRequest.requestMultPermission(getActivity(), new String[]{Manifest.permission.CAMERA}, R.drawable.permission_icon_camera,
                    mStrPermissionCamera, cameraPermissionTips
                    , mRecommandStr, mSettingStr,
                    true, RC_STORAGE_CAMERA, new OnAllPermissionsGranted() {
                        @Override
                        public void areAllPermissionsGranted() {
                            Logger.t(TAG).i("获取权限");
                            startCamera();
                        }

                        @Override
                        public void onEverDenied() {
                            Logger.t(TAG).i("永久拒绝权限");
                            // A permanent denial sends the user to the app's system settings page,
                            // since the system will no longer show the request dialog.
                            SettingUtil settingUtil = new SettingUtil(getActivity());
                            settingUtil.toSettingUI();
                        }

                        @Override
                        public void onIgnore() {
                            Logger.t(TAG).i("再次申请，点忽略");
                        }
                    });
        } else {
            permissionRequest.requestMultPermission(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, R.drawable.permission_icon_storage,
                    mStrPermissionCamera + "&" + mStrPermissionStorage, mStrPermissionContent
                    , mRecommandStr, mSettingStr,
                    true, RC_STORAGE_CAMERA, new OnAllPermissionsGranted() {
                        @Override
                        public void areAllPermissionsGranted() {
                            Logger.t(TAG).i("获取权限");
                            startCamera();
                        }

                        @Override
                        public void onEverDenied() {
                            Logger.t(TAG).i("永久拒绝权限");
                            SettingUtil settingUtil = new SettingUtil(getActivity());
                            settingUtil.toSettingUI();
                        }

                        @Override
                        public void onIgnore() {
                            Logger.t(TAG).i("再次申请，点忽略");
                        }
                    });
        }
    }

    private void disconnect() {
        // Sends the disconnect command first. The cleanup runs 200 ms later on the app's UI
        // handler.
        ZalteViaApplication.isDisconnectedByAuto = true;
        LocalBroadcastSender.getInstance().sendDisconnectCMD();
        ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // unPair must come before saveSP. unPair reads "ble_last_connect_address" at once,
                // while saveSP clears it on a pool thread, so the reverse order could leave the
                // unpair step without an address.
                unPair();
                saveSP();
                Logger.t(TAG).d("disConnect");
                // 断开连接直接把所有未绑定的最近读取数据清除
                SqlHelperUtil.clearAllUnBinder();
                // 经典蓝牙设备连接状态重置为未连接
                SpUtil.saveBoolean(mContext, "_K_BT_ON_OFF_STATE", false);
                SpUtil.saveBoolean(mContext, "_K_IS_BT_CONNECTED", false);
                // 关闭控制经典蓝牙连接状态
                SpUtil.saveBoolean(mContext, "ENABLE_CONTROL_BT_CONNECT", false);
                // Blocks the UI thread for 500 ms before the disconnect action is broadcast.
                SystemClock.sleep(500);
                LocalBroadcastSender.getInstance().sendDisconnectAction();
                // changeDisconnectStatus sends "bbc_disconnected_device_success".
                // LocalBroadcastManager delivers it asynchronously, so this fragment's receiver
                // applies DISCONNECTED after the NO_CONNECT_HISTORY call on the next line.
                changeDisconnectStatus();
                updateDeviceConnectState(DeviceConnectState.NO_CONNECT_HISTORY);
            }
        }, 200);
    }

    /**
     * 解绑，只解绑经典蓝牙
     */
    private void unPair() {
        String address = SpUtil.getString(mContext, "ble_last_connect_address", "");
        // Nothing is scheduled when no address is stored. Otherwise the classic profiles are
        // disconnected and the pairing removed 2000 ms later. Any exception is printed and
        // ignored.
        if (!TextUtils.isEmpty(address)) {
            ZalteViaApplication.instance.uiHandler.postDelayed(() -> {
                try {
                    Logger.t(TAG).e("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$-@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                    BluetoothDevice remoteDevice = BluetoothUtil.getRemoteDevice(address);
                    // 先断开经典蓝牙各协议的连接
                    ClassicBTManager.getInstance().disconnectByProfiles(remoteDevice);
                    // 再解除经典蓝牙配对状态
                    ClassicBTManager.getInstance().tryToUnPair(remoteDevice);
                    Logger.t(TAG).e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@-$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 2000);
        }
    }

    void saveSP() {
        // Runs on a pool thread. It clears the connect-success flag, both stored addresses and the
        // stored password, then syncs the database copies.
        HBThreadPools.getInstance().execute(() -> {
            SpUtil.saveBoolean(mContext, "ble_is_connect_device_success", false);
            SqlHelperUtil.updateBleConnect(mContext);
            SpUtil.saveString(mContext, "ble_last_connect_success_address", "");
            SpUtil.saveString(mContext, "ble_last_connect_address", "");
            SqlHelperUtil.updateMac(mContext);
            SpUtil.saveString(mContext, "ble_last_connect_pwd", "");
        });
    }

    private void changeDisconnectStatus() {
        // The same connect flag is also written here on the calling thread, so later reads see it
        // before saveSP's pool task runs. Listeners are then told through the broadcast.
        SpUtil.saveBoolean(mContext, "ble_is_connect_device_success", false);
        SqlHelperUtil.updateBleConnect(mContext);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("bbc_disconnected_device_success"));
    }

    public boolean isFastClick() {
        boolean isFastClick = false;
        // Always records the current time, rejected taps included, so a burst of taps spaced under
        // 1000 ms apart keeps being rejected.
        long time = System.currentTimeMillis();
        if ((time - lastClickTime) < MIN_DELAY_TIME) {
            isFastClick = true;
        }
        lastClickTime = time;
        return isFastClick;
    }

    //清除设备数据
    private AlertDialog createClearDataDialog() {
        boolean haveReset = SpUtil.getBoolean(mContext, "have_reset_password", true);
        // The dialog text is formatted with the initial password string.
        String toastTip = String.format(mStrContent, mStrZero);
        // Without the reset-password function, the initial password is removed from the text. The
        // first form found wins: followed by a period, then followed by a comma, then bare, so no
        // stray punctuation is left behind.
        if (!haveReset) {
            // 没有重置密码功能时,从提示中去掉初始密码
            final String zero1 = mStrZero + ".";
            final String zero2 = mStrZero + ",";
            if (toastTip.contains(zero1)) {
                toastTip = toastTip.replace(zero1, "");
            } else if (toastTip.contains(zero2)) {
                toastTip = toastTip.replace(zero2, "");
            } else if (toastTip.contains(mStrZero)) {
                toastTip = toastTip.replace(mStrZero, "");
            }
        }
        return new AlertDialog.Builder(mContext).setTitle(mStrRemaind)
                .setMessage(toastTip)
                .setPositiveButton(mStrOk, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 清除本地闹钟数据和设备的数据
                        clearDBData();
                        // 清除DIAL路径
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                        sendClearDeviceData();
                        // 清除所有的未绑定的最近读取数据
                        SqlHelperUtil.clearAllUnBinder();
                        new Handler().postDelayed(() -> {
                        }, 200);
                    }
                }).setNegativeButton(mStrCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).create();
    }

    private void clearDBData() {
        // Deletes every row of both alarm tables. Neither delete has a where clause.
        new Delete().from(MultiAlarmBean.class).execute();
        new Delete().from(MultiTextAlarmBean.class).execute();
    }

    private AlertDialog createResetDialog() {
        return new AlertDialog.Builder(mContext).setTitle(mStrRemaind)
                .setMessage(mResetTipStr)
                .setPositiveButton(mStrOk, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendResetData();
                        new Handler().postDelayed(() -> {

                        }, 200);

                    }
                }).setNegativeButton(mStrCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).create();
    }

    private void sendResetData() {
        // A 20-byte command. Only the first six bytes are set and the rest stay zero from array
        // initialisation. It is broadcast under "bbc_batter_server" with the bytes in "ble_cmd"
        // and a label in "ble_optinon".
        byte[] resetArray = new byte[20];
        resetArray[0] = (byte) 0xff;
        resetArray[1] = (byte) 0x55;
        resetArray[2] = (byte) 0x01;
        resetArray[3] = (byte) 0x73;
        resetArray[4] = (byte) 0x40;
        resetArray[5] = (byte) 0x00;
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", resetArray);
        intent.putExtra("ble_optinon", "手表复位");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void startCamera() {
        Logger.t("CameraActivity").i("====startActivity");
        Intent intent = new Intent(mContext, CameraActivity.class);
        startActivity(intent);
    }

    private void sendClearDeviceData() {
        // Built the same way as the reset command, with only two leading bytes set.
        byte[] resetArray = new byte[20];
        resetArray[0] = (byte) 0xF1;
        resetArray[1] = (byte) 0x80;
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", resetArray);
        intent.putExtra("ble_optinon", "清除数据");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void showDebugMsg(String msg) {
        ToastUtils.showDebug(msg);
    }

    public void showMsg(String message) {
        ToastUtils.show(message);
    }

    public void dismissLoadingDialog() {
        // Null-safe and a no-op when nothing is showing, so timers, reply broadcasts and callbacks
        // can all call it in any order.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void dismissLoadDialogDelay(long times) {
        // The runnable is never removed, so each call adds its own timer. That timer closes
        // whatever loading dialog is showing when it fires, even one opened by a later action.
        ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, times);
    }

    public void refreshDeviceFunctionList() {
        // Rebuilds every row from the current flags, so functions reported by a newly connected
        // device appear or vanish.
        Logger.t(TAG).e("【绑定】-refreshDeviceFunctionList-: | 开始刷新列表");
        initDataList();
        deviceFunctionAdapter.notifyDataSetChanged();
    }

    public void updateScreenLightime() {
        // Only the first row whose title matches is updated, because of the break.
        int screenlightCurrentDuration = SpUtil.getInt(mContext, "screenlight_time_currentduration", 0);
        for (SettingItemContent rowBean : mConnectDataList) {
            if (rowBean.getContent0().equals(screenLightTime)) {
                Logger.t(TAG).e("更新设备功能列表: 亮屏时长 ：" + screenlightCurrentDuration + seconds);
                rowBean.setContent1(screenlightCurrentDuration + seconds);
                break;
            }
        }
        deviceFunctionAdapter.notifyDataSetChanged();
    }

    public void updateToggleTemperatureAlarm() {
        for (SettingItemContent rowBean : mConnectDataList) {
            if (rowBean.getContent0().equals(temperatureAlarm)) {
                boolean isOpenAlarm = AppSPUtil.isOpenTemperatureAlarm();
                rowBean.setCheck(isOpenAlarm);
                break;
            }
        }
        deviceFunctionAdapter.notifyDataSetChanged();
    }

    public void updateToggleHeartWaring() {
        for (SettingItemContent rowBean : mConnectDataList) {
            if (rowBean.getContent0().equals(heartWarning)) {
                boolean isHeartRateWarningOpen = SpUtil.getBoolean(mContext, "is_open_heart_waring", false);
                rowBean.setCheck(isHeartRateWarningOpen);
                break;
            }
        }
        deviceFunctionAdapter.notifyDataSetChanged();
    }

    public void updateToggleNightTurn() {
        for (SettingItemContent rowBean : mConnectDataList) {
            if (rowBean.getContent0().equals(nightTurnWrist)) {
                boolean isNightTurn = SpUtil.getBoolean(mContext, "is_night_trun_wrist", false);
                rowBean.setCheck(isNightTurn);
                break;
            }
        }
        deviceFunctionAdapter.notifyDataSetChanged();
    }

    private void updateBattery() {
        this.ivBattery.setVisibility(View.VISIBLE);
        this.tvBattery.setVisibility(View.VISIBLE);
        this.pbBattery.setVisibility(View.VISIBLE);
        // Defaults to 2 when missing and is clamped to at least 1. A stored 0 or -5 shows "1%".
        int batteryCapacity = SpUtil.getInt(mContext, "info_battery_capacity", 2);
        if (batteryCapacity < 1) {
            batteryCapacity = 1;
        }
        boolean isLowBattery = SpUtil.getBoolean(mContext, "info_is_low_battery", false);
        boolean isShowBatteryCapacity = SpUtil.getBoolean(mContext, "is_show_battery_capacity", false);
        Logger.t(TAG).e("-updateBattery-: | batteryCapacity = " + batteryCapacity + ", isLowBattery = " + isLowBattery);
        // Low battery shows the warning icon, red text and no progress bar. Otherwise white text
        // and the bar filled to the capacity.
        if (isLowBattery) {
            this.ivBattery.setImageResource(R.drawable.icon_device_low_battery_ltmode);
            pbBattery.setVisibility(View.INVISIBLE);
            tvBattery.setText(batteryCapacity + "%");
            tvBattery.setTextColor(Color.parseColor("#F84D30"));
        } else {
            this.ivBattery.setImageResource(R.drawable.icon_device_battery_ltmode);
            tvBattery.setText(batteryCapacity + "%");
            tvBattery.setTextColor(Color.WHITE);
            pbBattery.setProgress(batteryCapacity);
            pbBattery.setVisibility(View.VISIBLE);
        }
        // Applied last, so "is_show_battery_capacity" decides whether the percentage text is
        // visible regardless of the VISIBLE set above.
        this.tvBattery.setVisibility(isShowBatteryCapacity ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateLowBatery(LowPowerSetting lowPowerSetting) {
        int operType = lowPowerSetting.getOprateType();
        int readState = lowPowerSetting.getReadState();
        // A toast appears only for operation type 1: success when the read state is 1, failure
        // when it is 0. Any other combination updates the row silently.
        if (operType == 1 && readState == 1) {
            Toast.makeText(mContext, mSettingSuccess, Toast.LENGTH_SHORT).show();
        } else if (operType == 1 && readState == 0) {
            Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
        }
        int state = lowPowerSetting.getState();
        for (SettingItemContent rowBean : mConnectDataList) {
            if (rowBean.getContent0().equals(lowPower)) {
                rowBean.setCheck(state == 1);
                break;
            }
        }
        deviceFunctionAdapter.notifyDataSetChanged();
    }


    public void updateToggleLongSeat() {
        for (SettingItemContent rowBean : mConnectDataList) {
            if (rowBean.getContent0().equals(longSeat)) {
                boolean isLongSeat = SpUtil.getBoolean(mContext, "is_open_longseat", false);
                rowBean.setCheck(isLongSeat);
                break;
            }
        }
        deviceFunctionAdapter.notifyDataSetChanged();
    }

    private void updateDeviceInfo() {
        Logger.t(TAG).e("-updateDeviceInfo-: | 更新設備信息");
        updateDeviceBaseInfo();
        updateBattery();
    }

    private void updateDeviceBaseInfo() {
        Logger.t(TAG).e("-updateDeviceBaseInfo-: | 更新设备基础信息");
        String deviceNumber = BleInfoUtil.getDeviceNumber(mContext);
        String deviceName = SpUtil.getString(mContext, "ble_last_connect_name", "device");
        String deviceAddress = SpUtil.getString(mContext, "ble_last_connect_address", "address");
        String oadVersion = SpUtil.getString(mContext, "info_oadverison_forshow", "00.01.01.00");
        // Only the last five characters of the address are shown. "AA:BB:CC:DD:EE:FF" gives
        // "EE:FF", and the default "address" gives "dress". Strings of five characters or fewer
        // are shown whole.
        int deviceAddressLength = deviceAddress.length();
        String subDeviceAddress = deviceAddressLength > 5 ? deviceAddress.substring(deviceAddressLength - 5, deviceAddressLength) : deviceAddress;
        this.tvDeviceName.setText(deviceName);
        // The header line reads [address tail][device number][firmware version].
        this.tvDeviceInfo.setText("[" + subDeviceAddress + "][" + deviceNumber + "][" + oadVersion + "]");
    }

    private void updateItemInfo() {
        Logger.t(TAG).e("-updateItemInfo-: | 更新設備功能信息");
        String oadVersionStr = SpUtil.getString(mContext, "info_oadverison_forshow", "00.01.01.00");
        String bpStatusStr = SpUtil.getString(mContext, "bp_setting_model", "0").equals("1") ? mModelPrivate : mModelNormal;
        int screenlightCurrentDuration = SpUtil.getInt(mContext, "screenlight_time_currentduration", 0);
        // One pass over the rows writes every stored text and switch value, then redraws once.
        for (SettingItemContent rowBean : mConnectDataList) {
            String content0 = rowBean.getContent0();
            if (content0 != null && content0.equals(firmware)) {
                rowBean.setContent1(oadVersionStr);
            }
            if (content0 != null && content0.equals(bpTestModel)) {
                rowBean.setContent1(bpStatusStr);
            }
            if (rowBean.getContent0().equals(screenLightTime)) {
                rowBean.setContent1(screenlightCurrentDuration + seconds);
            }
            if (rowBean.getContent0().equals(bcModelPrivate)) {
                boolean isBCApptOpen = AppSPUtil.isBloodCompositionAdjustOpen();
                rowBean.setCheck(isBCApptOpen);
            }
            if (rowBean.getContent0().equals(longSeat)) {
                boolean isLongSeat = SpUtil.getBoolean(mContext, "is_open_longseat", false);
                rowBean.setCheck(isLongSeat);
            }
            if (rowBean.getContent0().equals(nightTurnWrist)) {
                boolean isNightTurn = SpUtil.getBoolean(mContext, "is_night_trun_wrist", false);
                rowBean.setCheck(isNightTurn);
            }
            if (rowBean.getContent0().equals(heartWarning)) {
                boolean isHeartRateWarningOpen = SpUtil.getBoolean(mContext, "is_open_heart_waring", false);
                rowBean.setCheck(isHeartRateWarningOpen);
            }
            // Anything other than single-only, both flags included, mirrors the multi-calibration
            // switch.
            if (rowBean.getContent0().equals(bgModelPrivate)) {
                boolean isHaveSingle = SpUtil.getBoolean(mContext, "fuction_blood_glucose_adjusting", false);
                boolean isHaveMultiple = SpUtil.getBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", false);
                if (isHaveSingle && !isHaveMultiple) { // 单校准
                    boolean isBloodGlucoseAdjusting = SpUtil.getBoolean(mContext, "blood_glucose_adjusting_switch", false);
                    rowBean.setCheck(isBloodGlucoseAdjusting);
                } else { // 多校准
                    boolean isBloodGlucoseMultipleAdjusting = SpUtil.getBoolean(mContext, "blood_glucose_multiple_adjusting_switch", false);
                    rowBean.setCheck(isBloodGlucoseMultipleAdjusting);
                }
            }
            if (rowBean.getContent0().equals(temperatureAlarm)) {
                boolean isOpenAlarm = AppSPUtil.isOpenTemperatureAlarm();
                rowBean.setCheck(isOpenAlarm);
            }
            if (rowBean.getContent0().equals(pairAccount)) {
                boolean isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", false);
                rowBean.setCheck(isBinder);
                Logger.t(TAG).e("【绑定】-updateItemInfo-: | data = " + rowBean.isChecked() + ":::: isBinder = " + isBinder);
            }
        }
        deviceFunctionAdapter.notifyDataSetChanged();
    }

    public void updateToggleBP() {
        Logger.t(TAG).e("-updateToggleBP-: | 更新血壓開關狀態");
        boolean isbppersonal = SpUtil.getString(mContext, "bp_setting_model", "0").equals("1");
        // There is no break, so every row with the BP title is updated.
        for (SettingItemContent rowbean : mConnectDataList) {
            if (rowbean.getContent0().equals(bpModelPrivate)) {
                rowbean.setCheck(isbppersonal);
            }
        }
        deviceFunctionAdapter.notifyDataSetChanged();
    }

    private void readSixBloodGlucoseCalibrationValue() {
        // The flag is re-read so onDetach removes the listener only when this method installed
        // one.
        isHaveMultipleBloodGlucose = SpUtil.getBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", false);
        if (isHaveMultipleBloodGlucose) {
            // 设置监听
            BloodGlucoseHandler.getInstance().setSixBloodGlucoseCalibrationListener(new BloodGlucoseHandler.SixBloodGlucoseCalibrationListener() {
                @Override
                public void onReadSuccess(boolean open, MealInfo breakfast, MealInfo lunch, MealInfo dinner) {
                    // A successful read stores the switch in the field and in preferences, and
                    // publishes the three meals to the static fields used by the toggle handler.
                    isMultipleBloodGlucoseAdjustOpen = open;
                    SpUtil.saveBoolean(mContext, "blood_glucose_multiple_adjusting_switch", open);
                    DeviceFragment.breakfastInfo = breakfast;
                    DeviceFragment.lunchInfo = lunch;
                    DeviceFragment.dinnerInfo = dinner;
                    Logger.t(TAG).d("读取成功===> 是否打开:" + open);
                    Logger.t(TAG).d("读取成功===> 早餐:" + breakfast.toString());
                    Logger.t(TAG).d("读取成功===> 午餐:" + lunch.toString());
                    Logger.t(TAG).d("读取成功===> 晚餐:" + dinner.toString());
                    dismissLoadingDialog();
                }

                @Override
                public void onReadFailed() {
                    dismissLoadingDialog();
                }

                @Override
                public void onSettingSuccess(boolean open, MealInfo breakfast, MealInfo lunch, MealInfo dinner) {
                    // The success toast is posted to the UI thread through
                    // VideoFramesManager.runOnUiThread.
                    VideoFramesManager.runOnUiThread(() ->
                            Toast.makeText(mContext, R.string.command_setting_success, Toast.LENGTH_SHORT).show()
                    );
                    Logger.t(TAG).d("设置成功==1=> 是否打开:" + open);
                    Logger.t(TAG).d("设置成功=1==> 早餐:" + DeviceFragment.breakfastInfo.toString());
                    Logger.t(TAG).d("设置成功=1==> 午餐:" + DeviceFragment.lunchInfo.toString());
                    Logger.t(TAG).d("设置成功=1==> 晚餐:" + DeviceFragment.dinnerInfo.toString());
                    dismissLoadingDialog();
                }

                @Override
                public void onSettingFailed() {
                    Toast.makeText(mContext, R.string.command_setting_fail, Toast.LENGTH_SHORT).show();
                    dismissLoadingDialog();
                }
            });
            Logger.t(TAG).e("-readSixBloodGlucoseCalibrationValue-: | 读取一次血糖六个校准值");
            BloodGlucoseHandler.getInstance().readSixCalibrationBGValue();
        }
    }

    private void readWatchDate() {
        // 绑定或解绑成功清空绑定前暂存的所有未绑定数据
        SqlHelperUtil.clearAllUnBinder();
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("read_device_data_after_binder"));
    }

    private LongseatHanlder getLongseatHanlder() {
        // A new handler is built on every call from the stored start, end and interval. Missing
        // values fall back to 480, 1080 (480 + 600) and 60.
        int startTime = SpUtil.getInt(mContext, "long_seat_start_time", 480);
        int endTime = SpUtil.getInt(mContext, "long_seat_end_time", 480 + 600);
        int howLongTime = SpUtil.getInt(mContext, "long_seat_howlong_time", 60);
        LongseatHanlder longseatHanlder = new LongseatHanlder(mContext, startTime, endTime, howLongTime);
        return longseatHanlder;
    }

    private void settingHeartWaring(boolean isOpen) {
        // Missing limits fall back to 200 and 30, and the switch value comes from the toggle.
        int highLimitHr = SpUtil.getInt(mContext, "heart_waring_highrate", 200);
        int lowLimitHr = SpUtil.getInt(mContext, "heart_waring_lowrate", 30);
        new HeartWarningHandler(mContext).settingHeartWarning(new HeartWaringSetting(highLimitHr, lowLimitHr, isOpen));
    }

    private void settingNightTurn(boolean isOpen) {
        // The custom level falls back to the stored default level, which itself falls back to 0.
        // Missing times fall back to 480 and 1080.
        int defaultLevel = SpUtil.getInt(mContext, "night_turn_level_default", 0);
        int nightTurnStartTime = SpUtil.getInt(mContext, "night_turn_start_time", 480);
        int nightturnEndTime = SpUtil.getInt(mContext, "night_turn_end_time", 1080);
        int customLevel = SpUtil.getInt(mContext, "night_turn_level_custom", defaultLevel);
        new NightTurnWristHandler(mContext).setting(nightTurnStartTime, nightturnEndTime, isOpen, customLevel);
    }

    private void settingBp(boolean isOpen) {
        // The loading dialog closes after 1000 ms or when a "bp_model_operate" reply arrives,
        // whichever comes first.
        mLoadingDialog.showNoTips();
        dismissLoadDialogDelay(1000);

        BPSettingHandler handler = getBPhandler();
        if (isOpen) {
            handler.openBpSwitch(false);
        } else {
            handler.closeBpSwitch(false);
        }
    }

    private BPSettingHandler getBPhandler() {
        // Both limits are stored as strings and converted with BaseUtil.getInterValue. The
        // defaults are "120" and "80".
        String hightBpStr = SpUtil.getString(mContext, "bp_setting_hight", "120");
        String lowBpStr = SpUtil.getString(mContext, "bp_setting_low", "80");
        int hightBp = BaseUtil.getInterValue(hightBpStr);
        int lowBp = BaseUtil.getInterValue(lowBpStr);
        BPSettingHandler handler = new BPSettingHandler(mContext, hightBp, lowBp);
        return handler;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the camera when CAMERA is granted and write storage is either granted or not
        // needed, which is the case from Android Q on.
        if (requestCode == RC_STORAGE_CAMERA) {
            int hasCameraPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
            int hasWritePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED &&
                    (hasWritePermission == PackageManager.PERMISSION_GRANTED ||
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                startCamera();
            }
        }
    }

    private void registerBroadcaseter() {
        // Registered in onAttach and removed in onDetach, so replies are received even while the
        // view is hidden. The isShow checks inside the receiver limit what is done then.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mConnectedBroadcaster, getFilter());
    }

    private IntentFilter getFilter() {
        // Each action here must have a case in mConnectedBroadcaster's switch. An action added
        // only here falls through to default and does nothing.
        IntentFilter filter = new IntentFilter();
        filter.addAction("long_seat_operate");
        filter.addAction("heart_waring_operate");
        filter.addAction("night_turn_opeate");
        filter.addAction("bp_model_operate");
        filter.addAction("screen_ligth_time_operate");
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("bbc_connecting_device_success");
        filter.addAction("scan_device_ovet_time");
        filter.addAction("auto_connect_ing");
        filter.addAction("battery_update_level");
        filter.addAction("battery_lowpower");
        filter.addAction("_ACTION_BT_CONNECTED");
        filter.addAction("_ACTION_BT_BROADCASTING");
        filter.addAction("_ACTION_BT_DISCONNECTED");
        filter.addAction("_ACTION_AUTH_SUCCESS");
        filter.addAction("ACTION_AUTH_FAILED");
        filter.addAction("blood_composition_operate");
        return filter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mConnectedBroadcaster);
    }

    /**
     * Named forms of the isBind values passed to updateMAC: 0 unbinds and 1 binds. The calls
     * themselves pass the literals.
     */
    final int CANCLE_BINDER = 0;
    final int ADD_BINDER = 1;
    /**
     * Request code shared by both permission request calls and checked in
     * onRequestPermissionsResult.
     */
    private final int RC_STORAGE_CAMERA = 121;

    private final BroadcastReceiver mConnectedBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LocalBroadcastManager delivers on the main thread, so every case may update views
            // directly. Intents without an action are ignored.
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            Logger.t(TAG).e("-onReceive-: | action = " + action);
            switch (action) {
                case "bp_model_operate":
                    if (!isShow) {
                        break;
                    }
                    // The reply is passed to a new BPSettingHandler. When byte 1 of the reply is
                    // 0x01, the BP row is checked if byte 4 equals 1. Replies are skipped entirely
                    // while the screen is hidden.
                    byte[] responBpData = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).e("====: 血压：" + ConvertHelper.byte2HexForShow(responBpData));
                    dismissLoadingDialog();
                    BPSettingHandler bpSettingHanlder = getBPhandler();
                    bpSettingHanlder.getReturnData(responBpData);
                    for (SettingItemContent item : mConnectDataList) {
                        if (item.getContent0().equals(bpModelPrivate)) {
                            if (responBpData[1] == 0x01) {
                                boolean isOpen = responBpData[4] == 1;
                                Logger.t(TAG).e("更新设备功能列表: 血压是否打开：" + isOpen);
                                item.setCheck(isOpen);
                            }
                            break;
                        }
                    }
                    break;
                case "heart_waring_operate":
                    byte[] mWarningData = intent.getByteArrayExtra("ble_cmd");
                    dismissLoadingDialog();
                    // Byte 6 of the reply picks the range type. Heart-rate replies are handled
                    // only while shown. Temperature replies update the row even when hidden and
                    // toast only when shown. The dialog closes in every case.
                    EAlarmRangeType mCurRangeType = EAlarmRangeType.Companion.getEAlarmRangeTypeByCode(mWarningData[6]);
                    if (mCurRangeType == EAlarmRangeType.HEART_RATE) {
                        if (isShow) {
                            HeartWarningHandler handler = new HeartWarningHandler(mContext);
                            handler.handler(mWarningData, true);
                            updateToggleHeartWaring();
                        }
                    } else if (mCurRangeType == EAlarmRangeType.TEMPERATURE_LOW_HIGH) {
                        updateToggleTemperatureAlarm();
                        if (isShow) {
                            Toast.makeText(mContext, R.string.command_setting_success, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case "night_turn_opeate":
                    // The dialog closes even when hidden, but the reply is handled only while
                    // shown.
                    dismissLoadingDialog();
                    if (isShow) {
                        byte[] mNightTurnData = intent.getByteArrayExtra("ble_cmd");
                        new NightTurnWristHandler(mContext).getReturnData(mNightTurnData, true);
                        updateToggleNightTurn();
                    }
                    break;
                case "long_seat_operate":
                    if (!isShow) {
                        break;
                    }
                    byte[] mLongseatData = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).e("LONG_SERAT_OPRATE DATA=" + ConvertHelper.byte2HexForShow(mLongseatData));
                    dismissLoadingDialog();
                    getLongseatHanlder().handlerLongseat(mLongseatData, true);
                    updateToggleLongSeat();
                    break;
                case "screen_ligth_time_operate":
                    updateScreenLightime();
                    break;
                case "battery_update_level":
                    // A battery report means the device is talking, so the state switches to
                    // CONNECTED before the battery view is refreshed.
                    updateDeviceConnectState(DeviceConnectState.CONNECTED);
                    updateBattery();
                    break;
                case "battery_lowpower":
                    byte[] data = intent.getByteArrayExtra("ble_cmd");
                    String dataStr = ConvertHelper.byte2HexForShow(data);
                    Logger.t(TAG).e("BATTERY_LOWPOWER DATA=" + dataStr);
                    // The reply is decoded by LowPowerHandler and its result drives the toast and
                    // the low-power row.
                    LowPowerSetting lowPowerSetting = new LowPowerHandler(mContext).handleByte(data);
                    updateLowBatery(lowPowerSetting);
                    break;
                // A scan timeout and a confirmed disconnect both end in the DISCONNECTED header.
                case "scan_device_ovet_time":
                case "bbc_disconnected_device_success":
                    updateDeviceConnectState(DeviceConnectState.DISCONNECTED);
                    break;
                case "bbc_connecting_device_success":
                    Logger.t(TAG).e("-initDataList-: | CONNECTED_DEVICE_SUCCESS");
                    // The rows are rebuilt from the new device's flags. CONNECTED ends in
                    // initPagerUIShow, which calls notifyDataSetChanged, so no separate redraw is
                    // needed here.
                    initDataList();
                    updateDeviceConnectState(DeviceConnectState.CONNECTED);
                    break;
                case "auto_connect_ing":
                    // The connecting spinner shows only while Bluetooth is enabled. Otherwise the
                    // header shows disconnected.
                    if (BluetoothUtil.isBluetoothEnable()) {
                        updateDeviceConnectState(DeviceConnectState.CONNECTING);
                    } else {
                        updateDeviceConnectState(DeviceConnectState.DISCONNECTED);
                    }
                    break;
                case "_ACTION_BT_DISCONNECTED":
                case "_ACTION_BT_BROADCASTING":
                case "_ACTION_BT_CONNECTED":
                    Logger.t(TAG).e("-initDataList-: | ACTION_BT_BROADCASTING");
                    // Any classic Bluetooth state change rebuilds the rows, so the BT call row's
                    // connected text follows.
                    refreshDeviceFunctionList();
                    break;
                case "ACTION_AUTH_FAILED":
                    // Auth results matter here only after a firmware-row tap started the OTA
                    // library init. Either result closes that dialog and resets the flag.
                    if (isClickOTAItem2Init) {
                        dismissLoadingDialog();
                        isClickOTAItem2Init = false;
                        ToastUtils.showDebug("设备认证未通过，无法进行OTA");
                    }
                    break;
                case "_ACTION_AUTH_SUCCESS":
                    if (isClickOTAItem2Init) {
                        dismissLoadingDialog();
                        isClickOTAItem2Init = false;
                        ToastUtils.showDebug("设备认证已通过，前往OTA页面");
                    }
                    break;
                case "blood_composition_operate":
                    if (!isShow) {
                        break;
                    }
                    byte[] responBCData = intent.getByteArrayExtra("ble_cmd");
                    // Every outcome of the blood composition handler, read or setting, success or
                    // failure, closes the loading dialog after the default handling.
                    BloodCompositionHandler.Companion.getInstance().handler(responBCData, new BloodCompositionHandler.BloodCompositionOptListener() {
                        @Override
                        public void onBloodCompositionReadSuccess(boolean isBase, BloodComposition bloodComposition) {
                            super.onBloodCompositionReadSuccess(isBase, bloodComposition);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onBloodCompositionReadFailed() {
                            super.onBloodCompositionReadFailed();
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onBloodCompositionSettingSuccess(boolean open, BloodComposition bloodComposition) {
                            super.onBloodCompositionSettingSuccess(open, bloodComposition);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onBloodCompositionSettingFailed() {
                            super.onBloodCompositionSettingFailed();
                            dismissLoadingDialog();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    private boolean isMultipleBloodGlucoseAdjustOpen = false;

    //  星历设置页面返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked. For 5054 a new AGPSTransferDialog is created each time and
        // put in its error-disconnect view state. Its callbacks only open the system settings or
        // show debug toasts.
        super.onActivityResult(requestCode, resultCode, data);
        Logger.t(TAG).e("星历------------------> onActivityResult resultCode = " + resultCode);
        if (resultCode == 5054) { // 星历设置错误
            Logger.t(TAG).e("星历------------------> onActivityResult = 5054");
            transferDialog = new AGPSTransferDialog(mContext);
            transferDialog.setAGPSOptClickListener(new AGPSTransferDialog.OnAGPSOptClickListener() {
                @Override
                public void gotoSettingPager() {
                    SettingUtil.gotoSetting(getActivity());
                }

                @Override
                public void toDownloadFile() {
                    ToastUtils.showDebug("去下载文件");
                }

                @Override
                public void onDownloadTryAgain() {
                    ToastUtils.showDebug("再次尝试下载文件");
                }

                @Override
                public void onTransferTryAgain() {
                    ToastUtils.showDebug("再次尝试传输文件");
                }

                @Override
                public void onDismiss() {
                    ToastUtils.showDebug("点击了取消");
                }
            });
            transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.ERROR_DISCONNECT);
        }
    }

    AGPSTransferDialog transferDialog;

    /**
     * The four header states mapped by updateDeviceConnectState. NO_CONNECT_HISTORY hides every
     * header group.
     */
    public enum DeviceConnectState {
        CONNECTED,
        DISCONNECTED,
        CONNECTING,
        NO_CONNECT_HISTORY;
    }

    /**
     * Null until initData picks a state. It lives in the fragment instance, so it survives view
     * recreation.
     */
    private DeviceConnectState connectState = null;

    /**
     * <ol>连接状态更新：更新UI信息</ol>
     * <ol>未连接：显示未连接提示</ol>
     * <ol>连接中：更新设备基础信息并显示连接中动画</ol>
     * <ol>连接成功：更新设备信息和电量</ol>
     */
    private void updateDeviceConnectState(DeviceConnectState connectState) {
        // The state is stored first so later onResume calls reapply it. CONNECTED shows the
        // battery and fills name and battery. DISCONNECTED shows the reconnect group and the
        // not-connected label. CONNECTING shows the spinner group, fills base info and restarts
        // the animation. Every state then runs initPagerUIShow.
        this.connectState = connectState;
        switch (this.connectState) {
            case CONNECTED:
                gpBattery.setVisibility(View.VISIBLE);
                gpConnecting.setVisibility(View.INVISIBLE);
                gpDisconnected.setVisibility(View.INVISIBLE);
                updateDeviceInfo();
                break;
            case DISCONNECTED:
                this.tvDeviceName.setText(isNotConnected);
                gpBattery.setVisibility(View.INVISIBLE);
                gpConnecting.setVisibility(View.INVISIBLE);
                gpDisconnected.setVisibility(View.VISIBLE);
                break;
            case CONNECTING:
                gpBattery.setVisibility(View.INVISIBLE);
                gpConnecting.setVisibility(View.VISIBLE);
                gpDisconnected.setVisibility(View.INVISIBLE);
                updateDeviceBaseInfo();
                // The previous animator is cancelled before a new one starts, so only the animator
                // held in rotationAnimator is running.
                stopConnectingAnimation();
                startConnectingAnimation();
                break;
            case NO_CONNECT_HISTORY:
                gpBattery.setVisibility(View.INVISIBLE);
                gpConnecting.setVisibility(View.INVISIBLE);
                gpDisconnected.setVisibility(View.INVISIBLE);
            default:
                break;
        }
        initPagerUIShow();
    }

    private ObjectAnimator rotationAnimator;

    private void startConnectingAnimation() {
        // 创建旋转动画
        rotationAnimator = ObjectAnimator.ofFloat(ivConnecting, "rotation", 0f, 360f);
        rotationAnimator.setDuration(1000);  // 动画时长
        rotationAnimator.setInterpolator(new LinearInterpolator());  // 匀速旋转
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);  // 重复模式
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);  // 无限重复
        rotationAnimator.start();

        // 启动动画
        rotationAnimator.start();
    }

    private void stopConnectingAnimation() {
        // Cancels the animator and drops the reference, so a second stop call does nothing.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }
}

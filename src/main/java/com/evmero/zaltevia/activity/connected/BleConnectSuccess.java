/*
 * Shows the settings screen for a connected wearable. It lists the device's options in a
 * RecyclerView whose rows are rebuilt from capability flags and saved switch states read through
 * SpUtil and AppSPUtil, under a header with the device name, address tail, type, firmware version
 * and a battery icon. Row taps in OnRecycleViewClick open the matching settings screen or start an
 * action. Toggle changes in onToggleChanged save the new state and send a command through a
 * handler object, usually behind a briefly shown loading dialog. Device replies come back as local
 * broadcasts to bleStatusReceiver, which initData registers and onDestroy unregisters; the
 * receiver parses the bytes and re-syncs row checks from saved state. Rows are found everywhere by
 * comparing their content0 text with the localized label fields, so each label string also serves
 * as that row's key.
 */
package com.evmero.zaltevia.activity.connected;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.binderbluetooth3.ClassicBTControlActivity;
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
import com.evmero.zaltevia.activity.contact.ContactActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.adapter.RecleViewBaseAdapter;
import com.evmero.zaltevia.ble.BleChipPlatform;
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
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.view.AGPSTransferDialog;

import auth.RcspAuthHandler;
import listener.RecycleItemClickListener;
import listener.ToggleClickCallback;
import app.bluetooth.JlOtaManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;

import static com.evmero.zaltevia.adapter.ListItemType.ITEM_1CONTENT;
import static com.evmero.zaltevia.adapter.ListItemType.ITEM_2CONTENT;
import static com.evmero.zaltevia.adapter.ListItemType.ITEM_BUTTON;
import static com.evmero.zaltevia.adapter.ListItemType.ITEM_TITLE;
import static com.evmero.zaltevia.adapter.ListItemType.ITEM_TOGGLE;

/**
 * Serves as both click listener and toggle listener for the list adapter; initData passes this
 * instance to setBleItemOnclick and setToggleOnclick, so every row interaction ends up in
 * OnRecycleViewClick or onToggleChanged.
 */
public class BleConnectSuccess extends BaseActivity implements
		RecycleItemClickListener, ToggleClickCallback {

	@BindView(R.id.bleconnect_success_list)
	RecyclerView mBCSRecycleView;

	@BindView(R.id.bleconnect_success_battery)
	ImageView mBCSBatteryImg;

	@BindView(R.id.bleconnect_success_devicename)
	TextView mBCSDeviceNameTv;

	@BindString(R.string.head_title_mydevice)
	public String mStrHeadTitle;
	/**
	 * The label strings bound below are more than display text: buildSettingItems stores one as a
	 * row's content0, and the click, toggle, refresh and broadcast code finds rows by comparing
	 * content0 against the same field with equals, so renaming or sharing a string changes which
	 * code a row reaches.
	 */
	@BindString(R.string.bleconnected_title_notifi)
	String mStrNotifi;
	@BindString(R.string.bleconnect_screenlight)
	String mScreenLight;
	@BindString(R.string.bleconnected_title_more)
	String mStrMore;
	@BindString(R.string.ai_worldcolck_title)
	String worldClock;
	@BindString(R.string.ai_camera_permission_needed)
	String cameraPermissionTips;
	/**
	 * Used as the button name of the last row; OnRecycleViewClick treats any row with a non-empty
	 * button name as the disconnect action, before it checks the connection state.
	 */
	@BindString(R.string.bleconnected_item_button)
	String mDisconnect;
	@BindString(R.string.ai_bt_connected)
	String btConnected;
	@BindString(R.string.ai_bt_disconnected)
	String btDisconnected;
	@BindString(R.string.ai_bt_call)
	String btCall;
	@BindString(R.string.bleconnected_item_messageSetting)
	String messageSetting;
	@BindString(R.string.bleconnected_item_alarm)
	String alarm;
	@BindString(R.string.bleconnected_item_pairaccount)
	String pairaccount;
	@BindString(R.string.bleconnected_item_bpModel)
	String bpTestModel;
	@BindString(R.string.bleconnected_item_firmware)
	String firmware;
	@BindString(R.string.bleconnected_item_resetpwd)
	String resetpwd;
	@BindString(R.string.bleconnected_item_drink)
	String drink;
	@BindString(R.string.drink_no_data)
	String mStrNodata;
	@BindString(R.string.weather_setting)
	String weather;
	@BindString(R.string.count_down)
	String mCountdown;
	@BindString(R.string.ai_screenlight_time)
	String screenLightTime;
	@BindString(R.string.please_contact)
	String contact;
	@BindString(R.string.title_camera)
	String mStrCamera;
	@BindString(R.string.ai_health_remind)
	String healthRemind;
	@BindString(R.string.bleconnected_item_longseat)
	String longseat;
	/**
	 * Appended directly after the screen-light duration number to form that row's second text, for
	 * example 15 followed by this string.
	 */
	@BindString(R.string.count_down_seconds)
	String seconds;
	@BindString(R.string.main_binder_success)
	String mStrBinderSuccess;
	@BindString(R.string.main_binder_fail)
	String mStrBinderFail;
	@BindString(R.string.main_unbinder_success)
	String mStrUnBinderSuccess;
	@BindString(R.string.main_unbinder_fail)
	String mStrUnBinderFail;
	@BindString(R.string.bleconnect_to_camera_str)
	String mStrPermissionContent;
	@BindString(R.string.ai_reset)
	String reset;
	@BindString(R.string.ai_reset_tip)
	String mResetTipStr;
	@BindString(R.string.autoreboot_setting)
	String mSettingStr;
	@BindString(R.string.pop_recommand)
	String mRecommandStr;
	@BindString(R.string.ai_agress)
	String mKnowStr;
	@BindString(R.string.head_title_heartWaring)
	String heartWarning;
	@BindString(R.string.profile_photo_file)
	String photoAlbum;
	@BindString(R.string.night_turn)
	String nightTurnWirst;
	@BindString(R.string.aboutus_isnew)
	String mStrisNews;
	@BindString(R.string.main_oad_dialog_title)
	String mStringTitle;
	@BindString(R.string.main_oad_dialog_ok)
	String mStringOk;
	@BindString(R.string.ai_find_device)
	String phoneFindDevice;
	@BindString(R.string.head_title_personwatchsetting)
	String personWatchSeting;

	@BindString(R.string.bp_setting_content_normal)
	String mModelNormal;
	@BindString(R.string.bp_setting_content_private)
	String mModelPrivate;

	@BindString(R.string.command_setting_fail)
	String mSettingFail;
	@BindString(R.string.command_setting_success)
	String mSettingSuccess;
	/**
	 * Substituted into mStrContent by String.format in buildClearDataDialog, and removed from the
	 * message again when the reset-password feature flag is off.
	 */
	@BindString(R.string.modifypwd_initpwd)
	String mStrZero;
	@BindString(R.string.clear_data_content)
	String mStrContent;
	@BindString(R.string.command_remaind)
	String mStrRemaind;
	@BindString(R.string.fgm_home_binder_dialog_no)
	String mStringNo;
	@BindString(R.string.command_pop_ok)
	String mStrOk;
	@BindString(R.string.command_pop_cancel)
	String mStrCancel;

	@BindString(R.string.command_ble_device_isreading)
	String mStrDeviceisReading;
	@BindString(R.string.main_token_unuse)
	String mStrTokenUnuse;


	/**
	 * Label of the blood-pressure private-mode toggle row; onToggleChanged, refreshBpSwitch and
	 * the "bp_model_operate" broadcast all find that row by this text.
	 */
	@BindString(R.string.bp_model_private)
	String bpModelPrivate;

	/**
	 * Shared by the single-calibration and the multiple-calibration glucose rows;
	 * buildSettingItems adds at most one of them, because the single row needs the multiple flag
	 * off and the multiple row needs it on.
	 */
	@BindString(R.string.ai_blood_glucose_personal)
	String bgModelPrivate;

	@BindString(R.string.ai_blood_comonent_private_mode)
	String bcModelPrivate;

	@BindString(R.string.permission_camera)
	String mStrPermissionCamera;

	@BindString(R.string.permission_stroage)
	String mStrPermissionStorage;

	@BindString(R.string.ai_setting_row_agps_title)
	String agps;

	@BindString(R.string.ai_qrcode_platform_name_wallet)
	String wallet;
	@BindString(R.string.ai_qrcode_platform_name_card)
	String postcard;
	@BindString(R.string.ai_low_power_mode)
	String mLowpower;
	@BindString(R.string.command_ble_disconnect_toast)
	String isNotConnected;
	@BindString(R.string.ai_factory_reset)
	String strFactoryReset;

	@BindString(R.string.ai_device_temperature_alarm)
	String temperatureAlarm;

	@BindString(R.string.ai_hr_dial_settings)
	String screenStyle;

	@BindString(R.string.ai_setting_row_game_title)
	String gameSetting;

	@BindString(R.string.ai_qrcode_quick_qr)
	String quickQRCode;


	/**
	 * Refreshed from SpUtil in initData and in every initBloodGlucoseCalibration call; onDestroy
	 * reads it to decide whether to detach the calibration listener from BloodGlucoseHandler.
	 */
	public boolean isMultiCalibration = false;

	/**
	 * Chooses the bind path in onToggleChanged: when true, binding only writes the user record
	 * locally; when false, it goes through the server call in updateBindInfo.
	 */
	public boolean isTourist;

	/**
	 * Alias for this activity, used as the Context for SpUtil calls, intents and handlers,
	 * including inside anonymous classes where this means the inner object.
	 */
	public final BleConnectSuccess context = this;


	/**
	 * Static, so it is shared by all instances: onResume sets it and onPause clears it. Several
	 * receiver cases drop device replies while it is false, so replies that arrive while another
	 * screen is on top are not handled here.
	 */
	public static boolean isActive = false;

	//多校准读取到的三餐校准值
	public static MealInfo breakfastInfo;
	/**
	 * These three meal values, and breakfastInfo above, start as null and are filled only by
	 * onReadSuccess of the multiple-calibration listener. The glucose toggle sends them back
	 * unchanged with the new switch state, and being static they outlive this activity instance.
	 */
	public static MealInfo lunchInfo;
	public static MealInfo dinnerInfo;

	/**
	 * Created in initData after the first buildSettingItems call; every refresh method ends with
	 * notifyDataSetChanged on it.
	 */
	public RecleViewBaseAdapter adapter;
	/**
	 * The adapter holds this same list, so buildSettingItems and the refresh methods change it in
	 * place and the adapter sees the change after notifyDataSetChanged; 16 is only the starting
	 * capacity.
	 */
	public final ArrayList<SettingItemContent> settingItems =new ArrayList<>(16);

	/**
	 * Inflates the screen layout without a parent; BaseActivity takes the returned view as this
	 * screen's content.
	 */
	@Override
	public View initVew() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_bleconnect_success, null);
		return view;
	}

	/**
	 * Setup order matters: the row list is built before the adapter is created and attached, the
	 * receiver is registered so the device's replies reach this screen, and the glucose
	 * calibration read starts last, once the views it may refresh exist.
	 */
	@Override
	public void initData() {
		// initBloodGlucoseCalibration reads this same flag again right after, so both places see
		// the same value.
		isMultiCalibration = SpUtil.getBoolean(context, "fuction_blood_glucose_multiple_adjusting", false);
		boolean isSingle = SpUtil.getBoolean(context, "fuction_blood_glucose_adjusting", false);
		isTourist=SpUtil.getBoolean(context,"account_is_tourist",false);
		baseHeadTv.setText(mStrHeadTitle);
		baseImgRight.setVisibility(View.INVISIBLE);
		// Fills settingItems from the saved flags so the adapter created below has rows on its
		// first layout.
		buildSettingItems();
		LinearLayoutManager linearLayout = new LinearLayoutManager(context);
		linearLayout.setCanScroolList(false);
		mBCSRecycleView.setLayoutManager(linearLayout);
		adapter = new RecleViewBaseAdapter(context, settingItems);
		adapter.setBleItemOnclick(this);
		adapter.setToggleOnclick(this);
		// Declares that the RecyclerView's size does not change when its content changes, so
		// refreshes only rebind rows.
		mBCSRecycleView.setHasFixedSize(true);
		mBCSRecycleView.setAdapter(adapter);
		mBCSRecycleView.setItemAnimator(new DefaultItemAnimator());
		mBCSRecycleView.addItemDecoration(new DividerItemDecoration(context, 1, false));
		// Giving the battery image focus at start keeps the initial focus on the header instead of
		// on a list row.
		mBCSBatteryImg.setFocusable(true);
		mBCSBatteryImg.setFocusableInTouchMode(true);
		mBCSBatteryImg.requestFocus();
		LocalBroadcastManager localBroadcastManager= LocalBroadcastManager.getInstance(this);
		// Each action added here is one case of bleStatusReceiver: device replies to settings
		// commands, connection and battery updates, classic-Bluetooth state changes, and the two
		// authentication results used while a firmware update waits.
		IntentFilter filter = new IntentFilter("long_seat_operate");
		filter.addAction("heart_waring_operate");
		filter.addAction("night_turn_opeate");
		filter.addAction("bp_model_operate");
		filter.addAction("screen_ligth_time_operate");
		filter.addAction("bbc_disconnected_device_success");
		filter.addAction("bbc_connecting_device_success");
		filter.addAction("battery_update_level");
		filter.addAction("battery_lowpower");
		filter.addAction("_ACTION_BT_CONNECTED");
		filter.addAction("_ACTION_BT_BROADCASTING");
		filter.addAction("_ACTION_BT_DISCONNECTED");
		filter.addAction("_ACTION_AUTH_SUCCESS");
		filter.addAction("ACTION_AUTH_FAILED");
		filter.addAction("blood_composition_operate");
		localBroadcastManager.registerReceiver(bleStatusReceiver, filter);

		int cpuType = SpUtil.getInt(context, "function_cpu_type", 0);

		// 初始化血糖监听

		initBloodGlucoseCalibration();

	}

	/**
	 * Does anything only when the multiple glucose calibration flag is set. It then installs a
	 * listener on the BloodGlucoseHandler singleton and asks the device for the six calibration
	 * values. It runs from both initData and onResume, so each resume replaces the listener and
	 * issues a fresh read. Every callback dismisses the loading dialog, which the glucose toggle
	 * shows.
	 */
	public void initBloodGlucoseCalibration() {
		isMultiCalibration = SpUtil.getBoolean(context, "fuction_blood_glucose_multiple_adjusting", false);
		if (isMultiCalibration) {
			BloodGlucoseHandler.getInstance().setSixBloodGlucoseCalibrationListener(new BloodGlucoseHandler.SixBloodGlucoseCalibrationListener() {
				@Override
				public void onReadFailed() {
					dismissLoadingDialog();
				}

				@Override
				public void onReadSuccess(boolean isMultipleOpen, MealInfo breakfast, MealInfo lunch, MealInfo dinner) {
					// Saves the device's switch state so buildSettingItems, refreshSwitchButtons
					// and onResume show the multiple-calibration row with the state the device
					// reported.
					SpUtil.saveBoolean(context,"blood_glucose_multiple_adjusting_switch", isMultipleOpen);
					// Keeps the three meal values for onToggleChanged, which needs them to send a
					// new switch state without changing the calibration values.
					breakfastInfo = breakfast;
					lunchInfo = lunch;
					dinnerInfo = dinner;
					Logger.t("BleConnectSuccess").d("读取成功===> 是否打开:" + isMultipleOpen);
					Logger.t("BleConnectSuccess").d("读取成功===> 早餐:" + breakfast.toString());
					Logger.t("BleConnectSuccess").d("读取成功===> 午餐:" + lunch.toString());
					Logger.t("BleConnectSuccess").d("读取成功===> 晚餐:" + dinner.toString());
					dismissLoadingDialog();
				}

				@Override
				public void onSettingFailed() {
					// Toast.makeText needs a Looper on the calling thread; the other callbacks do
					// not show toasts.
					Toast.makeText(context, R.string.command_setting_fail, Toast.LENGTH_SHORT).show();
					dismissLoadingDialog();
				}

				@Override
				public void onSettingSuccess(boolean isMultipleOpen, MealInfo breakfast, MealInfo lunch, MealInfo dinner) {
					// runOnUiThread runs the refresh at once when already on the main thread and
					// posts it otherwise, so the adapter is touched only from the main thread. The
					// refresh reads the switch state that onToggleChanged saved before sending.
					runOnUiThread(() -> refreshSwitchButtons());
					Logger.t("BleConnectSuccess").d("设置成功==1=> 是否打开:" + isMultipleOpen);
					// These lines log the stored static meal values, not the callback arguments.
					Logger.t("BleConnectSuccess").d("设置成功=1==> 早餐:" + breakfastInfo.toString());
					Logger.t("BleConnectSuccess").d("设置成功=1==> 午餐:" + lunchInfo.toString());
					Logger.t("BleConnectSuccess").d("设置成功=1==> 晚餐:" + dinnerInfo.toString());
					dismissLoadingDialog();
				}
			});
			// Starts the read; the outcome arrives in onReadSuccess or onReadFailed above.
			BloodGlucoseHandler.getInstance().readSixCalibrationBGValue();
		}
	}

	/**
	 * Sets the row's main text, then builds the row and appends it; the label becomes the key that
	 * later lookups compare against.
	 */
	private static void addSettingItem(SettingItemContent.Builder builder, String content0, List<SettingItemContent> items) {
		items.add(builder.setContent0(content0).build());
	}

	/**
	 * Same as the overload above, and also sets the toggle's initial checked state.
	 */
	private static void addSettingItem(SettingItemContent.Builder builder, String content0, boolean check, List<SettingItemContent> items) {
		items.add(builder.setContent0(content0).setCheck(check).build());
	}

	/**
	 * Rebuilds every row from saved flags in a fixed order: a notifications title with message
	 * settings and optional alert rows, then a "more" title with pairing and the remaining
	 * features, ending with the firmware row, optional data rows and the disconnect button. In the
	 * update-mode state almost every feature row is left out. Rows present in every build are the
	 * two titles, message settings, pairing, firmware and the disconnect button.
	 */
	public void buildSettingItems() {
		if (!settingItems.isEmpty()) {
			settingItems.clear();
		}

		//Bluetrum DFU 状态下只显示部分设置项
		boolean isDfuMode = false;
		// Update mode needs both the activity's language-update state and the chip-platform check;
		// when true, most rows below are skipped through !isDfuMode.
		if (isInDfuLangState() && BleChipPlatform.isBluetrum()) {
			isDfuMode = true;
		}


		boolean isLongSeatOpen = SpUtil.getBoolean(context, "is_open_longseat", false);
		boolean isNightTurnOpen = SpUtil.getBoolean(context, "is_night_trun_wrist", false);

		boolean isHaveBinder = SpUtil.getBoolean(context,
				"ble_is_binder", false);

		String verison = SpUtil
				.getString(context, "info_oadverison_forshow", "00.01.01.00");
		String bpModel = SpUtil.getString(context, "bp_setting_model", "0");
		boolean isPrivateMode = bpModel.equals("1") ? true : false;

		settingItems.add(new SettingItemContent.Builder().setItemType(ITEM_TITLE).setTitle(mStrNotifi).build());
		addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.connect_success_newmsg)
				,messageSetting,settingItems);

		// The key's default is false, so the alarm row shows unless the device explicitly reported
		// that it has no alarm.
		if (!SpUtil.getBoolean(context, "is_no_alarm", false) && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.connect_success_alarm)
					,alarm,settingItems);
		}

		boolean haveHealthRemindFunction = SpUtil
				.getBoolean(context, "fuction_health_remind", false);
		if (haveHealthRemindFunction && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.switch_accurate_health)
					,healthRemind,settingItems);

		}

		boolean LongSeatFunction = SpUtil
				.getBoolean(context, "fuction_longseat", false);

		if (LongSeatFunction && !isDfuMode) {
			// Toggle rows get their starting check from the saved on/off state; onResume and the
			// receiver re-sync it later.
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_TOGGLE).setImg(R.drawable.connect_success_longseat)
					,longseat,isLongSeatOpen,settingItems);

		}

		boolean heartwaringFunction = SpUtil.getBoolean(context,
				"heartWaringFuction", false);
		if (heartwaringFunction && !isDfuMode) {
			boolean isHeartWaring = SpUtil
					.getBoolean(context, "is_open_heart_waring",
							false);
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_TOGGLE).setImg(R.drawable.connect_success_heart_warning)
					,heartWarning,isHeartWaring,settingItems);
		}

		if (AppSPUtil.isHaveTemperatureAlarm() && !isDfuMode) {
			boolean isOpenTemperature = AppSPUtil.isOpenTemperatureAlarm();
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_TOGGLE).setImg(R.drawable.switch_accurate_body_temperature)
					,temperatureAlarm,isOpenTemperature,settingItems);
		}


		boolean nightTurnFunction = SpUtil
				.getBoolean(context, "nightTurnsettingFuction", false);
		if (nightTurnFunction && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_TOGGLE).setImg(R.drawable.connect_success_night)
					,nightTurnWirst,isNightTurnOpen,settingItems);
		}

		settingItems.add(new SettingItemContent.Builder().setItemType(ITEM_TITLE).setTitle(mStrMore).build());
		addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_TOGGLE).setImg(R.drawable.connect_success_pair)
				,pairaccount,isHaveBinder,settingItems);

		// The classic-Bluetooth call row is a two-text row: the label plus connected or
		// disconnected text from "_K_IS_BT_CONNECTED". The three _ACTION_BT broadcasts rebuild the
		// whole list, which updates that text.
		boolean isHaveBtPhone = SpUtil.getBoolean(context, "_IS_HAVE_BT_CALL", false);
		if (isHaveBtPhone) {
			boolean isConnected = SpUtil.getBoolean(context, "_K_IS_BT_CONNECTED", false);
			String connectText = isConnected ? btConnected : btDisconnected;
			settingItems.add(new SettingItemContent.Builder().setItemType(ITEM_2CONTENT).setImg(R.drawable.switch_accurate_bt3)
					.setContent0(btCall)
					.setContent1(connectText).setCheck(isHaveBinder).build());
		}


		// The dial-style row needs more than one dial source in total. With the defaults, 2 + 0 +
		// 0 = 2 > 1 and the row shows; a device reporting 1 style, no custom UI and no server UI
		// gives 1 and hides it; 1 style plus custom UI gives 2 and shows it.
		boolean isHaveFuctionStyle = SpUtil.getInt(context, "fuction_screen_style_count", 2)
				+ SpUtil.getInt(context, "is_have_ui_custom", 0)
				+ SpUtil.getInt(context, "is_have_ui_server", 0) > 1;

		if (isHaveFuctionStyle && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.connect_success_screenstyle)
					,screenStyle,settingItems);
		}

		// The wallet and postcard rows are not tied to update mode, so they also show in that
		// state.
		if (AppSPUtil.isHaveWalletFunction()) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.switch_accurate_wallet)
					,wallet,settingItems);
		}
		if (AppSPUtil.isHavePostcardFunction()) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.switch_accurate_ncard)
					, postcard, settingItems);
		}

		boolean isHavePhoneFindDevice = SpUtil.getBoolean(context, "fuction_phone_find_device", false);
		if (isHavePhoneFindDevice && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.connect_success_finddevice)
					,phoneFindDevice,settingItems);
		}
		boolean isHaveContact = SpUtil.getBoolean(context, "fuction_contact", false);
		if (isHaveContact && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.connect_success_contact)
					,contact,settingItems);
		}
		// The low-power row's state comes from the saved JSON. An empty string skips parsing and
		// leaves the toggle off, and any state other than 1 also shows as off; onToggleChanged
		// writes 1 for on and 2 for off.
		boolean isHavelowPower = SpUtil.getBoolean(context, "low_batter_function", false);
		if (isHavelowPower) {
			boolean isLowPowerOpen = false;
			String power = SpUtil.getString(context, "low_batter_info", "");
			if (!TextUtils.isEmpty(power)) {
				LowPowerSetting lowPowerSetting = new Gson().fromJson(power, LowPowerSetting.class);
				if (lowPowerSetting != null) {
					isLowPowerOpen = lowPowerSetting.getState() == 1;
				}
			}

			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_TOGGLE).setImg(R.drawable.connect_success_lowpower)
					,mLowpower,isLowPowerOpen,settingItems);

		}


		boolean isHaveBloodPressure = SpUtil.getBoolean(context, "fuction_bp", false);
		if (isHaveBloodPressure && !isDfuMode) {
			// "1" in bp_setting_model means private mode is on; the default "0" shows the toggle
			// off.
			boolean isOpenBPModel = SpUtil.getString(context, "bp_setting_model", "0").equals("1");

			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_TOGGLE).setImg(R.drawable.connect_success_bp)
					,bpModelPrivate,isOpenBPModel,settingItems);
		}

		boolean isSingle = SpUtil.getBoolean(context, "fuction_blood_glucose_adjusting", false);

		// The single-calibration row shows when either the saved single-calibration flag or
		// DeviceFunctionHandler's check is true, but only while the multiple-calibration flag is
		// off.
		boolean isHaveSingle = DeviceFunctionHandler.isJustShowBloodGlucoseSetting();
		if ((isSingle || isHaveSingle) && !isDfuMode && !SpUtil.getBoolean(context, "fuction_blood_glucose_multiple_adjusting", false)) {
			boolean isBGAdjusting = SpUtil.getBoolean(context, "blood_glucose_adjusting_switch", false);
			Logger.t("BleConnectSuccess").e("================= 血糖私人模式开关 -- " + isBGAdjusting);
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_TOGGLE).setImg(R.drawable.switch_accurate_bsp1)
					,bgModelPrivate,isBGAdjusting,settingItems);
		}

		// The multiple-calibration row uses the same label and icon as the single row; the
		// opposite flag test keeps the two apart.
		if (SpUtil.getBoolean(context, "fuction_blood_glucose_multiple_adjusting", false) && !isDfuMode) {
			boolean isMultipleOpen = SpUtil.getBoolean(context, "blood_glucose_multiple_adjusting_switch", false);
			Logger.t("BleConnectSuccess").e("设置==开关==血糖私人模式 === 》  isMultipleOpen = " + isMultipleOpen);
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_TOGGLE).setImg(R.drawable.switch_accurate_bsp1)
					,bgModelPrivate,isMultipleOpen,settingItems);
		}
		if (AppSPUtil.isHaveBloodCompositionFunction() && !isDfuMode) {
			boolean isOpen = AppSPUtil.isBloodCompositionAdjustOpen();
			Logger.t("BleConnectSuccess").e("设置==开关==血液成分私人模式校准是否打开 ： " + isOpen);
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_TOGGLE).setImg(R.drawable.switch_accurate_blc1)
					,bcModelPrivate,isOpen,settingItems);
		}

		boolean isScreenlightTime = SpUtil.getBoolean(context, "fuction_screenlignt_time", false);
		if (isScreenlightTime && !isDfuMode) {
			// The screen-light row shows the saved duration as a number plus the seconds label,
			// for example 0 followed by the label when nothing has been saved.
			int time = SpUtil.getInt(
					context, "screenlight_time_currentduration", 0);
			settingItems.add(new SettingItemContent.Builder().setItemType(ITEM_2CONTENT).setImg(R.drawable.connect_success_lighttime)
					.setContent0(screenLightTime)
					.setContent1(time + seconds).build());
		}
		boolean isHaveFunctionWeather = SpUtil.getBoolean(context,
				"fuction_weather", false);

		if (isHaveFunctionWeather && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.connect_success_weather)
					, weather, settingItems);

		}

		// The watch-settings row collects several features, so it shows when any of them is
		// present. The check-wear feature counts only when the skin feature flag is off, or when
		// it is on and wear detection by skin is also on; both default to true. For example, with
		// every flag false but isB8AllZero returning false, the row still shows.
		boolean isHaveFindPhone1 = SpUtil.getBoolean(context, "fuction_find_phone", false);
		boolean isHaveCheckWear = SpUtil.getBoolean(context, "fuction_check_wear", false);
		boolean isB8Zero = DeviceFunctionHandler.isB8AllZero();

		boolean isHaveSkin = SpUtil.getBoolean(context, "fuction_skin", true);
		boolean isB8Skin = SpUtil.getBoolean(context, "is_open_wear_detect_skin", true);
		if (isHaveCheckWear && isHaveSkin) {
			if (!isB8Skin) {
				isHaveCheckWear = false;
			}
		}

		Logger.t("BleConnectSuccess").i("isHaveFindPhone=" + isHaveFindPhone1);
		Logger.t("BleConnectSuccess").i("isHaveCheckWear=" + isHaveCheckWear);
		Logger.t("BleConnectSuccess").i("isB8Zero=" + isB8Zero);
		Logger.t("BleConnectSuccess").i("isNightSetting=" + nightTurnFunction);
		// Unlike most rows, this one is not excluded in update mode.
		if (isHaveFindPhone1 || !isB8Zero || isHaveCheckWear || nightTurnFunction) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.connect_success_pwseting)
					,personWatchSeting,settingItems);
		}

		if (AppSPUtil.isHaveGameSettingFunction()) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.switch_accurate_game)
					,gameSetting,settingItems);
		}


		if (AppSPUtil.haveWorldClockFunction() && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.switch_accurate_worldclock)
					, worldClock, settingItems);
		}
		if (SpUtil.getBoolean(context, "have_connect_screenlight", false) && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.connect_success_screenlight)
					, mScreenLight, settingItems);
		}
		if (SpUtil.getBoolean(context, "fuction_camera", false) && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.connect_success_camera)
					, mStrCamera, settingItems);
		}

		if (AppSPUtil.isHavePhotoAlbumFunction() && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.button_album_entry_theme_ltmode)
					, photoAlbum, settingItems);
		}


		if (AGPSManager.Companion.getInstance().isSupportAGPS() && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.switch_accurate_gps_ephemeris2)
					, agps, settingItems);
		}

		if (AppSPUtil.isHaveQuickQRCodeFunction() && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.icon_qr_shortcut)
					, quickQRCode, settingItems);
		}

		if (SpUtil.getBoolean(context, "fuction_countdown", false) && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.connect_success_countdown)
					, mCountdown, settingItems);
		}

		// Defaults to true. The same flag also decides in buildClearDataDialog whether the
		// password value stays in the warning text.
		boolean isHaveReset = SpUtil.getBoolean(context, "have_reset_password", true);

		if (isHaveReset && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.connect_success_reset)
					, resetpwd, settingItems);
		}

		// The red dot marks an available update: a saved false for "version_is_new_oad" turns it
		// on, and the default true keeps it off.
		boolean isNew = SpUtil.getBoolean(context, "version_is_new_oad", true);
		Logger.t("BleConnectSuccess").e(" OAD-Version 》 = " + verison);

		settingItems.add(new SettingItemContent.Builder().setItemType(ITEM_2CONTENT).setImg(R.drawable.connect_success_firm)
				.setContent0(firmware)
				.setShowRedDot(!isNew)
				.setContent1(verison).build());

		if (SpUtil.getBoolean(context, "fuction_drink", false) && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.connect_success_drink)
					, drink, settingItems);
		}

		/*清空所有数据*/
		if (!isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.connect_success_cleardata)
					, strFactoryReset, settingItems);
		}

		if (SpUtil.getBoolean(context, "reset_function", false) && !isDfuMode) {
			addSettingItem(new SettingItemContent.Builder().setItemType(ITEM_1CONTENT).setImg(R.drawable.watch_setting_reset)
					, reset, settingItems);
		}

		// The button row always goes last; it has a button name and no content0, which is how
		// OnRecycleViewClick tells it apart.
		settingItems.add(new SettingItemContent.Builder().setItemType(ITEM_BUTTON).setButname(mDisconnect).build());
	}

	/**
	 * Re-syncs the checks of the pairing, blood-pressure, glucose and blood-composition rows from
	 * saved state without rebuilding the list. For the glucose row it uses the single switch only
	 * when just the single flag is set and the multiple switch only when just the multiple flag is
	 * set; with both or neither set the check is left as it is. It is called after calibration and
	 * bind results and ends with notifyDataSetChanged.
	 */
	public void refreshSwitchButtons() {
		Logger.t("BleConnectSuccess").e("设置:开关==>:::initSwitchButton");

		boolean isHaveBloodPressure = SpUtil.getBoolean(context, "fuction_bp", false);
		boolean isHaveFunctionMulti = SpUtil.getBoolean(context, "fuction_blood_glucose_multiple_adjusting", false);

		boolean isHaveFunctionSingle = SpUtil.getBoolean(context, "fuction_blood_glucose_adjusting", false);
		boolean isHaveBloodCompositionFunction = AppSPUtil.isHaveBloodCompositionFunction();
		for (SettingItemContent item : settingItems) {
			String name = item.getContent0();
			if (name.equals(bpModelPrivate) && isHaveBloodPressure) {
				boolean isBPModelOpen = SpUtil.getString(context, "bp_setting_model", "0").equals("1");
				Logger.t("BleConnectSuccess").e("设置:开关==>血压私人模式是否打开 ： " + isBPModelOpen);
				item.setCheck(isBPModelOpen);
			}
			if (name.equals(bgModelPrivate)) {
				/*是否是单校准*/
				if (isHaveFunctionSingle && isHaveFunctionMulti == false) {
					boolean isBGAdjustOpen = SpUtil.getBoolean(context, "blood_glucose_adjusting_switch", false);
					Logger.t("BleConnectSuccess").e("设置:开关==>血糖私人模式-【单校准】是否打开 ： " + isBGAdjustOpen);
					item.setCheck(isBGAdjustOpen);
				} else if (isHaveFunctionSingle == false && isHaveFunctionMulti) {
					boolean isMultipleOpen = SpUtil.getBoolean(context, "blood_glucose_multiple_adjusting_switch", false);
					Logger.t("BleConnectSuccess").e("设置:开关==>血糖私人模式-【多校准】是否打开 ： " + isMultipleOpen);
					item.setCheck(isMultipleOpen);
				}

			}
			if (name.equals(bcModelPrivate) && isHaveBloodCompositionFunction) {
				boolean isMultipleOpen = AppSPUtil.isBloodCompositionAdjustOpen();
				Logger.t("BleConnectSuccess").e("设置:开关==>血液成分私人模式校准是否打开 ： " + isMultipleOpen);
				item.setCheck(isMultipleOpen);
			}
			if (name.equals(pairaccount)) {
				boolean isBinder = SpUtil.getBoolean(context, "ble_is_binder", false);
				Logger.t("BleConnectSuccess").e("设置:开关==>绑定设备 ： " + isBinder);
				item.setCheck(isBinder);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * On each return to the screen, marks it active, drops any firmware-update wait, and returns
	 * after a toast if the saved connection flag is false, skipping all refreshes and device
	 * reads. When connected it refreshes the header, updates row texts and checks from saved
	 * state, re-installs the calibration listener with a new read, and reads blood-composition
	 * settings when the device supports them.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isActive = true;
		// Any firmware-update authentication wait started before leaving the screen is dropped, so
		// later auth broadcasts no longer dismiss the dialog or show the OTA debug messages.
		isOtaPendingAuth = false;
		boolean isBind = SpUtil.getBoolean(context,
				"ble_is_connect_device_success", false);
		if (isBind) {
			refreshDeviceInfo();
		} else {
			Toast.makeText(context, isNotConnected, Toast.LENGTH_SHORT).show();
			return;
		}

		String verison = SpUtil
				.getString(context, "info_oadverison_forshow", "00.01.01.00");
		String modeText = SpUtil.getString(context, "bp_setting_model", "0").equals("1") ? mModelPrivate : mModelNormal;
		int time = SpUtil.getInt(
				context, "screenlight_time_currentduration", 0);

		// One pass over all rows, matching each by label. The glucose branch here differs from
		// refreshSwitchButtons: with both glucose flags set, or neither, it falls to the multiple
		// switch. For example, single = true and multiple = true gives the check of
		// blood_glucose_multiple_adjusting_switch.
		for (SettingItemContent item : settingItems) {
			String name = item.getContent0();

			if (name!=null&&name.equals(firmware)) {
				item.setContent1(verison);
            }
			if (name!=null&&name.equals(bpTestModel)) {
				item.setContent1(modeText);
			}
			if (item.getContent0().equals(screenLightTime)) {
				item.setContent1(time + seconds);
			}
			if (item.getContent0().equals(bcModelPrivate)) {
				boolean isOpen = AppSPUtil.isBloodCompositionAdjustOpen();
				item.setCheck(isOpen);
			}
			if (item.getContent0().equals(longseat)) {
				boolean open = SpUtil.getBoolean(context, "is_open_longseat", false);
				item.setCheck(open);
			}
			if (item.getContent0().equals(nightTurnWirst)) {
				boolean isOpen = SpUtil.getBoolean(context, "is_night_trun_wrist", false);
				item.setCheck(isOpen);
			}
			if (item.getContent0().equals(heartWarning)) {
				boolean isOpen = SpUtil.getBoolean(context, "is_open_heart_waring", false);
				item.setCheck(isOpen);
			}
			if (item.getContent0().equals(bgModelPrivate)) {
				boolean isSingleAdjusting = SpUtil.getBoolean(context, "fuction_blood_glucose_adjusting", false);
				boolean isMultiAdjusting = SpUtil.getBoolean(context, "fuction_blood_glucose_multiple_adjusting", false);
				if (isSingleAdjusting && !isMultiAdjusting) {
					boolean isBgSingleAdjustOpen = SpUtil.getBoolean(context, "blood_glucose_adjusting_switch", false);
					item.setCheck(isBgSingleAdjustOpen);
				} else {
					boolean isBgMulAdjustOpen = SpUtil.getBoolean(context, "blood_glucose_multiple_adjusting_switch", false);
					item.setCheck(isBgMulAdjustOpen);
				}
			}
			if (item.getContent0().equals(temperatureAlarm)) {
				boolean isOpen = AppSPUtil.isOpenTemperatureAlarm();
				item.setCheck(isOpen);
			}
		}
		adapter.notifyDataSetChanged();
		// refreshBpSwitch notifies the adapter again after re-reading the BP mode; this second
		// pass repeats the BP check already set above.
		refreshBpSwitch();
		initBloodGlucoseCalibration();

		if (AppSPUtil.isHaveBloodCompositionFunction()) {
			BloodCompositionHandler.Companion.getInstance().readBloodComposition();
		}
	}

	/**
	 * position indexes settingItems, so the list must not have changed since the adapter bound the
	 * row. Nothing is sent unless the saved connection flag is true. Each block compares the row
	 * label and, where settings were never configured, opens the setup screen instead of sending.
	 * Otherwise it saves or sends the new state and shows a loading dialog that closes on a timer
	 * or when the device's reply broadcast arrives.
	 */
	@Override
	public void onToggleChanged(int position, boolean flag) {
		Logger.t("BleConnectSuccess").i("----position:" + position + "----flag:" + flag + "----");
		boolean isBind = SpUtil.getBoolean(context,
				"ble_is_connect_device_success", false);
		if (!isBind) {
			Toast.makeText(context, isNotConnected, Toast.LENGTH_SHORT).show();
			return;
		}
		String item = settingItems.get(position).getContent0();
		if (item.equals(longseat)) {
			// A stored interval of 0 means the sedentary reminder has not been configured. The
			// user is sent to the settings screen, and the switch is reset from the saved on/off
			// state so the flipped toggle does not stay shown.
			int howlongtime = SpUtil.getInt(context, "long_seat_howlong_time", 0);
			if (howlongtime == 0) {
				Intent intent = new Intent(context, HealthRemindSettingsActivity.class);
				startActivity(intent);
				refreshLongseatSwitch();
				return;
			}
			mLoadingDialog.showNoTipsWithDismiss(1000);
			if (flag) {
				Logger.t("BleConnectSuccess").i("getLongseatHanlder-openLongSeat");
				// The handler is built from the saved start, end and interval, with defaults 480,
				// 1080 and 60; the device's reply arrives as "long_seat_operate".
				createLongseatHandler().openLongSeat();

			} else {
				Logger.t("BleConnectSuccess").i("getLongseatHanlder-closeLongSeat");
				createLongseatHandler().closeLongSeat();
			}
		}

        // Changes only the state field of the saved low-power settings (1 on, 2 off) and sends the
        // whole object back. When nothing has been saved, nothing is sent. The row's check is
        // re-synced by the "battery_lowpower" reply.
        if (item.equals(mLowpower)) {
            Logger.t("BleConnectSuccess").i("OnRecycleViewToggleClick mLowpower");
            String power = SpUtil.getString(context, "low_batter_info", "");
            if (!TextUtils.isEmpty(power)) {
                LowPowerSetting lowPowerSetting = new Gson().fromJson(power, LowPowerSetting.class);
                if (lowPowerSetting != null) {
                    lowPowerSetting.setState(flag ? 1 : 2);
                    new LowPowerHandler(context).settingLowerPower(lowPowerSetting);

                }
            }
        }



		if (item.equals(bpModelPrivate)) {

			String high = SpUtil.getString(context, "bp_setting_hight", "120");
			String low = SpUtil.getString(context, "bp_setting_low", "80");

			// Both saved limits being "0" means blood-pressure calibration values were never
			// entered. Then the BP settings screen opens in first-time mode and the switch is
			// reset from the saved mode. With nothing saved at all, the defaults 120 and 80 differ
			// and the command is sent.
			if (high.equals(low)) {
				if (TextUtils.equals(high, "0")) {
					Intent intent = new Intent(context,
							BPSettingActivity.class);
					intent.putExtra("fistimesetting", true);
					startActivity(intent);
					refreshBpSwitch();
					return;
				}
			}

			mLoadingDialog.showNoTips();
			dismissLoadDialogDelay(1000);
			// The handler gets the saved high and low values converted to int; its reply arrives
			// on "bp_model_operate", which dismisses the loading dialog and sets the row from the
			// reply bytes.
			BPSettingHandler bpHandler = new BPSettingHandler(context,
					BaseUtil.getInterValue(SpUtil.getString(context,
							"bp_setting_hight", "120")),
					BaseUtil.getInterValue(SpUtil.getString(context,
							"bp_setting_low", "80")));
			if (flag) {
				bpHandler.openBpSwitch(false);
			} else {
				bpHandler.closeBpSwitch(Boolean.FALSE);
			}
		}

		if (item.equals(bgModelPrivate)) {
			boolean isHaveFunctionSingle = SpUtil.getBoolean(context, "fuction_blood_glucose_adjusting", false);
			boolean isHaveFunctionMulti = SpUtil.getBoolean(context, "fuction_blood_glucose_multiple_adjusting", false);

			// The single path runs only without the multiple flag; the multiple flag selects the
			// multiple path. With neither set, nothing is sent.
			if (isHaveFunctionSingle && !isHaveFunctionMulti) {
				// The new single-calibration state is saved before the command goes out, so
				// refreshes show the requested state even before the device answers.
				boolean isBgSingleOpen = SpUtil.getBoolean(context, "blood_glucose_adjusting_switch", false);
				SpUtil.saveBoolean(context, "blood_glucose_adjusting_switch", flag);
				mLoadingDialog.showNoTips();
				dismissLoadDialogDelay(1000);
				BloodGlucoseHandler.getInstance().bloodGlucoseAdjustingSwitchChange(flag);

			} else if (isHaveFunctionMulti) {
				// When all three meal values are present and every one reports nothing set, there
				// is nothing to calibrate with, so the private-setting screen opens instead. While
				// the first read has not finished, breakfastInfo is null, this check is skipped,
				// the switch is saved below, and no command is sent because the send also needs
				// breakfastInfo.
				if (breakfastInfo != null
						&& breakfastInfo.isAllNotSetting()
						&& lunchInfo.isAllNotSetting()
						&& dinnerInfo.isAllNotSetting()) {
					Intent intent = new Intent(context, BloodGlucosePrivateSettingActivity.class);
					intent.putExtra("START_FROM_BG_DETECT", false);
					startActivity(intent);
					return;
				}

                Logger.t("BleConnectSuccess").i("控制血糖私人模式开关 : " + flag);
                SpUtil.saveBoolean(context, "blood_glucose_multiple_adjusting_switch", flag);
                if (breakfastInfo != null) {
                    mLoadingDialog.showNoTips();
                    dismissLoadDialogDelay(1000);
                    // Sends the new switch together with the stored meal values; onSettingSuccess
                    // of the listener installed in initBloodGlucoseCalibration then refreshes the
                    // row.
                    BloodGlucoseHandler.getInstance().setSixCalibrationBGValue(flag, breakfastInfo, lunchInfo, dinnerInfo);
                }
            }
		}
		if (item.equals(bcModelPrivate)) {
			// Without stored calibration values the switch cannot be applied, so the
			// blood-composition settings screen opens and nothing is saved or sent.
			if (!AppSPUtil.isBloodCompositionAdjustHasSetting()) {
				Intent intent = new Intent(context, BloodCompositionSettingActivity.class);
				intent.putExtra("START_FROM_BG_DETECT", false);
				startActivity(intent);
				return;
			}
			Logger.t("BleConnectSuccess").e("-血液成分-设置血液成分私人校准值：开关 = " + flag + " 校准值：" + BloodCompositionHandler.Companion.getInstance().getCurrentBloodComposition());
			mLoadingDialog.showNoTips();
			// The switch is saved first and then sent; the reply comes through
			// "blood_composition_operate", and each callback there dismisses the dialog.
			AppSPUtil.setBloodCompositionAdjustSwitch(flag);
			BloodCompositionHandler.Companion.getInstance().setBloodComposition(flag);
			dismissLoadDialogDelay(1000);

		}
		if (item.equals(temperatureAlarm)) {
			// Saves the temperature alarm switch before sending it; the device's reply arrives on
			// "heart_waring_operate" with the temperature type, and that branch re-syncs the row.
			AppSPUtil.setOpenTemperatureAlarmFunction(flag);

			AlarmRangeHandler.Companion.getInstance().setTemperatureAlarmSwitch(flag);
			mLoadingDialog.showNoTips();
			dismissLoadDialogDelay(1000);
		}

        if (item.equals(nightTurnWirst)) {
            int startTime = SpUtil.getInt(context, "night_turn_start_time", 0);
            int endTime = SpUtil.getInt(context, "night_turn_end_time", 0);
            // A start and end both equal to 0 (also what the defaults give when nothing is saved)
            // mean the time window was never set, so the night-turn screen opens and the row is
            // reset from saved state.
            if (startTime == endTime) {
                if (startTime == 0) {
                    Intent intent = new Intent(context, NightTurnActivity.class);
                    startActivity(intent);
                    refreshNightTurnSwitch();
                    return;
                }
            }

            mLoadingDialog.showNoTipsWithDismiss(1500);
            // From here only the default values differ: 8 * 60 = 480 and 18 * 60 = 1080 minutes.
            // They apply only when one key is missing, for example a saved start of 600 with no
            // saved end sends 600 to 1080.
            startTime = SpUtil.getInt(context,"night_turn_start_time", 8 * 60);
            endTime = SpUtil.getInt(context,"night_turn_end_time", 18 * 60);
            // The level falls back first to the default level key and then to 0.
            int level = SpUtil.getInt(context, "night_turn_level_custom", SpUtil.getInt(context,
                    "night_turn_level_default", 0));
            new NightTurnWristHandler(context).setting(startTime,endTime,flag,level);
        }

		if (item.equals(heartWarning)) {
            int cachehigh = SpUtil
                    .getInt(context, "heart_waring_highrate", 0);
            // A saved high rate of 0 means the heart-rate limits were never set. The heart-warning
            // screen opens, the row check is reset from the saved switch, and nothing is sent.
            if (cachehigh == 0) {
                Intent intent = new Intent(context, HeartWarningActivity.class);
                intent.putExtra("from", "ble_connect_success");
                startActivity(intent);
                for (SettingItemContent row : settingItems) {
                    if (heartWarning.equals(row.getContent0())) {
                        row.setCheck(SpUtil.getBoolean(context, "is_open_heart_waring", false));
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                return;
            }
            mLoadingDialog.showNoTipsWithDismiss(1500);
            int highrate = SpUtil
                    .getInt(context, "heart_waring_highrate", 200);
            int lowrate = SpUtil
                    .getInt(context, "heart_waring_lowrate", 30);
            // Sends the saved high and low rates, default 200 and 30, with the new switch; the
            // reply arrives as "heart_waring_operate" with the heart-rate type.
            new HeartWarningHandler(context).settingHeartWarning(new HeartWaringSetting(highrate, lowrate, flag));
        }

        if (item.equals(pairaccount)) {
            UserBean bean = SqlHelperUtil.getUserbean(context);
            Logger.t("BleConnectSuccess").e("【绑定】用户：" + bean);
            final String mac = SpUtil.getString(context,
                    "ble_last_connect_address", "");
            // Pairing changes only when no ten-minute data read is in progress and a user record
            // exists; otherwise the "device is reading" toast is shown, also in the case where
            // only the user record is missing.
            if (!MainActivity.isReadTenMinuteData && bean != null) {
                if (flag) {
                    // The bind flag is written before the result is known. For non-tourists
                    // updateBindInfo's callbacks later overwrite it with the server outcome; for
                    // tourists the local write is final.
                    SpUtil.saveBoolean(context, "ble_is_binder", true);
                    AppSPUtil.updateManualMeasureFunctionWithBinder();
                    if (!isTourist) {
                        Logger.t("BleConnectSuccess").e("【绑定】非游客，绑定。");
                        updateBindInfo(bean, mac, 1);
                    } else {
                        // Tourist binding stores the device address as the user's UUID locally,
                        // clears unbound data and asks for a fresh device data read through
                        // readDeviceDataAfterBind.
                        bean.setUUID(mac);
                        bean.save();
                        SqlHelperUtil.saveUserBean(context, bean);
                        readDeviceDataAfterBind();
                        Toast.makeText(context, mStrBinderSuccess, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    SpUtil.saveBoolean(context, "ble_is_binder", false);
                    if (!isTourist) {
                        // Unbinding sends an empty address to the server; the callbacks restore
                        // the flag to true if the request fails.
                        updateBindInfo(bean,"", 0);

                    } else {
                        bean.setUUID("");
                        bean.save();
                        SqlHelperUtil.saveUserBean(context, bean);
                        readDeviceDataAfterBind();
                        Toast.makeText(context, mStrUnBinderSuccess, Toast.LENGTH_SHORT).show();
                        SpUtil.saveBoolean(context, "ble_is_binder", false);
                        refreshSwitchButtons();
                    }
                }
                // Runs right after the optimistic flag write; updateBindInfo's callbacks call it
                // again with the final state.
                SqlHelperUtil.updateBleBinder(context);
            } else {
                Toast.makeText(context, mStrDeviceisReading, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Guards run in this order: a global fast-click check, the disconnect button (allowed even
     * while disconnected), the saved connection flag, this screen's own one-second throttle, rows
     * without a label such as titles, and a running ten-minute data read. Only then is the row
     * dispatched by its label to a settings screen, dialog or device action. Any exception is
     * caught and printed, so a failing tap does nothing visible.
     */
    @Override
    public void OnRecycleViewClick(int position) {
        try {
            String item = settingItems.get(position).getContent0();
            String btnName = settingItems.get(position).getButtonName();
            if (DoubleClickCheckUtil.isFastDoubleClick()) {
                return;
            }

            if (!TextUtils.isEmpty(btnName)) {
                // Marks the disconnect as app-initiated, asks for the disconnect through
                // LocalBroadcastSender, and closes the screen 200 ms later on the application's UI
                // handler.
                ZalteViaApplication.isDisconnectedByAuto = true;
                LocalBroadcastSender.getInstance().sendDisconnectCMD();
                ZalteViaApplication.instance.uiHandler.postDelayed(() -> finish(), 200);
                return;
            }


            boolean isBind = SpUtil.getBoolean(context,
                    "ble_is_connect_device_success", false);

            if (!isBind) {
                Toast.makeText(context, isNotConnected, Toast.LENGTH_SHORT).show();
                return;
            }

            // The time is updated even when a click is rejected, so a burst keeps being blocked.
            // For example, clicks at 1000, 1800 and 2500 ms: the second is 800 ms after the first
            // and the third 700 ms after the second, so both are ignored.
            long currentClickTime = System.currentTimeMillis();
            boolean isFastClick = currentClickTime - lastClickTime < 1000;
            lastClickTime = currentClickTime;
            if (isFastClick) {
                return;
            }

            if (item == null) {
                return;
            }
            if (MainActivity.isReadTenMinuteData) {
                Toast.makeText(context, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT)
                        .show();
                return;
            }


            if (item.equals(healthRemind)) {
                Intent intent = new Intent(context,HealthRemindListActivity.class);
                startActivity(intent);
            } else if (item.equals(longseat)) {
                Intent intent = new Intent(context,HealthRemindSettingsActivity.class);
                startActivity(intent);
            } else if (item.equals(alarm)) {
                // The text-alarm flag wins over the multi-alarm flag; with neither set, the single
                // alarm screen opens.
                boolean isMultiAlarm = SpUtil.getBoolean(context,"multi_alarm",false);
                boolean isMultiTextAlarm = SpUtil.getBoolean(context, "multi_text_alarm", false);
                if (isMultiTextAlarm){
                    Intent intent = new Intent(context, MultiTextAlarmListActivity.class);
                    startActivity(intent);
                }else if (isMultiAlarm) {
                    Intent intent = new Intent(context, MultiAlarmListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context,
                            AlarmActivity.class);
                    startActivity(intent);
                }
            } else if (item.equals(worldClock)) {
                Intent intent = new Intent(context, WorldClockListActivity.class);
                startActivity(intent);
            } else if (item.equals(phoneFindDevice)) {
                Intent intent = new Intent(context, PhoneFindDeviceActivity.class);
                startActivity(intent);

            } else if (item.equals(resetpwd)) {
                Intent intent = new Intent(context, ModifyWatchPwdActivity.class);
                startActivity(intent);

            } else if (item.equals(bpTestModel)) {
                Intent intent = new Intent(context,
                        BPSettingActivity.class);
                startActivity(intent);
            } else if (item.equals(messageSetting)) {

                Intent intent = new Intent(context,
                        MessageSettingActivity.class);
                startActivity(intent);

            } else if (item.equals(contact)) {
                Intent intent = new Intent(context, ContactActivity.class);
                startActivity(intent);
            } else if (item.equals(firmware)) {

                // When the saved flag says the firmware is current, only a toast is shown.
                // Otherwise the BleChipPlatform checks pick one of three update paths, and any
                // other platform shows a toast with the saved CPU type.
                boolean isNews = SpUtil.getBoolean(context, "version_is_new_oad", true);
                if (isNews) {
	                ToastUtils.show(R.string.aboutus_isnew);
	                return;
                } else {
	                ToastUtils.showDebug("固件可以更新");
                    //跳到oad界面
                    int cpuType = SpUtil.getInt(context, "function_cpu_type", 0);
                    Logger.t("BleConnectSuccess").e("-当前的芯片平台 = " + BleChipPlatform.getCurrentBleChipPlatform());

                    if (BleChipPlatform.isNordicOrRalmetro()) {
                        Intent intent = new Intent(context, OadNoricActivity.class);
                        startActivity(intent);
                    } else if (BleChipPlatform.isBluetrum()) {
                        Intent intent = new Intent(context, BluetrumOTAActivity.class);
                        startActivity(intent);
                    } else if (BleChipPlatform.isJieLi()) {
                        // The third platform's update screen needs both device authentication and
                        // an initialized update manager. When both are ready the screen opens at
                        // once; otherwise the manager is initialized while a loading dialog shows
                        // for at most 6000 ms.
                        if (RcspAuthHandler.Holder.instance.authenticated
                                && JlOtaManager.Holder.INSTANCE.isInitialized) {
                            Logger.t("BleConnectSuccess").e("-杰理-设备认证已过直接进入升级界面");
                            startActivity(new Intent(context, JLOTAActivity.class));
                            return;
                        }
                        Logger.t("BleConnectSuccess").e("-杰理-设备认证未通过---发送广播进行设备认证和初始化");
                        // While this is true, the auth success and failure broadcasts dismiss the
                        // loading dialog and clear it; onResume also clears it.
                        isOtaPendingAuth = true;
                        ToastUtils.showDebug("杰理OTA库初始化...");
                        mLoadingDialog.showNoTips();
                        dismissLoadDialogDelay(6000);
                        JlOtaManager.Holder.INSTANCE.init(new JlOtaManager.OnInitListener() {
                            @Override
                            public void onInitSuccess() {
                                dismissLoadingDialog();
                                Intent intent = new Intent(context, JLOTAActivity.class);
                                startActivity(intent);
                                // Both init outcomes clear the manager's listener, so a later init
                                // does not call back into this activity.
                                JlOtaManager.Holder.INSTANCE.initListener = null;
                            }

                            @Override
                            public void onInitFailed() {
                                dismissLoadingDialog();
                                ToastUtils.showDebug("杰理OTA库初始化失败，无法进入升级");
                                JlOtaManager.Holder.INSTANCE.initListener = null;
                            }
                        });
                    } else {
                        Toast.makeText(context, "Error:unknown bluetooth cpu-type : " + cpuType, Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (item.equals(drink)) {
                // The drink history screen opens only when at least one drink record is stored; a
                // null or empty list only shows the no-data toast.
                List<DrinkBean> beans = SqlHelperUtil.getInstance().getDrinkList();
                if (null == beans || beans.isEmpty()) {
                    Toast.makeText(context, mStrNodata, Toast.LENGTH_SHORT).show();
                } else {
	                Intent intent = new Intent(context, DrinkHistoryActivity.class);
	                startActivity(intent);
                }
            } else if (item.equals(screenLightTime)) {
                Intent intent = new Intent(context, ScreenLightTimeActivity.class);
                startActivity(intent);
            } else if (item.equals(personWatchSeting)) {
                // The watch-settings, weather, glucose, blood-composition and photo-album entries
                // are also blocked when ZalteViaApplication.isDetectDisEnable returns true, not
                // only during the ten-minute read.
                if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                    Toast.makeText(context, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent intent = new Intent(context, PersonWatchSettingActivity.class);
                    startActivity(intent);
                }

            } else if (item.equals(mStrCamera)) {
                requestCameraPermission();

            } else if (item.equals(heartWarning)) {
                Intent intent = new Intent(context, HeartWarningActivity.class);
                intent.putExtra("from", "ble_connect_success");
                startActivity(intent);
            } else if (item.equals(temperatureAlarm)) {
                Intent intent = new Intent(context, TemperatureAlarmSettingActivity.class);
                startActivity(intent);
            } else if (item.equals(nightTurnWirst)) {
                Intent intent = new Intent(context, NightTurnActivity.class);
                startActivity(intent);
            } else if (item.equals(bpModelPrivate)) {
                Intent intent = new Intent(context,
                        BPSettingActivity.class);
                startActivity(intent);
            } else if (item.equals(mScreenLight)) {
                Intent intent = new Intent(context,
                        ScreenLightActivity.class);
                startActivity(intent);
            } else if (item.equals(weather)) {
                if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                    Toast.makeText(context, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent intent = new Intent(context, WeatherSettingActivity.class);
                    startActivity(intent);
                }
            } else if (item.equals(mCountdown)) {
                Intent intent = new Intent(context, CountdownActivity.class);
                startActivity(intent);
            } else if (item.equals(screenStyle)) {

                String deviceNumber = BleInfoUtil.getDeviceNumber(context);
                // The three listed device numbers get the JM dial-style screen; every other device
                // number gets the general one.
                if (deviceNumber.equals("350") || deviceNumber.equals("362") || deviceNumber.equals("369")) {
                    startActivity(new Intent(context, ScreenStyleJMActivity.class));
                } else {
                    startActivity(new Intent(context, ScreenStyleActivity.class));
                }

            } else if (item.equals(mLowpower)) {
                Intent intent = new Intent(context, LowPowerIntroduceActivity.class);
                startActivity(intent);
            } else if (item.equals(strFactoryReset)) {
                // The factory-reset and device-reset rows only open a confirmation dialog; the
                // command is sent from that dialog's confirm button.
                buildClearDataDialog().show();

            } else if (item.equals(reset)) {
                buildResetDeviceDialog().show();

            } else if (item.equals(bgModelPrivate)) {

                if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                    Toast.makeText(context, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }


                Intent intent;
                // The multiple-calibration flag picks the six-value private setting screen;
                // otherwise the single-calibration screen opens.
                if (SpUtil.getBoolean(context, "fuction_blood_glucose_multiple_adjusting", false)) {
                    intent = new Intent(context, BloodGlucosePrivateSettingActivity.class);
                } else {
                    intent = new Intent(context, BloodGlucoseSettingActivity.class);
                }
                intent.putExtra("START_FROM_BG_DETECT", false);
                startActivity(intent);
                return;

            } else if (item.equals(bcModelPrivate)) {
                if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                    Toast.makeText(context, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                Intent intent = new Intent(context, BloodCompositionSettingActivity.class);
                intent.putExtra("START_FROM_BC_DETECT", false);
                startActivity(intent);
            } else if (item.equals(btCall)) {
                Intent intent = new Intent(this, ClassicBTControlActivity.class);
                startActivity(intent);
            } else if (item.equals(agps)) {
                // The loading dialog closes after 1000 ms even without an answer. The settings
                // screen opens only once the device's AGPS info has been read, and only if it is
                // not already in front; its result comes back in onActivityResult with request
                // code 1115.
                mLoadingDialog.showNoTips();
                dismissLoadDialogDelay(1000);
                AGPSManager.Companion.getInstance().readAGPSInfo(new AGPSManager.OnAGPSOptListener() {
                    @Override
                    public void onAGPSInfoRead(AGPSManager.AGPSInfo agpsInfo) {
                        Logger.t("BleConnectSuccess").e("====onAGPSInfoRead》》》》》 " + agpsInfo.toString());
                        dismissLoadingDialog();
                        if (!AGPSSettingActivity.isForeground) {
                            BleConnectSuccess.this.startActivityForResult(new Intent(BleConnectSuccess.this, AGPSSettingActivity.class), 1115);
                        }

                    }

                    @Override
                    public void onAGPSSettingReport(AGPSManager.AGPSStatus agpsStatus) {

                    }

                    @Override
                    public void onAGPSTransferProgress(int fileIndex, int total, int progress) {

                    }
                });
            } else if (item.equals(wallet)) {
                Intent intent = new Intent(context, QrcodeWalletTypeListActivity.class);
                startActivity(intent);
            } else if (item.equals(postcard)) {
                Intent intent = new Intent(context, QrcodePostcardTypeListActivity.class);
                startActivity(intent);
            } else if (item.equals(gameSetting)) {
                Intent intent = new Intent(this, GameSettingActivity.class);
                startActivity(intent);
            } else if (item.equals(photoAlbum)) {
                if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                    Toast.makeText(context, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                Intent intent = new Intent(this, PhotoAlbumSettingActivity.class);
                startActivity(intent);
            } else if (item.equals(quickQRCode)) {
                Intent intent = new Intent(this, QuickQRCodeListActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Static, so the one-second throttle in OnRecycleViewClick is shared by all instances of this
     * screen.
     */
    public static long lastClickTime;


    /**
     * From Android 10 (Q) only the camera permission is requested; before that, storage is
     * requested too, with a combined title. Both paths use request code 121, which
     * onRequestPermissionsResult checks, open the camera once everything is granted, and send a
     * permanently denied user to the system settings page through SettingUtil.
     */
    public void requestCameraPermission() {
        int sdkInt = Build.VERSION.SDK_INT;
        Logger.t("BleConnectSuccess").e("检查相机权限 sdk_int = " + sdkInt);
        PermissionRequestUtil permissionRequestUtil = new PermissionRequestUtil();
        if (sdkInt >= Build.VERSION_CODES.Q) {
            permissionRequestUtil.requestMultPermission(this, new String[]{Manifest.permission.CAMERA}
                    , R.drawable.permission_icon_camera, mStrPermissionCamera
                    , cameraPermissionTips
                    , mRecommandStr, mSettingStr, true, 121, new OnAllPermissionsGranted() {
                        @Override
                        public void areAllPermissionsGranted() {
                            Logger.t("BleConnectSuccess").i("获取权限");
                            openCamera();
                        }

                        @Override
                        public void onEverDenied() {
                            Logger.t("BleConnectSuccess").i("永久拒绝权限");
                            SettingUtil settingUtil = new SettingUtil(BleConnectSuccess.this);
                            settingUtil.toSettingUI();
                        }

                        @Override
                        public void onIgnore() {
                            Logger.t("BleConnectSuccess").i("再次申请，点忽略");
                        }
                    });
        } else {
            permissionRequestUtil.requestMultPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}
                    , R.drawable.permission_icon_storage, mStrPermissionCamera + "&" + mStrPermissionStorage
                    , mStrPermissionContent
                    , mRecommandStr, mSettingStr, true, 121, new OnAllPermissionsGranted() {
                        @Override
                        public void areAllPermissionsGranted() {
                            Logger.t("BleConnectSuccess").i("获取权限");
                            openCamera();
                        }

                        @Override
                        public void onEverDenied() {
                            Logger.t("BleConnectSuccess").i("永久拒绝权限");
                            SettingUtil settingUtil = new SettingUtil(BleConnectSuccess.this);
                            settingUtil.toSettingUI();
                        }

                        @Override
                        public void onIgnore() {
                            Logger.t("BleConnectSuccess").i("再次申请，点忽略");
                        }
                    });
        }

    }

    /**
     * Starts the camera screen; reached from the permission callbacks and from
     * onRequestPermissionsResult.
     */
    public void openCamera() {
        Logger.t("CameraActivity").i("====startActivity");
        Intent intent = new Intent(context, CameraActivity.class);
        context.startActivity(intent);
    }



	/**
	 * Builds the header text "name[addr][type][version]" from saved values. Only the last five
	 * characters of the address are kept, so "AA:BB:CC:DD:EE:FF" becomes "EE:FF", and the default
	 * "address" becomes "dress". The battery icon is refreshed afterwards.
	 */
	public void refreshDeviceInfo() {
		String type = BleInfoUtil.getDeviceNumber(context);
		String ble_last_connect_name = SpUtil.getString(context,
				"ble_last_connect_name", "device");
		String ble_last_connect_address = SpUtil.getString(
				context, "ble_last_connect_address", "address");
		String verison = SpUtil
				.getString(context, "info_oadverison_forshow", "00.01.01.00");
		int len = ble_last_connect_address.length();
		if (len > 5) {
			ble_last_connect_address = ble_last_connect_address.substring(len - 5, len);
		}
		mBCSDeviceNameTv.setText(ble_last_connect_name + "["
				+ ble_last_connect_address + "]" + "[" + type + "]" + "[" + verison
				+ "]");

		refreshBatteryIcon();
	}

	/**
	 * Picks a battery picture from a resource array: the low-battery flag selects the last entry,
	 * otherwise the index is the saved capacity divided by 5. For example, 37 gives index 7 and
	 * the default 2 gives 0. An index past the end falls back to the middle: with a 10-entry
	 * array, 80 gives 16, which becomes 5.
	 */
	public void refreshBatteryIcon() {
		mBCSBatteryImg.setVisibility(View.VISIBLE);
		int power = SpUtil.getInt(context,
				"info_battery_capacity", 2);
		boolean isLow = SpUtil.getBoolean(context,
				"info_is_low_battery", false);
		TypedArray batteryImgs = getResources().obtainTypedArray(
				R.array.device_info_battery_list);
		int size = batteryImgs.length();
		int pos = isLow ? batteryImgs.length() - 1 : power / 5;
		if (pos >= size) {
			pos = size / 2;
		}
		int battery = batteryImgs.getResourceId(pos, 0);
		// A TypedArray must be recycled after use; the resource id has already been read, so
		// recycling here is safe.
		batteryImgs.recycle();

		mBCSBatteryImg.setImageResource(battery);
	}

	/**
	 * Sets the BP private-mode row from the saved mode ("1" is on) and redraws the list.
	 */
	public void refreshBpSwitch() {
		boolean isOpen = SpUtil.getString(context, "bp_setting_model", "0").equals("1");
		for (SettingItemContent item : settingItems) {
			if (item.getContent0().equals(bpModelPrivate)) {
				item.setCheck(isOpen);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Runs for the same request code used in requestCameraPermission. It opens the camera when
		// the camera permission is granted and storage is either granted or not required because
		// the system is Android 10 or newer.
		if (requestCode == 121) {
			Context _this = context;
			if (ContextCompat.checkSelfPermission(_this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
					&& (ContextCompat.checkSelfPermission(_this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
					(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q))) {
				openCamera();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses the loading dialog and marks the screen inactive, so replies that arrive while
		// another screen is in front skip most receiver handling.
		dismissLoadingDialog();
		isActive = false;
	}

	@Override
	public void onDestroy() {
		dismissLoadingDialog();
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		// Must match the registration in initData, so the receiver is not left holding this
		// destroyed activity.
		localBroadcastManager.unregisterReceiver(bleStatusReceiver);
		// The listener is removed only if the last flag read saw multiple calibration; with the
		// flag off, no listener was installed by this screen.
		if (isMultiCalibration) {
			BloodGlucoseHandler.getInstance().setSixBloodGlucoseCalibrationListener(null);
		}
		super.onDestroy();
	}

	/**
	 * Builds a new handler from saved values each time, with defaults 480 start, 1080 end and 60
	 * interval; onToggleChanged uses it to send and the receiver uses it to parse replies.
	 */
	public LongseatHanlder createLongseatHandler() {
		int startTime = SpUtil.getInt(context, "long_seat_start_time", 480);
		int endTime = SpUtil.getInt(context, "long_seat_end_time", 1080);
		int howlongtime = SpUtil.getInt(context, "long_seat_howlong_time", 60);
		return new LongseatHanlder(context, startTime, endTime, howlongtime);
	}

	/**
	 * Re-reads the saved sedentary switch into the first matching row and redraws the list; used
	 * after opening the setup screen and after a device reply.
	 */
	public void refreshLongseatSwitch() {
		for (SettingItemContent item : settingItems) {
			if (item.getContent0().equals(longseat)) {
				item.setCheck(SpUtil.getBoolean(context, "is_open_longseat", false));
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Same re-sync for the night-turn row, read from "is_night_trun_wrist".
	 */
	public void refreshNightTurnSwitch() {
		for (SettingItemContent item : settingItems) {
			if (item.getContent0().equals(nightTurnWirst)) {
				item.setCheck(SpUtil.getBoolean(context, "is_night_trun_wrist", false));
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}


	/**
	 * Runs on the main thread, since LocalBroadcastManager delivers there, so each case can touch
	 * the views and adapter directly. Each case matches one action registered in initData.
	 */
	public final BroadcastReceiver bleStatusReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			String action = intent.getAction();
			switch (action) {
				case "bbc_connecting_device_success":
					refreshDeviceInfo();
					break;
				case "bbc_disconnected_device_success":
					// On disconnect the header shows the not-connected text and the battery icon
					// is hidden; the next connect broadcast restores both through
					// refreshDeviceInfo.
					mBCSDeviceNameTv.setText(isNotConnected);
					mBCSBatteryImg.setVisibility(View.INVISIBLE);
					break;
				case "battery_update_level":
					refreshBatteryIcon();
					break;
				case "long_seat_operate":
					if (!isActive) {
						return;
					}

					byte[] dataLongseat = intent.getByteArrayExtra("ble_cmd");
					Logger.t("BleConnectSuccess").e("LONG_SERAT_OPRATE DATA=" + ConvertHelper.byte2HexForShow(dataLongseat));

					dismissLoadingDialog();
					// The handler parses the reply bytes and takes true as its second argument;
					// the row is then re-read from the saved switch rather than from the bytes.
					createLongseatHandler().handlerLongseat(dataLongseat, true);
					refreshLongseatSwitch();
					break;


				case "night_turn_opeate":
					// The dialog is dismissed even while inactive, but the reply is parsed only
					// when this screen is in front.
					dismissLoadingDialog();
					if (isActive) {
						byte[] dataNightTurn = intent.getByteArrayExtra("ble_cmd");
						NightTurnWristHandler nightTurnHandler = new NightTurnWristHandler(context);
						nightTurnHandler.getReturnData(dataNightTurn, true);
						refreshNightTurnSwitch();
					}
					break;
				case "heart_waring_operate":

					byte[] dataHeartWaring = intent.getByteArrayExtra("ble_cmd");
					dismissLoadingDialog();
					// The byte at index 6 picks the alarm type. Heart-rate replies are handled
					// only while active, while temperature replies always update the row and toast
					// only while active. The loading dialog is dismissed before the type is
					// checked, whatever the type.
					EAlarmRangeType type = EAlarmRangeType.Companion.getEAlarmRangeTypeByCode(dataHeartWaring[6]);
					if (type == EAlarmRangeType.HEART_RATE) {
						if (!isActive) {
							return;
						}
						//心率预警
						HeartWarningHandler heartWarningHandler = new HeartWarningHandler(context);
						heartWarningHandler.handler(dataHeartWaring, true);

						for (SettingItemContent item : settingItems) {
							if (item.getContent0().equals(heartWarning)) {
								item.setCheck(SpUtil.getBoolean(context, "is_open_heart_waring", false));
								break;
							}
						}
						adapter.notifyDataSetChanged();
					} else if (type == EAlarmRangeType.TEMPERATURE_LOW_HIGH) {
						//体温预警

						for (SettingItemContent item : settingItems) {
							if (item.getContent0().equals(temperatureAlarm)) {
								item.setCheck(AppSPUtil.isOpenTemperatureAlarm());
								break;
							}
						}
						adapter.notifyDataSetChanged();
						if (isActive) {
							Toast.makeText(context, R.string.command_setting_success, Toast.LENGTH_SHORT).show();
						}


					}


					break;
				case "bp_model_operate":
					if (!isActive) {
						return;
					}

					byte[] dataBP = intent.getByteArrayExtra("ble_cmd");
					Logger.t("BleConnectSuccess").e("====: 血压：" + ConvertHelper.byte2HexForShow(dataBP));
					dismissLoadingDialog();
					BPSettingHandler bpHandler = new BPSettingHandler(context, BaseUtil.getInterValue(SpUtil.getString(context,
							"bp_setting_hight", "120")), BaseUtil.getInterValue(SpUtil.getString(context,
							"bp_setting_low", "80")));
					bpHandler.getReturnData(dataBP);

					// The BP row is updated from the reply itself: when byte 1 equals 1, the check
					// becomes whether byte 4 equals 1; any other byte 1 leaves the check
					// unchanged. The loop stops at the first BP row.
					for (SettingItemContent item : settingItems) {
						String name = item.getContent0();
						if (name.equals(bpModelPrivate)) {
							//血压模式切换
							if (dataBP[1] == 1) {
								Logger.t("BleConnectSuccess").e("更新设备功能列表: 血压是否打开：" + (dataBP[4] == 1));
								item.setCheck(dataBP[4] != 1 ? false : true);
							}
							break;
						}
					}
					adapter.notifyDataSetChanged();
					break;

				case "blood_composition_operate":
					if (!isActive) {
						return;
					}
					byte[] dataBC = intent.getByteArrayExtra("ble_cmd");
					/*血液成分*/
					BloodCompositionHandler.Companion.getInstance().handler(dataBC, new BloodCompositionHandler.BloodCompositionOptListener() {
						@Override
						public void onBloodCompositionSettingSuccess(boolean isOpen, BloodComposition composition) {
							super.onBloodCompositionSettingSuccess(isOpen, composition);
							dismissLoadingDialog();
						}

						@Override
						public void onBloodCompositionSettingFailed() {
							super.onBloodCompositionSettingFailed();
							dismissLoadingDialog();
						}

						@Override
						public void onBloodCompositionReadSuccess(boolean isOpen, BloodComposition composition) {
							super.onBloodCompositionReadSuccess(isOpen, composition);
							dismissLoadingDialog();
						}

						@Override
						public void onBloodCompositionReadFailed() {
							super.onBloodCompositionReadFailed();
							dismissLoadingDialog();
						}
					});
					break;

				case "screen_ligth_time_operate":
					// Refreshes the screen-light row text from the saved duration; this case is
					// not gated by isActive.
					int time = SpUtil.getInt(
							context, "screenlight_time_currentduration", 0);
					for (SettingItemContent item : settingItems) {
						if (item.getContent0().equals(screenLightTime)) {
							Logger.t("BleConnectSuccess").e("更新设备功能列表: 亮屏时长 ：" + time
									+ seconds);
							item.setContent1(time + seconds);
							break;
						}
					}
					adapter.notifyDataSetChanged();
					break;
				case "battery_lowpower":
					byte[] data = intent.getByteArrayExtra("ble_cmd");
					String cmdStr = ConvertHelper.byte2HexForShow(data);
					Logger.t("BleConnectSuccess").e("BATTERY_LOWPOWER DATA=" + cmdStr);

					// The parsed reply gives three values. Operation type 1 with read state 1
					// shows the success toast and with read state 0 the failure toast; any other
					// combination shows no toast. The row check becomes state == 1. This case runs
					// whether or not the screen is active.
					LowPowerSetting lowPowerSetting = new LowPowerHandler(context)
							.handleByte(data);

					int oprateType = lowPowerSetting.getOprateType();
					int readStatus = lowPowerSetting.getReadState();


					if (oprateType == 1 && readStatus == 1) {
						Toast.makeText(context, mSettingSuccess, Toast.LENGTH_SHORT).show();
					} else if (oprateType == 1 && readStatus == 0) {
						Toast.makeText(context, mSettingFail, Toast.LENGTH_SHORT).show();
					}

					int status = lowPowerSetting.getState();

					for (SettingItemContent item : settingItems) {
						if (item.getContent0().equals(mLowpower)) {
							item.setCheck(status == 1);
							break;
						}
					}

					adapter.notifyDataSetChanged();
					break;
				case "ACTION_AUTH_FAILED":
					// Only acts while a firmware update is waiting for authentication, then clears
					// the wait so a later result is ignored.
					if (isOtaPendingAuth) {
						dismissLoadingDialog();
						isOtaPendingAuth = false;
						ToastUtils.showDebug("设备认证未通过，无法进行OTA");
					}
					break;
				case "_ACTION_AUTH_SUCCESS":
					if (isOtaPendingAuth) {
						dismissLoadingDialog();
						isOtaPendingAuth = false;
						ToastUtils.showDebug("设备认证已通过，前往OTA页面");
					}
					break;
				case "_ACTION_BT_DISCONNECTED":
				case "_ACTION_BT_BROADCASTING":
				case "_ACTION_BT_CONNECTED":
					/*这个是连接成功,或断开连接*/
					buildSettingItems();
					adapter.notifyDataSetChanged();
					break;
			}
		}
	};

	/**
	 * Clears stored data that is not tied to a bound device, then broadcasts
	 * "read_device_data_after_binder" so another component starts reading data from the device.
	 */
	public void readDeviceDataAfterBind() {
		SqlHelperUtil.clearAllUnBinder();
		Intent intent = new Intent("read_device_data_after_binder");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * True from a firmware-update tap on the authentication-required platform until authentication
	 * succeeds or fails, or the screen resumes.
	 */
	public boolean isOtaPendingAuth = false;

	public AGPSTransferDialog agpsTransferDialog;

	/**
	 * Only result code 5054 is handled, and only by creating a transfer dialog set to the
	 * disconnected-error state. Its listener shows debug toasts, except gotoSettingPager, which
	 * opens the system settings.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.t("BleConnectSuccess").e("星历------------------> onActivityResult resultCode = " + resultCode);
		if (resultCode == 5054) {
			Logger.t("BleConnectSuccess").e("星历------------------> onActivityResult = 5054");
			agpsTransferDialog = new AGPSTransferDialog(this);
			agpsTransferDialog.setAGPSOptClickListener(new AGPSTransferDialog.OnAGPSOptClickListener() {
				@Override
				public void toDownloadFile() {
					ToastUtils.showDebug("去下载文件");
				}

				@Override
				public void gotoSettingPager() {
					SettingUtil.gotoSetting(BleConnectSuccess.this);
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
			agpsTransferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.ERROR_DISCONNECT);
		}
	}

	/**
	 * Builds the non-cancelable factory-reset confirmation. The message is mStrContent formatted
	 * with mStrZero. When the reset-password feature is off, that value is removed with a
	 * following "." if present, else with a following ",", else alone, so the text no longer
	 * mentions it.
	 */
	public androidx.appcompat.app.AlertDialog buildClearDataDialog(){
		boolean isTip = SpUtil.getBoolean(context,
				"have_reset_password", true);
		String contentStr = String.format(mStrContent, mStrZero);
		if (!isTip) {
			String spStr = mStrZero + ".";
			String commaSpStr = mStrZero + ",";
			if (contentStr.contains(spStr)) {
				contentStr = contentStr.replace(spStr, "");
			} else if (contentStr.contains(commaSpStr)) {
				contentStr = contentStr.replace(commaSpStr, "");
			} else if (contentStr.contains(mStrZero)) {
				contentStr = contentStr.replace(mStrZero, "");
			}
		}
		androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(context);
		dialog.setTitle(mStrRemaind).setMessage(contentStr)
				.setPositiveButton(mStrOk, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Confirming deletes both stored alarm tables with ActiveAndroid and
						// clears the saved dial picture path before the device command goes out.
						new Delete().from(MultiAlarmBean.class)
								.execute();
						new Delete().from(MultiTextAlarmBean.class).execute();
						SpUtil.saveString(context, "PIC_DIAL_PATH", "");
						// A 20-byte command with only its first two bytes set; Java fills the rest
						// with zeros. It goes to the "bbc_batter_server" broadcast as "ble_cmd",
						// with a label under "ble_optinon".
						byte[] clear = new byte[20];
						clear[0] = (byte) 0xf1;
						clear[1] = (byte) 0x80;
						Intent intent = new Intent("bbc_batter_server");
						intent.putExtra("ble_cmd", clear);
						intent.putExtra("ble_optinon", "清除数据");
						LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
						localBroadcastManager.sendBroadcast(intent);
						SqlHelperUtil.clearAllUnBinder();
						// Unbound data is cleared and the screen closes 200 ms later; new
						// Handler() with no argument uses this thread's Looper, which is the main
						// one inside a dialog click.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 200);
					}
				}).setNegativeButton(mStrCancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).setCancelable(false);
		return dialog.create();
	}

	/**
	 * Builds the non-cancelable device-reset confirmation. Confirming broadcasts a 20-byte command
	 * with its first six bytes set and the rest zero, then closes the screen after 200 ms. Unlike
	 * the factory reset, no local data is deleted.
	 */
	public androidx.appcompat.app.AlertDialog buildResetDeviceDialog(){
		androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(context);
		dialog.setTitle(mStrRemaind).setMessage(mResetTipStr)
				.setPositiveButton(mStrOk, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						byte[] clear = new byte[20];
						clear[0] = (byte) 0xff;
						clear[1] = 0x55;
						clear[2] = 1;
						clear[3] = 0x73;
						clear[4] = 0x40;
						clear[5] = 0x00;
						Intent intent = new Intent("bbc_batter_server");
						intent.putExtra("ble_cmd", clear);
						intent.putExtra("ble_optinon", "手表复位");
						LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
						localBroadcastManager.sendBroadcast(intent);

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 200);
					}
				}).setNegativeButton(mStrCancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).setCancelable(false);
		return dialog.create();
	}

	/**
	 * Sends the new bound address (an empty string unbinds) as the "UUID" parameter through
	 * CHttpUtilCommon, built with the app version; bindFlag 1 means bind and 0 means unbind. The
	 * subscriber sets the final ble_is_binder value from the outcome, updates the binder record
	 * and refreshes the switches, which replaces the value onToggleChanged wrote before the call.
	 */
	public void updateBindInfo(final UserBean userBean, final String mac, final int bindFlag) {

		Logger.t("BleConnectSuccess").e("【绑定】更新绑定地址，mac：" + mac);
		Subscriber<Response<com.evmero.zaltevia.httputil.bean.TUserBean>> subscriber2 = new Subscriber<Response<com.evmero.zaltevia.httputil.bean.TUserBean>>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// On a network error the flag goes back to its state before the toggle: false
				// after a failed bind, true after a failed unbind, with the matching failure
				// toast.
				String string = mStrBinderFail;
				Logger.t("BleConnectSuccess").d("update info onError");
				Context context = BleConnectSuccess.this.context;
				SpUtil.saveBoolean(context, "ble_is_binder", false);
				if (bindFlag == 0) {
					string = mStrUnBinderFail;
					SpUtil.saveBoolean(context, "ble_is_binder", true);
				}
				SqlHelperUtil.updateBleBinder(context);
				refreshSwitchButtons();
				Toast.makeText(context, string, Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onNext(Response<com.evmero.zaltevia.httputil.bean.TUserBean> response) {
				// Success stores the address on the user record; for an unbind that is the empty
				// string. A bind also clears today's data, and both then ask for a fresh device
				// data read.
				if (response.isSuccessful()) {
					Logger.t("BleConnectSuccess").d("update info success");
					Logger.t("BleConnectSuccess").e("【绑定】更新绑定地址，mac：" + mac + "  update info success");
					userBean.setUUID(mac);
					userBean.save();
					SqlHelperUtil.saveUserBean(context, userBean);
					Context context = BleConnectSuccess.this.context;
					SpUtil.saveBoolean(context, "ble_is_binder", true);
					String string = mStrBinderSuccess;
					if (bindFlag == 0) {
						string = mStrUnBinderSuccess;
						SpUtil.saveBoolean(context, "ble_is_binder", false);
					} else {
						SqlHelperUtil.clearTodaydata();
					}
					SqlHelperUtil.updateBleBinder(context);
					refreshSwitchButtons();
					readDeviceDataAfterBind();
					Toast.makeText(context, string, Toast.LENGTH_SHORT).show();

				} else {
					// A non-successful HTTP response also reverts the flag: bindFlag 0 gives true
					// and 1 gives false. Only a 401 status shows a toast, the token-expired
					// message.
					SpUtil.saveBoolean(context, "ble_is_binder", bindFlag == 0);
					SqlHelperUtil.updateBleBinder(context);
					refreshSwitchButtons();
					if (response.code() == 401) {
						Toast.makeText(context, mStrTokenUnuse, Toast.LENGTH_SHORT).show();
					}
				}

			}
		};

		ArrayMap<String, String> mParams2 = new ArrayMap<String, String>();
		mParams2.put("UUID", mac);
		String appvercode = BaseUtil.getAppVersion(context);
		CHttpUtilCommon.getInstance(appvercode).updatePersonInfo(mParams2, subscriber2);
	}

}

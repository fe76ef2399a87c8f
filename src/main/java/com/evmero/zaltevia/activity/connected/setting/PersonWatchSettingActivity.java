/*
 * Builds and drives a settings screen that lists the watch feature switches and turns each flip
 * into a Bluetooth command. initData reads capability flags ("fuction_*") and stored states
 * ("is_open_*") from preferences, fills settingItems, binds it to the adapter and registers
 * settingReceiver for device replies. When a switch is flipped, onToggleChanged either calls a
 * dedicated handler (find phone, check wear, night turn, blood-oxygen all-settings) or builds a
 * 20-byte first or second packet and posts it with sendCmd2, often behind a confirm dialog.
 * Replies arrive as local broadcasts; the receiver shows a toast and resets switches from
 * preferences. Items are matched everywhere by their localized label text, so each label string
 * must be distinct.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.adapter.ListItemType;
import com.evmero.zaltevia.adapter.RecleViewBaseAdapterPWSetting;
import com.evmero.zaltevia.ble.readmanager.AllSettingHanlder;
import com.evmero.zaltevia.ble.readmanager.CheckWearHanlder;
import com.evmero.zaltevia.ble.readmanager.FindWathchByPhoneHanlder;
import com.evmero.zaltevia.ble.readmanager.NightTurnWristHandler;
import com.evmero.zaltevia.modle.AllSettingBean;
import com.evmero.zaltevia.modle.AllSettingData;
import com.evmero.zaltevia.modle.SettingItemContent;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.log.HBLogger;

import listener.RecycleItemClickListener;
import listener.ToggleClickCallback;

import java.util.ArrayList;

/**
 * 手表个性化设置界面
 */
public class PersonWatchSettingActivity extends BaseActivity implements
		RecycleItemClickListener, ToggleClickCallback {
	/**
	 * Value of data[1] in a person_watch_setting_operate reply that means the write failed; it is
	 * also printed in the blood-oxygen log line in initData.
	 */
	public static final int DEFAULT_FLAG = 0;

	/**
	 * Self reference used as the Context inside the anonymous receiver and dialog listeners, where
	 * a bare "this" would mean the inner object.
	 */
	public final PersonWatchSettingActivity activity = PersonWatchSettingActivity.this;

	@BindView(R.id.personwatchsetting_list)
	RecyclerView mPwsettingRecylerView;

	/**
	 * Created in initData over settingItems; the receiver and refreshToggleStates call
	 * notifyDataSetChanged on it, so neither may run before initData.
	 */
	public RecleViewBaseAdapterPWSetting adapter;
	/**
	 * Shared by the adapter, the packet builders and the receiver. An item's position here is the
	 * position onToggleChanged gets, and its label (getContent0) is the key every lookup compares
	 * against the bound strings below.
	 */
	public final ArrayList<SettingItemContent> settingItems = new ArrayList<>(8);

	/**
	 * The label strings that follow double as item identifiers: onToggleChanged, getSettingFlag
	 * and refreshToggleStates find an item by comparing its label with these values.
	 */
	@BindString(R.string.ai_health_settings)
	String mStrHeadTitle;

	@BindString(R.string.bleconnected_item_nightTurnWirst)
	String nightTurnWirst;
	@BindString(R.string.bleconnected_item_checkwear)
	String checkWear;
	@BindString(R.string.bleconnected_item_findphone)
	String findPhone;
	@BindString(R.string.pwsetting_heart)
	String fiveHeart;
	@BindString(R.string.ai_hrv_auto_monitor)
	String hrv;
	@BindString(R.string.pwsetting_bp)
	String fiveBp;
	@BindString(R.string.pwsetting_hour24)
	String hour24;
	@BindString(R.string.pwsetting_overremain)
	String sportOverRemain;
	@BindString(R.string.pwsetting_voicebpheart)
	String voicebpheart;
	@BindString(R.string.pwsetting_findphoneui)
	String findphoneui;
	@BindString(R.string.pwsetting_stopwatch)
	String stopwatch;
	@BindString(R.string.ai_switch_call_auto_answer)
	String autoIncalling;
	/**
	 * Body of the confirm dialog shown before auto call answering is turned on.
	 */
	@BindString(R.string.ai_switch_call_auto_answer_tip)
	String mDialogContent;

	@BindString(R.string.ai_disconnect_remind)
	String disconnectRemind;

	@BindString(R.string.ai_music_control)
	String musicControl;

	@BindString(R.string.ai_science_sleep)
	String ppg;

	@BindString(R.string.fgm_home_binder_dialog_title)
	String mDialogTitle;
	@BindString(R.string.fgm_home_binder_dialog_ok)
	String mDialogoK;
	@BindString(R.string.fgm_home_binder_dialog_no)
	String mDialogNo;

	/**
	 * Confirm text when accurate sleep is being turned off; mDialogPPGOpenTip below is used when
	 * it is being turned on.
	 */
	@BindString(R.string.ai_science_sleep_close_tip)
	String mDialogPPGTip;

	@BindString(R.string.ai_science_sleep_open_tip)
	String mDialogPPGOpenTip;

	@BindString(R.string.command_setting_success)
	String mSettingSuccess;
	@BindString(R.string.command_setting_fail)
	String mSettingFail;

	/**
	 * Notice shown, with only an OK button, after find-phone UI or voice BP/heart is switched on.
	 */
	@BindString(R.string.pwsetting_remain)
	String mStringContent;
	@BindString(R.string.main_oad_dialog_title)
	String mStringTitle;
	@BindString(R.string.main_oad_dialog_ok)
	String mStringOk;

	@BindString(R.string.ai_longpress_unlock)
	String longclick;

	/**
	 * Confirm text shown before long-press unlock is switched on.
	 */
	@BindString(R.string.ai_longpress_uplock_open_tip)
	String longClickContent;
	@BindString(R.string.pwsetting_spo2h_monitor)
	String spo2hMonitor;   // 监测血氧
	@BindString(R.string.ai_all_day_oxygen_monitor)
	String mStrAllDaySPOH;  // 全天血氧
	@BindString(R.string.ai_temperature_auto_test)
	String mTempAutoTest;
	@BindString(R.string.ai_blood_glucose_monitor)
	String bloodGlucoseMonitor;
	@BindString(R.string.ai_blood_components_monitor)
	String bloodCompositionMonitor;  // 血液成分
	@BindString(R.string.ai_fall_alert)
	String fallRemind; // 跌倒提醒
	/**
	 * Toast text shown by onToggleChanged when the stored connection flag is false.
	 */
	@BindString(R.string.command_ble_disconnect_toast)
	String isNotConnected;

	@BindString(R.string.ai_pressure_auto_monitoring)
	String strPressure;
	@BindString(R.string.ai_message_screen_bright)
	String msgScreenLightStr;
	/**
	 * Confirm text shown before message screen light is switched off.
	 */
	@BindString(R.string.ai_message_screen_bright_close_tip)
	String mStrContent;


	/**
	 * Maps the current switch position of the item labelled content to a packet byte: 1 when
	 * checked, 2 when unchecked, and 0 when no item has that label (the feature is absent from the
	 * list).
	 */
	public final byte getSettingFlag(String content){
		byte b2 = 0;
		// The whole list is scanned with no early exit, so if two items shared a label the last
		// one would decide the byte.
		for (SettingItemContent item : settingItems){
			if(item.getContent0().equals(content)){
				Logger.t("PersonWatchSettingActivity").i("person_watch_setting_operate,"+content+":"+item.isChecked());
				b2 = (byte) (item.isChecked()?1:2);
			}
		}
		// Example: the five-minute heart item is present and unchecked, so b2 is 2; if that item
		// was never added, b2 stays 0.
		return b2;
	}

	// 第一包的指令
	public final byte[] getFirstPacketCmd(String content, boolean flag) {
		// Each byte starts as 0 and is filled from the current list state, stored preferences and
		// system settings. Bytes 15, 17 and 19 are never written and stay 0.
		byte[] cmd = new byte[20];
		// The first two bytes are fixed header bytes shared with the second packet; the device
		// tells the two packets apart by their contents.
		cmd[0] = (byte) 0xB8;
		cmd[1] = 0x01;
		// These defaults copy every feature's current switch position, so one packet resends the
		// full first-packet state and not only the changed switch. The blocks further down then
		// override the byte for the switch being changed.
		cmd[4] = getSettingFlag(fiveHeart);
		cmd[5] = getSettingFlag(fiveBp);
		cmd[6] = getSettingFlag(sportOverRemain);
		cmd[7] = getSettingFlag(voicebpheart);
		cmd[8] = getSettingFlag(findphoneui);
		cmd[9] = getSettingFlag(stopwatch);
		cmd[12] = getSettingFlag(hrv);
		cmd[13] = getSettingFlag(autoIncalling);
		cmd[14] = getSettingFlag(disconnectRemind);
		cmd[16] = getSettingFlag(ppg);
		cmd[18] = getSettingFlag(musicControl);
		//spo2h
		final boolean isSpoh2Fuction = SpUtil.getBoolean(activity,"fuction_spoh2_low_remain", false);
		// Byte 10 carries the low blood-oxygen reminder: 0 when the capability flag is off,
		// otherwise 1 for open and 2 for closed, read only from preferences.
		final boolean isOpenSpo2hLowRemain = SpUtil.getBoolean(activity,"is_open_spoh2_low_remain", false);
		if(isSpoh2Fuction){
			if(isOpenSpo2hLowRemain){
				cmd[10] = 0x01;
			}else{
				cmd[10] = 0x02;
			}
		}else{
			cmd[10] = 0x00;
		}

		// LENGTH-INCH
		final boolean isOpenInchFunction = SpUtil.getBoolean(activity, "fuction_inch", false);
		// Byte 2 carries the length unit. Here 2 means the inch setting is on and 1 means it is
		// off, the reverse of the 1-for-on order used by most other bytes.
		final boolean isOpenLengthInch = BaseUtil.isOpenLengthInch(activity);
		if(isOpenInchFunction){
			if(isOpenLengthInch){
				cmd[2] = 0x02;
			}else{
				cmd[2] = 0x01;
			}
		}else{
			cmd[2] = 0x00;
		}
		// 肤色肤质
		final boolean isOpenSkinfunction = SpUtil.getBoolean(activity, "fuction_skin", false);
		// Byte 11 depends on the stored skin type. Types 0 and 1 send the wear-detect-skin switch
		// as 1 or 2. Type 2 sends the stored skin level cast to a byte, so a level of 3 goes out
		// as 0x03. Any other type leaves byte 11 at its initial 0.
		if(isOpenSkinfunction){
			final int skinType = SpUtil.getInt(activity, "function_skin_type", 0);
			switch (skinType){
				case 0:
				case 1:
					final boolean isWearDectect = SpUtil.getBoolean(activity, "is_open_wear_detect_skin", false);
					if(isWearDectect){
						cmd[11] = 0x01;
					}else{
						cmd[11] = 0x02;
					}
					break;
				case 2:
					final int skinLevel = SpUtil.getInt(activity, "function_skin_level", 0);
					// The cast keeps only the low 8 bits, so a stored level above 255 would wrap;
					// 300 would be sent as 44.
					cmd[11] = (byte) skinLevel;
					break;
				default:
			}
		}else{
			cmd[11] = 0x00;
		}
		// TIME-24h
		final boolean is24Hour = DateFormat.is24HourFormat(activity);
		// Byte 3 follows the phone's system 12/24-hour setting rather than any list item, so it is
		// refreshed on every send.
		if(is24Hour){
			cmd[3] = 0x01;
		}else{
			cmd[3] = 0x02;
		}

		Logger.t("PersonWatchSettingActivity").i("person_watch_setting_operate,select=" + content + ":" + flag);
		
		// Each block from here repeats one pattern for its byte. If the capability flag is off,
		// the byte is forced to 0 even when an item exists. If it is on and content names this
		// feature, the byte takes flag (1 on, 2 off). If it is on and content names another
		// feature, the byte keeps the value getSettingFlag gave it above.
		final boolean isOpenHeartFiveMinute = SpUtil.getBoolean(activity,"fuction_fivemiute_heart", false);
		if(isOpenHeartFiveMinute){
			if (content.equals(fiveHeart)) {

				// The explicit flag is used here rather than the item's checked state, so the sent
				// value does not depend on whether the adapter has already updated the item.
				if (flag) {
					// 开
					cmd[4] = (byte) 0x01;
				} else {
					// 关
					cmd[4] =(byte) 0x02;
				}
			}
		}else{
			// Example: with fuction_fivemiute_heart false, cmd[4] is 0 even if the list somehow
			// held a checked five-minute heart item.
			cmd[4] =(byte) 0x00;
		}


		// Byte 5 follows the same pattern for five-minute blood pressure.
		final boolean isOpenBpFiveMinute = SpUtil.getBoolean(activity,"fuction_fivemiute_bp", false);
		if(isOpenBpFiveMinute){
			if (content.equals(fiveBp)) {

				if (flag) {
					// 开
					cmd[5] = (byte) 0x01;
				} else {
					// 关
					cmd[5] = (byte) 0x02;
				}

			}
		}else{
			cmd[5] = (byte) 0x00;
		}


		// Byte 6, sport over-limit reminder, same pattern.
		final boolean isOpenOverSportRemain = SpUtil.getBoolean(activity,"fuction_sport_over_remain", false);
		if(isOpenOverSportRemain){
			if (content.equals(sportOverRemain)) {
				if (flag) {
					// 开
					cmd[6] = (byte) 0x01;

				} else {
					// 关
					cmd[6] = (byte) 0x02;

				}
			}
		}else{
			cmd[6] = (byte) 0x00;
		}

		// Byte 7, voice BP/heart, same pattern.
		final boolean isOpenVoiceBpHeart = SpUtil.getBoolean(activity,"fuction_voice_bp_heart", false);
		if(isOpenVoiceBpHeart){

			if (content.equals(voicebpheart)) {
				if (flag) {
					// 开
					cmd[7] = (byte) 0x01;
				} else {
					// 关
					cmd[7] = (byte) 0x02;
				}
			}
		}else{
			cmd[7] = (byte) 0x00;
		}

		// Byte 8, find-phone UI, same pattern.
		final boolean isOpenFindPhoneUI = SpUtil.getBoolean(activity,"fuction_find_phone_ui", false);
		if(isOpenFindPhoneUI){
			if (content.equals(findphoneui)) {
				if (flag) {
					// 开
					cmd[8] = (byte) 0x01;
				} else {
					// 关
					cmd[8] = (byte) 0x02;
				}
			}
		}else{
			cmd[8] = (byte) 0x00;
		}

		// Byte 9, stopwatch, same pattern.
		final boolean isOpenStopWatch = SpUtil.getBoolean(activity,"fuction_stop_watch", false);
		if(isOpenStopWatch){

			if (content.equals(stopwatch)) {
				if (flag) {
					// 开
					cmd[9] = (byte) 0x01;
				} else {
					// 关
					cmd[9] = (byte) 0x02;
				}
			}
		}else{
			cmd[9] = (byte) 0x00;
		}

		// Byte 12, automatic HRV, same pattern.
		final boolean isOpenAutoHRV = SpUtil.getBoolean(activity,"fuction_auto_hrv", false);
		if(isOpenAutoHRV){

			if (content.equals(hrv)) {
				if (flag) {
					// 开
					cmd[12] = (byte) 0x01;
				} else {
					// 关
					cmd[12] = (byte) 0x02;
				}
			}
		}else{
			cmd[12] = (byte) 0x00;
		}

		// 电话提醒
		final boolean isOpenAutoIncall = SpUtil.getBoolean(activity,"fuction_auto_incalling", false);
		if(isOpenAutoIncall){

			if (content.equals(autoIncalling)) {
				if (flag) {
					// 开
					cmd[13] = (byte) 0x01;
				} else {
					// 关
					cmd[13] = (byte) 0x02;
				}
			}
		}else{
			cmd[13] = (byte) 0x00;
		}

		// 断开提醒
		final boolean isOpenDisconnectRemind = SpUtil.getBoolean(activity,"fuction_disconnect_remind", false);
		if(isOpenDisconnectRemind){

			if (content.equals(disconnectRemind)) {
				if (flag) {
					// 开
					cmd[14] = (byte) 0x01;
				} else {
					// 关
					cmd[14] = (byte) 0x02;
				}
			}
		}else{
			cmd[14] = (byte) 0x00;
		}

		// PPG
		final boolean isFuctionPPg = SpUtil.getBoolean(activity,"fuction_ppg", false);
		if(isFuctionPPg){

			if (content.equals(ppg)) {
				if (flag) {
					// 开
					cmd[16] = (byte) 0x01;
				} else {
					// 关
					cmd[16] = (byte) 0x02;
				}
			}
		}else{
			cmd[16] = (byte) 0x00;
		}

		// 音乐播放控制
		final boolean isOpenFuctionMusic = SpUtil.getBoolean(activity,"fuction_musiccontrol", false);
		if(isOpenFuctionMusic){

			if (content.equals(musicControl)) {
				if (flag) {
					// 开
					cmd[18] = (byte) 0x01;
				} else {
					// 关
					cmd[18] = (byte) 0x02;
				}
			}
		}else{
			cmd[18] = (byte) 0x00;
		}

		// The full packet is written to the BLE log in hex before it is returned; the caller still
		// has to pass it to sendCmd2.
		HBLogger.bleWriteLog("【B8开关指令】开关设置页面第一包-"+content+"/"+flag+"->发送命令:" + ConvertHelper.byte2HexForShow(cmd));
		return cmd;
	}

	// 第二包的指令
	public final byte[] getSecondPacketCmd(String content, boolean flag) {

		// Uses the same two header bytes as the first packet. Bytes 6, 8 and 15 to 18 are never
		// written and stay 0; byte 19 is set to 1 further down.
		byte[] cmd = new byte[20];
		cmd[0] = (byte) 0xB8;
		cmd[1] = 0x01;

		// As in the first packet, every second-packet feature is first filled from the current
		// list state, 1 checked, 2 unchecked or 0 absent.
		cmd[2] = getSettingFlag(longclick);
		cmd[3] = getSettingFlag(msgScreenLightStr);
		cmd[4] = getSettingFlag(mTempAutoTest);

		// 体温单位
		final boolean isTempUnitFunction = SpUtil.getBoolean(activity, "fuction_tempture_unit", false);
		// Byte 5 carries the temperature unit: 0 when the capability flag is off, otherwise 1 for
		// Celsius and 2 for the other unit.
		final boolean isUnitC = AppSPUtil.isTempUnitC();
		if(isTempUnitFunction){
			if(isUnitC){
				cmd[5] = (byte)0x01;
			}else{
				cmd[5] = (byte)0x02;
			}
		}else{
			cmd[5] = (byte)0x0;
		}

		cmd[7] = getSettingFlag(bloodGlucoseMonitor);
		cmd[9] = getSettingFlag(strPressure);
		cmd[11] = getSettingFlag(bloodCompositionMonitor);
		// Byte 10 is the stored blood glucose unit cast straight to a byte, with no capability
		// check.
		cmd[10] = (byte) AppSPUtil.getBloodGlucoseUnit();
		cmd[14] = getSettingFlag(fallRemind);
		// Byte 19 is always 1 in this packet and 0 in the first one.
		cmd[19] = (byte) 0x01;


		// For the feature being changed, the byte is derived from the stored preference, not from
		// flag. A stored "open" sends 2 and a stored "closed" sends 1, so the packet asks for the
		// opposite of what is stored. Example: is_open_long_click_lock true makes cmd[2] 0x02. The
		// blocks below for bytes 3, 4, 7, 9, 11 and 14 follow the same rule.
		if(content.equals(longclick)){
			final boolean isLongClick = SpUtil.getBoolean(activity, "fuction_long_click_lock", false);
			final boolean isOpenLongClick = SpUtil.getBoolean(activity,"is_open_long_click_lock",false);
			if(isLongClick){
				if(isOpenLongClick){
					cmd[2] = 0x02;
				}else {
					cmd[2] = 0x01;
				}
			}else {
				cmd[2] = 0x0;
			}
		}

		// Byte 3, message screen light: inverse of the stored state, or 0 without the capability
		// flag.
		if(content.equals(msgScreenLightStr)){
			final boolean isMsgScreenLight = SpUtil.getBoolean(activity, "fuction_message_screenlight", false);
			final boolean isOpenMsgScreen = SpUtil.getBoolean(activity,"is_open_message_lightscreen",false);
			if(isMsgScreenLight){
				if(isOpenMsgScreen){
					cmd[3] = 0x02;
				}else {
					cmd[3] = 0x01;
				}
			}else {
				cmd[3] = 0x0;
			}
		}

		// Byte 4, automatic temperature test, same inverse rule.
		if(content.equals(mTempAutoTest)){
			final boolean isFuction = SpUtil.getBoolean(activity, "fuction_tempture_auto_test", false);
			final boolean isTempAutoTest = SpUtil.getBoolean(activity,"is_open_tempture_auto_test",false);
			if(isFuction){
				if(isTempAutoTest){
					cmd[4] = 0x02;
				}else {
					cmd[4] = 0x01;
				}
			}else {
				cmd[4] = 0x0;
			}
		}

		// Byte 7, blood glucose monitor, same inverse rule.
		if(content.equals(bloodGlucoseMonitor)){
			final boolean isSupport = SpUtil.getBoolean(activity, "fuction_blood_glucose", false);
			final boolean isOpen = SpUtil.getBoolean(activity,"is_open_blood_glucose_auto_test",false);
			if(isSupport){
				if(isOpen){
					cmd[7] = 0x02;
				}else {
					cmd[7] = 0x01;
				}
			}else {
				cmd[7] = 0x0;
			}
		}

		// Byte 9, pressure: the capability and state come from AppSPUtil rather than SpUtil keys,
		// but the inverse rule is the same. initData decides whether to show this item with a
		// different AppSPUtil call, getIsHavePressure.
		if(content.equals(strPressure)){
			final boolean isSupport = AppSPUtil.isHavePressureFunction();
			if(isSupport){
				final boolean  isOpen = AppSPUtil.isPressureOpen();
				if(isOpen){
					cmd[9] = 0x02;
				}else {
					cmd[9] = 0x01;
				}
			}else {
				cmd[9] = 0x0;
			}
		}

		// Byte 11, blood composition, same inverse rule.
		if(content.equals(bloodCompositionMonitor)){
			final boolean isSupport = SpUtil.getBoolean(activity, "fuction_blood_composition", false);
			final boolean isOpen = SpUtil.getBoolean(activity,"is_open_blood_composition_auto_test",false);
			if(isSupport){
				if(isOpen){
					cmd[11] = 0x02;
				}else {
					cmd[11] = 0x01;
				}
			}else {
				cmd[11] = 0x0;
			}
		}
		// 尿酸单位
		final boolean isSupport = SpUtil.getBoolean(activity, "function_bc_uric_acid_unit", false);

		// Byte 12 is the stored uric acid unit cast to a byte when that unit is supported, else 0.
		// It is written on every send, whatever switch changed.
		if(isSupport){
			cmd[12] = (byte) AppSPUtil.getUricAcidUnit();
		}else {
			cmd[12] = 0x0;
		}

		// 血脂单位
		final boolean bloodFatsUnitSupport = SpUtil.getBoolean(activity, "function_bc_blood_fats_unit", false);

		// Byte 13 is the stored blood fats unit, handled the same way as byte 12.
		if(bloodFatsUnitSupport){
			cmd[13] = (byte) AppSPUtil.getBloodFatsUnit();
		}else {
			cmd[13] = 0x0;
		}

		// 跌倒提醒
		if (content.equals(fallRemind)) {
			// Byte 14, fall reminder: 2 when stored open, 1 when stored closed, 0 when the watch
			// lacks the feature.
			if (AppSPUtil.isHaveFallRemind()) {
				cmd[14] = AppSPUtil.isFallRemindOpen() ? (byte) 0x02 : (byte) 0x01;
			} else {
				cmd[14] = (byte) 0x00;
			}
		}
		// flag appears only in this log line; the returned bytes do not depend on it.
		HBLogger.bleWriteLog("【B8开关指令】开关设置页面第二包-" + content + "/" + flag + "->发送命令:" + ConvertHelper.byte2HexForShow(cmd));
		return cmd;
	}

	/**
	 * Hands the bytes to whatever is registered in this process for the "bbc_batter_server" local
	 * action, with the bytes under "ble_cmd" and a fixed operation label. Nothing here waits for a
	 * reply; replies come back through settingReceiver.
	 */
	public final void sendCmd2(byte[] bytes) {

		Logger.t("PersonWatchSettingActivity").i("mTempAutoTest:"+ ConvertHelper.byte2HexForShow(bytes));
		Intent intent = new Intent("bbc_batter_server");
		intent.putExtra("ble_cmd", bytes);
		intent.putExtra("ble_optinon", "手表个性化设置");
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	/**
	 * Shows the inherited loading dialog with a 3000 ms argument. Every command path calls this,
	 * and the receiver dismisses the dialog early when a reply arrives.
	 */
	public final void showLoadingDialog2() {
		mLoadingDialog.showNoTipsWithDismiss(3000L);
	}

	@Override
	public final View initVew() {
		return LayoutInflater.from(activity).inflate(R.layout.activity_personwatchsetting, null);
	}

	/**
	 * Rebuilds the switch list from preferences and then wires the adapter and receiver. The list
	 * is cleared first so a repeated call does not duplicate items. Each feature is added only
	 * when its capability flag is set, with its checked state from the matching "is_open_*" key,
	 * and items are appended in the fixed order below, which sets their positions.
	 */
	@Override
	public final void initData() {
		initHeadView(mStrHeadTitle);
		if (!settingItems.isEmpty()) {
			settingItems.clear();
		}

		final boolean functionNightTurnSetting = SpUtil.getBoolean(activity, "nightTurnsettingFuction", false);
		final int nightTurnSettingValue = SpUtil.getInt(activity,"fuction_nightturn_setting_value",0);

		// Night-turn-wrist is listed only when the separate night-turn setting feature is off, the
		// stored setting value is not 2, and the wrist-turn capability is set. All three
		// conditions must hold.
		if(!functionNightTurnSetting && (nightTurnSettingValue != 2) &&SpUtil.getBoolean(activity,"fuction_trun_handler", false)){
			final boolean isOpenBoolean = SpUtil.getBoolean(activity, "is_open_trun_handler", false);
			SettingItemContent.Builder nightTurnItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.connect_success_night);
			SqlHelperFunctions.addCheckedContentItem(nightTurnItem,nightTurnWirst,isOpenBoolean,settingItems);
		}

		final boolean isShowFindPhone = SpUtil.getBoolean(activity, "fuction_find_phone", false);
		if(isShowFindPhone){
			final boolean isOpenFindPhone = SpUtil.getBoolean(activity, "is_open_find_phone", false);
			SettingItemContent.Builder findPhoneItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.connect_success_findphone);
			SqlHelperFunctions.addCheckedContentItem(findPhoneItem,findPhone,isOpenFindPhone,settingItems);
		}

		final boolean isFunctionCheckWear = SpUtil.getBoolean(activity,"fuction_check_wear",false);
		if(isFunctionCheckWear){
			final boolean isOpenCheckWear = SpUtil.getBoolean(activity, "is_open_check_wear", false);
			// The skin capability and detect-skin keys default to true here but false in
			// getFirstPacketCmd. If the skin capability is present, check wear is listed only when
			// wear-detect-skin is on. Without that capability, check wear is listed whenever its
			// own capability flag is set.
			final boolean isShowChecker = SpUtil.getBoolean(activity,"fuction_skin",true);
			final boolean isOpenDetectSkin = SpUtil.getBoolean(activity,"is_open_wear_detect_skin",true);
			if(isShowChecker){
				if(isOpenDetectSkin){
					SettingItemContent.Builder checkWearItem = new SettingItemContent.Builder()
							.setItemType(ListItemType.ITEM_TOGGLE)
							.setImg(R.drawable.connect_success_checkwear);
					SqlHelperFunctions.addCheckedContentItem(checkWearItem,checkWear,isOpenCheckWear,settingItems);
				}
			}else{ // 有CheckWear，但不能测肤色
				SettingItemContent.Builder checkWearItem = new SettingItemContent.Builder()
						.setItemType(ListItemType.ITEM_TOGGLE)
						.setImg(R.drawable.connect_success_checkwear);
				SqlHelperFunctions.addCheckedContentItem(checkWearItem,checkWear,isOpenCheckWear,settingItems);
			}

		}

		final boolean isFunctionFiveHeart = SpUtil.getBoolean(activity, "fuction_fivemiute_heart", false);
		if(isFunctionFiveHeart){
			final boolean isOpenFiveHeart = SpUtil.getBoolean(activity, "is_open_fuction_fiveminute_heart", false);
			SettingItemContent.Builder fiveHeartItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.pwsetting_fiveheart);

			SqlHelperFunctions.addCheckedContentItem(fiveHeartItem,fiveHeart,isOpenFiveHeart,settingItems);
		}

		final boolean isFunctionHrv = SpUtil.getBoolean(activity, "fuction_auto_hrv", false);
		if(isFunctionHrv){
			final boolean isOpenHrv = SpUtil.getBoolean(activity, "is_open_auto_hrv", false);
			SettingItemContent.Builder hrvItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.pwsetting_hrv);

			SqlHelperFunctions.addCheckedContentItem(hrvItem,hrv,isOpenHrv,settingItems);
		}

		final boolean fuctionFivemiuteBp = SpUtil.getBoolean(activity,"fuction_fivemiute_bp",false);
		if(fuctionFivemiuteBp){
			final boolean isOpenFiveBp = SpUtil.getBoolean(activity, "is_open_fuction_fiveminute_bp", false);
			SettingItemContent.Builder fiveBpItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.pwsetting_fivebp);
			SqlHelperFunctions.addCheckedContentItem(fiveBpItem,fiveBp,isOpenFiveBp,settingItems);

		}
		final boolean fuctionOverSportRemain = SpUtil.getBoolean(activity,"fuction_sport_over_remain",false);
		if(fuctionOverSportRemain){
			final boolean isOpenSportOverRemain = SpUtil.getBoolean(activity, "is_open_sport_over_remain", false);
			SettingItemContent.Builder sportOverRemainItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.pwsetting_oversport);
			SqlHelperFunctions.addCheckedContentItem(sportOverRemainItem,sportOverRemain,isOpenSportOverRemain,settingItems);

		}
		final boolean fuctionVoiceBpHeart = SpUtil.getBoolean(activity,"fuction_voice_bp_heart",false);
		if(fuctionVoiceBpHeart){
			final boolean isOpenVoiceBpHeart = SpUtil.getBoolean(activity, "is_open_voice_bp_heart", false);
			SettingItemContent.Builder voiceBpHeartItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.pwsetting_voice);
			SqlHelperFunctions.addCheckedContentItem(voiceBpHeartItem,voicebpheart,isOpenVoiceBpHeart,settingItems);

		}

		final boolean functionFindPhoneUi = SpUtil.getBoolean(activity,"fuction_find_phone_ui",false);
		if(functionFindPhoneUi){
			final boolean isOpenFindPhoneUi = SpUtil.getBoolean(activity, "is_open_find_phone_ui", false);
			SettingItemContent.Builder findPhoneUiItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.pwsetting_findphoneui);

			SqlHelperFunctions.addCheckedContentItem(findPhoneUiItem,findphoneui,isOpenFindPhoneUi,settingItems);

		}

		final boolean fuctionStopwatch = SpUtil.getBoolean(activity,"fuction_stop_watch",false);
		if(fuctionStopwatch){
			final boolean isOpenStopwatch = SpUtil.getBoolean(activity, "is_open_stop_watch", false);
			SettingItemContent.Builder stopwatchItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.pwsetting_stopwatch);

			SqlHelperFunctions.addCheckedContentItem(stopwatchItem,stopwatch,isOpenStopwatch,settingItems);

		}



		// The stored blood-oxygen function value is compared against two specific values; when it
		// equals either one, the blood-oxygen monitor switch is left out of the list.
		int _FUNCTION_VALUE_SPO = SpUtil.getInt(activity,"_FUNCTION_VALUE_SPO",0);
		boolean isSpoh2E0 = _FUNCTION_VALUE_SPO==224;
		boolean isSpoh2Night = _FUNCTION_VALUE_SPO==8;
		Logger.t("PersonWatchSettingActivity").e("-------------------- 血氧标志位 spoValue = " + _FUNCTION_VALUE_SPO + " isSpoh2E0 = " + isSpoh2E0 + " --- "+DEFAULT_FLAG);
		final boolean functionSpoh2NightMonitor = SpUtil.getBoolean(activity,"fuction_spoh2_night_monitor",false);
		// One blood-oxygen item is added with one of two labels, so the receiver and
		// onToggleChanged must check both spo2hMonitor and mStrAllDaySPOH.
		if(functionSpoh2NightMonitor && !isSpoh2E0 && !isSpoh2Night){
			final boolean isOpenSpoh2NightMonitor = SpUtil.getBoolean(activity,"is_open_spoh2_night_monitor",false);
			SettingItemContent.Builder spo2MonitorItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.pwsetting_spo2hauto);
			//血氧自动检测，是否支持全天，   如果支持全天，显示全天血氧设置，否则显示检测血氧
			SqlHelperFunctions.addCheckedContentItem(spo2MonitorItem,AppSPUtil.isAllDaySPO2()?mStrAllDaySPOH: spo2hMonitor,isOpenSpoh2NightMonitor,settingItems);
		}

		//血糖的开关
		final boolean functionBloodGlucose = SpUtil.getBoolean(activity,"fuction_blood_glucose",false);
		final boolean functionBloodComposition = SpUtil.getBoolean(activity, "fuction_blood_glucose_open", false);
		// Blood glucose needs both its capability flag and the separate "_open" flag; if either is
		// false the item is not listed.
		if(functionBloodGlucose && functionBloodComposition){
			final boolean isOpenBloodGlucose = SpUtil.getBoolean(activity,"is_open_blood_glucose_auto_test", false);
			SettingItemContent.Builder bloodGlucoseItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.switch_accurate_bs);
			SqlHelperFunctions.addCheckedContentItem(bloodGlucoseItem,bloodGlucoseMonitor,isOpenBloodGlucose,settingItems);

		}

		//血液成分的开关
		final boolean functionBloodComposition2 = SpUtil.getBoolean(activity,"fuction_blood_composition",false);
		final boolean functionBloodComposition3 = SpUtil.getBoolean(activity, "fuction_blood_composition_open", false);
		// Blood composition likewise needs both "fuction_blood_composition" and
		// "fuction_blood_composition_open".
		if(functionBloodComposition2 && functionBloodComposition3){
			final boolean isOpenBloodComposition = SpUtil.getBoolean(activity,"is_open_blood_composition_auto_test", false);
			SettingItemContent.Builder bloodCompositionItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.switch_accurate_blc);
			SqlHelperFunctions.addCheckedContentItem(bloodCompositionItem,bloodCompositionMonitor,isOpenBloodComposition,settingItems);
		}


		// 自动来电接听
		final boolean isFunctionAutoIncalling = SpUtil.getBoolean(activity, "fuction_auto_incalling", false);
		if(isFunctionAutoIncalling){
			final boolean isOpenAutoIncalling = SpUtil.getBoolean(activity, "is_open_auto_incalling", false);
			SettingItemContent.Builder autoIncallingItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.pwsetting_auto_incalling);
			SqlHelperFunctions.addCheckedContentItem(autoIncallingItem,autoIncalling,isOpenAutoIncalling,settingItems);
		}

		// 断开连接提醒
		final boolean fuctionDisconnectRemind = SpUtil.getBoolean(activity,"fuction_disconnect_remind",false);
		if(fuctionDisconnectRemind){
			final boolean isOpenDisconnect = SpUtil.getBoolean(activity, "is_open_disconnect_remind", false);
			SettingItemContent.Builder disconnectRemindItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.pwsetting_disconnect_remind);
			SqlHelperFunctions.addCheckedContentItem(disconnectRemindItem,disconnectRemind,isOpenDisconnect,settingItems);
		}

		// 精准睡眠（ppg）
		final boolean isFuctionPPg = SpUtil.getBoolean(activity,"fuction_ppg",false);
		// The stored PPG state is read even when the capability is off, but it is used only inside
		// the branch.
		final boolean isOpenPPG = SpUtil.getBoolean(activity, "is_open_ppg", false);
		if(isFuctionPPg){
			SettingItemContent.Builder ppgItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.pwsetting_accurate_sleep);

			SqlHelperFunctions.addCheckedContentItem(ppgItem,ppg,isOpenPPG,settingItems);
		}


		// 音乐播放控制
		final boolean isFuctionMusic = SpUtil.getBoolean(activity,"fuction_musiccontrol",false);
		if(isFuctionMusic){
			final boolean isOpenMusic = SpUtil.getBoolean(activity, "is_open_music_control", false);
			SettingItemContent.Builder musicControlItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.pwsetting_musiccontrol);
			SqlHelperFunctions.addCheckedContentItem(musicControlItem,musicControl,isOpenMusic,settingItems);
		}
		//长按解锁
		final boolean isLongClickFunction = SpUtil.getBoolean(activity,"fuction_long_click_lock",false);
		Logger.t("PersonWatchSettingActivity").i("长按解锁获取:"+isLongClickFunction);
		if(isLongClickFunction){
			final boolean isOpenLongClick = SpUtil.getBoolean(activity,"is_open_long_click_lock",false);
			SettingItemContent.Builder longClickItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.pwsetting_longclick);
			SqlHelperFunctions.addCheckedContentItem(longClickItem,longclick,isOpenLongClick,settingItems);

		}

		//测温自动检测
		final boolean tempFuction = SpUtil.getBoolean(activity, "fuction_tempture_auto_test",false);
		if(tempFuction){
			final boolean isOpenTempture = SpUtil.getBoolean(activity, "is_open_tempture_auto_test", false);
			SettingItemContent.Builder tempAutoTestItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.pwsetting_tempture_autotest);
			SqlHelperFunctions.addCheckedContentItem(tempAutoTestItem,mTempAutoTest,isOpenTempture,settingItems);

		}

		//消息亮屏

		final boolean msgFuction = SpUtil.getBoolean(activity, "fuction_message_screenlight",false);
		if(msgFuction){
			final boolean isOpenMsgScreen = SpUtil.getBoolean(activity, "is_open_message_lightscreen", false);
			SettingItemContent.Builder msgScreenLightItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.pwsetting_msgscreenlight);
			SqlHelperFunctions.addCheckedContentItem(msgScreenLightItem,msgScreenLightStr,isOpenMsgScreen,settingItems);

		}
		// 跌倒提醒
		if (AppSPUtil.isHaveFallRemind()) {
			final boolean isOpenFallRemind = AppSPUtil.isFallRemindOpen();
			SettingItemContent.Builder fallRemindItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.switch_accurate_fall);
			SqlHelperFunctions.addCheckedContentItem(fallRemindItem,fallRemind,isOpenFallRemind,settingItems);
		}
		// 压力检测
		if (AppSPUtil.getIsHavePressure()) {
			final boolean isOpenPressure = AppSPUtil.isPressureOpen();

			SettingItemContent.Builder pressureItem = new SettingItemContent.Builder()
					.setItemType(ListItemType.ITEM_TOGGLE)
					.setImg(R.drawable.switch_auto_pressure_monitor);
			SqlHelperFunctions.addCheckedContentItem(pressureItem,strPressure,isOpenPressure,settingItems);
		}

		// The adapter is built after the list is complete and holds the same ArrayList, so later
		// setCheck calls show after notifyDataSetChanged without building a new adapter.
		mPwsettingRecylerView.setLayoutManager(new LinearLayoutManager(activity));
		adapter = new RecleViewBaseAdapterPWSetting(activity, settingItems);
		// This activity receives both row clicks and switch changes; only onToggleChanged does any
		// work.
		adapter.setBleItemOnclick(this);
		adapter.setToggleOnclick(this);
		// Passes true to the adapter's setUnShowToggleArrow; what that changes on screen is
		// decided inside the adapter.
		adapter.setUnShowToggleArrow(true);
		mPwsettingRecylerView.setHasFixedSize(true);
		mPwsettingRecylerView.setAdapter(adapter);
		mPwsettingRecylerView.setItemAnimator(new DefaultItemAnimator());
		mPwsettingRecylerView.addItemDecoration(new DividerItemDecoration(activity, 1,true));
		//注册广播
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);

		// Only these five reply actions reach settingReceiver. Each reply is expected to carry its
		// bytes under "ble_cmd".
		IntentFilter filter = new IntentFilter();
		filter.addAction("night_turn_opeate");
		filter.addAction("find_watch_by_phon_operate");
		filter.addAction("check_wear_operate");
		filter.addAction("person_watch_setting_operate");
		filter.addAction("all_setting_operate");

		// Registered on every initData call and unregistered once in onDestroy.
		localBroadcastManager.registerReceiver(settingReceiver, filter);
	}



	/**
	 * Handles device replies for every command this screen sends. A reply with no action or no
	 * byte payload is ignored. Otherwise pending work is dropped, the loading dialog is closed,
	 * and the reply goes to the branch for its action, which shows a toast and/or resets switches
	 * from preferences.
	 */
	public final BroadcastReceiver settingReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			byte[] data = intent.getByteArrayExtra("ble_cmd");
			if (null != action && null != data) {
				//接收到返回指令，移除延迟加载任务。
				ZalteViaApplication.instance.uiHandler.removeCallbacksAndMessages(null);
				dismissLoadingDialog();
				Logger.t("PersonWatchSettingActivity").e("【开关设置】DATA=" + ConvertHelper.byte2HexForShow(data));
				Logger.t("PersonWatchSettingActivity").e("【开关设置】action="+action);
				switch (action) {
					case "find_watch_by_phon_operate":
						Logger.t("PersonWatchSettingActivity").e("DATA=" + ConvertHelper.byte2HexForShow(data));
						// After the parser runs, the find-phone switch is reset from
						// is_open_find_phone, so the list shows whatever that value holds once the
						// reply is handled. The loop stops at the first matching item.
						new FindWathchByPhoneHanlder(activity).handler(data);
						for (SettingItemContent item : settingItems) {
							if (item.getContent0().equals(findPhone)) {
								boolean isOpenFindPhone = SpUtil.getBoolean(activity, "is_open_find_phone", false);
								item.setCheck(isOpenFindPhone);
								break;
							}
						}
						// notifyDataSetChanged runs even when no item matched, which only redraws
						// the list.
						adapter.notifyDataSetChanged();
						break;
					case "night_turn_opeate":
						Logger.t("PersonWatchSettingActivity").e("DATA=" + ConvertHelper.byte2HexForShow(data));
						// The night-turn reply is parsed with a second argument of true before the
						// switch is reset from is_open_trun_handler.
						new NightTurnWristHandler(activity).getReturnData(data,true);
						for (SettingItemContent item : settingItems) {
							if (item.getContent0().equals(nightTurnWirst)) {
								boolean isOpenNightTurn = SpUtil.getBoolean(activity, "is_open_trun_handler", false);
								item.setCheck(isOpenNightTurn);
								break;
							}
						}
						adapter.notifyDataSetChanged();
						break;
					case "check_wear_operate":
						Logger.t("PersonWatchSettingActivity").e("DATA=" + ConvertHelper.byte2HexForShow(data));
						// Same pattern for check wear, reset from is_open_check_wear.
						new CheckWearHanlder(activity).handlerCheckWear(data);
						for (SettingItemContent item : settingItems) {
							if (item.getContent0().equals(checkWear)) {
								boolean isCheckWearOpen = SpUtil.getBoolean(activity, "is_open_check_wear", false);
								item.setCheck(isCheckWearOpen);
								break;
							}
						}
						adapter.notifyDataSetChanged();
						break;
					case "person_watch_setting_operate":
						Logger.t("PersonWatchSettingActivity").e("DATA=" + ConvertHelper.byte2HexForShow(data));
						// Reads data[1] as the write state: 0 is failure, 1 is success and 2 is
						// returned data. State 2 also reads data[19] when the reply is long enough.
						byte writeState = data[1];
						// The reply must hold at least two bytes, or reading data[1] throws. For
						// state 2 the extra length check keeps the data[19] read inside the array.
						if(writeState == DEFAULT_FLAG){  //写失败
							Toast.makeText(activity, mSettingFail, Toast.LENGTH_SHORT).show();
						}else if(writeState == 1){  //写成功
							Toast.makeText(activity, mSettingSuccess, Toast.LENGTH_SHORT).show();
							Logger.t("PersonWatchSettingActivity").e("-显示成功-: | person_watch_setting_operate ---- " + ConvertHelper.byte2HexForShow(data));
						}else if(writeState == 2){  //数据返回
							if(data.length > 19 && data[19]==1){
								Toast.makeText(activity, mSettingSuccess, Toast.LENGTH_SHORT).show();
								Logger.t("PersonWatchSettingActivity").e("-显示成功-: | all_setting_operate");
							}
						}
						// Runs for every write state, so on failure or on a cancelled result each
						// switch snaps back to its stored value.
						refreshToggleStates();
						break;
					case "all_setting_operate":
						// The all-settings reply is decoded with the application context; a null
						// result skips the toast and the refresh.
						AllSettingData allSettingData = new AllSettingHanlder(getApplicationContext()).handler(data);
						if (allSettingData == null) break;
						// Any of the four success results counts as success; every other result
						// shows the failure toast.
						if (allSettingData.getOprateResult().equals(AllSettingHanlder.ALLSETTIN_OPRATE.SETTING_SUCCESS) ||
								allSettingData.getOprateResult().equals(AllSettingHanlder.ALLSETTIN_OPRATE.READ_SUCCESS) ||
								allSettingData.getOprateResult().equals(AllSettingHanlder.ALLSETTIN_OPRATE.CLOSE_SUCCESS) ||
								allSettingData.getOprateResult().equals(AllSettingHanlder.ALLSETTIN_OPRATE.OPEN_SUCCESS)) {
							Toast.makeText(activity, mSettingSuccess, Toast.LENGTH_SHORT).show();
							Logger.t("PersonWatchSettingActivity").e("-显示成功-: | all_setting_operate");

						} else {
							Toast.makeText(activity, mSettingFail, Toast.LENGTH_SHORT).show();

						}
						// Only the blood-oxygen switch, under either of its two labels, is reset
						// from preferences here.
						for (SettingItemContent item : settingItems) {
							if (item.getContent0().equals(spo2hMonitor)
									|| item.getContent0().equals(mStrAllDaySPOH)

							) {
								final boolean isOpenSpoh2NightMonitor = SpUtil.getBoolean(activity, "is_open_spoh2_night_monitor", false);
								item.setCheck(isOpenSpoh2NightMonitor);
								break;
							}
						}
						adapter.notifyDataSetChanged();
						break;
					case "bbc_disconnected_device_success":
						break;
					default:

				}

			}

		}
	};

	/**
	 * Row taps are not used on this screen; all actions come through onToggleChanged.
	 */
	@Override
	public final void OnRecycleViewClick(int position) {
	}

	/**
	 * Routes one switch change to a command. With no stored connection it only shows a toast and
	 * returns, so no command is sent and the list is not refreshed. The checks below are separate
	 * ifs, not else-ifs, so one label can match more than one block.
	 */
	@Override
	public final void onToggleChanged(int position, boolean flag) {
		final boolean isConnect = SpUtil.getBoolean(activity, "ble_is_connect_device_success", false);
		if(!isConnect){  //未连接
			Toast.makeText(activity,isNotConnected,Toast.LENGTH_SHORT).show();
			return;
		}
		// position must be a valid index into settingItems, which holds as long as the adapter
		// shows this same list.
		String content0 = settingItems.get(position).getContent0();
		// Find phone, check wear and night turn use their own handlers instead of the B8 packets;
		// their replies come back through the matching receiver actions.
		if (content0.equals(findPhone)) {
			if (flag) {
				new FindWathchByPhoneHanlder(activity).openFindphone();
			} else {
				new FindWathchByPhoneHanlder(activity).closeFindphone();
			}
			showLoadingDialog2();
		}
		if (content0.equals(checkWear)) {
			if (flag) {
				new CheckWearHanlder(activity).openCheckOpen();
			} else {
				new CheckWearHanlder(activity).closeCheckOpen();
			}
			showLoadingDialog2();
		}
		if (content0.equals(nightTurnWirst)) {
			if (flag) {
				new NightTurnWristHandler(activity).open();
			} else {
				new NightTurnWristHandler(activity).close();
			}
			showLoadingDialog2();

		}

		// 第一包指令中的开关
		if (content0.equals(hour24)||content0.equals(fiveHeart)||content0.equals(hrv)||content0.equals(fiveBp)||content0.equals(sportOverRemain)||content0.equals(voicebpheart)
				||content0.equals(findphoneui)||content0.equals(autoIncalling)||content0.equals(disconnectRemind)||content0.equals(ppg)||content0.equals(musicControl)
				||content0.equals(stopwatch)
		) {

			// Switching auto answer on needs confirmation first. OK shows the loading dialog and
			// sends the first packet with the captured label and flag. Cancel calls
			// refreshToggleStates so the switch returns to its stored state. Switching auto answer
			// off falls through to the plain send in the else branch.
			if(content0.equals(autoIncalling)&&flag){
				android.app.Dialog mRemindDisalog = null;    //弹窗
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
						.setTitle(mDialogTitle);
				// setCancelable(false) blocks back-button dismissal, so the user must choose OK or
				// Cancel and the switch is never left in an unconfirmed state.
				dialog.setCancelable(false)
						.setMessage(mDialogContent)
						.setPositiveButton(mDialogoK, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Logger.t("PersonWatchSettingActivity").i("getPWSettingCmd mRemindDisalog autoIncalling");
								showLoadingDialog2();
								sendCmd2(getFirstPacketCmd(content0, flag));
							}
						}).setNegativeButton(mDialogNo, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								refreshToggleStates();
							}
						});
				mRemindDisalog = dialog.create();
				mRemindDisalog.show();


			}else if(content0.equals(ppg)){
				// Accurate sleep needs confirmation in both directions; the message depends on
				// whether it is being turned on or off.
				android.app.Dialog mRemindDisalog = null;    //弹窗
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
						.setTitle(mDialogTitle);
				dialog.setCancelable(false)
						.setMessage(flag ? mDialogPPGOpenTip : mDialogPPGTip)
						.setPositiveButton(mDialogoK, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Logger.t("PersonWatchSettingActivity").i("getPWSettingCmd mRemindDisalog ppg");
								showLoadingDialog2();
								sendCmd2(getFirstPacketCmd(content0, flag));
							}
						}).setNegativeButton(mDialogNo, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								refreshToggleStates();
							}
						});
				mRemindDisalog = dialog.create();
				mRemindDisalog.show();

			}else{
				// Every other first-packet switch is sent at once with no dialog.
				Logger.t("PersonWatchSettingActivity").i("getPWSettingCmd     sendCmd(getPWSettingCmd(content0, flag))");
				showLoadingDialog2();
				byte[] firstPacketCmd = getFirstPacketCmd(content0, flag);
				sendCmd2(firstPacketCmd);
			}

		}

		// Find-phone UI and voice BP/heart also matched the first-packet block above, so switching
		// them on sends the command and also shows this notice. The OK button has no listener and
		// only closes the dialog.
		if(content0.equals(findphoneui)||content0.equals(voicebpheart)){
			if(flag){
				android.app.Dialog mLightScreenDisalog = null;    //弹窗
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
						.setTitle(mStringTitle);
				dialog.setCancelable(false)
						.setMessage(mStringContent)
						.setPositiveButton(mStringOk, null);
				mLightScreenDisalog = dialog.create();
				mLightScreenDisalog.setCanceledOnTouchOutside(false);
				mLightScreenDisalog.show();
			}
		}

		// Blood oxygen goes through the all-settings handler instead of a B8 packet. The two calls
		// differ only in their last argument, 1 for on and 0 for off, and the reply returns as
		// "all_setting_operate".
		if ( content0.equals(spo2hMonitor) || content0.equals(mStrAllDaySPOH)) {

			showLoadingDialog2();
			AllSettingHanlder allSettingHanlder = new AllSettingHanlder(activity);
			if (flag) {
				allSettingHanlder.setting(new AllSettingBean(AllSettingHanlder
						.ALLSETTINGTYPE.SPO2H_NIGHT_MONITOR, 22, 0,
						8, 0, 0, 1));
			} else {
				allSettingHanlder.setting(new AllSettingBean(AllSettingHanlder
						.ALLSETTINGTYPE.SPO2H_NIGHT_MONITOR, 22, 0,
						8, 0, 0, 0));
			}

		}

		// Switching long-press unlock on waits for the confirm dialog. Its listeners receive this
		// activity, the label and the flag. Switching it off sends the second packet at once.
		if (content0.equals(longclick)){
			if(flag){
				android.app.Dialog mLightScreenDisalog = null;    //弹窗
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
						.setTitle(mStringTitle);
				dialog.setCancelable(false)
						.setMessage(longClickContent)
						.setPositiveButton(mDialogoK,new PersonWatchApplyClickListener(this,content0,flag))
						.setNegativeButton(mDialogNo,new PersonWatchCloseClickListener(this));
				mLightScreenDisalog = dialog.create();
				mLightScreenDisalog.setCanceledOnTouchOutside(false);
				mLightScreenDisalog.show();
			}else{
				// The packet sent here flips the stored long-press state rather than reading flag
				// (see getSecondPacketCmd).
				showLoadingDialog2();
				byte[] firstPacketCmd = getSecondPacketCmd(content0, flag);
				sendCmd2(firstPacketCmd);
			}
		}

		// Message screen light is the reverse case: switching it off asks for confirmation, and
		// switching it on sends at once.
		if (content0.equals(msgScreenLightStr)){
			if(!flag){
				android.app.Dialog mLightScreenDisalog = null;    //弹窗
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
						.setTitle(mStringTitle);
				dialog.setCancelable(false)
						.setMessage(mStrContent)
						.setPositiveButton(mDialogoK,new PersonWatchSaveClickListener(this,content0,flag))
						.setNegativeButton(mDialogNo,new PersonWatchDismissClickListener(this));
				mLightScreenDisalog = dialog.create();
				mLightScreenDisalog.setCanceledOnTouchOutside(false);
				mLightScreenDisalog.show();
			}else{
				showLoadingDialog2();
				byte[] firstPacketCmd = getSecondPacketCmd(content0, flag);
				sendCmd2(firstPacketCmd);
			}
		}

		// The remaining second-packet switches (temperature, blood glucose, blood composition,
		// fall reminder, pressure) send at once with no dialog. Each byte is taken from the stored
		// state, not from flag.
		if (content0.equals(mTempAutoTest)){
			Logger.t("PersonWatchSettingActivity").i("mTempAutoTest:" +flag);
			showLoadingDialog2();
			byte[] firstPacketCmd = getSecondPacketCmd(content0, flag);
			sendCmd2(firstPacketCmd);
		}

		if(content0.equals(bloodGlucoseMonitor)){
			Logger.t("PersonWatchSettingActivity").i( "BloodGlucose: flag = "+flag + " --- bloodGlucoseMonitor = "+ getSettingFlag(bloodGlucoseMonitor));
			showLoadingDialog2();
			byte[] firstPacketCmd = getSecondPacketCmd(content0, flag);
			sendCmd2(firstPacketCmd);
		}

		if(content0.equals(bloodCompositionMonitor)){
			Logger.t("PersonWatchSettingActivity").i( "BloodComposition: flag = "+flag + " --- bloodCompositionMonitor = "+ getSettingFlag(bloodCompositionMonitor));
			showLoadingDialog2();
			byte[] firstPacketCmd = getSecondPacketCmd(content0, flag);
			sendCmd2(firstPacketCmd);
		}

		if(content0.equals(fallRemind)){
			Logger.t("PersonWatchSettingActivity").i("跌倒提醒: flag = "+flag + " --- fallRemind = "+ getSettingFlag(fallRemind));
			showLoadingDialog2();
			byte[] firstPacketCmd = getSecondPacketCmd(content0, flag);
			sendCmd2(firstPacketCmd);
		}

		if(content0.equals(strPressure)){
			Logger.t("PersonWatchSettingActivity").i("跌倒提醒: flag = "+flag + " --- fallRemind = "+ getSettingFlag(fallRemind));
			showLoadingDialog2();
			byte[] firstPacketCmd = getSecondPacketCmd(content0, flag);
			sendCmd2(firstPacketCmd);
		}


	}

	/**
	 * Unregisters the receiver so replies arriving after the screen is gone no longer touch this
	 * activity or its adapter.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(settingReceiver);
	}

	// 按本地保存的状态刷新各开关
	public final void refreshToggleStates(){
		// Resets each listed B8 switch from its stored preference and redraws the list. Find
		// phone, check wear, night turn and blood oxygen are not in this chain; their receiver
		// branches reset them instead. Labels with no branch, hour24 included, are left unchanged.
		for (SettingItemContent item : settingItems) {
			if (item.getContent0().equals(hour24)) {
				// 24小时制开关不在此刷新
			} else if (item.getContent0().equals(fiveHeart)) {
				item.setCheck(SpUtil.getBoolean(activity, "is_open_fuction_fiveminute_heart", false));
			} else if (item.getContent0().equals(fiveBp)) {
				item.setCheck(SpUtil.getBoolean(activity, "is_open_fuction_fiveminute_bp", false));
			} else if (item.getContent0().equals(sportOverRemain)) {
				item.setCheck(SpUtil.getBoolean(activity, "is_open_sport_over_remain", false));
			} else if (item.getContent0().equals(voicebpheart)) {
				item.setCheck(SpUtil.getBoolean(activity, "is_open_voice_bp_heart", false));
			} else if (item.getContent0().equals(findphoneui)) {
				item.setCheck(SpUtil.getBoolean(activity, "is_open_find_phone_ui", false));
			} else if (item.getContent0().equals(stopwatch)) {
				item.setCheck(SpUtil.getBoolean(activity, "is_open_stop_watch", false));
			} else if (item.getContent0().equals(hrv)) {
				item.setCheck(SpUtil.getBoolean(activity, "is_open_auto_hrv", false));
			} else if (item.getContent0().equals(autoIncalling)) {
				item.setCheck(SpUtil.getBoolean(activity, "is_open_auto_incalling", false));
			}else if (item.getContent0().equals(disconnectRemind)) {
				item.setCheck(SpUtil.getBoolean(activity, "is_open_disconnect_remind", false));
			}else if (item.getContent0().equals(musicControl)) {
				item.setCheck(SpUtil.getBoolean(activity, "is_open_music_control", false));
			}else if (item.getContent0().equals(msgScreenLightStr)) {
				item.setCheck(SpUtil.getBoolean(activity, "is_open_message_lightscreen", false));
			}else if (item.getContent0().equals(longclick)) {
				item.setCheck(SpUtil.getBoolean(activity, "is_open_long_click_lock", false));
			}else if (item.getContent0().equals(ppg)) {
				item.setCheck(SpUtil.getBoolean(activity, "is_open_ppg", false));
			}else if (item.getContent0().equals(mTempAutoTest)) {
				item.setCheck(SpUtil.getBoolean(activity, "is_open_tempture_auto_test", false));
			}else if (item.getContent0().equals(bloodGlucoseMonitor)) {
				item.setCheck(SpUtil.getBoolean(activity, "is_open_blood_glucose_auto_test", false));
			}else if (item.getContent0().equals(bloodCompositionMonitor)) {
				final boolean blooComposition = SpUtil.getBoolean(activity, "is_open_blood_composition_auto_test", false);
				Logger.t("PersonWatchSettingActivity").e("-改变血液成分开关-  ： " + blooComposition);
				item.setCheck(blooComposition);
			} else if (item.getContent0().equals(fallRemind)) {
				final boolean fallRemindBoolean = AppSPUtil.isFallRemindOpen();
				Logger.t("PersonWatchSettingActivity").e("-改变跌倒提醒开关-  ： " + fallRemindBoolean);
				item.setCheck(fallRemindBoolean);
			} else if (item.getContent0().equals(strPressure)) {
				final boolean pressureBoolean = AppSPUtil.isPressureOpen();
				item.setCheck(pressureBoolean);
			}
		}
		// Called from the receiver and dialog cancel paths, so the adapter must already exist,
		// which initData guarantees.
		adapter.notifyDataSetChanged();
	}
}

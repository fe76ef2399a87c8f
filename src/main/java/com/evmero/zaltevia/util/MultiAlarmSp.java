/*
 * Keeps alarm settings for several Bluetooth devices as one JSON array string in this instance's
 * jsonString field. Each entry is keyed by an MAFlag of the form address-alarmId. Every public
 * operation reads the whole string through getMultiString, parses it with org.json, then changes
 * or filters the array. It then writes the new text back through saveMultiString. Entries are
 * written by getJsonObject and read back by getMultiAlarmSetting(JSONObject), so both must use the
 * same keys and value types.
 */
package com.evmero.zaltevia.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiAlarmSp {

	private static final String MULTIALARM = "multialarm";
	/**
	 * Holds the whole alarm array as text. An empty string means no alarms are stored, and
	 * saveMultiString never stores null here.
	 */
	private String jsonString = "";

	/**
	 * Keeps every entry whose BluetoothAddress differs from mac, which drops all alarms of that
	 * device. Empty input returns "", and an entry lacking BluetoothAddress makes getString throw
	 * JSONException.
	 */
	private String deleteAllalarm(String alarmJson, String mac) throws JSONException {
		if (isEmpty(alarmJson)) {
			return "";
		}
		JSONArray ja = new JSONArray(alarmJson);

		JSONObject jo;
		JSONArray ja_new = new JSONArray();
		for (int i = 0; i < ja.length(); i++) {
			jo = (JSONObject) ja.get(i);
			String bluetoothAddress = jo.getString("BluetoothAddress");
			if (!bluetoothAddress.equals(mac)) {
				ja_new.put(jo);
			}
		}
		alarmJson = ja_new.toString();
		return alarmJson;
	}

	private String deleteOneAlarm(String alarmJson, String mac, int id) throws JSONException {
		if (isEmpty(alarmJson)) {
			return "";
		}
		// Builds the same key that getJsonObject writes: mac X with id 3 gives X-3. Only the alarm
		// with that id on that device can match.
		String maFlag = mac + "-" + id;
		boolean hasData = false;
		JSONObject jo;
		JSONArray ja = new JSONArray(alarmJson);
		int position = 0;
		for (int i = 0; i < ja.length(); i++) {
			jo = (JSONObject) ja.get(i);
			String ma_flag = jo.getString("MAFlag");
			if (ma_flag.equals(maFlag)) {
				hasData = true;
				position = i;
				// The break stops at the first match, so only one entry is removed even if several
				// share the key.
				break;
			}
		}

		// Without a match the array is serialized again unchanged.
		if (hasData) {
			ja.remove(position);
		}

		alarmJson = ja.toString();
		return alarmJson;
	}

	/**
	 * Updates or adds one entry. An entry with the same MAFlag is overwritten in place and keeps
	 * its position; otherwise the new entry is appended. A null setting or an empty address
	 * returns alarmJson unchanged.
	 */
	private String getAlarmJson(String alarmJson, MultiAlarmSetting alarmSetting) throws JSONException {
		if (alarmSetting == null) {
			return alarmJson;
		}
		if (isEmpty(alarmSetting.getBluetoothAddress())) {
			return alarmJson;
		}
		if (isEmpty(alarmJson)) {
			JSONArray ja = new JSONArray();
			ja.put(getJsonObject(alarmSetting, null));
			alarmJson = ja.toString();
		} else {

			String maFlag = alarmSetting.getBluetoothAddress() + "-" + alarmSetting.getAlarmId();
			JSONObject jo;
			JSONArray ja_nows = new JSONArray(alarmJson);
			boolean hasData = false;
			int position = 0;
			for (int i = 0; i < ja_nows.length(); i++) {
				jo = (JSONObject) ja_nows.get(i);
				String ma_flag = jo.getString("MAFlag");
				if (ma_flag.equals(maFlag)) {
					hasData = true;
					position = i;
					break;
				}
			}
			if (hasData) {
				// get returns the stored object itself. getJsonObject overwrites its fields, which
				// updates the array in place, so the entry keeps its index.
				JSONObject jsonObject = (JSONObject) ja_nows.get(position);
				getJsonObject(alarmSetting, jsonObject);
			} else {
				ja_nows.put(getJsonObject(alarmSetting, null));
			}
			alarmJson = ja_nows.toString();
		}

		return alarmJson;
	}

	/**
	 * Writes all nine fields into object, creating a new one when object is null. Existing keys
	 * are overwritten and other keys are left alone. MAFlag is always rebuilt from the address and
	 * id.
	 */
	private JSONObject getJsonObject(MultiAlarmSetting alarmSetting, JSONObject object) throws JSONException {
		if (object == null) {
			object = new JSONObject();
		}
		String MAFlag = alarmSetting.getBluetoothAddress() + "-" + alarmSetting.getAlarmId();
		object.put("MAFlag", MAFlag);
		object.put("BluetoothAddress", alarmSetting.getBluetoothAddress());
		object.put("alarmId", alarmSetting.getAlarmId());
		object.put("alarmHour", alarmSetting.getAlarmHour());
		object.put("alarmMinute", alarmSetting.getAlarmMinute());
		object.put("repeatStatus", alarmSetting.getRepeatStatus());
		object.put("scene", alarmSetting.getScene());
		object.put("unRepeatDate", alarmSetting.getUnRepeatDate());
		object.put("isOpen", alarmSetting.isOpen());
		return object;
	}

	/**
	 * Serializes a whole list into a fresh array without merging with stored data. A null or empty
	 * list gives "".
	 */
	private String getMultiAlarmJson(List<MultiAlarmSetting> alarmSettings) throws JSONException {

		if (alarmSettings == null || alarmSettings.isEmpty()) {
			return "";
		}
		JSONArray ja = new JSONArray();
		for (int i = 0; i < alarmSettings.size(); i++) {
			ja.put(getJsonObject(alarmSettings.get(i), null));
		}
		String jo = ja.toString();
		return jo;
	}

	/**
	 * Returns a new mutable list of the entries stored for mac, in array order. mac must not be
	 * null, because mac.equals is called on it.
	 */
	private List<MultiAlarmSetting> getMultiListByJson(String alarmJson, String mac) throws JSONException {
		List<MultiAlarmSetting> multiList = new ArrayList<>();
		if (isEmpty(alarmJson)) {
			return multiList;
		}

		JSONArray ja = new JSONArray(alarmJson);
		JSONObject jo;
		for (int i = 0; i < ja.length(); i++) {
			jo = (JSONObject) ja.get(i);
			String bluetoothAddress = jo.getString("BluetoothAddress");
			if (mac.equals(bluetoothAddress)) {
				MultiAlarmSetting alarmSetting = getMultiAlarmSetting(jo);
				multiList.add(alarmSetting);
			}
		}
		return multiList;
	}

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	private void saveMultiString(String alarmMultiString) {
		// Maps null and empty input to "". A JSONException in deleteAlarmId or saveMultiAlarmOne
		// passes null here, which leaves no alarms stored.
		jsonString = isEmpty(alarmMultiString) ? "" : alarmMultiString;
	}

	/**
	 * 删除多闹钟的造型
	 */
	public void deleteAlarmId(String mac, int id) {
		String multiString = getMultiString();
		String one = null;
		try {
			one = deleteOneAlarm(multiString, mac, id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		saveMultiString(one);
	}

	public void deleteAllAlarmMac(String mac) {
		String allString = getMultiString();
		try {
			String result = deleteAllalarm(allString, mac);
			// Saving only on success means a parse failure leaves the stored text as it was.
			saveMultiString(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<MultiAlarmSetting> getMultiAlarmSetting(String mac) {
		String multiString = getMultiString();
		List<MultiAlarmSetting> list = null;
		try {
			list = getMultiListByJson(multiString, mac);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// list is null only when parsing threw. In that case callers get an immutable empty list,
		// while the normal path returns a mutable ArrayList.
		if (list == null) {
			list = Collections.emptyList();
		}
		return list;
	}

	/**
	 * 保存多闹钟的造型
	 */
	public void saveMultiAlarmList(List<MultiAlarmSetting> alarmSetings) {
		if (alarmSetings == null || alarmSetings.isEmpty()) {
			return;
		}
		// Each item runs a full read, parse and save cycle. A later item with the same address and
		// id overwrites an earlier one.
		for (MultiAlarmSetting alarmSetting : alarmSetings) {
			saveMultiAlarmOne(alarmSetting);
		}
	}

	public void saveMultiAlarmOne(MultiAlarmSetting alarmSettings) {
		String multiString = getMultiString();
		String result = null;
		try {
			result = getAlarmJson(multiString, alarmSettings);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		saveMultiString(result);
	}

	/**
	 * Uses the typed getters, so a missing key or a value of the wrong type throws JSONException.
	 * That aborts the whole getMultiListByJson call.
	 */
	private MultiAlarmSetting getMultiAlarmSetting(JSONObject jsonObject) throws JSONException {
		MultiAlarmSetting alarmSetting = new MultiAlarmSetting();
		alarmSetting.setBluetoothAddress(jsonObject.getString("BluetoothAddress"));
		alarmSetting.setMAFlag(jsonObject.getString("MAFlag"));
		alarmSetting.setAlarmId(jsonObject.getInt("alarmId"));
		alarmSetting.setAlarmHour(jsonObject.getInt("alarmHour"));
		alarmSetting.setAlarmMinute(jsonObject.getInt("alarmMinute"));
		alarmSetting.setRepeatStatus(jsonObject.getString("repeatStatus"));
		alarmSetting.setScene(jsonObject.getInt("scene"));
		alarmSetting.setUnRepeatDate(jsonObject.getString("unRepeatDate"));
		alarmSetting.setOpen(jsonObject.getBoolean("isOpen"));
		return alarmSetting;
	}

	public String getMultiString() {
		String jsonStr = jsonString;
		return jsonStr;
	}
}

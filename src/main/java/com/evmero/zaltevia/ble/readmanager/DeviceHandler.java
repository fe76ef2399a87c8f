/*
 * Asks the device for its number with a broadcast command. When the reply arrives, it stores the
 * number under two preference keys and then runs AfterGetDeviceNumber.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.AfterGetDeviceNumber;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;

/**
 * Server通知过来的数据处理类。
 */
public class DeviceHandler {
	private static final String TAG = "DeviceHandler";
	Context mContext;

	public DeviceHandler(Context context) {
		this.mContext = context;
	}

	public void readDevicenumber() {
		// 读取设备号
		sendCmd(BleProfile.DEVICENUMBER_CMD, "读取设备号");
		// Each request resets "version_is_new_oad" to false right after broadcasting.
		SpUtil.saveBoolean(mContext, "version_is_new_oad", false);
	}

	public void sendCmd(byte[] cmd, String optnion) {
		Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", cmd, "ble_optinon",
				optnion);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	/**
	 * Replies shorter than 2 bytes are ignored. Byte 1 is read as an int and saved as a decimal
	 * string, with the same value under both keys.
	 */
	public void getReturnData(byte[] data) {
		if (data.length < 2) {
			return;
		}
		int[] datas = ConvertHelper.byte2HexToIntArr(data);
		SpUtil.saveString(mContext, "info_devicenumber", "" + datas[1]);
		SpUtil.saveString(mContext, "info_devicenumber_form_connect", "" + datas[1]);
		new AfterGetDeviceNumber(mContext).doIt();
	}

}

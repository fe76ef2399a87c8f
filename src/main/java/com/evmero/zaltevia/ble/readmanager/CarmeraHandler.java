/*
 * Sends camera open and close commands as local broadcasts on the "bbc_batter_server" action, and
 * turns the device's reply bytes into a CarmerEnum outcome. Each command intent carries a
 * BleProfile command under "ble_cmd" and a text label under "ble_optinon". Reply parsing in
 * getReturnValue is separate from sending: nothing links a reply to the command that caused it,
 * and the only shared state is the Context used to reach the LocalBroadcastManager.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.BleProfile;

public class CarmeraHandler {
	private Context mContext;

	public enum CarmerEnum {
		OPEN_SUCCESS, OPEN_FALI, TAKEPHOTO_SUCCESS, TAKEPHOTO_FAIL, CLOSE_SUCCESS, CLOSE_FAIL, OPEN_SUCCESS_BY_DEVICE, OPEN_FALI_BY_DEVICE, CLOSE_FAIL_BY_DEVICE, CLOSE_SUCCESS_BY_DEVICE, UNKONW
	}

	public CarmeraHandler(Context context) {
		this.mContext = context;
	}

	public void openTakePhoto() {
		// The intent comes from a helper that is also given a logger tag and a message, unlike
		// closeTakePhoto, but the action string passed to it is the same.
		Intent intent = cn.peldevo.commons.util.CommonUtils.logAndCreateIntent(Logger.t("CameraActivity"), "====================================通知设备打开照相", new Object[0], "bbc_batter_server");
		intent.putExtra("ble_cmd", BleProfile.TAKE_PHOTO_OPEN);
		intent.putExtra("ble_optinon", "打开照相");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	public void closeTakePhoto() {
		Intent intent = new Intent(
				"bbc_batter_server");
		intent.putExtra("ble_cmd", BleProfile.TAKE_PHOTO_CLOSE);
		intent.putExtra("ble_optinon", "关闭照相");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	/**
	 * data[0] is never read. A 3-byte reply is decoded by data[1] and data[2] only. Longer replies
	 * also use data[3]: 0 gives the same mapping, 1 turns the open and close results into their
	 * *_BY_DEVICE variants while photo results stay plain, and any other value gives UNKONW. For
	 * example {x, 1, 1, 1} gives OPEN_SUCCESS_BY_DEVICE.
	 */
	public CarmerEnum getReturnValue(byte[] data) {
		// data[1]: result (1 = success), data[2]: 0 = close, 1 = open, 2 = take photo
		if (data.length < 3) {
			return CarmerEnum.UNKONW;
		}
		if (data.length == 3) {
			byte fir = data[1];
			byte sec = data[2];
			// Bytes compare as signed values, so only 0, 1 and 2 in data[2] and 0 or 1 in data[1]
			// can match; anything else falls through to UNKONW.
			if (sec == 1 && fir == 0) {
				return CarmerEnum.OPEN_FALI;
			} else if (sec == 1 && fir == 1) {
				return CarmerEnum.OPEN_SUCCESS;
			} else if (sec == 2 && fir == 0) {
				return CarmerEnum.TAKEPHOTO_FAIL;
			} else if (sec == 2 && fir == 1) {
				return CarmerEnum.TAKEPHOTO_SUCCESS;
			} else if (sec == 0 && fir == 0) {
				return CarmerEnum.CLOSE_FAIL;
			} else if (sec == 0 && fir == 1) {
				return CarmerEnum.CLOSE_SUCCESS;
			} else{
				return CarmerEnum.UNKONW;
			}
		}
		byte fir = data[1];
		byte sec = data[2];
		byte remoter = data[3];
		if (remoter == 0) {
			if (sec == 1 && fir == 0) {
				return CarmerEnum.OPEN_FALI;
			} else if (sec == 1 && fir == 1) {
				return CarmerEnum.OPEN_SUCCESS;
			} else if (sec == 2 && fir == 0) {
				return CarmerEnum.TAKEPHOTO_FAIL;
			} else if (sec == 2 && fir == 1) {
				return CarmerEnum.TAKEPHOTO_SUCCESS;
			} else if (sec == 0 && fir == 0) {
				return CarmerEnum.CLOSE_FAIL;
			} else if (sec == 0 && fir == 1) {
				return CarmerEnum.CLOSE_SUCCESS;
			} else {
				return CarmerEnum.UNKONW;
			}
		} else if (remoter == 1) {
			if (sec == 1 && fir == 0) {
				return CarmerEnum.OPEN_FALI_BY_DEVICE;
			} else if (sec == 1 && fir == 1) {
				return CarmerEnum.OPEN_SUCCESS_BY_DEVICE;
			} else if (sec == 0 && fir == 0) {
				return CarmerEnum.CLOSE_FAIL_BY_DEVICE;
			} else if (sec == 2 && fir == 0) {
				return CarmerEnum.TAKEPHOTO_FAIL;
			} else if (sec == 2 && fir == 1) {
				return CarmerEnum.TAKEPHOTO_SUCCESS;
			} else if (sec == 0 && fir == 1) {
				return CarmerEnum.CLOSE_SUCCESS_BY_DEVICE;
			} else {
				return CarmerEnum.UNKONW;
			}
		}

		return CarmerEnum.UNKONW;

	}

}

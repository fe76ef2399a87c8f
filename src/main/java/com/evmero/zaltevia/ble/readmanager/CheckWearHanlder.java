/*
 * Broadcasts wear-detection on and off commands, and decodes the device's reply into a CheckWear
 * result. handlerCheckWear acts on that result: it saves the "is_open_check_wear" preference and
 * shows a toast. The open and close methods only send, and the reply bytes must be passed to
 * handlerCheckWear by whoever receives them.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.util.SpUtil;

public class CheckWearHanlder {
	private static final String TAG = "CheckWearHanlder";
	private Context mContext;

	public enum CheckWear {
		OPEN_SUCCESS, OPEN_FAIL, CLOSE_SUCCESS, CLOSE_FAIL, READ_SUCCESS, READ_FAIL, UNKONW
	}

	public CheckWearHanlder(Context content) {
		this.mContext = content;
	}

	public void openCheckOpen() {
		Intent intent = new Intent("bbc_batter_server");
		intent.putExtra("ble_cmd", BleProfile.CHECK_WEAR_OPEN);
		intent.putExtra("ble_optinon", "打开佩戴检测");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	public void closeCheckOpen() {
		Intent intent = new Intent("bbc_batter_server");
		intent.putExtra("ble_cmd", BleProfile.CHECK_WEAR_CLOSE);
		intent.putExtra("ble_optinon", "关闭佩戴检测");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	/**
	 * data[2] selects the operation (1 open, 0 close, any other value read) and data[1] == 1 means
	 * success. An unknown operation byte becomes a READ result, so UNKONW is returned only for
	 * arrays shorter than 3. For example {x, 0, 5} gives READ_FAIL.
	 */
	public static CheckWear getReturnData(byte[] datas) {
		if (datas.length < 3) {
			return CheckWear.UNKONW;
		}
		byte fir = datas[1];
		byte sec = datas[2];
		if (sec == 1) {
			if (fir == 1) {
				return CheckWear.OPEN_SUCCESS;
			} else {
				return CheckWear.OPEN_FAIL;
			}
		} else if (sec == 0) {
			if (fir == 1) {
				return CheckWear.CLOSE_SUCCESS;
			} else {
				return CheckWear.CLOSE_FAIL;
			}
		} else {
			if (fir == 1) {
				return CheckWear.READ_SUCCESS;
			} else {
				return CheckWear.READ_FAIL;
			}
		}
	}

	public void handlerCheckWear(byte[] returndata) {
		String open_success = mContext.getString(R.string.setting_longseat_open_success);
		String open_fail = mContext.getString(R.string.setting_longseat_open_fail);
		String close_success = mContext.getString(R.string.setting_longseat_close_success);
		String close_fail = mContext.getString(R.string.setting_longseat_close_fail);
		// All four strings are loaded before the switch, even though at most one is shown.
		switch (getReturnData(returndata)) {
			case OPEN_FAIL:
				Logger.t(TAG).i("open_fail");
				// The saved flag follows the state the device is left in: a failed open leaves
				// detection off, and a failed close (below) leaves it on.
				SpUtil.saveBoolean(mContext, "is_open_check_wear", false);
				Toast.makeText(mContext, open_fail, Toast.LENGTH_SHORT).show();
				Logger.t(TAG).e(app.logging.StringFormatter.appendList(returndata, new StringBuilder("设置失败-打开配带检测：")));
				break;
			case OPEN_SUCCESS:
				Logger.t(TAG).i("open_success");
				SpUtil.saveBoolean(mContext, "is_open_check_wear", true);
				Toast.makeText(mContext, open_success, Toast.LENGTH_SHORT).show();
				break;
			case CLOSE_FAIL:
				Logger.t(TAG).i("close_fail");
				SpUtil.saveBoolean(mContext, "is_open_check_wear", true);
				Logger.t(TAG).e(app.logging.StringFormatter.appendList(returndata, new StringBuilder("设置失败-关闭配带检测：")));
				Toast.makeText(mContext, close_fail, Toast.LENGTH_SHORT).show();
				break;
			case CLOSE_SUCCESS:
				Logger.t(TAG).i("close_success");
				SpUtil.saveBoolean(mContext, "is_open_check_wear", false);
				Toast.makeText(mContext, close_success, Toast.LENGTH_SHORT).show();
				break;
			case UNKONW:
				Toast.makeText(mContext, "seat unkonw", Toast.LENGTH_SHORT).show();
				break;

			// READ_SUCCESS and READ_FAIL land here, so a read reply neither saves the flag nor
			// shows a toast.
			default:
				break;
		}
	}

}

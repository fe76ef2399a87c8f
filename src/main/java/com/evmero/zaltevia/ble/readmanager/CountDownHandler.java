/*
 * Builds 20-byte countdown frames for set, read and cancel, and sends them as local broadcasts.
 * Each frame starts with header 0xb2 followed by the operation byte. handler decodes the device's
 * 20-byte reply into a CountDownBackBean. The reply puts its fields one byte later than the set
 * frame: id at 3, seconds at 4 to 6, UI flag at 7, against id at 2, seconds at 3 to 5, mode at 6.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.evmero.zaltevia.modle.CountDownBackBean;
import com.evmero.zaltevia.modle.CountDownBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;

public class CountDownHandler {

	private Context mContext;

	/**
	 * Operation codes written into frame byte 1. getBytes compares against read and cancel to
	 * decide whether to add a payload.
	 */
	byte setting = (byte) 0x01;
	byte read = (byte) 0x02;
	byte cancel = (byte) 0x00;

	public CountDownHandler(Context context) {
		this.mContext = context;
	}

	/**
	 * 设置倒计时
	 */
	public void settingCountDown(CountDownBean countDownBean) {
		byte[] data;
		data = getBytes(countDownBean, setting);
		Intent intent = SqlHelperFunctions.buildIntentWithExtras(
				"bbc_batter_server",
				"ble_cmd", data, "ble_optinon",
				"设置倒计时");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	/**
	 * 读取倒计时
	 */
	public void readCountDown(CountDownBean countDownBean) {
		Intent intent = SqlHelperFunctions.buildIntentWithExtras(
				"bbc_batter_server",
				"ble_cmd", getBytes(countDownBean, read), "ble_optinon",
				"读取倒计时");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	/**
	 * 取消倒计时
	 */
	public void cancleCountDown(CountDownBean countDownBean) {
		byte[] data;
		data = getBytes(countDownBean, cancel);
		Intent intent = SqlHelperFunctions.buildIntentWithExtras(
				"bbc_batter_server",
				"ble_cmd", data, "ble_optinon",
				"取消倒计时");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	/**
	 * A reply shorter than 20 bytes returns a fresh bean with nothing set. A zero in value[2]
	 * marks failure and stops decoding before any other field is filled.
	 */
	public CountDownBackBean handler(byte[] value) {
		CountDownBackBean bean = new CountDownBackBean();
		if (value.length < 20) {
			return bean;
		}
		int success = value[2];
		if (success == 0) {
			bean.setOprateSuccess(false);
			return bean;
		} else {
			bean.setOprateSuccess(true);
		}

		int state = value[1];
		if (state == 1) {
			bean.setStatus(CountDownBackBean.CountDownStatus.COUNT_SETTING);
		} else if (state == 2) {
			bean.setStatus(CountDownBackBean.CountDownStatus.COUNT_READ);
		} else if (state == 3) {
			bean.setStatus(CountDownBackBean.CountDownStatus.COUNT_ING);
		} else if (state == 4) {
			bean.setStatus(CountDownBackBean.CountDownStatus.COUNT_END);
		} else {
			// Status codes outside 1 to 4 are treated as a read.
			bean.setStatus(CountDownBackBean.CountDownStatus.COUNT_READ);
		}

		int counDownID = ConvertHelper.byte2HexToIntArr(value)[3];
		bean.setCountDownID(counDownID);

		String[] hexStr = ConvertHelper.byte2HexToStrArr(value);
		// The hex strings of bytes 6, 5 and 4 are joined highest byte first and parsed as base 16.
		// For example, strings 00, 01 and 2C give "00012C", which is 300 seconds. Bytes 10, 9 and
		// 8 hold the app's value the same way.
		String countSecondHexStr = hexStr[6] + hexStr[5] + hexStr[4];
		String countSecondHexApp = hexStr[10] + hexStr[9] + hexStr[8];
		int countSecond = Integer.valueOf(countSecondHexStr, 16);
		int countSecondApp = Integer.valueOf(countSecondHexApp, 16);
		bean.setCountDownSecondDefault(countSecond);
		bean.setCountDownSecondApp(countSecondApp);
		// Any nonzero value turns the watch UI flag on, whereas byte 11 must equal exactly 1.
		int uiByte = value[7];// 关联ui
		bean.setOpenWatchUI(uiByte != 0);
		int testByWatch = value[11];
		bean.setCountDownByWatch(testByWatch == 1);
		return bean;
	}

	/**
	 * Read and cancel frames, and set frames with a null bean, carry only the header and operation
	 * byte; the other 18 bytes stay zero.
	 */
	private byte[] getBytes(CountDownBean countDownBean, byte oprateType) {
		byte[] datas = new byte[20];
		datas[0] = (byte) 0xb2;
		datas[1] = oprateType;
		if (oprateType == read || oprateType == cancel) {
			return datas;
		}
		if (countDownBean == null) {
			return datas;
		}
		datas[2] = ConvertHelper.loUint16((short) countDownBean.getCountDownID());
		int countDownSecond = countDownBean.getCountDownSecond();
		// Bytes 3 to 5 take indices 3, 2 and 1 of ConvertHelper.intToBytes, in that order.
		datas[3] = ConvertHelper.intToBytes(countDownSecond)[3];
		datas[4] = ConvertHelper.intToBytes(countDownSecond)[2];
		datas[5] = ConvertHelper.intToBytes(countDownSecond)[1];
		// Byte 6 is the display mode: 1 when the watch runs the countdown and shows its UI, 0 when
		// it runs without UI, and 2 when the watch does not run it.
		if(countDownBean.isTestByWatch()){
			if(countDownBean.isOpenWatchUI()){
				datas[6] = (byte)1;
			}else{
				//APP 设置了倒计时，手表端不显示界面
				datas[6] = (byte)0;
			}
		}else{
			//另一种提示方式
			datas[6] = (byte)2;
		}
		return datas;
	}
}

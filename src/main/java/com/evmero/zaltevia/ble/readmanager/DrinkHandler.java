/*
 * Requests drinking records through the BleWriterCallback, and stores each 20-byte reply frame as
 * a DrinkBean holding start and end TimeBeans. When a frame marks the end of the batch, it
 * notifies the OnReadFinishCallBack with the DRINK operation. setContent, or setBindDataBean
 * together with the writer, must run first: readDrink uses the writer, and saving uses the bind
 * bean, neither checked for null; only the finish callback is null-checked.
 */
package com.evmero.zaltevia.ble.readmanager;

import blewriter.BleWriterCallback;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.DrinkBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;

public class DrinkHandler implements BaseHandler {

	BleWriterCallback mBleWriterCall;
	BindDataBean mBindDataBean;
	OnReadFinishCallBack mReadFinishCallBack;

	private String TAG = "DrinkHandler";
	
	/** 读取一次喝酒数据 */
	public void readDrink() {
		// The DRINK_READ command is written to the battery service's config characteristic; the
		// device's replies are expected to reach handlerCmd.
		mBleWriterCall.bleWriteCallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, BleProfile.DRINK_READ);
	}

	@Override
	public void setContent(BleWriterCallback bleWriterCall, OnReadFinishCallBack readFinishCallBack, BindDataBean bindBean) {
		this.mBindDataBean = bindBean;
		this.mBleWriterCall = bleWriterCall;
		this.mReadFinishCallBack = readFinishCallBack;
	}

	@Override
	public void handlerCmd(byte[] datas) {
		// Frames shorter than 20 bytes are dropped with no save and no finish signal.
		if (datas.length < 20) {
			return;
		}
		int index = datas[1];
		int last = datas[2];
		int lastall = datas[3];
		// Every frame is saved before the end check runs, so the final frame's record is stored
		// too, unless its dates fail validation.
		saveDrink(datas);
		OnReadFinishCallBack.Oprate oprate = OnReadFinishCallBack.Oprate.DRINK;

		// Bytes 2 and 3 are compared as signed values: both 0xFF (-1), or both 0, end the read.
		// Otherwise only a frame whose byte 1 is 0 ends it.
		if (last == lastall && lastall == -1) {
			if (mReadFinishCallBack != null)
				mReadFinishCallBack.readFinish(oprate);
		} else if (last == lastall && lastall == 0) {
			if (mReadFinishCallBack != null)
				mReadFinishCallBack.readFinish(oprate);
		} else {
			if (index == 0) {
				if (mReadFinishCallBack != null)
					mReadFinishCallBack.readFinish(oprate);
			}
		}

	}

	/**
	 * 饮酒数据的存储，一次一条的存储格式
	 * 
	 * @param data
	 */
	private void saveDrink(byte[] data) {
		TimeBean st = new TimeBean();
		TimeBean et = new TimeBean();
		int[] datas = ConvertHelper.byte2HexToIntArr(data);

		// The frame holds no year, so both times take the current system year.
		st.setYear(TimeBean.getSysYear());
		// Start month, day, hour and minute come from bytes 4 to 7, and the end values from bytes
		// 10 to 13; bytes 8 and 9 are not read.
		st.setMonth(datas[4]);
		st.setDay(datas[5]);
		st.setHour(datas[6]);
		st.setMinute(datas[7]);

		et.setYear(TimeBean.getSysYear());
		et.setMonth(datas[10]);
		et.setDay(datas[11]);
		et.setHour(datas[12]);
		et.setMinute(datas[13]);

		boolean date_star_is_vailt = DateUtil.isDateVailt(st.getDateAndClockForDb());
		// An invalid start or end date returns before any save, so no partial record is stored.
		if (!date_star_is_vailt) {
			Logger.t(TAG).e("饮酒日期不合法，起："+st.getDateAndClockForDb());
			return;
		}
		boolean date_end_is_vailt = DateUtil.isDateVailt(et.getDateAndClockForDb());
		if (!date_end_is_vailt) {
			Logger.t(TAG).e("饮酒日期不合法，终："+et.getDateAndClockForDb());

			return;
		}

		int count = datas[14];
		// Byte 14 is the count, and any nonzero byte 15 sets the flag.
		boolean isJustTen = datas[15] == 0 ? false : true;

		DrinkBean bean = new DrinkBean(mBindDataBean.getBluetoothAddress(), st.getDateForDb(), mBindDataBean.isBind(), mBindDataBean.getAccount(), st,
				et, count, isJustTen);

		// The two time rows are saved before the bean that holds them.
		st.save();
		et.save();
		bean.save();
	}

	/**
	 * 饮酒数据的存储，一次多条的存储格式
	 * 
	 * @param data
	 */
	private void saveDrinkWay2(byte[] data) {
		TimeBean st = new TimeBean();
		TimeBean et = new TimeBean();

		int[] datas = ConvertHelper.byte2HexToIntArr(data);
		String[] hexDatas = ConvertHelper.byte2HexToStrArr(data);

		// 起的时间：

		int hmyear = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(hexDatas[3]), hexDatas[4], 16);
		int hmtime = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(hexDatas[5]), hexDatas[6], 16);

		st.setYear(ConvertHelper.getFirstBit16(hmyear, 12));
		st.setMonth(ConvertHelper.getLastBit16(hmyear, 4));

		st.setDay(ConvertHelper.getFirstBit16(hmtime, 5));// 前5位
		st.setMinute(ConvertHelper.getLastBit16(hmtime, 6));// 后6位
		st.setHour(ConvertHelper.getMiddleBit16(hmtime, 6, 5));// 中间5位

		int hmendyear = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(hexDatas[7]), hexDatas[8], 16);
		int hmendtime = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(hexDatas[9]), hexDatas[10], 16);

		// 终的时间：
		et.setYear(ConvertHelper.getFirstBit16(hmendyear, 12));
		et.setMonth(ConvertHelper.getLastBit16(hmendyear, 4));

		et.setDay(ConvertHelper.getFirstBit16(hmendtime, 5));
		et.setMinute(ConvertHelper.getLastBit16(hmendtime, 6));
		et.setHour(ConvertHelper.getMiddleBit16(hmendtime, 6, 5));

		boolean date_star_is_vailt = DateUtil.isDateVailt(st.getDateAndClockForDb());
		if (!date_star_is_vailt) {
			Logger.t(TAG).e("饮酒日期不合法，起："+st.getDateAndClockForDb());

			return;
		}
		boolean date_end_is_vailt = DateUtil.isDateVailt(et.getDateAndClockForDb());
		if (!date_end_is_vailt) {
			Logger.t(TAG).e("饮酒日期不合法，终："+et.getDateAndClockForDb());

			return;
		}

		// Byte 11 packs the count in its high 4 bits and the flag in its low 4 bits.
		int count = ConvertHelper.getFirstBit16(datas[11], 4);

		boolean isJustTen = ConvertHelper.getLastBit16(datas[11], 4) == 0 ? false : true;

		DrinkBean bean = new DrinkBean(mBindDataBean.getBluetoothAddress(), st.getDateForDb(), mBindDataBean.isBind(), mBindDataBean.getAccount(), st,
				et, count, isJustTen);
		st.save();
		et.save();
		bean.save();
	}

	/**
	 * Replaces the address, bind flag and account used by every later save.
	 */
	public void setBindDataBean(BindDataBean bindDataBean) {
		mBindDataBean = bindDataBean;
	}
	
	
}

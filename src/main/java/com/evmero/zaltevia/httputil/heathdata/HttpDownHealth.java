/*
 * Turns one day's downloaded health payload into local ActiveAndroid rows for one account and
 * device. The constructor fixes the device key and parses the payload's day into a shared
 * TimeBean. Clock-only times from the payload borrow their year, month and day from that shared
 * bean. saveToSQL writes the data version and then each health category in turn. Each list-based
 * category is converted to model beans first and then saved in its own transaction. Each bean's
 * time row is saved before the bean itself.
 */
package com.evmero.zaltevia.httputil.heathdata;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.bean.HealthDataBean;
import com.evmero.zaltevia.httputil.bean.TBlood;
import com.evmero.zaltevia.httputil.bean.TDrink;
import com.evmero.zaltevia.httputil.bean.THRV;
import com.evmero.zaltevia.httputil.bean.THeartData;
import com.evmero.zaltevia.httputil.bean.THearts;
import com.evmero.zaltevia.httputil.bean.TOxygens;
import com.evmero.zaltevia.httputil.bean.TRate;
import com.evmero.zaltevia.httputil.bean.TSleep;
import com.evmero.zaltevia.httputil.bean.TSleepV1;
import com.evmero.zaltevia.httputil.bean.TSport;
import com.evmero.zaltevia.modle.BPBean;
import com.evmero.zaltevia.modle.DateVersionDown;
import com.evmero.zaltevia.modle.DrinkBean;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.RateFiveThirtyBeanNew;
import com.evmero.zaltevia.modle.SleepBean;
import com.evmero.zaltevia.modle.SleepInfoBean;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.modle.SportBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import app.logging.StringFormatter;

import java.util.ArrayList;
import java.util.List;

public class HttpDownHealth {
	/**
	 * Source payload. Every save step reads its section from here, and its date drives the shared
	 * day in timebean.
	 */
	private HealthDataBean healthData;
	private Context mContext;
	private String account;
	/**
	 * Device key stored on every row. It is the payload's UUID when that is non-empty, otherwise
	 * the MAC address given to the constructor.
	 */
	private String bluetoothAddress;
	/**
	 * Day of the payload (year, month, day only). getTimeBean and getBloodTimeBean copy it into
	 * each clock time, and saveSport uses it as is.
	 */
	private TimeBean timebean;
	private final static String TAG = "HttpDownHealth";

	public HttpDownHealth(Context context, HealthDataBean healthData,
			String account, String macAddress) {
		this.mContext = context;
		this.healthData = healthData;
		this.account = account;
		bluetoothAddress = !TextUtils.isEmpty(healthData.getUUID()) ? healthData
				.getUUID() : macAddress;
		// Must run after healthData is assigned. Any later getTimeBean call depends on this field,
		// so it has to be set before saveToSQL runs.
		timebean = getDateBean(healthData.getDate());
	}

	/**
	 * Returns true when the new sleep overlaps any stored, bound sleep of this account that has
	 * the same date text. Stored rows are found by the date that SleepInfoBean.getSleepDate
	 * derives from the new sleep's start and wake times.
	 */
	private boolean conflictSleep(SleepInfoBean siBean) {
		String dateText = SleepInfoBean.getSleepDate(siBean.getSleepTime(), siBean.getWakeTime());
		List<SleepInfoBean> siList = StringFormatter.selectFrom(SleepInfoBean.class).where("Accounts=?", account)
				.where("Dates=?", dateText).where("isBinds=?", true).execute();
		String dateAndClockForDb = siBean.getSleepTime().getDateAndClockForDb();
		String dateAndClockForDb1 = siBean.getWakeTime().getDateAndClockForDb();
		for (SleepInfoBean aSiList : siList) {
			String dateAndClockForDb2 = aSiList.getSleepTime()
					.getDateAndClockForDb();
			String dateAndClockForDb3 = aSiList.getWakeTime()
					.getDateAndClockForDb();
			// Overlap test: the new start is before the existing wake, and the new wake is after
			// the existing start. Ranges that only touch do not count. The values are compared as
			// strings, so the ordering depends on the text format of getDateAndClockForDb.
			if (dateAndClockForDb
					.compareTo(dateAndClockForDb3) < 0
					&& dateAndClockForDb1
							.compareTo(dateAndClockForDb2) > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads a fixed-position date: year from characters 0 to 3, month from 5 to 6, day from 8 to
	 * 9. The separators are not checked.
	 */
	private TimeBean getDateBean(String allTime) {
		TimeBean timeBean = new TimeBean();
		int yearHttp = 0;
		int monthHttp = 0;
		int dayHttp = 0;
		// If the text is shorter than 10 characters, the TimeBean is returned without setting
		// year, month or day.
		if (allTime.length() < 10) {
			return timeBean;
		} else {
			yearHttp = BaseUtil.getInterValue(allTime.substring(0, 4));
			monthHttp = BaseUtil.getInterValue(allTime.substring(5, 7));
			dayHttp = BaseUtil.getInterValue(allTime.substring(8, 10));

		}
		timeBean.setYear(yearHttp);
		timeBean.setMonth(monthHttp);
		timeBean.setDay(dayHttp);
		return timeBean;
	}

	/**
	 * Builds one 5- or 30-minute heart row. The device key and account come from the fields, and
	 * the clock time comes from the shared day. Any type other than 5 or 30 returns null.
	 */
	private RateFiveThirtyBeanNew getRateFiveThirtyBeanNew(
			THeartData tHeartData, int type) {
		int sport = BaseUtil.getInterValue(tHeartData.getSport());
		int step = BaseUtil.getInterValue(tHeartData.getStep());
		int heart = BaseUtil.getInterValue(tHeartData.getHeart());
		int wear = BaseUtil.getInterValue(tHeartData.getWear());
        String dis = tHeartData.getDis();
        String cal = tHeartData.getCal();
		RateFiveThirtyBeanNew rateFiveThirtyBeanNew = null;
		Gson gson =new Gson();
		Integer[] ppgs=null;
		try {
			// Malformed PPG or ECG JSON is swallowed and leaves the array null.
			ppgs = gson.fromJson(tHeartData.getPpgs(), Integer[].class);
		}catch (Exception e){
		}
		Integer[] ecgs=null;
		try {
			ecgs = gson.fromJson(tHeartData.getEcgs(), Integer[].class);
		}catch (Exception e){
		}

		// Re-serialising normalises the JSON text. A null array becomes Gson's literal "null"
		// string.
		String ppgsStr = gson.toJson(ppgs);
		String ecgsStr = gson.toJson(ecgs);

		TimeBean timeBean  = getTimeBean(tHeartData.time);
		// Type 5 rows keep the PPG and ECG samples but no heart value. Type 30 rows keep the heart
		// value instead of the samples.
		if (type == 5){
			rateFiveThirtyBeanNew = new RateFiveThirtyBeanNew(bluetoothAddress, timeBean.getDateForDb(), true, account, timeBean,type, sport, step,cal,dis,ppgsStr,ecgsStr,wear);
		}else if (type==30){
			rateFiveThirtyBeanNew = new RateFiveThirtyBeanNew(bluetoothAddress, timeBean.getDateForDb(), true, account, timeBean,type, sport, step,cal,dis,heart,wear);
		}
		return rateFiveThirtyBeanNew;
	}

	/**
	 * Scales and rounds to the nearest integer. saveSleep passes 60, so 1.5 becomes 90 and 0.26
	 * becomes 16.
	 */
	private int getSleepIntVaule(double sleep, int percentage) {
		return (int) Math.round(sleep * percentage);
	}

	/**
	 * Decodes a hex string in 4-character groups, one output digit per group. The digit is the
	 * group's top three bits, capped at 4. Empty or null input gives an empty string.
	 */
	private String getSleepLine(String line) {
		StringBuffer sb = new StringBuffer();
		if (line != null && line.length() > 0){
			int length = line.length();
			char[] charArray = line.toCharArray();
			// Integer division drops any trailing group shorter than 4 characters. For example, a
			// 10-character line yields 2 digits.
			for (int i = 0; i < length/4;i++){
				char c1 = charArray[i * 4];
				char c2 = charArray[i * 4 + 1];
				char c3 = charArray[i * 4 + 2];
				char c4 = charArray[i * 4 + 3];
				int parseToInt = 0;
				try {
					String s = String.valueOf(c1) + String.valueOf(c2) + String.valueOf(c3) + String.valueOf(c4);
					// If parsing fails, the stack trace is printed and parseToInt stays 0, so that
					// group adds digit 0.
					parseToInt = ConvertHelper.hexStrToInt(s);
				} catch (NumberFormatException e){
					e.printStackTrace();
				}
				// Keeps bits 13 to 15. "2000" gives 0x2000 >> 13 = 1, and "A123" gives 0xA000 >>
				// 13 = 5, which the next check caps to 4.
				int result =  (parseToInt & 0xE000)>>13;
				if (result > 4){
					result = 4;
				}
				sb.append(result);
			}
		}
		return sb.toString();
	}

	/**
	 * Parses a full date-time. The date comes from characters 0 to 9 via getDateBean, and hour and
	 * minute come from characters 11 to 15 via getTimeBean. Only the hour and minute are taken
	 * from the getTimeBean result.
	 */
	private TimeBean getSleepTimeBean(String time) {
		TimeBean timeBean = new TimeBean();
		int yearHttp = 0;
		int monthHttp = 0;
		int dayHttp = 0;
		if (TextUtils.isEmpty(time)){
			return timeBean;
		}
		// Text shorter than 16 characters returns an unset TimeBean, with no date or clock.
		if (time.length() < 16) {
			return timeBean;
		} else {
			TimeBean dateBean = getDateBean(time.substring(0, 10));
			 yearHttp = dateBean.getYear();
			 monthHttp = dateBean.getMonth();
			 dayHttp = dateBean.getDay();
			
			TimeBean time1 = getTimeBean(time.substring(11, 16));
			int hourHttp = time1.getHour();
			int minuteHttp = time1.getMinute();
			
			timeBean.setHour(hourHttp);
			timeBean.setMinute(minuteHttp);
			
		}
		
		timeBean.setYear(yearHttp);
		timeBean.setMonth(monthHttp);
		timeBean.setDay(dayHttp);
		return timeBean;
	}

	/**
	 * Parses an HH?mm clock from characters 0 to 1 and 3 to 4, and attaches the payload day from
	 * timebean. A null, empty or short string returns an unset TimeBean.
	 */
	private TimeBean getTimeBean(String time) {
		TimeBean timeBean = new TimeBean();
		int hourHttp = 0;
		int minuteHttp = 0;
		if (TextUtils.isEmpty(time)){
			return timeBean;
		}
		if (time.length() < 5) {
			return timeBean;
		} else {
			hourHttp = BaseUtil.getInterValue(time.substring(0, 2));
			minuteHttp = BaseUtil.getInterValue(time.substring(3, 5));

		}
		timeBean.setYear(timebean.getYear());
		timeBean.setMonth(timebean.getMonth());
		timeBean.setDay(timebean.getDay());
		timeBean.setHour(hourHttp);
		timeBean.setMinute(minuteHttp);
		return timeBean;
	}

	/**
	 * Records which data version was downloaded for the payload's date. Nothing is recorded if the
	 * payload is missing or is for today.
	 */
	private void saveDataVersion() {
		boolean isHealthDataNull = healthData == null;
		if (isHealthDataNull) {
			return;
		}
		// Compared as exact strings, so this depends on DateUtil.getToday using the same format as
		// the payload date.
		boolean repeat = healthData.getDate().equals(DateUtil.getToday());
		if (repeat) {
			return;
		}
		DateVersionDown dvd = new DateVersionDown(healthData.getDate(),
				healthData.getDataVersion(), account, true);
		dvd.save();
	}

	/**
	 * 保存饮酒
	 * 
	 * @param drinks
	 */
	private void saveDrink(List<TDrink> drinks) {
		Logger.t(TAG).i("saveDrink");
		List<DrinkBean> dBeans = new ArrayList<DrinkBean>();
		if (null == drinks) {
			return;
		}
		if (drinks.isEmpty()) {
			return;
		}
		// Drink start and end times are full date-times. The row key uses the start time down to
		// the clock.
		for (TDrink drink : drinks) {
			TimeBean timeSt = getSleepTimeBean(drink.getDrinkTime());
			TimeBean timeEnd = getSleepTimeBean(drink.getDrinkOverTime());
			int drinkLevel = drink.getDrinkLevel();
			boolean dirnkAllergy = drink.isDirnkAllergy();
			DrinkBean dbean = new DrinkBean(bluetoothAddress,
					timeSt.getDateAndClockForDb(), true, account, timeSt,
					timeEnd, drinkLevel, dirnkAllergy);
			dBeans.add(dbean);
		}
		ActiveAndroid.beginTransaction();
		try {
			for (DrinkBean temp : dBeans) {
				// Both time rows are saved before the drink, so they have database ids when the
				// drink that refers to them is saved.
				temp.getDrinkStartTime().save();
				temp.getDrinkWakeupTime().save();
				temp.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			// The list is cleared in finally, so it is emptied whether or not the transaction
			// succeeded.
			dBeans.clear();
		}
	}

	/**
	 * 半小时心率数据
	 * 
	 * @param fiveHearts
	 */
	private void saveHalfRate(List<TRate> fiveHearts) {
		Logger.t(TAG).i("saveRate");
		List<HalfHourRate> fiveHeartList = new ArrayList<HalfHourRate>();
		if (null == fiveHearts) {
			return;
		}
		if (fiveHearts.isEmpty()) {
			return;
		}
		HalfHourRate halfRateTemp;
		// Each half-hour entry's time is clock-only, so it lands on the payload's day. Counts and
		// values that BaseUtil cannot read come back through its fallback.
		for (TRate tFiveHeart : fiveHearts) {

			TimeBean tnowTemp = getTimeBean(tFiveHeart.getTime());
			int heartTemp = BaseUtil.getInterValue(tFiveHeart.getHeartValue());
			int sportTemp = BaseUtil.getInterValue(tFiveHeart.getSportValue());
			int stepTemp = BaseUtil.getInterValue(tFiveHeart.getStepValue());
			double calTemp = BaseUtil.getDoubleValue(tFiveHeart.getCalValue());
			double disTemp = BaseUtil.getDoubleValue(tFiveHeart.getDisValue());
			int protocolType = BaseUtil.getInterValue(tFiveHeart.getProtocolType());
			halfRateTemp = new HalfHourRate(account, tnowTemp, heartTemp,
					stepTemp, sportTemp, calTemp, disTemp,protocolType, bluetoothAddress, true);
			halfRateTemp.setPpgCount(BaseUtil.getInterValue(tFiveHeart.getPpgCount()));
			halfRateTemp.setEcgCount(BaseUtil.getInterValue(tFiveHeart.getEcgCount()));
			fiveHeartList.add(halfRateTemp);
		}
		// All half-hour rows for the day are committed together or not at all.
		ActiveAndroid.beginTransaction();
		try {
			for (HalfHourRate fiveTemp : fiveHeartList) {
				fiveTemp.getTime().save();// 保存时间
				fiveTemp.save();// 保存心率数据
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			fiveHeartList.clear();

		}

	}

	/**
	 * 5\30分钟心率数据
	 * 
	 * @param thearts
	 */
	private void saveHearts(THearts thearts) {

		if (null == thearts) {
			return;
		}
		// Only the null-list case returns early. An empty list opens and commits an empty
		// transaction.
		List<THeartData> list = thearts.gettHeartDataList();
		if (list == null) {
			return;
		}
		ActiveAndroid.beginTransaction();
		try {
			for (THeartData tHeartData : list) {

				RateFiveThirtyBeanNew rateFiveThirtyBeanNew = getRateFiveThirtyBeanNew(
						tHeartData, thearts.getDataType());
					rateFiveThirtyBeanNew.getmTime().save();// 保存时间
					rateFiveThirtyBeanNew.save();// 保存心率数据

			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			// This clears the payload's own list, so a later read of healthData sees it empty.
			list.clear();
		}
	}

	/**
	 * 存储hrv数据
	 * 
	 * @param hrvlist
	 */
	private void saveHrv(List<THRV> hrvlist) {
		Logger.t(TAG).i("saveHrv");
		List<HRVBean> halist = new ArrayList<HRVBean>();
		if (null == hrvlist) {
			return;
		}
		if (hrvlist.isEmpty()) {
			return;
		}
		HRVBean hrvbean;
		for (THRV thrv : hrvlist) {
			TimeBean timeTemp = getTimeBean(thrv.getTime());
			int data = BaseUtil.getInterValue(thrv.getHrvValue());
			int heart = BaseUtil.getInterValue(thrv.getTemp1());
			// The beat array is flattened to a string by BaseUtil before it is stored in the HRV
			// row.
			String line = BaseUtil.integerArrtoString(thrv.getHearts());
			// HRV rows are keyed by the day plus clock from getTimeBean. The heart argument is
			// read from the payload's temp1 value.
			hrvbean = new HRVBean(bluetoothAddress, timeTemp.getDateForDb(),true, account, 1, timeTemp,line.toString(), data, heart);
			hrvbean.setmTestType(BaseUtil.getInterValue(thrv.getTestType()));
			hrvbean.setmProtocolType(BaseUtil.getInterValue(thrv.getProtocolType()));
			halist.add(hrvbean);
		}
		ActiveAndroid.beginTransaction();
		try {
			for (HRVBean hbTemp : halist) {
				hbTemp.getmTime().save();// 保存时间
				hbTemp.save();// 保存hrv数据
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			halist.clear();

		}
	}

	/**
	 * 保存氧气
	 * 
	 * @param oxygens
	 */
	private void saveOxgens(List<TOxygens> oxygens) {
		Logger.t(TAG).i("saveRate");
		List<SpohOriginalDailyBean> oxygenlist = new ArrayList<SpohOriginalDailyBean>();
		if (null == oxygens) {
			return;
		}
		if (oxygens.isEmpty()) {
			return;
		}
		SpohOriginalDailyBean oxygenTemp;
		for (TOxygens oxygen : oxygens) {
			TimeBean tnowTemp = getTimeBean(oxygen.getTime());
			int heart = BaseUtil.getInterValue(oxygen.getHeartValue());
			int sport = BaseUtil.getInterValue(oxygen.getSportValue());
			int step = BaseUtil.getInterValue(oxygen.getStepValue());
			int oxygenvaule = BaseUtil.getInterValue(oxygen.getOxygenValue());
			int apneaResult = BaseUtil.getInterValue(oxygen.getApneaResult());
			int isHypoxia = BaseUtil.getInterValue(oxygen.getIsHypoxia());
			int hypoxiaTime = BaseUtil.getInterValue(oxygen.getHypoxiaTime());
			int hypopnea = BaseUtil.getInterValue(oxygen.getHypopnea());
			int cardiacLoad = BaseUtil.getInterValue(oxygen.getCardiacLoad());
			int heartRate = BaseUtil.getInterValue(oxygen.getHeartValue());
			int respirationRate = BaseUtil.getInterValue(oxygen
					.getRespirationRate());
			// The wear flag is read from the payload's temp1 value.
			int wearFlag = BaseUtil.getInterValue(oxygen.getTemp1());
			int protocolType = BaseUtil.getInterValue(oxygen.getProtocolType());
			oxygenTemp = new SpohOriginalDailyBean(bluetoothAddress, true, account, tnowTemp, heart,
					sport, oxygenvaule, apneaResult, isHypoxia, hypoxiaTime,
					hypopnea, cardiacLoad, heartRate, step, respirationRate,
					wearFlag);
			oxygenTemp.setProtocolType(protocolType);
			oxygenlist.add(oxygenTemp);
		}
		// The time row is saved before each oxygen row, for the same reason as in the other save
		// methods.
		ActiveAndroid.beginTransaction();
		try {
			for (SpohOriginalDailyBean fiveTemp : oxygenlist) {
				fiveTemp.getmTime().save();// 保存时间
				fiveTemp.save();// 保存血氧数据
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			oxygenlist.clear();
		}

	}

	/**
	 * 保存睡眠
	 * 
	 * @param ss
	 */
	private void saveSleep(List<TSleep> ss) {
		Logger.t(TAG).i("saveSleep");
		int quality;// 质量
		int getUpNum;// 起夜次数
		int heartBasic;// 基础心率
		double deep;// 深睡时长
		double light;// 浅睡时长
		int deepMin;// 深睡分钟
		int lightMin;// 浅睡分钟

		TimeBean startTimet;// 开始时间
		TimeBean endTimet;// 结束时间
		List<SleepBean> sls = new ArrayList<SleepBean>();
		if (null == ss) {
			return;
		}
		if (ss.isEmpty()) {
			return;
		}
		SleepBean slTemp;
		for (TSleep s : ss) {
			quality = BaseUtil.getInterValue(s.getQuality());// 质量
			getUpNum = BaseUtil.getInterValue(s.getGetUpNum());// 起夜次数
			heartBasic = BaseUtil.getInterValue(s.getHeartBasic());// 基础心率
			deep = BaseUtil.getDoubleValue(s.getDeep());// 深睡时长
			light = BaseUtil.getDoubleValue(s.getLight());// 浅睡时长
			// Deep and light durations are multiplied by 60 and rounded. The total passed on is
			// the sum of the two rounded values.
			deepMin = getSleepIntVaule(deep, 60);
			lightMin = getSleepIntVaule(light, 60);
			String lineHttp = s.getLine();// 睡眠曲线
			// Sleep boundaries are full date-times, so a sleep that starts on the previous evening
			// keeps that earlier date.
			startTimet = getSleepTimeBean(s.getSleepTime());// 开始时间
			endTimet = getSleepTimeBean(s.getWakeTime());// 结束时间

			slTemp = new SleepBean(account, heartBasic, quality, getUpNum,
					deepMin, lightMin, deepMin + lightMin, lineHttp,
					startTimet, endTimet,bluetoothAddress,true);

			sls.add(slTemp);
		}
		ActiveAndroid.beginTransaction();
		try {
			for (SleepBean ss1 : sls) {
				// Rows that SleepBean marks as dirty are skipped. Their time rows are not saved
				// either.
				if (!ss1.isDirtyData()){
					ss1.getSleepUp().save();// 保存睡眠开始时间
					ss1.getSleepDown().save();
					ss1.save();
				}
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			sls.clear();
		}

	}

	private void saveSleepV1(List<TSleepV1> data) {
		Logger.t(TAG).i("saveSleepV1");
		List<SleepInfoBean> sls = new ArrayList<SleepInfoBean>();
		if (null == data) {
			return;
		}
		if (data.isEmpty()) {
			return;
		}
		// Each V1 entry keeps the raw hex sleep line as its source line, and getSleepLine turns
		// that into the staged digit line.
		for (TSleepV1 sleep:data){
			SleepInfoBean sleepInfoBean = new SleepInfoBean();
			TimeBean startTimet = getSleepTimeBean(sleep.getSleepTime());// 开始时间
			TimeBean endTimet = getSleepTimeBean(sleep.getWakeTime());// 结束时间
			sleepInfoBean.setSIBFlag(account,bluetoothAddress,startTimet,endTimet);
			sleepInfoBean.setSleepTag(BaseUtil.getInterValue(sleep.getSleepTag()));
			sleepInfoBean.setGetUpScore(BaseUtil.getInterValue(sleep.getGetUpScore()));
			sleepInfoBean.setDeepScore(BaseUtil.getInterValue(sleep.getDeepScore()));
			sleepInfoBean.setSleepEfficiencyScore(BaseUtil.getInterValue(sleep.getSleepEfficiencyScore()));
			sleepInfoBean.setFallAsleepScore(BaseUtil.getInterValue(sleep.getFallAsleepScore()));
			sleepInfoBean.setSleepTimeScore(BaseUtil.getInterValue(sleep.getSleepTimeScore()));
			sleepInfoBean.setExitSleepMode(BaseUtil.getInterValue(sleep.getExitSleepMode()));
			sleepInfoBean.setSleepQuality(BaseUtil.getInterValue(sleep.getSleepQuality()));
			sleepInfoBean.setGetUpTimes(BaseUtil.getInterValue(sleep.getGetUpTimes()));
			sleepInfoBean.setDeepAndLightMode(BaseUtil.getInterValue(sleep.getDeepAndLightMode()));
			sleepInfoBean.setDeepDuration(BaseUtil.getInterValue(sleep.getDeepDuration()));
			sleepInfoBean.setLightDuration(BaseUtil.getInterValue(sleep.getLightDuration()));
			sleepInfoBean.setOtherDuration(BaseUtil.getInterValue(sleep.getOtherDuration()));
			sleepInfoBean.setSleepDuration(BaseUtil.getInterValue(sleep.getSleepDuration()));
			sleepInfoBean.setFirstDeepDuration(BaseUtil.getInterValue(sleep.getFirstDeepDuration()));
			sleepInfoBean.setGetUpDuration(BaseUtil.getInterValue(sleep.getGetUpDuration()));
			sleepInfoBean.setGetUpToDeepAve(BaseUtil.getInterValue(sleep.getGetUpToDeepAve()));
			sleepInfoBean.setOnePointDuration(BaseUtil.getInterValue(sleep.getOnePointDuration()));
			sleepInfoBean.setInsomniaTag(BaseUtil.getInterValue(sleep.getInsomniaTag()));
			sleepInfoBean.setInsomniaScore(BaseUtil.getInterValue(sleep.getInsomniaScore()));
			sleepInfoBean.setInsomniaTimes(BaseUtil.getInterValue(sleep.getInsomniaTimes()));

			// These values are copied as they are, without BaseUtil conversion.
			sleepInfoBean.setInsomniaDuration(sleep.getInsomniaDuration());
			sleepInfoBean.setAccurateType(sleep.getAccurateType());
			sleepInfoBean.setNext(sleep.getNextType());
			sleepInfoBean.setLaster(sleep.getLastType());
			String sleepSourceLine = sleep.getSleepLine();
			sleepInfoBean.setSleepSourceLine(sleepSourceLine);
			sleepInfoBean.setSleepLine(getSleepLine(sleepSourceLine));
			sleepInfoBean.setInsomniaLength(BaseUtil.getInterValue(sleep.getInsomniaLength()));
			sleepInfoBean.setInsomniaBeanList(sleep.getInsomniaBeanList());
			sls.add(sleepInfoBean);
		}
		ActiveAndroid.beginTransaction();
		try {
			for (SleepInfoBean ss1 : sls) {
				// conflictSleep queries the database inside this transaction, so rows saved
				// earlier in this loop are visible. A later entry in the same batch that overlaps
				// one of them is skipped.
				if (!conflictSleep(ss1)){
					if (!ss1.isDirtyData()) {
						ss1.getSleepTime().save();
						ss1.getWakeTime().save();
						ss1.save();
					}
				}
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			sls.clear();
		}
	}
	/**
	 * 保存运动数据
	 * 
	 * @param sp
	 */
	private void saveSport(TSport sp) {
		Logger.t(TAG).i("saveSport");
		if (null == sp) {
			return;
		}
		int step;
		double cal;
		double dis;
		SportBean spTemp;// 运动
		step = BaseUtil.getInterValue(sp.getStep());// 实际步数
		cal = BaseUtil.getDoubleValue(sp.getCal());// 卡路里
		dis = BaseUtil.getDoubleValue(sp.getDis());// 距离
		// Sport is a single daily total, so it uses the shared day bean with no clock time.
		spTemp = new SportBean(account, timebean, step, cal, dis, bluetoothAddress, true);
		spTemp.save();
	}

	/**
	 * Parses a time in the same way as getTimeBean: hour from characters 0 to 1 and minute from 3
	 * to 4, on the payload's day.
	 */
	public TimeBean getBloodTimeBean(String time) {
		TimeBean timeBean = new TimeBean();
		int hourHttp = 0;
		int minuteHttp = 0;
		if (TextUtils.isEmpty(time)){
			return timeBean;
		}
		if (time.length() < 5) {
			return timeBean;
		} else {
			hourHttp = BaseUtil.getInterValue(time.substring(0, 2));
			minuteHttp = BaseUtil.getInterValue(time.substring(3, 5));

		}
		timeBean.setYear(timebean.getYear());
		timeBean.setMonth(timebean.getMonth());
		timeBean.setDay(timebean.getDay());
		timeBean.setHour(hourHttp);
		timeBean.setMinute(minuteHttp);
		return timeBean;
	}

	public void saveBP(List<TBlood> bloods) {
		Logger.t(TAG).i("saveBP");
		List<BPBean> blist = new ArrayList<BPBean>();
		if (null == bloods) {
			return;
		}
		if (bloods.isEmpty()) {
			return;
		}
		BPBean bptemp;
		for (TBlood tBlood : bloods) {
			TimeBean tnowTemp = getBloodTimeBean(tBlood.getTime());
			int lowPressure = BaseUtil.getInterValue(tBlood.getDiastolic());
			int highPressure = BaseUtil.getInterValue(tBlood.getSystolic());
			// Readings outside the accepted ranges are dropped: diastolic must be 20 to 200 and
			// systolic 60 to 300, both inclusive. For example, 120/10 is skipped, while 300/200 is
			// kept.
			if (lowPressure < 20 || lowPressure > 200 || highPressure < 60
					|| highPressure > 300) {
				continue;
			}

			// The false argument is fixed for every row that comes from this download.
			bptemp = new BPBean(account, tnowTemp, highPressure, lowPressure,
					false, bluetoothAddress, true);
			blist.add(bptemp);
		}
		ActiveAndroid.beginTransaction();
		try {
			for (BPBean bp : blist) {
				bp.getTime().save();
				bp.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			blist.clear();
		}

	}

	/**
	 * Entry point. It writes the version record and then each category. Each list-based category
	 * commits in its own transaction, so a failure in one step does not roll back the steps before
	 * it.
	 */
	public void saveToSQL() {
		saveDataVersion();
		saveSport(healthData.getSport());// 运动
		saveHalfRate(healthData.getFiveHearts());// 半小时心率
		saveHearts(healthData.getHeartsMix());// 5 30分钟心率
		saveSleep(healthData.getSleeps());// 睡眠
		saveSleepV1(healthData.getSleepsV1());//睡眠V1
		saveBP(healthData.getBloods());// 血压
		saveDrink(healthData.getDrinks());// 饮酒
		saveOxgens(healthData.getOxygens());// 氧气
		saveHrv(healthData.getHrvs());// hrv数据
	}

}

/*
 * Holds one row of raw daily wearable readings, stored through ActiveAndroid in the OriginalDaily
 * table. Scalar readings live in int columns, while sleep, waveform, blood-sugar and similar
 * series are kept as JSON text. Each typed setter serializes an array with a Gson instance, and
 * the matching typed getter parses it back; the *Json getters hand out the stored text untouched.
 * The three data constructors derive the unique row key and the Date column from the same
 * TimeBean, so that object must exist before construction. toString and toLogString build readable
 * summaries for logging.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.evmero.zaltevia.util.BigDecimalUtil;

import app.logging.StringFormatter;

/**
 * 原始日常数据表，ODBFlag 由账号、绑定状态、蓝牙地址和时间拼接而成，重复时忽略插入
 */
@Table(name = "OriginalDaily")
public class OriginalDailyBean extends Model{
	/**
	 * A bean from the no-arg constructor keeps this null until setODBFlag is called. SQLite lets
	 * several NULLs share a UNIQUE column, so such rows are not deduplicated.
	 */
	@Column(name = "ODBFlags", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
	private String ODBFlag;//公有id
	@Column(name = "sleepStatess")
	public String sleepStates;//睡眠状态
	@Column(name = "sleepState2ss")
	public String sleepStates2;//睡眠状态2
	@Column(name = "rateValues")
	private int rateValue;//心率
	@Column(name = "sportValues")
	private int sportValue;//运动量
	@Column(name = "stepValues")
	private int stepValue;//计步
	@Column(name = "gestures")
    public String gesture;

	@Column(name = "bloodSugarss")
	public String bloodSugars;
	@Column(name = "highValues")
	private int highValue;
	@Column(name = "lowValues")
	private int lowValue;
	@Column(name = "wears")
	private int wear;
	@Column(name = "tempOnes")
	private int tempOne;
	@Column(name = "tempTwos")
	private int tempTwo;
	@Column(name = "drinkPartOnes")
	public String drinkPartOne;//喝水
	@Column(name = "drinkPartTwos")
	public String drinkPartTwo;
	@Column(name = "BluetoothAddresss")
	private String BluetoothAddress;
	/**
	 * Set from mTime.getDateForDb() in the constructors and stored apart from mTime, so a later
	 * setmTime refreshes neither this nor ODBFlag.
	 */
	@Column(name = "Dates")
	private String Date;
	@Column(name = "Accounts")
	private String Account;
	@Column(name = "positions")
	private int position;  //包名序号
	@Column(name = "isBinds")
	private boolean isBind;
	@Column(name = "mTimes")
	private TimeBean mTime;
	//以下波形数据以 JSON 字符串存储
	@Column(name = "ppgss")
	public String ppgs;//ppg
	@Column(name = "ecgss")
	public String ecgs;
	@Column(name = "apneaResultss")
	public String apneaResults;//呼吸暂停
	@Column(name = "correctss")
	public String corrects;//校正波形
	@Column(name = "resRatess")
	public String resRates;//呼吸率波形
	@Column(name = "cardiacLoadss")
	public String cardiacLoads;//心脏负荷
	@Column(name = "isHypoxiass")
	public String isHypoxias;//是否缺氧
	@Column(name = "hypoxiaTimess")
	public String hypoxiaTimes;//缺氧持续时间
	@Column(name = "oxygenss")
	public String oxygens;//血氧波形
	@Column(name = "rebootStatuss")
	public String rebootStatus;//重启状态
	@Column(name = "disValues")
	public int disValue;
	@Column(name = "calValues")
	public int calValue;
	@Column(name = "protocolTypes")
	public int protocolType;


	Gson gson = new Gson();

	/**
	 * Parses apneaResults and returns null when the column is null or holds the text "null". Gson
	 * throws JsonSyntaxException on malformed text, and it propagates because no typed getter here
	 * catches it; the other int[] getters behave the same.
	 */
	public int[] getApneaResults() {
		return gson.fromJson(apneaResults,int[].class);
	}

	/**
	 * Same JSON pattern but as floats, e.g. "[5.6,6.1]" becomes a two-element float[].
	 */
	public float[] getBloodSugars() {
		return gson.fromJson(bloodSugars,float[].class);
	}

	/**
	 * Passes calValue, the factor 10.0 and a fresh StringBuilder (not read afterwards) to
	 * StringFormatter.scaleValue. It then gives that result to BigDecimalUtil.getDownDouble with 1
	 * as its second argument, so the outcome depends entirely on those two helpers.
	 */
	public double getCalDouble() {
		StringBuilder sb=new StringBuilder();
		double clamuitV3 =   StringFormatter.scaleValue(calValue,10.0,sb);
		clamuitV3 = BigDecimalUtil.getDownDouble(clamuitV3,1);
		return  clamuitV3;
	}

	public int[] getCardiacLoads() {
		return gson.fromJson(cardiacLoads,int[].class);
	}

	public int[] getCorrects() {
		return gson.fromJson(corrects,int[].class);
	}

	/**
	 * Same two steps as getCalDouble, but with disValue, the factor 1000.0 and 3 as the second
	 * argument to getDownDouble.
	 */
	public double getDistanceDouble() {
		StringBuilder sb=new StringBuilder();
		double mileage =   StringFormatter.scaleValue(disValue,1000.0,sb);
		mileage = BigDecimalUtil.getDownDouble(mileage,3);
		return  mileage;
	}

	public int[] getEcgs() {
		return gson.fromJson(ecgs,int[].class);
	}

	public int[] getHypoxiaTimes() {
		return gson.fromJson(hypoxiaTimes,int[].class);
	}

	public int[] getIsHypoxias() {
		return gson.fromJson(isHypoxias,int[].class);
	}

	public int[] getOxygens() {
		return gson.fromJson(oxygens,int[].class);
	}

	public int[] getPpgs() {
		return gson.fromJson(ppgs,int[].class);
	}

	public int[] getRebootStatus() {
		return gson.fromJson(rebootStatus,int[].class);
	}


	public int[] getResRates() {
		return gson.fromJson(resRates,int[].class);
	}

	public int[] getSleepStates() {
		return gson.fromJson(sleepStates,int[].class);
	}

	public int[] getSleepStates2() {
		return gson.fromJson(sleepStates2,int[].class);
	}

	/**
	 * Serializes the array to JSON text, e.g. {1,2,3} becomes "[1,2,3]". Passing null stores the
	 * text "null", which the matching getter reads back as null. All typed setters below follow
	 * this pattern.
	 */
	public void setApneaResults(int[] apneaResults) {
		this.apneaResults = gson.toJson(apneaResults);
	}

	public void setBloodSugars(float[] bloodSugars) {
		this.bloodSugars = gson.toJson(bloodSugars);
	}

	public void setCardiacLoads(int[] cardiacLoads) {
		this.cardiacLoads = gson.toJson(cardiacLoads);
	}

	public void setCorrects(int[] corrects) {
		this.corrects = gson.toJson(corrects);
	}

	public void setEcgs(int[] ecgs) {
		this.ecgs = gson.toJson(ecgs);
	}

	public void setHypoxiaTimes(int[] hypoxiaTimes) {
		this.hypoxiaTimes = gson.toJson(hypoxiaTimes);
	}

	public void setIsHypoxias(int[] isHypoxias) {
		this.isHypoxias = gson.toJson(isHypoxias);
	}

	public void setOxygens(int[] oxygens) {
		this.oxygens = gson.toJson(oxygens);
	}

	public void setPpgs(int[] ppgs) {
		this.ppgs = gson.toJson(ppgs);
	}

	public void setRebootStatus(int[] rebootStatus) {
		this.rebootStatus = gson.toJson(rebootStatus);
	}

	public void setResRates(int[] resRates) {
		this.resRates = gson.toJson(resRates);
	}

	public void setSleepStates(int[] sleepStates) {
		this.sleepStates = gson.toJson(sleepStates);
	}

	public void setSleepStates2(int[] sleepStates2) {
		this.sleepStates2 = gson.toJson(sleepStates2);
	}

	/**
	 * Dereferences mTime, so a bean from the no-arg constructor throws NullPointerException here
	 * until setmTime is called. ecgs and ppgs are appended as raw JSON text, and the blood-sugar
	 * part and the returned string come from StringFormatter.appendTo.
	 */
	public String toLogString() {
         StringBuilder sb = new StringBuilder();
		sb.append(" 时间=").append(mTime.getDateAndClockForDb()).append(", 计步=").append(stepValue)
				.append(", 运动量=").append(sportValue).append(", 心率=").append(rateValue)
				.append(", 距离=").append(disValue).append(", 卡路里=").append(calValue)
				.append(", ecgs=").append(ecgs).append(", ppgs=").append(ppgs)
				.append(", bloodSugars=");
		return StringFormatter.appendTo(sb, bloodSugars, "");
	}

	/**
	 * Lists only the key, date, position and the scalar and drink fields. Bind state, address,
	 * time and every waveform column are left out.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ODBFlag='").append(ODBFlag).append('\'')
				.append(", \n日期=").append(Date).append(", 包名=").append(position).append(", \n心率=").append(rateValue)
				.append(", 运动量=").append(sportValue).append(", 计步=").append(stepValue).append(", 血糖=").append(bloodSugars).append(", 高压=").append(highValue)
				.append(", 低压=").append(lowValue).append(", 配带=").append(wear)
				.append(", 参数1=").append(tempOne).append(", 参数2=").append(tempTwo)
				.append(", 饮量1=").append(drinkPartOne).append(", 饮量2=").append(drinkPartTwo);

		return sb.append('}').toString();
	}

	/**
	 * The key joins Account, isBind and BluetoothAddress with "-", and CommonUtils.appendDbClock
	 * then appends mTime after another "-". mTime must not be null, since getDateForDb is called
	 * on it. disValue, calValue and protocolType stay 0 and all JSON columns stay null.
	 */
	public OriginalDailyBean(String BluetoothAddress, String Account, int position, TimeBean mTime, int rateValue,
			int sportValue, int stepValue, int highValue, int lowValue, int wear, int tempOne, int tempTwo,
			boolean isBind) {

		this.ODBFlag = cn.peldevo.commons.util.CommonUtils.appendDbClock(cn.peldevo.commons.util.CommonUtils.newBuilderWithBoolean(Account,"-",isBind,"-",BluetoothAddress), "-", mTime);
		this.BluetoothAddress = BluetoothAddress;
		this.Date = mTime.getDateForDb();
		this.Account = Account;
		this.position = position;
		this.mTime = mTime;
		this.rateValue = rateValue;
		this.sportValue = sportValue;
		this.stepValue = stepValue;
		this.highValue = highValue;
		this.lowValue = lowValue;
		this.wear = wear;
		this.tempOne = tempOne;
		this.tempTwo = tempTwo;
		this.isBind = isBind;
	}


	/**
	 * Uses the same key and date derivation as the shorter constructor, and also sets the
	 * distance, calorie and protocol values that getDistanceDouble and getCalDouble read.
	 */
	public OriginalDailyBean(String BluetoothAddress, String Account, int position, TimeBean mTime, int rateValue,
							int sportValue, int stepValue, int highValue, int lowValue, int wear, int tempOne, int tempTwo,
							boolean isBind,int disValue,int calValue,int protocolType) {

		this.ODBFlag = cn.peldevo.commons.util.CommonUtils.appendDbClock(cn.peldevo.commons.util.CommonUtils.newBuilderWithBoolean(Account,"-",isBind,"-",BluetoothAddress), "-", mTime);
		this.BluetoothAddress = BluetoothAddress;
		this.Date = mTime.getDateForDb();
		this.Account = Account;
		this.position = position;
		this.mTime = mTime;
		this.rateValue = rateValue;
		this.sportValue = sportValue;
		this.stepValue = stepValue;
		this.highValue = highValue;
		this.lowValue = lowValue;
		this.wear = wear;
		this.tempOne = tempOne;
		this.tempTwo = tempTwo;
		this.isBind = isBind;
		this.disValue = disValue;
		this.calValue = calValue;
		this.protocolType = protocolType;
	}

	/**
	 * 参数分别为: 蓝牙地址，账号，时间，是否绑定
	 */
	public OriginalDailyBean(String BluetoothAddress, String Account, TimeBean mTime, boolean isBind) {

		// Sets only the key, address, date, account, bind flag and time. Every reading stays 0 or
		// null until its setter runs.
		this.ODBFlag = cn.peldevo.commons.util.CommonUtils.appendDbClock(cn.peldevo.commons.util.CommonUtils.newBuilderWithBoolean(Account,"-",isBind,"-",BluetoothAddress), "-", mTime);
		this.BluetoothAddress = BluetoothAddress;
		this.Date = mTime.getDateForDb();
		this.Account = Account;
		this.isBind = isBind;
		this.mTime = mTime;
	}

	/**
	 * ActiveAndroid uses this no-arg constructor to create beans for loaded rows. The fields are
	 * then filled from the columns, and gson comes from its initializer.
	 */
	public OriginalDailyBean() {

	}

	public String getAccount() {
		return Account;
	}

	/**
	 * Returns the stored JSON text unparsed: null if it was never set, or "null" if it was set
	 * from a null array. The other *Json getters behave the same.
	 */
	public String getApneaResultJson() {
		return apneaResults;
	}

	public String getBluetoothAddress() {
		return BluetoothAddress;
	}

	public int getCalValue() {
		return calValue;
	}

	public String getCardiacLoadJson() {
		return cardiacLoads;
	}

	public String getCorrectsJson() {
		return corrects;
	}

	public String getDate() {
		return Date;
	}

	public int getDisValue() {
		return disValue;
	}

	public String getDrinkPartOne() {
		return drinkPartOne;
	}

	public String getDrinkPartTwo() {
		return drinkPartTwo;
	}

	public String getECGJson() {
		return ecgs;
	}


	public String getGesture() {
		return gesture;
	}

	public int getHighValue() {
		return highValue;
	}

	public String getHypoxiaTimesJson() {
		return hypoxiaTimes;
	}

	public String getIsHypoxiasJson() {
		return isHypoxias;
	}

	public int getLowValue() {
		return lowValue;
	}

	public String getODBFlag() {
		return ODBFlag;
	}

	public String getOxygensJson() {
		return oxygens;
	}

	public int getPosition() {
		return position;
	}

	public String getPpgsjson() {
		return ppgs;
	}

	public int getProtocolType() {
		return protocolType;
	}

	public int getRateValue() {
		return rateValue;
	}

	public String getRerRateJson() {
		return resRates;
	}

	public String getSleepStateJson() {
		return sleepStates;
	}

	public int getSportValue() {
		return sportValue;
	}

	public int getStepValue() {
		return stepValue;
	}

	public int getTempOne() {
		return tempOne;
	}

	public int getTempTwo() {
		return tempTwo;
	}

	public int getWear() {
		return wear;
	}

	public TimeBean getmTime() {
		return mTime;
	}


	public boolean isBind() {
		return isBind;
	}

	/**
	 * Reads the same field as isBind, and setBinds and setBind likewise write one shared field.
	 */
	public boolean isBinds() {
		return isBind;
	}

	public void setAccount(String account) {
		Account = account;
	}

	public void setBind(boolean isBind) {
		this.isBind = isBind;
	}

	public void setBinds(boolean isBind) {
		this.isBind = isBind;
	}

	public void setBluetoothAddress(String bluetoothAddress) {
		BluetoothAddress = bluetoothAddress;
	}

	public void setCalValue(int calValue) {
		this.calValue = calValue;
	}

	/**
	 * Changes only the Date column; ODBFlag keeps the date it was built with.
	 */
	public void setDate(String date) {
		Date = date;
	}

	public void setDisValue(int disValue) {
		this.disValue = disValue;
	}

	public void setDrinkPartOne(String drinkPartOne) {
		this.drinkPartOne = drinkPartOne;
	}


	public void setDrinkPartTwo(String drinkPartTwo) {
		this.drinkPartTwo = drinkPartTwo;
	}

	public void setGesture(String gesture) {
		this.gesture = gesture;
	}

	public void setHighValue(int highValue) {
		this.highValue = highValue;
	}

	public void setLowValue(int lowValue) {
		this.lowValue = lowValue;
	}

	/**
	 * Replaces the unique key directly. Saving a bean whose key is already in the table is ignored
	 * by the column's conflict rule.
	 */
	public void setODBFlag(String aCODBFlag) {
		this.ODBFlag = aCODBFlag;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setProtocolType(int protocolType) {
		this.protocolType = protocolType;
	}

	public void setRateValue(int rateValue) {
		this.rateValue = rateValue;
	}

	public void setSportValue(int sportValue) {
		this.sportValue = sportValue;
	}

	public void setStepValue(int stepValue) {
		this.stepValue = stepValue;
	}

	public void setTempOne(int tempOne) {
		this.tempOne = tempOne;
	}

	public void setTempTwo(int tempTwo) {
		this.tempTwo = tempTwo;
	}

	public void setWear(int wear) {
		this.wear = wear;
	}

	/**
	 * Does not recompute Date or ODBFlag, which keep values derived from the earlier mTime.
	 */
	public void setmTime(TimeBean mTime) {
		this.mTime = mTime;
	}
}

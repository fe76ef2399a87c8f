/*
 * Describes one finished sport session for the record list, built either from a phone GPS trip
 * (PhoneGPSSport2This) or from a device session header (SportModelHeadBean2This). Both keep
 * distance in metres and calories in thousandths, and the static factories also fill distanceF and
 * distanceFInch, which the constructors leave at 0. groupID is taken from the start time's month
 * and is used to group sessions, while compareTo puts the newest session first. The string getters
 * format distance, calories and heart rate for display.
 */
package com.evmero.zaltevia.modle;

import app.util.TimeUtils;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.LButil;
import com.evmero.zaltevia.util.SystemUtil;

/**
 * 
 * 运动记录数据
 */
public class SportRecordBean implements Comparable<SportRecordBean> {
	
	public boolean isAppGPSSport;		//区分是手机GPS还是设备运动数据
	public String dbID;

	public TimeBean startTime;
	public TimeBean stopTime;
	public int sportTime;
	public int stepCount;
	public int distance;
	public int calories;
	public int sportType;
	public int heartRate;

	public String groupID;
	public int crc;	

	
	public int dataType;

	public boolean isHaveGps = false; //有无gps数据
	public boolean isHaveStep = false; //有无step计数的标记
	private int mapType = 0; //地图类型

	public double distanceF;
	public double distanceFInch;
	public String sportName;    //运动名称

	public boolean isNewData(){

		// True only when a7ProtectSportType is 4 and dataType is nonzero; beans built by the
		// mapType constructor keep dataType 0 and so always return false.
		return a7ProtectSportType == 4 && dataType != 0;
	}
	public int a7ProtectSportType;
	public boolean isNoGpsAndStep(){

		return dataType == 4;
	}

	public boolean isSwipeLayoutOpen=false;

	/**
	 * Converts trip distance (scaled by 1000) and calories (scaled by 1000) to ints, sets heart
	 * rate and crc to -1, marks GPS as present, marks steps as present unless the sport type is 2,
	 * and keeps the trip's map type.
	 */
	public static SportRecordBean PhoneGPSSport2This(Travel travel){
		SportRecordBean sportRecord = new SportRecordBean(true,travel.getTravelId()
				,TimeUtils.parseDateTime(travel.getStartTime())
				,TimeUtils.parseDateTime(travel.getEndTime()),travel.getUseTimeInt()
				,travel.getStep(),(int)((float)travel.getDistnce()*1000.0f),(int) (travel.getCal()*1000.0)
				,travel.getSportType(),-1,-1,true,travel.getSportType()!=2,travel.mapType);

		// Uses float division here, whereas the device path below uses double division for the
		// same value.
		sportRecord.distanceF = BigDecimalUtil.getDownDouble("" + sportRecord.distance / 1000.0f,2);
		sportRecord.distanceFInch = LButil.kmToLBKM1(sportRecord.distance / 1000.0f);
		return sportRecord;
	}

	public static SportRecordBean SportModelHeadBean2This(SportModelHeadBean SportModelHeadBean) {

		// Device data types 1, 2, 5 and 6 count as having GPS; every other value counts as having
		// none.
		boolean isHaveGps = SportModelHeadBean.getDataType() == 1
				|| SportModelHeadBean.getDataType() == 2
				|| SportModelHeadBean.getDataType() == 5
				|| SportModelHeadBean.getDataType() == 6;

		// Headers flagged as old sport data supply getAverrate as the heart rate, all others
		// getAvgHeartRate.
		SportRecordBean sportRecord = new SportRecordBean(false, SportModelHeadBean.SMHFlag
				, SportModelHeadBean.getStartTime(), SportModelHeadBean.getStopTime(), SportModelHeadBean.getSportTime()
				, SportModelHeadBean.getStepCount(), SportModelHeadBean.getDistance(), SportModelHeadBean.getCal(), SportModelHeadBean.getSportType()
				, (SportModelHeadBean.isOldSportData()) ? SportModelHeadBean.getAverrate() : SportModelHeadBean.getAvgHeartRate(),
				SportModelHeadBean.crc, SportModelHeadBean.dataType,isHaveGps, SportModelHeadBean.isHaveStep());

		// Set after construction because neither constructor takes it, and isNewData reads it.
		sportRecord.a7ProtectSportType = SportModelHeadBean.a7ProtectSportType;

		StringBuilder sb = new StringBuilder("");
		String distanceTemp = sb.append(sportRecord.distance / 1000.0).toString();
		sportRecord.distanceF = BigDecimalUtil.getDownDouble(distanceTemp, 2);
		sportRecord.distanceFInch = LButil.kmToLBKM1(sportRecord.distance * 1.0d / 1000);
		return sportRecord;
	}

	public SportRecordBean(boolean isAppGPSSport){
		this.isAppGPSSport = isAppGPSSport;
	}

	public SportRecordBean(boolean isAppGPSSport, String dbID, TimeBean startTime, TimeBean stopTime, int sportTime, int stepCount, int distance,
                           int calories, int sportType, int heartRate, int crc, int dataType, boolean isHaveGps, boolean isHaveStep) {
		this.isAppGPSSport = isAppGPSSport;
		this.dbID = dbID;
		this.startTime = startTime;
		// Needs a non-null startTime, because getMonthForSport is called on it here.
		this.groupID = startTime.getMonthForSport();
		this.stopTime = stopTime;
		this.sportTime = sportTime;
		this.stepCount = stepCount;
		this.distance = distance;
		this.calories = calories;
		this.sportType = sportType;
		this.heartRate = heartRate;
		this.crc = crc;
		this.dataType = dataType;
		this.isHaveGps = isHaveGps;
		this.isHaveStep = isHaveStep;

		// mapType is 0 in the lite flavor and for any system language containing "zh", otherwise
		// 1.
		if(ZalteViaApplication.isLiteFlavor()){
			mapType = 0;
		}else {

			String language = SystemUtil.INSTANCE.getSystemLanguage().toLowerCase();
			if(language.contains("zh")){
				mapType = 0;
			}else {
				mapType = 1;
			}
		}

	}

	/**
	 * Does not assign dataType, so it stays 0: isHaveDistance returns true and isNoGpsAndStep
	 * false for beans built this way.
	 */
	public SportRecordBean(boolean isAppGPSSport, String dbID, TimeBean startTime, TimeBean stopTime, int sportTime, int stepCount, int distance,
                           int calories, int sportType, int heartRate, int crc,boolean isHaveGps, boolean isHaveStep,int mapType) {
		this.isAppGPSSport = isAppGPSSport;
		this.dbID = dbID;
		this.startTime = startTime;
		this.groupID = startTime.getMonthForSport();
		this.stopTime = stopTime;
		this.sportTime = sportTime;
		this.stepCount = stepCount;
		this.distance = distance;
		this.calories = calories;
		this.sportType = sportType;
		this.heartRate = heartRate;
		this.crc = crc;
		this.isHaveGps = isHaveGps;
		this.isHaveStep = isHaveStep;
		this.mapType = mapType;
	}

	@Override
	public int compareTo(SportRecordBean another) {
		// Negated so that sessions with later start times sort first.
		return -Long.compare(this.startTime.getLongTime(), another.startTime.getLongTime());
	}

	@Override
	public String toString() {
		return "SportRecordBean{" +
				"isAppGPSSport=" + isAppGPSSport +
				", dbID='" + dbID + '\'' +
				", startTime=" + startTime +
				", stopTime=" + stopTime +
				", sportTime=" + sportTime +
				", stepCount=" + stepCount +
				", distance=" + distance +
				", calories=" + calories +
				", sportType=" + sportType +
				", heartRate=" + heartRate +
				'}';
	}

	public double getKCalorie(){
		return calories / 1000.0d;
	}

	public int getMapType(){
		return mapType;
	}

	public String getSportTime() {
		return TimeBean.getSportModelTime(sportTime);
	}

	public String getKCaloriesDes(boolean unitInclude){
		StringBuilder caloryStrB = new StringBuilder();
		StringBuilder sb = new StringBuilder("");
		String temp = sb.append(calories / 1000.0).toString();
		// Rounded to whole kilocalories with scale 0, then cast to int; a space is always
		// appended, even when unitInclude is false.
		double caloryStr = BigDecimalUtil.getDownDouble(temp, 0);
		caloryStrB.append((int)caloryStr).append(" ");
		if(unitInclude){
			caloryStrB.append(ZalteViaApplication.getStringWithRes(R.string.ai_kcal));
		}
		return caloryStrB.toString();
	}

	public String getDistanceKm(){
		StringBuilder sb = new StringBuilder("");
		String dis = sb.append(distance / 1000.0).toString();
		double disD = BigDecimalUtil.getDownDouble(dis, 2);
		return disD+"";
	}

	public String getDistanceMile(){
		return LButil.kmToLBKM1(distance * 1.0d / 1000)+"";
	}

	/**
	 * true selects the mile text, false the kilometre text.
	 */
	public String getDistanceDes(boolean isCm){
		return isCm?getDistanceMile():getDistanceKm();
	}


	public boolean isHaveDistance(){
		return dataType != 4;
	}

	/**
	 * Appends the analysis_time_min string resource after the number.
	 */
	public String getHeartRateDes(){
		return heartRate + " " + ZalteViaApplication.getStringWithRes(R.string.analysis_time_min);
	}
}

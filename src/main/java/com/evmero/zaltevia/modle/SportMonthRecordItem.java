/*
 * Groups the sport records of one month and precomputes their count and the summed distance and
 * calories once, at construction. Instances sort newest month first by a year-and-month number
 * taken from the first record. The string getters turn the totals into kilometre, mile and kcal
 * text.
 */
package com.evmero.zaltevia.modle;

import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.LButil;

import java.util.List;

public class SportMonthRecordItem implements Comparable<SportMonthRecordItem>{
	public String date;
	public List<SportRecordBean> data;
	public float totalDistance;
	public int numberOfSport;
	public int count;
	public int timestamp;
	public float totalCalories;
	
	public SportMonthRecordItem(){
		
	}
	/**
	 * data must hold at least one record, since get(0) throws on an empty list; the totals are not
	 * updated if the list changes later.
	 */
	public SportMonthRecordItem(String date,List<SportRecordBean> data){
		super();
		this.date = date;
		this.data = data;
		// timestamp is the first record's year times twelve plus its month, used only for sorting.
		this.timestamp = data.get(0).startTime.getYear() * 12 + data.get(0).startTime.getMonth();
		this.numberOfSport = data.size();
		totalDistance = 0;
		totalCalories = 0;
		for(SportRecordBean bean:data){
			totalDistance += bean.distance;
			totalCalories += bean.calories;
		}
	}
	@Override
	public int compareTo(SportMonthRecordItem another) {
		// Negating the comparison gives descending order, so later months come first.
		return -Integer.compare(timestamp,another.timestamp);
	}	
	
	/**
	 * Converts metres to kilometres, then passes the decimal text to BigDecimalUtil.getDownDouble
	 * with two places before appending "km".
	 */
	public String getDistanceKmStr(){
		StringBuilder sb = new StringBuilder("");
		String dis = sb.append(totalDistance / 1000.0).toString();
		double disD = BigDecimalUtil.getDownDouble(dis, 2);
		return disD+"km";		
	}
	
	public String getDistanecMileString(){
		return LButil.kmToLBKM1(totalDistance / 1000.0d)+"mile";
	}
	
	public float getCal(){
		return totalCalories;
	}
	
	/**
	 * Calories are held in thousandths, so a total of 12500 reads as 12.5.
	 */
	public double getKCal(){
		return totalCalories / 1000.0;
	}
	
	public String getKcalStr(){
		StringBuilder sb = new StringBuilder("");
		String kcal = sb.append(totalCalories / 1000.0).toString();
		double kcalD = BigDecimalUtil.getDownDouble(kcal, 1);
		return kcalD+"";		
	}
}

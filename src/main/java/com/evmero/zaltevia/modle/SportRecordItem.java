/*
 * Wraps either the single sports overview or one month's records so both can share one sorted
 * list, with itemType telling which field is set. Sorting is descending by timeStamp: the overview
 * gets Long.MAX_VALUE and so always sorts first, and each month entry uses its first record's
 * start time.
 */
package com.evmero.zaltevia.modle;

public class SportRecordItem implements Comparable<SportRecordItem>{
	public static final int SPORTS_OVERVIEW = 0;
	public static final int MONTHLY_MOVEMENT = 1;
	
	public int itemType;
	public SportsOverviewItem sportsOverviewItem;
	public SportMonthRecordItem sportMonthRecordItem;
	public long timeStamp = 0;//一个排序项
	public SportRecordItem(SportsOverviewItem item){
		itemType = SPORTS_OVERVIEW;
		sportsOverviewItem = item;
		timeStamp = Long.MAX_VALUE;
	}
	public SportRecordItem(SportMonthRecordItem item){
		itemType = MONTHLY_MOVEMENT;
		sportMonthRecordItem = item;
		// The month item's record list must be non-empty, since get(0) is read here.
		timeStamp = item.data.get(0).startTime.getLongTime();
	}
	@Override
	public int compareTo(SportRecordItem another) {
		return -Long.compare(timeStamp, another.timeStamp);
	}
}

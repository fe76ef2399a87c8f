/*
 * Builds the cell list for a month calendar of drink levels. getCalendarInstance looks up the
 * month's length and leading offset and sizes the list to 35 or 42 cells. It then appends the
 * trailing days of the previous month, every day of the month and the leading days of the next
 * month, each tagged with its origin flag and a level read from the database. Each call replaces
 * the list field with a new list, so callers keep any list returned earlier unchanged.
 */
package com.evmero.zaltevia.util;

import android.content.Context;

import com.evmero.zaltevia.modle.DrinkBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.ArrayList;
import java.util.List;

public class DrinkGridDataUtil {

    private static final String TAG = "DrinkGridDataUtil";
    /**
     * Created fresh by initCalendarList; it starts null, so addCalendarList must not run before
     * it.
     */
    List<DrinkBean> mDrinkListCalendar;

    String account = "";


    /**
     * 将上月、本月、下月填充到此月历 day(本月有多少天) begin(第一天为星期几)
     */
    private void addCalendarList(int year, int month, int day, int begin) {

        // With begin leading cells, day month cells and the count from getNextMonthDay, the total
        // comes to 35 or 42; for example, a 31-day month with begin 5 gives 5 + 31 + 6 = 42.
        List<DrinkBean> lasterMonthDay = getLasterMonthDay(year, month, begin);
        //添加上一个月
        List<DrinkBean> currentMonthDay = getCurrentMonthDay(year, month, day);
        //添加当月
        int day1 = getNextMonthDay(day, begin);
        List<DrinkBean> nextMonthDay = getNextMonthDay(year, month, day1);
        mDrinkListCalendar.addAll(lasterMonthDay);
        mDrinkListCalendar.addAll(currentMonthDay);
        mDrinkListCalendar.addAll(nextMonthDay);
    }

    /**
     * 获取本月的集合
     */
    private List<DrinkBean> getCurrentMonthDay(int year, int month, int day) {
        TimeBean mTime;

        DrinkBean drink;
        List<DrinkBean> daysList = new ArrayList<DrinkBean>();
        for (int i = 1; i <= day; i++) {
            mTime = new TimeBean(year, month, i);
            drink = new DrinkBean();
            drink.setTimeBean(mTime);
            drink.setDate(mTime.getDateForDb());
            drink.setTitle(false);
            drink.setCurrnetMohth(true);
            drink.setDrinkLevel(getDrinkLevel(mTime.getDateForDb()));//获取饮水量等级
            daysList.add(drink);
        }
        return daysList;
    }

    /**
     * 获取饮水量等级
     */
    private int getDrinkLevel(String date) {
        int drinkLevel;
        //数据库获取指定日期内的饮水等级
        DrinkBean mDrink = SqlHelperUtil.getDrink(date);
        if (mDrink != null) {
            drinkLevel = mDrink.getDrinkLevel();
        } else {
            drinkLevel = 0;
        }
        return drinkLevel;
    }

    private List<DrinkBean> getLasterMonthDay(int year, int month, int begin) {
        int preday;
        int pre_year;
        int pre_month;
        if (month == 1) {//如果是1月份 上一个月是去年的12月
            pre_year = year - 1;
            pre_month = 12;
        } else {//不是1月份
            pre_year = year;
            pre_month = month - 1;
        }
        preday = SpecialCalendar.getDaysOfMonth(pre_year, pre_month);

        List<DrinkBean> daysList = new ArrayList<>();
        DrinkBean drink;
        TimeBean tb;
        // Takes the last begin days of the previous month; with a 30-day previous month and begin
        // 3 that is days 28, 29 and 30, and begin 0 adds none.
        for (int i = preday - begin + 1; i <= preday; i++) {
            tb = new TimeBean(pre_year, pre_month, i);
            drink = new DrinkBean();
            drink.setTimeBean(tb);
            drink.setDate(tb.getDateForDb());
            drink.setTitle(false);
            drink.setLasterMonth(true);
            drink.setDrinkLevel(getDrinkLevel(tb.getDateForDb()));//获取饮水量等级
            daysList.add(drink);
        }
        return daysList;
    }

    private int getNextMonthDay(int day, int begin) {
        int count = 0;
        // Five rows fit when the offset plus the month length is at most 35; otherwise six rows
        // are used. For 30 days and begin 6 the sum is 36, which gives 42 - 36 = 6 trailing cells.
        if ((day + begin) > 35) {
            count = 42 - day - begin;
        } else {
            count = 35 - day - begin;
        }
        return count;
    }

    private void initCalendarList(int day, int begin) {
        if ((day + begin) > 35) {
            mDrinkListCalendar = new ArrayList<>(42);
        } else {
            mDrinkListCalendar = new ArrayList<>(35);
        }
    }

    public List<DrinkBean> getCalendarInstance(Context mContext, int year, int month) {
        account = SqlHelperUtil.getUserbean(mContext).getAccount();
        int day = SpecialCalendar.getDaysOfMonth(year, month);
        int begin = SpecialCalendar.getWeekdayOfMonth(year, month);
        initCalendarList(day, begin);
        addCalendarList(year, month, day, begin);
        return mDrinkListCalendar;
    }

    private List<DrinkBean> getNextMonthDay(int year, int month, int count) {
        int next_month;
        int next_year;
        // December rolls over to January of the next year, mirroring the January case in
        // getLasterMonthDay.
        if (month == 12) {
            next_month = 1;
            next_year = year + 1;
        } else {
            next_month = month + 1;
            next_year = year;
        }
        List<DrinkBean> daysList = new ArrayList<DrinkBean>();
        DrinkBean drink;
        TimeBean tb;
        for (int i = 1; i <= count; i++) {
            tb = new TimeBean(next_year, next_month, i);
            drink = new DrinkBean();
            drink.setTimeBean(tb);
            drink.setDate(tb.getDateForDb());
            drink.setTitle(false);
            drink.setNextMonth(true);
            drink.setDrinkLevel(getDrinkLevel(tb.getDateForDb()));//获取饮水量等级
            daysList.add(drink);
        }
        return daysList;
    }
}

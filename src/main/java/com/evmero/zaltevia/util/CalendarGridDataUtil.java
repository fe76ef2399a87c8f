/*
 * Builds the day cells for one month's calendar grid: the last days of the previous month, every
 * day of the requested month, then the first days of the next month, padded to 35 or 42 cells.
 * getCalendarInstance drives it in a fixed order: size the list, fill it, then flag cells from the
 * pregnancy or menstrual state that WomenMenseUtil reports, plus the selected day. Each call
 * replaces mListCalendar with a new list, so a list returned earlier is not changed by later
 * calls.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.text.TextUtils;

import com.evmero.zaltevia.modle.CalendarDataBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.ArrayList;
import java.util.List;

public class CalendarGridDataUtil {


    private static final String TAG = "CalendarGridDataUtil";

    /**
     * Read once in the constructor and passed into every cell built afterwards.
     */
    String account=null;
    WomenMenseUtil mWomenMenseUtil;
    String mExpectBirthDay;
    String selectCadenlarDay;
    /**
     * Replaced on every getCalendarInstance call and only valid after initCalendarList has run.
     */
    List<CalendarDataBean> mListCalendar;

    /**
     * Both date strings are matched against TimeBean.getDateForDb() with equals, so they must use
     * that same format or no cell will match.
     */
    public CalendarGridDataUtil(Context context, WomenMenseUtil menseUtil, String expactBirthDay, String selectCadenlarDay) {
        this.mWomenMenseUtil = menseUtil;
        this.mExpectBirthDay = expactBirthDay;
        this.selectCadenlarDay = selectCadenlarDay;
        account=SqlHelperUtil.getUserbean(context).getAccount();
    }


    /**
     * 得到每一个月日期并添加到list中
     *
     * @param year            年
     * @param month           月
     * @param currentMonthDay 当前月份天数
     * @param firstWeekday    当月第一天之前需要补的上个月天数
     */
    private void addCalendarList(int year, int month, int currentMonthDay, int firstWeekday) {
        // The order of the addAll calls gives the grid order: previous-month tail, current month,
        // next-month head. The tail has firstWeekday cells, and the head fills the grid up to 35
        // or 42.
        List<CalendarDataBean> listLastMonth = getLasterMonthDay(year, month, firstWeekday);
        List<CalendarDataBean> listCurrentMonth = getCurrentMonthDay(year, month, currentMonthDay);
        int nextMonthDay = getNextMonthDay(currentMonthDay, firstWeekday);
        List<CalendarDataBean> listNextMonth = getNextMonthDay(year, month, nextMonthDay);
        mListCalendar.addAll(listLastMonth);
        mListCalendar.addAll(listCurrentMonth);
        mListCalendar.addAll(listNextMonth);


    }

    /**
     * 当处于月经期的时候
     */
    private void checkDayMenseStatus() {
        // Flags are only ever set to true here, never cleared. Cells with no TimeBean are skipped.
        for (CalendarDataBean calendarDataBean : mListCalendar) {
            if (calendarDataBean.isTitle()) {

            } else {
                if (calendarDataBean.getTimeBean() == null) {
                    continue;
                }
                String dayforDb = calendarDataBean.getTimeBean().getDateForDb();

                // The checks are independent, so one cell can carry several flags at once.
                if (mWomenMenseUtil.isCurrentMense(dayforDb)) {
                    calendarDataBean.setMensePeriod(true);
                }

                if (mWomenMenseUtil.isInOvlution(dayforDb)) {
                    // The ovulation-day flag is checked only inside the ovulation window, so a day
                    // outside that window is never marked as ovulation day.
                    if (mWomenMenseUtil.isOvulationDay(dayforDb)) {
                        calendarDataBean.setOvluationDay(true);
                    }
                    calendarDataBean.setOvluationPeriod(true);
                }

                if (mWomenMenseUtil.isInNextMense(dayforDb)) {
                    calendarDataBean.setMensePeriodPridiction(true);
                }

                // If selectCadenlarDay is null, equals returns false and no cell is selected.
                if (dayforDb.equals(selectCadenlarDay)) {
                    calendarDataBean.setSelected(true);
                }
            }

        }
    }

    /**
     * 若十月怀孕中的状态
     */
    private void checkDayPeringStatus() {
        for (CalendarDataBean calendarDataBean : mListCalendar) {

            if (calendarDataBean.isTitle()) {
            } else {
                if (calendarDataBean.getTimeBean() == null)
                    continue;
                String dateForDb = calendarDataBean.getTimeBean().getDateForDb();
                // If mExpectBirthDay is null, no cell matches.
                if (dateForDb.equals(mExpectBirthDay)) {
                    calendarDataBean.setPridictionBabyDay(true);
                }

                if (dateForDb.equals(selectCadenlarDay)) {
                    calendarDataBean.setSelected(true);
                }

                // Only the pregnancy path calls save, on the TimeBean first and then the cell, for
                // every dated cell.
                calendarDataBean.getTimeBean().save();
                calendarDataBean.save();
            }

        }
    }


    /**
     * 预处理日历，分析是否在孕期状态；还是在经期状态
     */
    private void checkStateCalendarList() {
        // Pregnancy state wins. Otherwise, an empty last-period day returns early, so in that case
        // not even the selected day is flagged.
        if (mWomenMenseUtil.isPreing()) {
            checkDayPeringStatus();
        } else {
            if (TextUtils.isEmpty(mWomenMenseUtil.getLasterMenseDay())) return;
            checkDayMenseStatus();

        }
    }

    /**
     * 当前月的labelList
     *
     * @param year
     * @param month
     * @param currentMonthDay
     * @return
     */
    private List<CalendarDataBean> getCurrentMonthDay(int year, int month, int currentMonthDay) {
        List<CalendarDataBean> listCurrentMonth = new ArrayList();
        // Days run 1..currentMonthDay, and each cell is flagged as belonging to the current month.
        for (int i = 1; i <= currentMonthDay; i++) {
            TimeBean time = new TimeBean(year, month, i);
            CalendarDataBean calendarDataBean = new CalendarDataBean(time, account, false);
            calendarDataBean.setCurrnetMohth(true);

            listCurrentMonth.add(calendarDataBean);

        }
        return listCurrentMonth;
    }


    /**
     * 上个月的labelList
     *
     * @param year
     * @param month
     * @param firstWeekDay
     * @return
     */
    private List<CalendarDataBean> getLasterMonthDay(int year, int month, int firstWeekDay) {
        // Months are 1-based: January wraps to December of the previous year.
        int newMonth = month == 1 ? 12 : month - 1;
        int newYear = month == 1 ? year - 1 : year;
        int nextMonthDays = SpecialCalendar.getDaysOfMonth(newYear, newMonth);

        // Example: the previous month has 30 days and firstWeekDay is 3, so newDay is 28 and the
        // cells are 28, 29 and 30. With firstWeekDay 0, newDay is 31 and the loop adds nothing.
        int newDay = nextMonthDays - firstWeekDay + 1;

        List<CalendarDataBean> listLastMonth = new ArrayList<>();
        for (int i = newDay; i <= nextMonthDays; i++) {
            TimeBean time = new TimeBean(newYear, newMonth, i);
            CalendarDataBean calendarDataBean = new CalendarDataBean(time, account, false);
            calendarDataBean.setLasterMonth(true);
            listLastMonth.add(calendarDataBean);
        }
        return listLastMonth;
    }


    /**
     * 得到下一个月labelList
     *
     * @param year
     * @param month
     * @param daysItCanTake
     */
    private List<CalendarDataBean> getNextMonthDay(int year, int month, int daysItCanTake) {

        // December wraps to January of the next year.
        int newMonth = month == 12 ? 1 : month + 1;
        int newYear = month == 12 ? year + 1 : year;
        List<CalendarDataBean> listNextMonth = new ArrayList<>();
        for (int i = 1; i <= daysItCanTake; i++) {
            TimeBean time = new TimeBean(newYear, newMonth, i);
            CalendarDataBean calendarDataBean = new CalendarDataBean(time, account, false);
            calendarDataBean.setNextMonth(true);
            listNextMonth.add(calendarDataBean);
        }
        return listNextMonth;
    }

    /**
     * 得到需要补上的下个月天数
     *
     * @param currentMonthDay
     * @param firstDayWeek
     * @return
     */
    private int getNextMonthDay(int currentMonthDay, int firstDayWeek) {
        // Example: 31 days + 5 = 36 > 35, so 42 - 36 = 6 cells. 30 + 2 = 32, so 35 - 32 = 3 cells.
        // A sum of exactly 35 gives 0 cells.
        return currentMonthDay + firstDayWeek > 35 ? 42 - currentMonthDay - firstDayWeek : 35 - currentMonthDay - firstDayWeek;
    }

    /**
     * 按需要的格子数（35或42）初始化列表
     * @param currentMonthDay
     * @param firstDayWeek
     */
    private void initCalendarList(int currentMonthDay, int firstDayWeek) {
        // The capacity is only a hint. It uses the same threshold as getNextMonthDay, so the final
        // size matches it.
        if (currentMonthDay + firstDayWeek > 35) {
            mListCalendar = new ArrayList<>(42);
        } else {
            mListCalendar = new ArrayList<>(35);
        }
    }

    /**
     * 数据源，包括当前月，上个月，下个月--都是打开一个月然后得到日历数据
     * @return
     *
     * @param year
     * @param month
     */

    public List<CalendarDataBean> getCalendarInstance(int year, int month) {
        // Sizing must come before filling, and filling before marking, because each step works on
        // the list the previous step made.
        int currentMonthDay = SpecialCalendar.getDaysOfMonth(year, month);
        int firstDayWeek = SpecialCalendar.getWeekdayOfMonth(year, month);
        initCalendarList(currentMonthDay, firstDayWeek);
        addCalendarList(year, month, currentMonthDay, firstDayWeek);
        checkStateCalendarList();
        return mListCalendar;
    }


}

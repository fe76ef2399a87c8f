/*
 * Derives menstrual-cycle facts for a date from three inputs: the last period start date, the
 * period length and the cycle length. Each query asks DateUtil for the day difference between the
 * stored start date and the date. It then reduces that difference modulo the cycle length to place
 * the date in a repeating cycle. The ovulation window is taken as cycle offsets intervalDay-19 to
 * intervalDay-10, and the ovulation day as intervalDay-14. The current date is captured once per
 * instance and stays fixed unless setmToDay replaces it. Each method that uses the modulo checks
 * first for a cycle length of 0.
 */
package com.evmero.zaltevia.util;

import com.orhanobut.logger.Logger;

/**
 * 女性经期计算
 */

public class WomenMenseUtil {

    //上一次月经日期
    String lasterMenseDay;

    //月经长度
    int lengthDay;

    //周期长度
    int intervalDay;

    //是否孕期
    boolean isPreing;

    //当前系统日期
    String mToDay = DateUtil.getToday();
    private static final String TAG = "WomenMenseUtil";

    public WomenMenseUtil(String lasterMenseDay, int lengthDay, int intervalDay, boolean isPreing) {
        this.lasterMenseDay = lasterMenseDay;
        this.lengthDay = lengthDay;
        this.intervalDay = intervalDay;
        this.isPreing = isPreing;

        // Logs the inputs and the dates derived from them. These are the next start at offset
        // intervalDay, the period from offset 0 to lengthDay-1, the ovulation day at
        // intervalDay-14, and the window from intervalDay-19 to intervalDay-10.
        Logger.t(TAG).i("\u4e0a\u4e00\u6b21\u6708\u7ecf="+lasterMenseDay);
        Logger.t(TAG).i("\u4e0b\u6b21\u7ecf\u671f\u65e5="+DateUtil.getOffsetDate(lasterMenseDay,intervalDay));
        Logger.t(TAG).i("\u6708\u7ecf\u957f\u5ea6="+lengthDay);
        Logger.t(TAG).i("\u5468\u671f\u957f\u5ea6="+intervalDay);
        Logger.t(TAG).i("\u7ecf\u671f\u671f\u95f4="+DateUtil.getOffsetDate(lasterMenseDay,0)+"\u5230"+DateUtil.getOffsetDate(lasterMenseDay,lengthDay-1));
        Logger.t(TAG).i("\u6392\u5375\u65e5="+DateUtil.getOffsetDate(lasterMenseDay,intervalDay-14));
        Logger.t(TAG).i("\u6392\u5375\u671f\u95f4="+DateUtil.getOffsetDate(lasterMenseDay,intervalDay-19)+"\u5230"+DateUtil.getOffsetDate(lasterMenseDay,intervalDay-10));

    }

    /**
     * 得到当前这一天经期的第几天
     */
    public int getDiffMense(String currentDate) {
        // A positive difference is wrapped into the cycle and then made 1-based. With intervalDay
        // 28 and a difference of 30, 30 % 28 = 2, so the result is day 3. A difference of 0 gives
        // 1. A negative difference is only shifted by one, so -3 gives -2. With intervalDay 0, a
        // positive difference comes back without the +1.
        int differDay = DateUtil.getDiffDaybetweenDate(lasterMenseDay, currentDate);
        int days = differDay;
        if (differDay > 0) {
            if (intervalDay == 0)
                return differDay;
            else
                days = differDay % intervalDay;
        }
        days = days + 1;
        return days;
    }

    /**
     * 得到下次经期还有多少天
     */
    public int getDiffNextMense(String currentDate) {
        // A positive day number gives intervalDay minus that number; day 3 of a 28-day cycle gives
        // 25. A zero or negative day number gives its absolute value, so -2 gives 2.
        int diff = getDiffMense(currentDate);
        int maxI = 0;
        if (diff > 0 )
            maxI = intervalDay - diff;
        else{
            maxI=Math.abs(diff);
        }

        return maxI;
    }

    /**
     * 得排卵期第几天（依据最近一次月经和当前时间）
     */
    public int getDiffOvulation() {
        return getDiffOvulation(mToDay);
    }

    /**
     * 得排卵期第几天（依据输入的时间）
     */
    public int getDiffOvulation(String currentDate) {
        // The count starts at 1 on the first day of the window, which for intervalDay 28 is offset
        // 9. Counts of intervalDay or more are reduced modulo intervalDay, so a count equal to
        // intervalDay becomes 0. Negative counts are returned unchanged.
        String ovuDay = DateUtil.getOffsetDate(lasterMenseDay, intervalDay - 19);
        int diff = DateUtil.getDiffDaybetweenDate(ovuDay, currentDate);
        int count = diff + 1;
        if (intervalDay == 0)
            return count;
        if (count >= intervalDay ) {
            count = count % intervalDay;
        }
        return count;
    }

    public String getStartMenseEndDay() {
        // Gives the last day of the period that began on lasterMenseDay; lengthDay 5 gives the
        // start date plus 4.
        return DateUtil.getOffsetDate(lasterMenseDay, lengthDay - 1);
    }

    /**
     * 判断当前这一天是否在经期本次期间
     */
    public boolean isCurrentMense(String date) {
        if (!isInMense(date))
            return false;
        else {
            // isInMense accepts a period day in any cycle. This check keeps only dates within the
            // first intervalDay days, that is the current period, not a predicted later one.
            int diff = DateUtil.getDiffDaybetweenDate(lasterMenseDay, date);
            if (diff < intervalDay)
                return true;
            else
                return false;
        }
    }

    /**
     * 这一天是否在上一次月经开始日和今天之间
     */
    public boolean isInCurrentMenseAndTodayDay(String date) {
        int diff = DateUtil.getDiffDaybetweenDate(lasterMenseDay, date);
        // Both ends are inclusive. If mToDay lies before the start date, diffToday is negative and
        // no date passes.
        int diffToday = DateUtil.getDiffDaybetweenDate(lasterMenseDay, mToDay);
        if ((diff >= 0) && (diff <= diffToday)) {
            return true;
        } else
            return false;
    }


    /**
     * 判断当前这一天是否在经期期间
     */
    public boolean isInMense(String date) {
        int diff = DateUtil.getDiffDaybetweenDate(lasterMenseDay, date);
        if (diff >= 0) {
            if (intervalDay == 0)
                return false;
            // A date falls in a period when its offset within the cycle is below lengthDay. With
            // intervalDay 28 and lengthDay 5, differences 28 to 32 count as days 1 to 5 of the
            // next period.
            if ((diff % intervalDay) < lengthDay) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断这一天距上一次月经开始的天数是否不超过经期长度+4，且不超过14天
     */
    public boolean isInMenseAddfive(String date) {
        int diff = DateUtil.getDiffDaybetweenDate(lasterMenseDay, date);
        // Only upper bounds are applied, so a negative difference also passes. With lengthDay 5
        // the limit is 9; with lengthDay 12 the 14-day cap applies instead.
        if ((diff <= lengthDay + 4) && (diff <= 14))
            return true;
        else
            return false;

    }

    /**
     * 判断当前这一天是否在下次月经期间
     */
    public boolean isInNextMense(String date) {
        if (!isInMense(date))
            return false;
        else {
            int diff = DateUtil.getDiffDaybetweenDate(lasterMenseDay, date);
            // The complement of isCurrentMense: period days at or beyond intervalDay belong to a
            // predicted later period.
            if (diff >= intervalDay)
                return true;
            else
                return false;
        }
    }

    /**
     * 判断这一天是否排卵期
     */
    public boolean isInOvlution(String date) {
        int diff = DateUtil.getDiffDaybetweenDate(lasterMenseDay, date);
        if (intervalDay == 0)
            return false;
        // With intervalDay 28 the window covers offsets 9 to 18. Java's % keeps the sign, so dates
        // before the start give negative offsets. These fall outside the window whenever
        // intervalDay is 19 or more.
        diff = diff % intervalDay;
        if (diff >= (intervalDay - 19) && diff <= (intervalDay - 10)) {
            return true;
        }
        return false;
    }

    /**
     * 判断这一天是否排卵日
     */
    public boolean isOvulationDay(String date) {
        int diff = DateUtil.getDiffDaybetweenDate(lasterMenseDay, date);
        if (intervalDay == 0)
            return false;
        diff = diff % intervalDay;

        // With intervalDay 28 this is offset 14, the fifteenth day of each cycle when the start
        // counts as day one.
        if (diff == (intervalDay - 14)) {
            return true;
        }
        return false;
    }

    /**
     * 是否孕期
     */
    public boolean isPreing() {
        return isPreing;
    }

    public void setPreing(boolean preing) {
        isPreing = preing;
    }

    public String getLasterMenseDay() {
        return lasterMenseDay;
    }

    public void setLasterMenseDay(String lasterMenseDay) {
        this.lasterMenseDay = lasterMenseDay;
    }

    public int getLengthDay() {
        return lengthDay;
    }

    public void setLengthDay(int lengthDay) {
        this.lengthDay = lengthDay;
    }

    public int getIntervalDay() {
        return intervalDay;
    }

    public void setIntervalDay(int intervalDay) {
        this.intervalDay = intervalDay;
    }

    public String getmToDay() {
        return mToDay;
    }

    /**
     * Replacing mToDay changes the reference day used by getDiffOvulation() and by
     * isInCurrentMenseAndTodayDay.
     */
    public void setmToDay(String mToDay) {
        this.mToDay = mToDay;
    }

}

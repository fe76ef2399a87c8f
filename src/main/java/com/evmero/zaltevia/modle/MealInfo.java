/*
 * Holds one meal's blood glucose readings before and after eating, each with a time of day in
 * minutes, and answers whether they are set, complete and plausible. Glucose is kept in mmol/L as
 * a float and mirrored as a whole mg/dL number; the setters and copy keep the two in step through
 * the factor 18, while isUnitMmolL decides which unit the float setters read and the string
 * getters show. A glucose of 0 and a time of -1 both mean unset, and the completeness and validity
 * checks test those two sentinels. Times are turned into "(hh:mm)" or "(hh:mm AM/PM)" text for
 * display.
 */
package com.evmero.zaltevia.modle;

import java.util.Locale;

import app.logging.StringFormatter;

/**
 * 餐前餐后的血糖值信息
 */
public class MealInfo {
    /**
     * No check in the class reads it; it is set by the constructors and setIndex and printed by
     * toString.
     */
    public int index;
    /**
     * 0 means unset, and the checks compare against exactly 0.
     */
    private float bgBeforeMeal; // 餐前血糖 mmol/L
    private float bgAfterMeal; // 餐后血糖 mmol/L
    /**
     * Whole-number mirror of bgBeforeMeal, rounded by mmolL2mgdL; the five-argument constructor
     * leaves it at 0.
     */
    public int bgBeforeMeal_mgDL = 0; // 餐前血糖 mg/dL
    public int bgAfterMeal_mgDL = 0; // 餐后血糖 mg/dL
    /**
     * Read by the float setters to decide whether a value above 53 is mg/dL, and by the string
     * getters to choose the unit shown.
     */
    public boolean isUnitMmolL = true; // BG的单位
    /**
     * Minutes since midnight, so 8:30 is 510; hour and minute come from /60 and %60.
     */
    public int beforeMealTime; // 餐前时间，一天中的分钟数，-1 表示未设置
    public int afterMealTime; // 餐后时间，一天中的分钟数，-1 表示未设置

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    // 毫克/分升（mgdL）和mmol/L之间的转换公式
    public static float mgdL2mmolL(int mgRDLValue) {
        // Example: 99 mg/dL gives 99 / 18 = 5.5 mmol/L; float division keeps the fraction, so 100
        // gives about 5.56.
        return mgRDLValue / 18.0f;
    }

    public static int mmolL2mgdL(float mmolLValue) {
        // Adding 0.5 before the int cast rounds non-negative values to nearest: 6.1 mmol/L gives
        // 109.8 + 0.5 = 110.3, stored as 110.
        return (int) (mmolLValue * 18 + 0.5);
    }

    /**
     * Times start at -1 and glucose at the default 0, so a new instance reports isAllNotSetting as
     * true.
     */
    public MealInfo(int index) {
        this.index = index;
        this.beforeMealTime = -1;
        this.afterMealTime = -1;
    }

    /**
     * Assigns the mmol/L values directly without the setters, so the mg/dL fields stay 0 and
     * isUnitMmolL is not consulted.
     */
    public MealInfo(int index, float valueBefore, float valueAfter, int beforeMealTime, int afterMealTime) {
        this.index = index;
        this.bgBeforeMeal = valueBefore;
        this.bgAfterMeal = valueAfter;
        this.beforeMealTime = beforeMealTime;
        this.afterMealTime = afterMealTime;
    }

    // 血糖未设置时，将对应的时间置为未设置
    public void checkSelf() {
        // Clears only the time, never the glucose, so a side that had a time but no value ends
        // fully unset.
        if (bgBeforeMeal == 0) {
            beforeMealTime = -1;
        }
        if (bgAfterMeal == 0) {
            afterMealTime = -1;
        }
    }

    public int getBeforeMealTime() {
        return beforeMealTime;
    }

    public void setBeforeMealTime(int beforeMealTime) {
        this.beforeMealTime = beforeMealTime;
    }

    public int getAfterMealTime() {
        return afterMealTime;
    }

    public void setAfterMealTime(int afterMealTime) {
        this.afterMealTime = afterMealTime;
    }

    public float getBgBeforeMeal() {
        return bgBeforeMeal;
    }

    public float getBgAfterMeal() {
        return bgAfterMeal;
    }

    // 是否是餐前信息完整
    public boolean isBeforeInfoIntact() {
        if (beforeMealTime == -1) {
            return false;
        } else if (bgBeforeMeal == 0) {
            return false;
        }
        return true;
    }

    // 是否是餐后信息完整
    public boolean isAfterInfoIntact() {
        if (afterMealTime == -1) {
            return false;
        } else if (bgAfterMeal == 0) {
            return false;
        }
        return true;
    }

    // 餐前所有信息都没设置
    public boolean isBeforeInfoNotSetting() {
        return this.beforeMealTime == -1 && this.bgBeforeMeal == 0;
    }

    // 餐后所有信息都没设置
    public boolean isAfterInfoNotSetting() {
        return this.afterMealTime == -1 && this.bgAfterMeal == 0;
    }

    // 餐前餐后所有信息都没设置
    public boolean isAllNotSetting() {
        return isBeforeInfoNotSetting() && isAfterInfoNotSetting();
    }

    // 餐前餐后所有信息都齐全了, 不一定值是正常的
    public boolean isAllSetting() {
        // Same test as isBeforeInfoIntact and isAfterInfoIntact joined with AND.
        return (this.bgBeforeMeal != 0 && this.beforeMealTime != -1) && (this.bgAfterMeal != 0 && this.afterMealTime != -1);
    }

    /**
     * 餐前或餐后至少有一组信息完整设置
     */
    public boolean isIntactMeal() {
        // True when either side passes its intact test, the same result as isJustOnePerfectly.
        return ((this.bgBeforeMeal != 0 && this.beforeMealTime != -1)
                || (this.bgAfterMeal != 0 && this.afterMealTime != -1));
    }

    /**
     * 时间和值的符号一致，并且不是全部未设置
     */
    public boolean isMealInfoPerfectly() {
        // 注意时间和值 要么两个都是负数，要么都是：：即要么都没设置，要么都设置了
        if (afterMealTime * bgAfterMeal < 0) {
            // A negative product means the time is -1 while the glucose is positive: time -1 with
            // 7.0 mmol/L gives -7, so the meal is rejected.
            return false;
        } else if (beforeMealTime * bgBeforeMeal < 0) {
            return false;
        }
        // Passing both sign tests is not enough; with every field unset the result is still false.
        return !isAllNotSetting();
    }

    /**
     * 有设置，但餐前或餐后只设置了时间和血糖中的一个
     */
    public boolean isHaveSettingButNotPerfectly() {
        if (isAllNotSetting()) {
            return false;
        }
        // 注意时间和值 要么两个都是负数，要么都是：要么都没设置，要么都设置了
        if (afterMealTime + bgAfterMeal > 0 && (afterMealTime == -1 || bgAfterMeal == 0)) {
            // Example: time -1 with 7.0 mmol/L sums to 6.0 and the time is unset, so only half of
            // the after-meal pair is filled and this returns true; time 480 with glucose 0 gives
            // the same result.
            return true;
        }
        if (beforeMealTime + bgBeforeMeal > 0 && (beforeMealTime == -1 || bgBeforeMeal == 0)) {
            return true;
        }
        return false;
    }

    /**
     * 餐前或餐后至少有一个信息完整
     */
    public boolean isJustOnePerfectly() {
        if (isAfterInfoIntact() || isBeforeInfoIntact()) {
            return true;
        }

        return false;
    }

    // 餐前餐后都设置时，餐后BG必须大于餐前
    public boolean isBloodGlucoseValid() {
        if (bgBeforeMeal == 0 || bgAfterMeal == 0) {
            // An unset side skips the comparison, so a single reading is never flagged here.
            return true;
        }
        // Strictly greater: equal before and after values fail.
        return bgAfterMeal - bgBeforeMeal > 0;
    }

    // 餐后和餐前BG范围是否正确,不允许过大
    public boolean isSubBGInRightfulRang() {
        if (bgAfterMeal == 0 || bgBeforeMeal == 0) {
            return true;
        }
        // The upper bound is 2.5 × 1.8 = 4.5 mmol/L: 5.0 before and 9.6 after differ by 4.6 and
        // fail, while 5.0 and 9.5 pass.
        return bgAfterMeal - bgBeforeMeal > 0 && bgAfterMeal - bgBeforeMeal <= 2.5f * 1.8f;
    }

    // 餐后BG必须大于餐前
    public boolean isBGValueRightful() {
        // Unlike isBloodGlucoseValid this does not skip unset values, so after 7.0 with before 0
        // passes and after 0 with before 5.0 fails.
        return bgAfterMeal - bgBeforeMeal > 0;
    }

    // 时间有效性，餐后时间不大于餐前时间就不合法了
    public boolean isTimeValid() {
        // Only compared when both times are set; an unset side always counts as valid.
        if (afterMealTime != -1 && beforeMealTime != -1) {
            if (afterMealTime <= beforeMealTime) {
                return false;
            }
        }
        return true;
    }

    /**
     * 血糖值不合理：餐后不大于餐前，或餐后和餐前之差超过4.5（mmol/L）
     */
    public boolean isBloodGlucoseValueWarning() {
        // True when the after-meal value does not exceed the before value or exceeds it by more
        // than 4.5 mmol/L; unset sides never warn.
        return !(isBloodGlucoseValid()
                && isSubBGInRightfulRang());
    }

    // 餐前餐后时间都设置了，但餐前时间不早于餐后时间
    public boolean isIntactButTimeError() {
        // Both times must be above 0, so a time of exactly midnight (0) never triggers this,
        // unlike isTimeValid which only excludes -1.
        return this.afterMealTime > 0 && this.beforeMealTime > 0 && beforeMealTime >= afterMealTime;
    }

    /**
     * 转换成 12 小时,字符串形式显示时间
     */
    private String getBeforeTime12() {
        int hour = getBeforeHour();
        int min = getBeforeMinute();

        boolean isPM = false;
        // Example: 785 minutes is hour 13, minute 5, shown as "(01:05 PM)"; hour 12 stays 12 and
        // is marked PM.
        if (hour >= 12) {
            if (hour != 12) {
                hour -= 12;
            }
            isPM = true;
        }
        // 00:00 显示为 12:00 AM
        if (!isPM) {
            // Without this, midnight (0 minutes) would print hour 00 with AM.
            if (hour == 0 && min == 0) {
                hour = 12;
            }
        }
        // Times from 1 to 59 minutes have hour 0; this turns 30 minutes into "(12:30 AM)", so with
        // the check above the whole first hour shows as 12.
        if (beforeMealTime > 0 && beforeMealTime < 60) {
            hour = 12; // 0 点多的时间显示为 12 点
        }

        // Locale.US keeps ASCII digits whatever the device locale.
        return String.format(Locale.US, "(%02d:%02d %s)", hour, min, isPM ? "PM" : "AM");
    }

    private String getAfterTime12() {
        int hour = getAfterHour();
        int min = getAfterMinute();

        boolean isPM = false;
        if (hour >= 12) {
            if (hour != 12) {
                hour -= 12;
            }
            isPM = true;
        }
        // 00:00 显示为 12:00 AM
        if (!isPM) {
            if (hour == 0 && min == 0) {
                hour = 12;
            }
        }

        // Same hour-zero handling as getBeforeTime12, applied to the after-meal time.
        if (afterMealTime > 0 && afterMealTime < 60) {
            hour = 12; // 0 点多的时间显示为 12 点
        }
        return String.format(Locale.US, "(%02d:%02d %s)", hour, min, isPM ? "PM" : "AM");
    }

    /**
     * 获取 24 小时格式的时间
     */
    private String getBeforeTime24() {
        // 24-hour form taken straight from the stored minutes: 1290 minutes gives "(21:30)".
        return String.format(Locale.US, "(%02d:%02d)", getBeforeHour(), getBeforeMinute());
    }

    private String getAfterTime24() {
        return String.format(Locale.US, "(%02d:%02d)", getAfterHour(), getAfterMinute());
    }

    // 给界面显示使用，is24H 为 true 时使用 24 小时格式，否则使用 12 小时格式
    public String getBeforeTime(boolean is24H) {
        if (is24H) {
            return getBeforeTime24();
        }
        return getBeforeTime12();
    }

    public String getAfterTime(boolean is24H) {
        if (is24H) {
            return getAfterTime24();
        }
        return getAfterTime12();
    }

    public int getBeforeHour() {
        // Integer division; for an unset time of -1 this gives 0, and getBeforeMinute gives -1.
        return beforeMealTime / 60;
    }

    public int getBeforeMinute() {
        return beforeMealTime % 60;
    }

    public int getAfterHour() {
        return afterMealTime / 60;
    }

    public int getAfterMinute() {
        return afterMealTime % 60;
    }

    public void setBgBeforeMeal(float bgBeforeMeal) {
        // Only when isUnitMmolL is false and the value is above 53 is it read as mg/dL: 120 gives
        // 120 mg/dL and about 6.67 mmol/L. Every other value, including one of 53 or less in mg/dL
        // mode, is stored as mmol/L and the mg/dL field is derived by rounding.
        if (bgBeforeMeal > 53f && !isUnitMmolL) {
            // BGValue取值在 mmol/L 峰值不可能超过 53, 所以这里是取值是 毫克/分升
            this.bgBeforeMeal_mgDL = (int) bgBeforeMeal;
            this.bgBeforeMeal = mgdL2mmolL(this.bgBeforeMeal_mgDL);
            return;
        }
        this.bgBeforeMeal = bgBeforeMeal;
        this.bgBeforeMeal_mgDL = mmolL2mgdL(this.bgBeforeMeal);
    }

    public void setBgAfterMeal(float bgAfterMeal) {
        // Same unit rule as setBgBeforeMeal, for the after-meal value.
        if (bgAfterMeal > 53f && !isUnitMmolL) {
            // BGValue取值在 mmol/L 峰值不可能超过 53, 所以这里是取值是 毫克/分升
            this.bgAfterMeal_mgDL = (int) bgAfterMeal;
            this.bgAfterMeal = mgdL2mmolL(this.bgAfterMeal_mgDL);
            return;
        }
        this.bgAfterMeal = bgAfterMeal;
        bgAfterMeal_mgDL = mmolL2mgdL(this.bgAfterMeal);
    }

    public String getBgBeforeMealStr() {
        if (isUnitMmolL) {
            // Prints the float as Java renders it, so 5.5 gives "5.5" and 6.0 gives "6.0".
            return bgBeforeMeal + "";
        } else {
            // In mg/dL mode the stored whole number is formatted instead of converting the float
            // again.
            return StringFormatter.appendTo(new StringBuilder(), bgBeforeMeal_mgDL, "");
        }

    }

    public String getBgAfterMealStr() {
        if (isUnitMmolL) {
            return bgAfterMeal + "";
        } else {
            return StringFormatter.appendTo(new StringBuilder(), bgAfterMeal_mgDL, "");
        }
    }

    @Override
    public String toString() {
        return "MealInfo{" +
                "index=" + index +
                ", bgBeforeMeal=" + bgBeforeMeal +
                ", bgAfterMeal=" + bgAfterMeal +
                ", beforeMealTime=" + beforeMealTime +
                ", afterMealTime=" + afterMealTime +
                '}';
    }

    public int getBgAfterMeal_mgDL() {
        return bgAfterMeal_mgDL;
    }

    public int getBgBeforeMeal_mgDL() {
        return bgBeforeMeal_mgDL;
    }

    public void setBgAfterMeal_mgDL(int bgAfterMeal_mgDL) {
        this.bgAfterMeal_mgDL = bgAfterMeal_mgDL;
        // Keeps the exact mg/dL value and derives mmol/L without rounding, so reading back gives
        // the same integer.
        this.bgAfterMeal = mgdL2mmolL(this.bgAfterMeal_mgDL);
    }

    public void setBgBeforeMeal_mgDL(int bgBeforeMeal_mgDL) {
        this.bgBeforeMeal_mgDL = bgBeforeMeal_mgDL;
        this.bgBeforeMeal = mgdL2mmolL(this.bgBeforeMeal_mgDL);
    }

    public void copy(MealInfo model) {
        // Copies both readings and both times, but not index or isUnitMmolL.
        this.bgAfterMeal = model.bgAfterMeal;
        this.bgBeforeMeal = model.bgBeforeMeal;
        this.afterMealTime = model.afterMealTime;
        this.beforeMealTime = model.beforeMealTime;

        // The mg/dL mirrors are recomputed from the copied mmol/L floats rather than copied, so
        // they follow the rounding in mmolL2mgdL.
        bgAfterMeal_mgDL = mmolL2mgdL(bgAfterMeal);
        bgBeforeMeal_mgDL = mmolL2mgdL(bgBeforeMeal);
    }
}

/*
 * Holds one game time window for a device as an ActiveAndroid table row, sorted by its setting id.
 * The constructor that takes a duration and a type code works out in one pass the end time, the
 * repeat and temporary flags, the seven-character weekday mask and the single-use date. copyOne
 * goes through the other constructor and then copies the fields that constructor does not take.
 * The time checks read the current clock from TimeBean and compare it with the stored end time,
 * some by time of day only and some by full date and time.
 */
package com.evmero.zaltevia.modle;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

import app.logging.StringFormatter;

@Table(name = "GameTimePlanningBean")

public class GameTimePlanningBean extends Model implements Serializable, Comparable<GameTimePlanningBean> { //游戏设置

    /**
     * 唯一标志 address + gameSettingId
     *
     */
    @Column(name = "uniqueFlag", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String uniqueFlag;

    /**
     * 设备地址
     *
     */
    @Column(name = "address")
    public String address;

    /**
     * 游戏设置id
     *
     */
    @Column(name = "gameSettingId")
    public int gameSettingId;

    /**
     * 游戏设置开关是否开启
     *
     */
    @Column(name = "isOpen")
    public boolean isOpen;

    /**
     * Set true only when the duration constructor gets type 1. copyOne carries it over with
     * setRepeat. getGameType and both single-entry invalidity checks read this flag rather than
     * the type field.
     */
    @Column(name = "isRepeat")
    public boolean isRepeat = false;
    /**
     * 游戏开始时间的小时
     *
     */
    @Column(name = "startHour")
    public int startHour;
    /**
     * 游戏开始时间的分钟
     */
    @Column(name = "startMinute")
    public int startMinute;

    /**
     * 游戏开始时间的秒
     */
    @Column(name = "startSecond")
    public int startSecond;

    /**
     * 游戏结束时间的小时
     */
    @Column(name = "endHour")
    public int endHour;

    /**
     * 游戏结束时间的分钟
     */
    @Column(name = "endMinute")
    public int endMinute;

    /**
     * 游戏结束时间的秒
     */
    @Column(name = "endSecond")
    public int endSecond;

    /**
     * 记录年
     */
    @Column(name = "year")
    public int year;
    /**
     * 记录月
     */
    @Column(name = "month")
    public int month;
    /**
     * 记录日
     */
    @Column(name = "day")
    public int day;

    /**
     * The duration constructor always sets seven '0' or '1' characters. Index 0 is Sunday and
     * index 6 is Monday, so bit 0 of the integer form is Monday; "0000101" means Monday and
     * Wednesday and has the value 5.
     */
    @Column(name = "repeatStatus")
    public String repeatStatus; /**< 高位到低位: 周日, 周六, 周五, 周四, 周三, 周二, 周一 */

    /**
     * 类型: 1 重复, 2 单次, 3 临时
     *
     */
    @Column(name = "type")
    public int type;
    /**
     * 单次设置的日期, 格式 yyyy-MM-dd
     *
     */
    @Column(name = "unRepeatDate")
    public String unRepeatDate;

    /**
     * 标志当前游戏设置是否是临时游戏设置
     *
     */
    @Column(name = "isTemporaryGameSetting")
    public boolean isTemporaryGameSetting = false;


    /**
     * ActiveAndroid builds instances through this no-argument constructor when it loads rows, so
     * it must stay; every field keeps its default.
     */
    public GameTimePlanningBean() {
    }

    /**
     * 复制一份
     * @param dataModel 参考的数据
     * @return GameTimePlanningBean
     */
    public static GameTimePlanningBean copyOne(GameTimePlanningBean dataModel) {
        // The copy's uniqueFlag is rebuilt from address and id, not copied, so it matches the
        // source only while the source flag still follows the address-dash-id form.
        GameTimePlanningBean copy = new GameTimePlanningBean(
                dataModel.getAddress(),
                dataModel.getGameSettingId(),
                dataModel.getStartHour(),
                dataModel.getStartMinute(),
                dataModel.getEndHour(),
                dataModel.getEndMinute(),
                dataModel.getYear(),
                dataModel.getMonth(),
                dataModel.getDay(),
                dataModel.getRepeatStatus(),
                dataModel.getUnRepeatDate(),
                dataModel.isOpen()
        );
        // The constructor above takes no seconds, type or flags, so these five setters complete
        // the copy. Without them the copy would have seconds 0, type 0 and both flags false.
        copy.setStartSecond(dataModel.getStartSecond());
        copy.setEndSecond(dataModel.getEndSecond());
        copy.setType(dataModel.getType());
        copy.setRepeat(dataModel.isRepeat());
        copy.setTemporaryGameSetting(dataModel.isTemporaryGameSetting());
        return copy;
    }

    public GameTimePlanningBean(String address, int gameSettingId, int startHour, int startMinute, int endHour, int endMinute, int year, int month, int day, String repeatStatus, String unRepeatDate, boolean isOpen) {
        // Uses the same key format as the duration constructor, so both constructors give one
        // device and id the same flag. Saving a second row with that flag replaces the first.
        this.uniqueFlag = address + "-" + gameSettingId;
        this.address = address;
        this.gameSettingId = gameSettingId;

        this.startHour = startHour;
        this.startMinute = startMinute;

        this.endHour = endHour;
        this.endMinute = endMinute;

        this.year = year;
        this.month = month;
        this.day = day;

        this.repeatStatus = repeatStatus;
        this.unRepeatDate = unRepeatDate;

        // Stores values as given, with no end-time arithmetic. startSecond, endSecond and type
        // stay 0, and both flags keep their field defaults.
        this.isOpen = isOpen;
    }


    /**
     * @param address     地址
     * @param gameId      id
     * @param startHour   开始小时
     * @param startMinute 开始分钟
     * @param startSecond 开始秒
     * @param duration    持续时间, 单位分钟
     * @param type        类型 1 重复, 2 单次, 3 临时
     * @param repeat      重复周期, 按位表示, 如 0b1111111 表示每天
     * @param year        年
     * @param month       月
     * @param day         日
     * @param isOpen      是否打开
     */
    public GameTimePlanningBean(String address, int gameId, int startHour, int startMinute, int startSecond,
                                int duration, int type, int repeat, int year, int month, int day, boolean isOpen) {
        this.uniqueFlag = address + "-" + gameId;
        this.address = address;
        this.gameSettingId = gameId;

        this.startHour = startHour;
        this.startMinute = startMinute;
        this.startSecond = startSecond;

        // The end is start plus duration, in minutes since midnight, split back into hour and
        // minute. For 8:45 with 30 minutes: 525 + 30 = 555, which gives 9:15. endSecond is not set
        // here and stays 0.
        int e = startHour * 60 + startMinute + duration;
        this.endHour = e / 60;
        this.endMinute = e % 60;

        this.year = year;
        this.month = month;
        this.day = day;

        // Type 1 sets only the repeat flag, and types 2 and 3 differ only in the temporary flag.
        // Any other code leaves both flags false, so it takes the single-date branch below.
        if (type == 1) {
            isRepeat = true;
        } else if (type == 2) {
            isRepeat = false;
            isTemporaryGameSetting = false;
        } else if (type == 3) {
            isRepeat = false;
            isTemporaryGameSetting = true;
        }

        this.type = type;

        // A repeating entry keeps its mask and gets a placeholder date. Any other entry gets an
        // all-zero mask and its own year, month and day, zero-padded as yyyy-MM-dd.
        if (isRepeat) {
            this.repeatStatus = repeatStatus2Str(repeat);
            this.unRepeatDate = "0000-00-00";
        } else {
            this.repeatStatus = "0000000";
            this.unRepeatDate = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
        }

        this.isOpen = isOpen;

    }

    @Override
    public String toString() {
        return "GameTimePlanningBean{" +
                "uniqueFlag='" + uniqueFlag + '\'' +
                ", address='" + address + '\'' +
                ", gameSettingId=" + gameSettingId +
                ", isRepeat=" + isRepeat +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", startSecond=" + startSecond +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", endSecond=" + endSecond +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", repeatStatus='" + repeatStatus + '\'' +
                ", type=" + type +
                ", unRepeatDate='" + unRepeatDate + '\'' +
                ", isOpen=" + isOpen +
                ", isTemporaryGameSetting=" + isTemporaryGameSetting +
                '}';
    }

    /**
     * 按照 id 大小排序
     * @param dataModel 参考的数据
     * @return 比较结果
     */
    @Override
    public int compareTo(GameTimePlanningBean dataModel) {
        // Sorts ascending by gameSettingId only, so two entries with the same id compare as 0 even
        // when their times differ.
        return Integer.compare(this.gameSettingId, dataModel.gameSettingId);
    }

    private String repeatStatus2Str(int repeat) {
        // Any value above 0x7F needs more than seven bits and gives the all-zero mask. Otherwise
        // the binary digits are left-padded to seven: 5 gives "101", and "0000000101" minus its
        // first three characters is "0000101".
        if (repeat > 0x7F) {
            return "0000000";
        } else {
            String s = Integer.toBinaryString(repeat);
            return StringFormatter.concat("0000000", s).substring(s.length());
        }
    }


    /**
     * @return 转化成方便阅读的字符串
     */
    public String toSmartStr() {
        // Builds a one-line summary: id, date, start and end times, minutes from getDuration, a
        // type part and the open state. The type part checks the repeat flag first, then the
        // temporary flag, and otherwise shows the single-use date.
        String typeStr = StringFormatter.appendTo(new StringBuilder(" - 类型："), type, " ");
        String typeStrWithRepeatInfo;

        if (isRepeat) {
            // For a repeating entry, shows the raw mask followed by its day names from
            // translateStr.
            typeStrWithRepeatInfo = StringFormatter.builder(typeStr, " - 重复时间：").append(repeatStatus).append(" -> ").append(translateStr(repeatStatus)).toString();

        } else if (isTemporaryGameSetting) {
            typeStrWithRepeatInfo = StringFormatter.concat(typeStr, " 临时可用.");

        } else {
            typeStrWithRepeatInfo = StringFormatter.builder(typeStr).append(String.format(Locale.US, " 单次可用：%04d-%02d-%02d", year, month, day)).toString();

        }
        return "id:" + gameSettingId + String.format(Locale.US,
                "， 游戏时间：%04d-%02d-%02d  %02d:%02d:%02d - %02d:%02d:%02d 持续%d分钟 ",
                year, month, day, startHour, startMinute, startSecond, endHour, endMinute, endSecond, getDuration()
        ) + typeStrWithRepeatInfo + " 是否打开：" + isOpen;
    }

    /**
     * An all-ones mask returns the every-day label before the length check, and any length other
     * than seven gives an empty string. Otherwise the loop walks from index 6 down to 0, so days
     * come out Monday first: "0000101" gives Monday, then Wednesday.
     */
    private String translateStr(String repeatStatus) {
        StringBuilder s = new StringBuilder();
        if (repeatStatus.equals("1111111")) {
            return "每天";
        }
        if (repeatStatus.length() != 7) return "";
        char[] cs = repeatStatus.toCharArray();
        for (int i = cs.length - 1; i >= 0; i--) {
            if (cs[i] == '1') {
                s.append(getWeekStr(i));
            }
        }
        return s.toString();
    }

    /**
     * Maps a mask index to a day name with a trailing space. Indexes 0 to 5 run Sunday back to
     * Tuesday; any other index, in practice 6, falls through to the Monday default.
     */
    private String getWeekStr(int i) {
        String s = "周一 ";
        switch (i) {
            case 0:
                s = "周日 ";
                break;
            case 1:
                s = "周六 ";
                break;
            case 2:
                s = "周五 ";
                break;
            case 3:
                s = "周四 ";
                break;
            case 4:
                s = "周三 ";
                break;
            case 5:
                s = "周二 ";
                break;
            default:
                break;
        }

        return s;
    }

    public String getUniqueFlag() {
        return uniqueFlag;
    }

    public void setUniqueFlag(String uniqueFlag) {
        this.uniqueFlag = uniqueFlag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getGameSettingId() {
        return gameSettingId;
    }

    public void setGameSettingId(int gameSettingId) {
        this.gameSettingId = gameSettingId;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getStartSecond() {
        return startSecond;
    }

    public void setStartSecond(int startSecond) {
        this.startSecond = startSecond;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getRepeatStatus() {
        return repeatStatus;
    }

    /**
     * @return 转换成整型
     */
    public int getRepeatIntStatus() {
        // Null or empty gives -1. Otherwise the mask is parsed as base 2, so "0000101" gives 5,
        // and any parse failure is rethrown as NumberFormatException with the mask in its message.
        if (TextUtils.isEmpty(repeatStatus)) {
            return -1;
        } else {
            try {
                return Integer.valueOf(repeatStatus, 2);
            } catch (Exception e) {
                throw new NumberFormatException("游戏时间的repeat转化不了整型=" + repeatStatus);
            }
        }
    }

    public void setRepeatStatus(String repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnRepeatDate() {
        return unRepeatDate;
    }

    public void setUnRepeatDate(String unRepeatDate) {
        this.unRepeatDate = unRepeatDate;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getEndSecond() {
        return endSecond;
    }

    public void setEndSecond(int endSecond) {
        this.endSecond = endSecond;
    }

    /**
     * Counts whole minutes and ignores seconds. For 8:45 to 9:15: (9 - 8) * 60 + (15 - 45) = 30,
     * the reverse of the arithmetic in setDuration and the duration constructor.
     */
    public int getDuration() {
        return (endHour - startHour) * 60 + (endMinute - startMinute);
    }

    /**
     * @param durationMin 持续时间 单位分钟
     */
    public void setDuration(int durationMin) {
        // Reads the start fields, so set them before calling this. Unlike the duration
        // constructor, it also copies startSecond into endSecond.
        int start = startHour * 60 + startMinute + durationMin;
        endHour = start / 60;
        endMinute = start % 60;
        endSecond = startSecond;
    }

    /**
     * 设置当前时间为设置时间
     */
    public void curDay() {
        // Copies today's date from TimeBean into the date fields. The times and the unRepeatDate
        // string are left unchanged.
        year = TimeBean.getSysYear();
        month = TimeBean.getSysMonth();
        day = TimeBean.getSysDay();
    }

    /**
     * 设置当前时间的第二天作为游戏设置的日期
     */
    public void nextDay() {
        // Calendar.add rolls the month and year over as needed, so the last day of a month gives
        // the first day of the next.
        Calendar c = Calendar.getInstance();

        c.add(Calendar.DATE, 1);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1; /* 月以0.开始的 */
        day = c.get(Calendar.DATE);
    }

    /**
     * 是否是当前有效的临时的游戏设置
     * @return boolean
     */
    public boolean isTemporaryGameTimePlanningValid() {
        // Only an open type-3 entry with the temporary flag is checked; any other entry returns
        // false. Both times are packed as zero-padded yyyyMMddHHmmss digits, so comparing them as
        // longs follows calendar order, and the entry stays valid while its end is strictly later
        // than now.
        if (type == 3 && isTemporaryGameSetting && isOpen) {
            String endTimeStr = String.format(Locale.US, "%04d%02d%02d%02d%02d%02d", year, month, day, endHour, endMinute, endSecond);
            String curTimeStr = String.format(Locale.US, "%04d%02d%02d%02d%02d%02d",
                    TimeBean.getSysYear(), TimeBean.getSysMonth(), TimeBean.getSysDay(), TimeBean.getSysHour(), TimeBean.getSysMiute(), TimeBean.getSysSecond());
            long endTime = Long.parseLong(endTimeStr);
            long curTime = Long.parseLong(curTimeStr);
            Logger.t("游戏设置").e(": endTime = " + endTime + " curTime = " + curTime + " sub = " + (endTime - curTime));
            return endTime > curTime;
        } else {
            Logger.t("游戏设置").e(": 时间无效 = ");
            return false;
        }
    }

    /**
     * @return (临时) 单次的设置剩余效果秒数
     */
    public int getRemainingValidSecond() {
        // Uses the same entry test as the validity check but counts seconds of the day and ignores
        // the date. An end of 9:15:00 (33300) at 9:00:00 (32400) leaves 900. After the end time of
        // day the result is negative, and other entries give 0.
        if (type == 3 && isTemporaryGameSetting && isOpen) {
            int endS = endHour * 3600 + endMinute * 60 + endSecond;
            int curTime = TimeBean.getSysHour() * 3600 + TimeBean.getSysMiute() * 60 + TimeBean.getSysSecond();
            return endS - curTime;
        } else {
            return 0;
        }
    }

    /**
     * 是否是临时游戏时间设置
     * @return boolean
     */
    public boolean isTemporaryGameSetting() {
        return isTemporaryGameSetting;
    }

    /**
     * 设置是临时游戏时间设置
     *
     * @param temporaryGameSetting boolean
     */
    public void setTemporaryGameSetting(boolean temporaryGameSetting) {
        isTemporaryGameSetting = temporaryGameSetting;
    }

    /**
     * 是否是当前时间已经过了, 处理 单次无效
     */
    public boolean isCurrentTimePassed() {
        // Treats types 2 and 3 alike and compares time of day only, so the stored date plays no
        // part. Reaching the end second exactly already counts as passed.
        if (type == 2 || type == 3) {
            int endS = endHour * 3600 + endMinute * 60 + endSecond;
            int curTimeS = TimeBean.getSysHour() * 3600 + TimeBean.getSysMiute() * 60 + TimeBean.getSysSecond();
            Logger.t("游戏设置").e("当前的时间是否已过: endTime = " + endS + " , curTime = " + curTimeS + " sub = " + (curTimeS - endS));

            return endS <= curTimeS;
        } else {
            return false;
        }
    }

    /**
     * 是否是当前时间已经过了, 处理 单次无效
     */
    public boolean isSingleGameTimeInvalidWithoutYMD() {
        // The same time-of-day test as isCurrentTimePassed, but it also requires the repeat flag
        // to be false and does not log.
        if ((type == 3 || type == 2) && !isRepeat) {
            int endS = endHour * 3600 + endMinute * 60 + endSecond;
            int curTimeS = TimeBean.getSysHour() * 3600 + TimeBean.getSysMiute() * 60 + TimeBean.getSysSecond();

            return endS <= curTimeS;
        } else {
            return false;
        }
    }

    /**
     * 是否是当前时间已经过了, 处理 单次无效
     */
    public boolean isSingleGameTimeInvalid() {
        // Compares full date and time through the packed yyyyMMddHHmmss numbers, so an entry dated
        // for a later day is not invalid even if its end time of day has passed today. Reaching
        // the end exactly counts as invalid.
        if ((type == 3 || type == 2) && !isRepeat) {
            String endTimeStr = String.format(Locale.US, "%04d%02d%02d%02d%02d%02d", year, month, day, endHour, endMinute, endSecond);
            String curTimeStr = String.format(Locale.US, "%04d%02d%02d%02d%02d%02d",
                    TimeBean.getSysYear(), TimeBean.getSysMonth(), TimeBean.getSysDay(), TimeBean.getSysHour(), TimeBean.getSysMiute(), TimeBean.getSysSecond());
            long endTime = Long.parseLong(endTimeStr);
            long curTime = Long.parseLong(curTimeStr);
            Logger.t("游戏设置").e(": endTime = " + endTime + " curTime = " + curTime + " sub = " + (endTime - curTime));

            return curTime >= endTime;
        } else {
            return false;
        }
    }

    /**
     * 1：重复 2：单次 3：临时
     *
     */
    public int getGameType() {
        // Derives the type from the two flags, not the type field. Temporary only gives 3, repeat
        // only gives 1, and both set or both clear give 2.
        if (isTemporaryGameSetting && !isRepeat) {
            return 3;
        } else if (isRepeat && !isTemporaryGameSetting) {
            return 1;
        }  else {
            return 2;
        }
    }
}

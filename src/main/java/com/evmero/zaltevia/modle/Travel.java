/*
 * Persists one workout record as a row of the Travel table through ActiveAndroid and turns its
 * stored values into display strings. Start and end times are kept as yyyy-MM-dd HH:mm:ss strings
 * and useTimeInt is in seconds. Distance and calories are kept at a scale that getDistanceWithM
 * and getCalories multiply by 1000. setStartTime also fills the date column, while the full
 * constructor takes date separately. getTravelWithAppGpsData builds a record from server
 * AppGpsData, and compareTo orders records with the newest start first.
 */
package com.evmero.zaltevia.modle;

import app.util.TimeUtils;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.bean.AppGpsData;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.LButil;
import com.evmero.zaltevia.util.ResourceUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 存储数据的bean
 *
 */
@Table(name = "Travel")
public class Travel extends Model implements Comparable<Travel> {

	@Column(name = "travelIds")
	private String travelId;
	@Column(name = "Accounts")
	private String account;
	/**
	 * Start time is unique with REPLACE on conflict, so saving another record with the same start
	 * string overwrites the existing row.
	 */
	@Column(name = "startTimes", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	private String startTime;//yyyy-MM-dd HH:mm:ss
	@Column(name = "endTimes")
	private String endTime;
	@Column(name = "Dates")
	private String date;//用于数据库查询的日期
	@Column(name = "distnces")
	private double distnce;
	@Column(name = "descriptions")
	private String description;
	@Column(name = "cals")
	private double cal;

	@Column(name = "useTimes")
	private String useTime;
	@Column(name = "peiSus")
	private String peiSu;
	@Column(name = "useTimeInts")
	private int useTimeInt;

	/**
	 * 累计停留多时间，单位：秒
	 */
	@Column(name = "pauseDuration")
	public int pauseDuration;

    /**
     * 停顿次数
     */
    @Column(name = "numberOfPauses")
    public int numberOfPauses;

	/**
	 * 步数
	 * DB: step
	 */
	@Column(name = "step")
	public int step;

	/**
	 * 运动类型
	 * DB: sportType
	 */
	@Column(name = "sportType")
	public int sportType;

	/**
	 * 记录是否已经上传数据到服务器
	 * DB： isUpload
	 */
	@Column(name = "isUpload")
	public boolean isUpload;

	/** 0 AMap, 1 Google (SportRecordBean picks the detail screen by it) */
	@Column(name = "mapType")
	public int mapType;

	public String getTravelId() {
		return travelId;
	}
	public void setTravelId(String travelId) {
		this.travelId = travelId;
	}
	public String getAccount() {
		return account;
	}

	public double getCal() {
		return cal;
	}

	/**
	 * Truncates toward zero: cal 0.2567 gives 256.
	 */
	public int getCalories() {
		return (int) (cal * 1000);
	}
	public String getDate() {
		return date;
	}
	public String getDescription() {
		return description;
	}

	/**
	 * Truncates toward zero: 1.2345 gives 1234.
	 */
	public int getDistanceWithM() {
		return (int) (distnce * 1000);
	}
	public double getDistnce() {
		return distnce;
	}
	public String getEndTime() {
		return endTime;
	}

	/**
	 * Seconds since the epoch, or 0 when endTime can't be parsed.
	 */
	public long getEndTimeForSeconds() {
		return convertToTimestamp(endTime);
	}

	public int getNumberOfPauses() {
		return this.numberOfPauses;
	}

	public int getPauseDuration() {
		return this.pauseDuration;
	}

	public String getPeiSu() {
		return peiSu;
	}

	public int getSportType() {
        return sportType;
    }
	public String getStartTime() {
		return startTime;
	}

	public long getStartTimeForSeconds() {
		return convertToTimestamp(startTime);
	}

	public int getStep() {
		return this.step;
	}
	public String getUseTime() {
		return useTime;
	}
	public int getUseTimeInt() {
		return useTimeInt;
	}

    /**
     * Only sport type 2 counts as having no steps.
     */
    public boolean isHaveStep() {
        return sportType != 2;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

	/**
	 * 转换配速字符串为整形（秒）
	 * @return int
	 */
	public int getAvgPace() {
		// Three notations are tried in turn: curly quote marks, ASCII apostrophes, then prime
		// marks. Each attempt writes its stripped string back into peiSu, and a failed attempt
		// prints its stack trace and falls through. Example: 5’30” becomes 5’30, splits into 5 and
		// 30, and yields 330.
		if (TextUtils.isEmpty(peiSu)) {
			return 0;
		}
		try {
			peiSu = peiSu.replace("”", "");
			String[] minAndSec = peiSu.split("’");
			int second = Integer.parseInt(minAndSec[0]) * 60 + Integer.parseInt(minAndSec[1]);
			return second;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Example: 5'30'' becomes 5'30 and yields 330.
			peiSu = peiSu.replace("''", "");
			String[] minAndSec = peiSu.split("'");
			int second = Integer.parseInt(minAndSec[0]) * 60 + Integer.parseInt(minAndSec[1]);
			return second;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This last attempt is not caught, so a string in none of the three forms throws
		// NumberFormatException or ArrayIndexOutOfBoundsException to the caller.
		peiSu = peiSu.replace("″", "");
		String[] minAndSec = peiSu.split("′");
		return Integer.parseInt(minAndSec[0]) * 60 + Integer.parseInt(minAndSec[1]);
	}

    public String getDistanecMileString() {
        return LButil.kmToLBKM1(distnce) + "mile";
    }

	public String getDistanceStr(boolean isSystemIsMile) {
		if (isSystemIsMile)
			return LButil.kmToLBKM1(distnce) + "";
		return BigDecimalUtil.getDownDouble(distnce + "", 2) + "";
	}

	public String getDistanceKmStr() {
		return BigDecimalUtil.getDownDouble(distnce + "", 2) +"km";
	}

	public String getKcalStr() {
		return (int) BigDecimalUtil.getDownDouble(cal + "", 0) +"";
	}

	/**
	 * 平均速度
	 * @param isSystemIsMile 是否使用英制（英里）
	 * @return
	 */
	public String getRealSpeed(boolean isSystemIsMile) {
		// Despite its name, dTimeMinutes holds hours, so the result is distance per hour. Example:
		// 5 km over 1800 s is 0.5 h, giving 10.00, or 6.21 in miles. With useTimeInt 0 the float
		// division gives Infinity without throwing, and the check below returns 0.
		float dTimeMinutes = useTimeInt / 3600f;
		if (useTimeInt == 0)
			return "0";
		if (isSystemIsMile) {
			float mile = (float) (distnce * 0.62138f);
			float wspeed = mile / dTimeMinutes;
			return String.format(Locale.US, "%.02f", wspeed);
		} else {
			float wspeed = (float) (distnce / dTimeMinutes);
			return String.format(Locale.US, "%.02f", wspeed);
        }
	}

	/**
	 * 平均配速
	 * @param isSystemIsMile 是否使用英制（英里）
	 * @return
	 */
	public String getRealAvgPace(boolean isSystemIsMile) {
		// Pace is seconds per unit: minutes divided by distance, times 60. Example: 5 km in 1800 s
		// gives 30 / 5 * 60 = 360, shown as 06’00”. In miles, 30 / 3.107 * 60 truncates to 579,
		// shown as 09’39”.
		float dTimeMinutes = useTimeInt / 60f;
		if (distnce == 0) return "--";
		double distance = this.distnce;
		if (isSystemIsMile) {
			distance *= 0.62137997150421139;
		}
		int pace = (int) ((float) (dTimeMinutes / distance) * 60f);
		if (isSystemIsMile) {
			// Paces above the limit show a fixed maximum: 9654 s is 160’54” and 5999 s is 99’59”.
			if (pace > 9654) {
				return "160’54”";
			}
		} else {
			if (pace > 5999) {
				return "99’59”";
			}
		}

		return String.format(Locale.US, "%02d’%02d”", (pace / 60), (pace % 60));
	}

	public String getRealCadence() {
		if (useTimeInt == 0)
			return "0";
        // Steps per minute: 3000 steps over 1800 s is 30 minutes, giving 100.
        return String.valueOf(((int)(step / ((float)useTimeInt / 60f))));
	}

    /**
     * 将秒转换为时间格式字符串，如 01:06:20
     */
    public String getPauseDurationStr() {
	    int ps = pauseDuration;
        // Example: 3980 s gives 3980 / 3600 = 1 hour, 380 / 60 = 6 minutes and 3980 % 60 = 20
        // seconds.
        int partHour = ps / 3600;

        int partMin = (ps % 3600) / 60;
        int partSec = ps % 60;

        return String.format(Locale.US, "%02d:%02d:%02d", partHour, partMin, partSec);
    }

	@Override
	public int compareTo(Travel another) {
		// Negating the string comparison sorts later start times first; the fixed-width date
		// pattern makes string order match time order.
		return -this.startTime.compareTo(another.getStartTime());
	}

	@Override
	public String toString() {
		return "Travel [travelId=" + travelId + ", 开始时间=" + startTime + ", 结束时间=" + endTime
				+ ", 距离=" + distnce + ", description=" + description + ", 卡路里="
				+ cal + ", 运动时间（s）= " + useTimeInt + ", 运动时长=" + useTime + ", 配速=" + peiSu + "]";
	}

	public String toSmartString() {
		return "{" + ResourceUtils.INSTANCE.getPhoneGPSSportTypeName(sportType) + " : travelId = " + travelId + " 开始时间 = " + startTime + " 结束时间 = " + endTime + "}";
	}

	public static String convertToDateString(long time) {
		// Input is in seconds and is scaled to milliseconds before formatting.
		Date date = new Date(time * 1000);
		return sdf.format(date);
	}

	public static long convertToTimestamp(String dateTime) {
        try {
            Date date = sdf.parse(dateTime);
            // Milliseconds back to seconds; any parse failure, including a null string, returns 0.
            return date.getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * sdf serves convertToDateString and convertToTimestamp, while format, with the same pattern,
     * serves getStartDateTime.
     */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	/**
	 * Returns null for null input. Each call draws a new random travelId, so converting the same
	 * server data twice gives different ids. Saving both still hits the startTimes REPLACE rule.
	 */
	public static Travel getTravelWithAppGpsData(AppGpsData appGpsData) {
	    if (appGpsData == null) {
	        return null;
        }
        Travel travel = new Travel();
        travel.setTravelId(UUID.randomUUID().toString());
        // setStartTime also derives the date column here.
        travel.setStartTime(Travel.convertToDateString(appGpsData.getStartT()));
        travel.setEndTime(Travel.convertToDateString(appGpsData.getEndT()));
        travel.setAccount(appGpsData.getAccount());
        travel.setStep(appGpsData.getTotalSteps());
        // Calories are divided by 1000 to match the scale that getCalories multiplies back.
        travel.setCal(appGpsData.getTotalCalories() / 1000f);
        float distance = to2Dot(appGpsData.getTotalDistance() / 1000f);
        travel.setDistnce(distance);
        Logger.t("").e("-getTravelWithAppGpsData-: | TotalDistance = " + appGpsData.getTotalDistance() + " distance = " + distance + "km");
        travel.setDescription("数据来自服务器下载");

        // If diffDateTimes throws ParseException, both use-time setters below are skipped, leaving
        // useTimeInt 0 and useTime null.
        try {
            TimeDisBean df = TimeUtils.diffDateTimes(travel.getStartTime(), travel.getEndTime());
            df.getS();
            df.getMin();
            df.getHour();
            travel.setUseTimeInt(appGpsData.getTimeSecondCount());
            travel.setUseTime(TimeUtils.formatSeconds(appGpsData.getTimeSecondCount()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The server pace in seconds becomes a curly-quote string that the first branch of
        // getAvgPace parses back.
        travel.setPeiSu(formatPace(appGpsData.getAvgPace()));
        travel.setPauseDuration(appGpsData.getPauseSecondCount());
        travel.setNumberOfPauses(appGpsData.getPauseTimes());
        travel.setSportType(appGpsData.getMotionType());

        // Built from server data, so the record counts as already uploaded.
        travel.setUpload(true);
        return travel;
    }

    public static float to2Dot(float originFloat) {
        // Going through String.valueOf keeps the float's short decimal form. setScale(3, DOWN)
        // then truncates toward zero to three decimals, so 1.23456 gives 1.234 and -1.2349 gives
        // -1.234.
        BigDecimal b = new BigDecimal(String.valueOf(originFloat));
        return b.setScale(3, RoundingMode.DOWN).floatValue();
    }

    //105 --》1’45”
    private static String formatPace(double paceSecond) {
        // Example: 105 gives 1 minute and 45 seconds. Rounding can reach 60: 119.6 gives m 1 and s
        // 60, which the check turns into 2’00”.
        int m = (int) (paceSecond / 60);
        int s = (int) Math.round(paceSecond - (m * 60));
        if (s >= 60) {
            m += 1;
            s = 0;
        }
        return String.format("%d’%02d”", m, s);
    }

    public void getStartTimeWith12Hour() {

    }

    /**
     * An unparseable start time yields the epoch as Date(0) instead of throwing.
     */
    public Date getStartDateTime() {
	    try {
            return format.parse(startTime);
        } catch (ParseException e) {
	        return new Date(0);
        }
    }

    /**
     * Leaves every field at its default; getTravelWithAppGpsData fills the record through setters
     * after using it.
     */
    public Travel() {
		
	}

	/**
	 * Instantiates a new travel.
	 * @param account
	 *            the account
	 * @param date
	 *            the date
	 * @param travelId
	 *            the travel id
	 * @param startTime
	 *            the start time
	 * @param endTime
	 *            the end time
	 * @param distnce
	 *            the distnce
	 * @param description
	 *            the description
	 * @param cal
	 *            the cal
     * @param sportType
     *            运动类型
	 * @param isUpload
	 *            记录是否已经上传数据到服务器
	 */
	public Travel(String account, String date, String travelId,
				  String startTime, String endTime, double distnce,
				  String description, double cal, String useTime, String peiSu, int useTimeInt,
				  int pauseDuration, int numberOfPauses, int step, int sportType, boolean isUpload) {
		// Unlike setStartTime, this assigns date as given without deriving it from startTime, and
		// mapType stays 0.
		super();
		this.account = account;
		this.date = date;
		this.travelId = travelId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.distnce = distnce;
		this.description = description;
		this.cal = cal;
		this.useTime = useTime;
		this.peiSu = peiSu;
		this.useTimeInt = useTimeInt;
		this.pauseDuration = pauseDuration;
        this.numberOfPauses = numberOfPauses;
        this.step = step;
		this.sportType = sportType;
		this.isUpload = isUpload;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}
	public void setCal(double cal) {
		this.cal = cal;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDistnce(double distnce) {
		this.distnce = distnce;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setNumberOfPauses(int numberOfPauses) {
	    this.numberOfPauses = numberOfPauses;
    }

	public void setPauseDuration(int pauseDuration) {
		this.pauseDuration = pauseDuration;
	}

	public void setPeiSu(String peiSu) {
		this.peiSu = peiSu;
	}

    public void setSportType(int mSportType) {
        this.sportType = mSportType;
    }
    public void setStartTime(String startTime) {
		this.startTime = startTime;
        // Keeps the date column in step with the start time, so startTime must be in a form that
        // TimeUtils.parseDateTime accepts.
        setDate(TimeUtils.parseDateTime(startTime).getDateForDb());
	}
	public void setStep(int step) {
		this.step = step;
	}



	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}
	public void setUseTimeInt(int useTimeInt) {
		this.useTimeInt = useTimeInt;
	}

}

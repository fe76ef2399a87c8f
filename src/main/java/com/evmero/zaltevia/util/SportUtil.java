/*
 * Estimates daily targets and unit conversions from sex, weight and height in centimetres.
 * getBaseKcal picks a weight multiplier from the BMI band and sex. getBaseDistance divides that by
 * 65.4 to get kilometres. getAimSportCount turns the distance into steps using a height-based
 * stride and rounds up to a whole thousand. The aim distance and kcal are then worked out again
 * from that rounded step count, and kcal and kilometres are linked by the same 65.4 factor in both
 * directions.
 */
package com.evmero.zaltevia.util;

import android.content.Context;

public class SportUtil {

	public static final String MALE = "M";
	public static final String FEMALE = "F";

	public static double getBaseDistance(String sex, double weight, double height) {
		// Inverse of the kcal-per-km factor used in getKcal.
		double baseDistance = getBaseKcal(sex, weight, height) / 65.4;
		return BigDecimalUtil.getDownDouble(baseDistance + "", 3);
	}

	public static double getBaseKcal(String sex, double weight, double height) {
		double BMI = getBMI(height, weight);
		// Stays 1 when sex is neither "M" nor "F"; sex must be non-null because equals is called
		// on it.
		double baseKcal = 1f;
		// The three bands are below 19, 19 to 25 inclusive, and above 25, checked against the BMI
		// already cut to one decimal by getBMI.
		if (BMI < 19f) {
			if (sex.equals(MALE)) {
				baseKcal = weight * 77f * 0.08;
			} else if (sex.equals(FEMALE)) {
				baseKcal = weight * 77f * 0.09;
			}
		}
		if (19f <= BMI && BMI <= 25f) {
			if (sex.equals(MALE)) {
				baseKcal = weight * 77f * 0.1;
			} else if (sex.equals(FEMALE)) {
				baseKcal = weight * 77f * 0.15;
			}
		}
		if (BMI > 25f) {
			if (sex.equals(MALE)) {
				baseKcal = weight * 77f * 0.16;
			} else if (sex.equals(FEMALE)) {
				baseKcal = weight * 77f * 0.17;
			}
		}
		return BigDecimalUtil.getDownDouble(baseKcal + "", 1);
	}

	public static int getAimSportCount(String sex, double weight, double height) {
		double baseDistance = getBaseDistance(sex, weight, height);

		// 目标步数向上取整为1000的整数倍
		double stepLength = getStepLength(height);
		// Stride is in metres and distance in km, hence the factor 1000. For example, a male of 70
		// kg and 175 cm has BMI 22.8, so 70 × 77 × 0.1 = 539 kcal, about 8.241 km, a 0.791 m
		// stride and 10418 steps, which getKcount raises to 11000.
		double steps = baseDistance / stepLength * 1000f;
		int stepCount = getKcount((int) steps);
		return stepCount;
	}

	/**
	 * Rounds up to the next multiple of 1000: 10418 becomes 11000, while 10000 and 0 stay as they
	 * are.
	 */
	private static int getKcount(int count) {
		if (count % 1000 != 0) {
			return ((count / 1000) + 1) * 1000;
		} else {
			return count;
		}
	}

	public static double getAimDistance(String sex, double weight, double height) {
		int aimSportCount = getAimSportCount(sex, weight, height);
		double aimDistance = getDistance3(aimSportCount, height);
		return aimDistance;
	}

	public static double getAimKcal(String sex, double weight, double height,boolean isInch) {
		int aimSportCount = getAimSportCount(sex, weight, height);
		// The isInch argument lands in getKcal's isNew parameter, so true uses the three-decimal
		// distance and false the one-decimal distance.
		double aimKcal = getKcal(aimSportCount, height,1,isInch);
		return aimKcal;
	}

	/**
	 * Stride as a fraction of height, in three ranges: below 155 cm, 155 up to under 174 cm, and
	 * 174 cm or more. For example, 160 cm gives 13 × 160 / 28 ≈ 74.29 cm, returned in metres as
	 * about 0.742.
	 */
	public static double getStepLength(double height) {
		double step = 0f;
		if (height < 155) {
			step = 20f * height / 42f;
		} else if (height < 174) {
			step = 13 * height / 28f;
		} else {
			step = 19f * height / 42f;
		}
		return BigDecimalUtil.getDownDouble((step / 100f) + "", 3);// 默认是3位小数
	}

	/**
	 * 根据步数，计算行走公里数
	 * 
	 * @param height
	 *            身高（单位/cm）
	 * @return 行走的公里数（单位/km）
	 */
	public static double getDistance(int stepCount, double height, int scale) {
		double step = getStepLength(height);
		// Stride in metres times steps, divided by 1000, gives kilometres: 0.791 × 10000 / 1000 =
		// 7.91.
		double distance = step*stepCount / 1000f;
		return BigDecimalUtil.getDownDouble(distance + "", scale);
	}

	/**
	 * 根据步数，计算行走公里数
	 * 
	 * @param height
	 *            身高（单位/cm）
	 * @return 行走的公里数（单位/km）
	 */
	public static double getDistance1(int stepCount, double height) {
		return getDistance(stepCount, height, 1);
	}

	public static double getDistance2(int stepCount, double height) {
		return getDistance(stepCount, height, 2);
	}
	
	public static double getDistance3(int stepCount, double height) {
		return getDistance(stepCount, height, 3);
	}

	public static double getKcal(int stepCount, double height, int scale, Context context) {
		// The "km_is_new" preference decides whether kcal is built on a three-decimal or a
		// one-decimal distance; the boolean overloads below do the same without reading
		// preferences.
		boolean isNew = SpUtil.getBoolean(context, "km_is_new", false);
		double distance = (isNew ? getDistance(stepCount, height, 3):getDistance1(stepCount, height));
		double kcal = distance * 65.4;
		return BigDecimalUtil.getDownDouble(kcal + "", scale);
	}

	public static int getKcal0(int stepCount, double height, Context context) {
		// The cast drops any fraction left after scale 0.
		return (int) getKcal(stepCount, height, 0, context);
	}

	public static double getKcal1(int stepCount, double height, Context context) {
		return getKcal(stepCount, height, 1, context);
	}

	public static double getKcal(int stepCount, double height, int scale, boolean isNew) {
		double distance = (isNew ? getDistance(stepCount, height, 3):getDistance1(stepCount, height));
		double kcal = distance * 65.4;
		return BigDecimalUtil.getDownDouble(kcal + "", scale);
	}

	public static int getKcal0(int stepCount, double height,  boolean isNew) {
		return (int) getKcal(stepCount, height, 0, isNew);
	}

	public static double getKcal1(int stepCount, double height, boolean isNew) {
		return getKcal(stepCount, height, 1, isNew);
	}

	public static double getBMI(double height, double weight) {
		// Height is converted from cm to metres; 70 kg at 175 cm gives 70 / 3.0625 ≈ 22.86,
		// returned at one decimal.
		double hh = height / 100f;
		double bmi = weight / (hh * hh);
		return BigDecimalUtil.getDownDouble(bmi + "", 1);
	}
}

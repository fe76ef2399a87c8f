/*
 * Holds plain totals for the sports overview entry: session count, distance, seconds and calories.
 */
package com.evmero.zaltevia.modle;

public class SportsOverviewItem {
	public int numberOfSport;
	public int totalDistance;
	public int totalSeconds;
	public int totalCalories;
}

/*
 * Holds four screen-light durations as plain ints in memory: current, recommended, maximum and
 * minimum. It extends no model class, so nothing here persists it. The constructor and setters
 * store the values as given and do not check that the minimum is no more than the maximum or that
 * the current value lies between them.
 */
package com.evmero.zaltevia.modle;

import com.evmero.zaltevia.sql.SqlHelperFunctions;

public class ScreenLightTimeData {
    private int currentDuration;
    private int recommendDuration;
    private int maxDuration;
    private int minDuration;

    public ScreenLightTimeData(int currentDuration, int recommendDuration, int maxDuration, int minDuration
    ) {
        this.currentDuration = currentDuration;
        this.recommendDuration = recommendDuration;
        this.maxDuration = maxDuration;
        this.minDuration = minDuration;
    }

    @Override
    public String toString() {
        // The last field and the closing brace go through SqlHelperFunctions.appendIntAndChar
        // instead of plain appends, so the final text depends on that helper.
        return SqlHelperFunctions.appendIntAndChar(new StringBuilder("ScreenLightTimeData{currentDuration=").append(currentDuration).append(", recommendDuration=").append(recommendDuration).append(", maxDuration=").append(maxDuration).append(", minDuration="), minDuration, '}');
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public int getRecommendDuration() {
        return recommendDuration;
    }

    public void setRecommendDuration(int recommendDuration) {
        this.recommendDuration = recommendDuration;
    }
}

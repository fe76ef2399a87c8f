/*
 * List-row model for a city. Five descriptive values are fixed at construction. Two flags are
 * changed through setters: whether the row is chosen and whether its line is shown.
 */
package com.evmero.zaltevia.modle;

// A world-clock city: its zone offset in 15-minute steps, zone names and index letter.
public class TimeZoneBean {
    private String cityName;
    private String abbreviation;
    private String shortGenericTimeZoneName;
    /**
     * Offset in 15-minute steps, so +5:30 is 22 and -3:30 is -14; multiply by 15 for minutes.
     */
    private int t15Min;
    private String word;
    /**
     * Starts false; a city is marked through setChose.
     */
    private boolean chose;
    /**
     * Starts true, unlike chose, so a row that should hide its line must turn it off explicitly.
     */
    private boolean showLine = true;

    public TimeZoneBean(String cityName, String abbreviation, String shortGenericTimeZoneName, int t15Min, String word) {
        this.cityName = cityName;
        this.abbreviation = abbreviation;
        this.shortGenericTimeZoneName = shortGenericTimeZoneName;
        this.t15Min = t15Min;
        this.word = word;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getShortGenericTimeZoneName() {
        return shortGenericTimeZoneName;
    }

    public int getT15Min() {
        return t15Min;
    }

    public String getWord() {
        return word;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    @Override
    public String toString() {
        // showLine is not included in this text.
        return "TimeZoneBean{cityName=" + cityName + ", abbreviation=" + abbreviation + ", shortGenericTimeZoneName=" + shortGenericTimeZoneName
                + ", t15Min=" + t15Min + ", word=" + word + ", chose=" + chose + "}";
    }
}

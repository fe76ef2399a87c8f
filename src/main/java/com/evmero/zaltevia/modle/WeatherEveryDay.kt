/*
 * Holds one day's weather summary, with high and low temperatures and separate daytime and night
 * states, and orders days by date in ascending order.
 */
package com.evmero.zaltevia.modle

/**
 * 一天的天气数据
 */
class WeatherEveryDay(
    var timeBean: TimeBeanJson? = null,
    var temperatureMaxF: Int? = 0,
    var temperatureMinF: Int? = null,
    var temperatureMaxC: Int? = null,
    var temperatureMinC: Int? = null,
    var yellowLevel: Int? = null,
    var weatherStateWhiteDay: Int? = null,
    var weatherStateNightDay: Int? = null,
    var windLevel: String? = null,
    var canSeeWay: String? = null
) :Comparable<Any>{

    /**
     * Taken from timeBean only when the object is built; assigning timeBean afterwards does not
     * refresh it.
     */
    var weatherEveryDayFlag: String? = timeBean?.dateAndClockForDb

    override fun compareTo(other: Any): Int {
        val lastData = other as WeatherEveryDay?
        var returnInt = 0
        if (lastData?.timeBean?.dateForDb != timeBean?.dateForDb) {
            returnInt = lastData?.timeBean?.dateForDb!!
                .compareTo(timeBean!!.dateForDb)
        }
        // For example, if this date sorts before the other, other.compareTo(this) is positive and
        // its negation is negative, so this day comes first; equal dates return 0.
        return -returnInt
    }

    override fun toString(): String {
        // The leading and trailing newlines print each day on its own line when a list of them is
        // printed.
        return "\nWeatherEveryDay(weatherEveryDayFlag=$weatherEveryDayFlag, timeBean=$timeBean, " +
                "temperatureMaxF=$temperatureMaxF, temperatureMinF=$temperatureMinF, " +
                "temperatureMaxC=$temperatureMaxC, temperatureMinC=$temperatureMinC, " +
                "yellowLevel=$yellowLevel, weatherStateWhiteDay=$weatherStateWhiteDay, " +
                "weatherStateNightDay=$weatherStateNightDay, windLevel=$windLevel, " +
                "canSeeWay=$canSeeWay)\n"
    }

}

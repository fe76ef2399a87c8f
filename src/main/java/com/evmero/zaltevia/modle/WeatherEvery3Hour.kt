/*
 * Holds one three-hour weather forecast slot and orders slots by date, so sorted collections run
 * from the earliest date to the latest; slots on the same date compare as equal.
 */
package com.evmero.zaltevia.modle

/**
 * 天气数据，3小时一个
 */
class WeatherEvery3Hour(
    var timeBean: TimeBeanJson?,
     var temperatureF: Int?,
    var temperatureC: Int?,
    var yellowLevel: Int?,
     var weatherState: Int?,
    var windLevel: String?,
    var canSeeWay: String?
) :Comparable<Any>{

    /**
     * Copied once from timeBean at construction, so assigning a new timeBean later leaves this
     * flag unchanged.
     */
    var weatherEvery3HourFlag: String? = timeBean?.dateAndClockForDb

    override fun compareTo(other: Any): Int {
        val lastData = other as WeatherEvery3Hour?
        var returnInt = 0
        //目前是升序
        if (lastData?.timeBean?.dateForDb != timeBean?.dateForDb) {
            returnInt = lastData?.timeBean?.dateForDb!!
                .compareTo(timeBean!!.dateForDb)
        }
        // Negating other-versus-this yields this-versus-other, giving ascending date order.
        return -returnInt
    }

    override fun toString(): String {
        return "WeatherEvery3Hour(weatherEvery3HourFlag=$weatherEvery3HourFlag, timeBean=$timeBean, " +
                "temperatureF=$temperatureF, temperatureC=$temperatureC, yellowLevel=$yellowLevel, " +
                "weatherState=$weatherState, windLevel=$windLevel, canSeeWay=$canSeeWay)\n"
    }

}

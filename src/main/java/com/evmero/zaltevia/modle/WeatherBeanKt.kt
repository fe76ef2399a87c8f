package com.evmero.zaltevia.modle

/**
 * One location's cached weather (saved as JSON under "weather_json" + mac): hourly and daily
 * forecasts, when they start, where they are for, and which provider gave them.
 */
class WeatherBeanKt(
    var crc: Int,
    var cityName: String?,
    var source: Int,
    var timeBean: TimeBeanJson?,
    var weatherEvery3HourList: List<WeatherEvery3Hour>?,
    var weatherEverdayList: List<WeatherEveryDay>?,
    var lat: String?,
    var lon: String?,
    var location4: String?,
    var gpsLocation: String?,
    var dataSource: String?
) {
    override fun toString(): String {
        return "WeatherBeanKt(crc=$crc, cityName=$cityName, source=$source, timeBean=$timeBean, lat=$lat, lon=$lon, " +
                "location4=$location4, gpsLocation=$gpsLocation, dataSource=$dataSource, " +
                "weatherEvery3HourList=$weatherEvery3HourList, weatherEverdayList=$weatherEverdayList)"
    }
}

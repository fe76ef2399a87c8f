/*
 * Turns a weather response's per-day hourly entries into WeatherEvery3Hour items, starting from
 * the top of the current hour and capped at 72. Each entry's epoch is converted to date fields,
 * its temperature to Celsius, and its icon plus precipitation or snow amount to an integer status
 * code. string2TimeData writes into the one shared Calendar, so getCalendar() returns whatever
 * time the latest conversion left in it.
 */
package com.evmero.zaltevia.util

import com.blankj.utilcode.util.TimeUtils
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.modle.Hours
import com.evmero.zaltevia.modle.TimeBeanJson
import com.evmero.zaltevia.modle.WeatherEvery3Hour
import com.evmero.zaltevia.modle.WeatherInfoRsp
import com.evmero.zaltevia.util.log.HBLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object VcWeatherUtils {
    private val calendar = Calendar.getInstance()

    /**
     * Returns the shared instance itself, so callers see and can alter the time last set by
     * string2TimeData.
     */
    fun getCalendar(): Calendar{
        return calendar
    }

    fun getHourWeatherList(weatherInfoRsp: WeatherInfoRsp): List<WeatherEvery3Hour> {
        val mWeatherListVc: MutableList<WeatherEvery3Hour> = ArrayList<WeatherEvery3Hour>()
        if (weatherInfoRsp.days.isNullOrEmpty()) {
            return mWeatherListVc
        }

        //this hour
        val calendarBegin: Calendar = Calendar.getInstance()
        // Truncated to the hour, so at 14:37 an entry stamped 14:00 still counts as current.
        calendarBegin.timeInMillis = System.currentTimeMillis()
        calendarBegin[Calendar.MINUTE] = 0
        calendarBegin[Calendar.SECOND] = 0
        calendarBegin[Calendar.MILLISECOND] = 0

        // days!! cannot fail after the emptiness check above. A day whose hours list is null makes
        // hours!! throw.
        for ((_, daysBean) in weatherInfoRsp.days!!.withIndex()) {
            for ((_, hour) in daysBean.hours!!.withIndex()) {
                val beginTime = ZalteViaApplication.epochSecond2String(calendarBegin.timeInMillis / 1000)
                Logger.t("VC天气").e(
                    ">>>>>天-小时: " + ZalteViaApplication.epochSecond2String(hour.datetimeEpoch) + "  当前：" + beginTime + " ==== " + hour
                )
                if (hour.datetimeEpoch >= (calendarBegin.timeInMillis / 1000) ) {
                    //只取未来72小时
                    if (mWeatherListVc.size >= 72) {
                        // This break exits only the inner loop. Each later day then breaks again
                        // at its first qualifying hour, so nothing past 72 is added.
                        break
                    }
                    // Entries are kept in response order; nothing is sorted.
                    mWeatherListVc.add(getHourWeatherFromHourlyBean(hour))
                }
            }
        }
        return mWeatherListVc
    }

    private fun getHourWeatherFromHourlyBean(hourlyBean: Hours): WeatherEvery3Hour {
        // The epoch seconds are turned into milliseconds, formatted as local time text and parsed
        // back, so string2TimeData can split them into fields.
        val timeBeanJson = string2TimeData(
            TimeUtils.millis2String(
                hourlyBean.datetimeEpoch*1000,
                "yyyy-MM-dd HH:mm:ss"
            ), "yyyy-MM-dd HH:mm:ss"
        )
        Logger.t("VC天气").e("时间：：$timeBeanJson   --- "+hourlyBean.datetimeEpoch +"  --- > " +hourlyBean.datetime)
        // hourlyBean.temp is truncated to an Int before conversion, for example 75.9 → 75 → (75 −
        // 32) / 1.8 ≈ 23.89 → 24.
        val weatherInfo = WeatherEvery3Hour(
            //时间
            timeBeanJson
            //温度
            , hourlyBean.temp.toInt(),
            tempTureFtoC(hourlyBean.temp.toInt())
            ,0,
            //天气状态转换
            convertVcIcon2VpStatus(
            hourlyBean.icon!!, hourlyBean.precip.toString(), hourlyBean.snow.toString(),true
        ),
            //风向
           hourlyBean.winddir.toString(),
            0.0.toString()
        )

        HBLogger.weatherLocationLog("【VC小时天气转换-->Hour】 = $hourlyBean")
        HBLogger.weatherLocationLog("【VC小时天气转换-->WeatherEvery3Hour】 = $weatherInfo")
        return weatherInfo
    }

    /**
     * Vc的天气状态转换到vp的状态码
     * @param icon      vc的天气状态
     * @param precip    紧接着，这俩参数来客制化转换天气vp的状态值用的
     * @return          vp天气状态码
     */
    fun convertVcIcon2VpStatus(icon: String, precip: String, snow: String, isCn: Boolean): Int{
        // Any icon not matched below keeps this default.
        var vpStatus = 156
        when(icon){
            "clear-day" -> vpStatus = 4
            "clear-night" -> vpStatus = 4
            "cloudy" -> vpStatus = 155
            "fog" -> vpStatus = 4
            "partly-cloudy-day" -> vpStatus = 16
            "partly-cloudy-night" -> vpStatus = 16
            "rain" ->{
                if (isCn) {
                    if (precip.toDouble() >= 0 && precip.toDouble() <= 0.1) vpStatus =
                        40 else if (precip.toDouble() > 0.1 && precip.toDouble() <= 0.32) vpStatus =
                        48 else if (precip.toDouble() > 0.32 && precip.toDouble() <= 0.64) vpStatus =
                        56 else if (precip.toDouble() > 0.64) vpStatus = 72 else vpStatus = 156
                } else {
                    // The wider bands are used when isCn is false: 0.3 → 40, 0.8 → 48, 1.5 → 56
                    // and 3 → 72.
                    if (precip.toDouble() >= 0 && precip.toDouble() <= 0.4) vpStatus =
                        40 else if (precip.toDouble() > 0.4 && precip.toDouble() <= 1) vpStatus =
                        48 else if (precip.toDouble() > 1 && precip.toDouble() <= 2) vpStatus =
                        56 else if (precip.toDouble() > 2) vpStatus = 72 else vpStatus = 156
                }
            }
            "snow" -> {
                if (isCn) {
                    // The two upper branches both give 100, so only amounts below 0.04 give 84,
                    // for example 0.02 → 84 and 0.05 → 100. Negative amounts keep 156.
                    if (snow.toDouble() >= 0 && snow.toDouble() < 0.04) vpStatus =
                        84 else if (snow.toDouble() >= 0.04 && snow.toDouble() < 0.1) vpStatus =
                        100 else if (snow.toDouble() >= 0.1) vpStatus = 100 else vpStatus = 156
                } else {
                    if (snow.toDouble() >= 0 && snow.toDouble() < 0.1) vpStatus =
                        84 else if (snow.toDouble() >= 0.1 && snow.toDouble() < 0.2) vpStatus =
                        100 else if (snow.toDouble() >= 0.2) vpStatus = 100 else vpStatus = 156
                }
            }
            "wind" -> vpStatus = 155
            "thunder-rain" -> vpStatus = 24
            "thunder-showers-day" -> vpStatus = 24
            "thunder-showers-night" -> vpStatus = 24
            "showers-day" -> vpStatus = 20
            "showers-night" -> vpStatus = 20
            "snow-showers-day" -> {
                // The same thresholds as "snow" are repeated here and for "snow-showers-night", so
                // a change must be made in all three places.
                if (isCn) {
                    if (snow.toDouble() >= 0 && snow.toDouble() < 0.04) vpStatus =
                        84 else if (snow.toDouble() >= 0.04 && snow.toDouble() < 0.1) vpStatus =
                        100 else if (snow.toDouble() >= 0.1) vpStatus = 100 else vpStatus = 156
                } else {
                    if (snow.toDouble() >= 0 && snow.toDouble() < 0.1) vpStatus =
                        84 else if (snow.toDouble() >= 0.1 && snow.toDouble() < 0.2) vpStatus =
                        100 else if (snow.toDouble() >= 0.2) vpStatus = 100 else vpStatus = 156
                }
            }

            "snow-showers-night" -> {
                if (isCn) {
                    if (snow.toDouble() >= 0 && snow.toDouble() < 0.04) vpStatus =
                        84 else if (snow.toDouble() >= 0.04 && snow.toDouble() < 0.1) vpStatus =
                        100 else if (snow.toDouble() >= 0.1) vpStatus = 100 else vpStatus = 156
                } else {
                    if (snow.toDouble() >= 0 && snow.toDouble() < 0.1) vpStatus =
                        84 else if (snow.toDouble() >= 0.1 && snow.toDouble() < 0.2) vpStatus =
                        100 else if (snow.toDouble() >= 0.2) vpStatus = 100 else vpStatus = 156
                }
            }
        }
        return vpStatus
    }

    /*--------------------------------------------[tools]--------------------------------------------------*/

    fun string2TimeData(timeString: String, format: String): TimeBeanJson {
        // Parses with a Locale.US pattern; the result is in milliseconds.
        val nowTime: Long = TimeUtils.string2Millis(timeString, SimpleDateFormat(format, Locale.US))
        Logger.t("VC天气").e("---string2TimeData--- timeString=$timeString string2Millis=$nowTime")
        // Overwrites the shared calendar, the state getCalendar() exposes.
        calendar.timeInMillis = nowTime
        val year = calendar.get(Calendar.YEAR)
        // Calendar months start at 0, so March reads as 2 and is stored as 3.
        val month= calendar.get(Calendar.MONTH) + 1
        val day= calendar.get(Calendar.DAY_OF_MONTH)
        val hour= calendar.get(Calendar.HOUR_OF_DAY)
        val minute= calendar.get(Calendar.MINUTE)
        return TimeBeanJson(year, month, day, hour, minute)
    }



    private fun tempTureFtoC(tempF:Int):Int{
        // Rounds half up, for example 100 → 68 / 1.8 ≈ 37.78 → 38.
        return Math.round((tempF - 32) / 1.8).toInt()
    }



    private fun tempTureCtoF(tempC:Int):Int{
        // toInt truncates toward zero, so 24 → 75.2 → 75 and −21 → −5.8 → −5.
        return (tempC * 1.8 + 32).toInt()
    }


}

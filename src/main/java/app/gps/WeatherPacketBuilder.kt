/*
 * Turns a weather report into a length-prefixed byte payload and cuts it into 20-byte packets that
 * WeatherCommandSender sends. sendWeather drives the flow: splitIntoPackets calls
 * buildWeatherPayload, which gets the hourly and daily sections from buildHourlyPayload and
 * buildDailyPayload and the single fields from ConVertyUtil. Every field is tagged with one of the
 * type bytes declared below. The sections are joined as CRC, city name, source, time, daily list
 * and then hourly list, and the whole body gets a header tag and a two-byte length. Only mContext
 * and commandSender keep state between calls.
 */
package app.gps

import android.content.Context
import com.evmero.zaltevia.modle.WeatherBeanKt
import com.evmero.zaltevia.modle.WeatherEvery3Hour
import com.evmero.zaltevia.modle.WeatherEveryDay
import com.evmero.zaltevia.util.BaseUtil
import com.evmero.zaltevia.util.ConVertyUtil
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.DateUtil
import com.evmero.zaltevia.util.log.HBLogger
import java.util.LinkedList

class WeatherPacketBuilder {
    lateinit var mContext: Context
    /**
     * One sender per builder, so a new sendWeather on the same builder replaces that sender's
     * unsent packets.
     */
    val commandSender = WeatherCommandSender()
    /**
     * Tag bytes that mark each field. Most go to ConVertyUtil as its type argument, while the
     * header, list and item tags are inserted directly by this class.
     */
    val locationHeaderType: Byte = -16
    val crcType: Byte = -95
    val cityNameType: Byte = -94
    val sourceType: Byte = -93
    val timeType: Byte = -92
    val listHourType: Byte = -91
    val listDayType: Byte = -90
    val listHourItemType: Byte = -80
    val hourTimeType: Byte = -79
    val hourTempFType: Byte = -78
    val hourTempCType: Byte = -77
    val hourYellowType: Byte = -76
    val hourStateType: Byte = -75
    val hourWindType: Byte = -74
    val hourVisualType: Byte = -73
    val listDayItemType: Byte = -64
    val dayTimeType: Byte = -63
    val dayTempFType: Byte = -62
    val dayTempCType: Byte = -61
    val dayYellowType: Byte = -60
    val dayStateWhiteType: Byte = -59
    val dayStateNightType: Byte = -58
    val dayWindType: Byte = -57
    val dayVisualType: Byte = -56

    fun sendWeather(weatherBean: WeatherBeanKt, context: Context) {
        // mContext is lateinit and is set here, before it is used just below.
        this.mContext = context
        val commands = splitIntoPackets(weatherBean)
        try {
            // An InterruptedException is only printed, so a failed schedule reaches no caller.
            commandSender.scheduleSend(this.mContext, commands)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    fun buildWeatherPayload(weatherBean: WeatherBeanKt): LinkedList<Byte> {
        // The sections are built in this order, but they are joined in a different order further
        // down.
        val crcList = ConVertyUtil.getIntAndType2(weatherBean.crc, crcType)
        val cityNameList = ConVertyUtil.getStringAndType(weatherBean.cityName, cityNameType)
        val sourceList = ConVertyUtil.getIntAndType1(weatherBean.source, sourceType)
        val timeList = ConVertyUtil.getTimeBeanAndType5(weatherBean.timeBean, timeType)
        val hourlyList = buildHourlyPayload(weatherBean.weatherEvery3HourList, listHourType)
        val dailyList = buildDailyPayload(weatherBean.weatherEverdayList, listDayType)

        // Each section is converted to an array and logged as hex before assembly; the logs list
        // hourly before daily, while the payload puts daily first.
        HBLogger.weatherLocationLog("【===============CRC==============Start】")
        HBLogger.weatherLocationLog("数据：" + ConvertHelper.byte2HexForShow(toByteArray(crcList)))
        HBLogger.weatherLocationLog("【===============CRC==============E N D】")

        HBLogger.weatherLocationLog("【===============城市名==============Start】")
        HBLogger.weatherLocationLog("数据：" + ConvertHelper.byte2HexForShow(toByteArray(cityNameList)))
        HBLogger.weatherLocationLog("【===============城市名==============E N D】")

        HBLogger.weatherLocationLog("【===============数据源==============Start】")
        HBLogger.weatherLocationLog("数据：" + ConvertHelper.byte2HexForShow(toByteArray(sourceList)))
        HBLogger.weatherLocationLog("【===============数据源==============E N D】")

        HBLogger.weatherLocationLog("【===============时间==============Start】")
        HBLogger.weatherLocationLog("数据：" + ConvertHelper.byte2HexForShow(toByteArray(timeList)))
        HBLogger.weatherLocationLog("【===============时间==============E N D】")

        HBLogger.weatherLocationLog("【===============逐小时==============Start】")
        HBLogger.weatherLocationLog("数据：" + ConvertHelper.byte2HexForShow(toByteArray(hourlyList)))
        HBLogger.weatherLocationLog("【===============逐小时==============E N D】")

        HBLogger.weatherLocationLog("【===============逐天==============Start】")
        HBLogger.weatherLocationLog("数据：" + ConvertHelper.byte2HexForShow(toByteArray(dailyList)))
        HBLogger.weatherLocationLog("【===============逐天==============E N D】")

        val payload = LinkedList<Byte>()
        payload.addAll(crcList)
        payload.addAll(cityNameList)
        payload.addAll(sourceList)
        payload.addAll(timeList)
        // Daily data goes before hourly data in the body, whatever order the sections were built
        // in.
        payload.addAll(dailyList)
        payload.addAll(hourlyList)

        // The length counts only the body. Inserting hi, then lo, then the tag at index 0 gives
        // the order tag, loUint16, hiUint16, so a 100-byte body becomes 103 bytes.
        val totalLength = payload.size.toShort()
        payload.add(0, ConvertHelper.hiUint16(totalLength))
        payload.add(0, ConvertHelper.loUint16(totalLength))
        payload.add(0, locationHeaderType)

        // The result always holds at least the three header bytes, so splitIntoPackets always
        // makes at least one packet.
        return payload
    }

    fun splitIntoPackets(weatherBean: WeatherBeanKt): ArrayList<ByteArray> {
        val packets = arrayListOf<ByteArray>()
        val payload = buildWeatherPayload(weatherBean)
        // Each 20-byte packet uses 4 bytes for its header, which leaves 16 for data.
        val packetSize = 16
        val size = payload.size
        val extra = size % packetSize
        // This is a ceiling division. A 103-byte payload gives 103 / 16 = 6 with 7 left over, so 7
        // packets, and the last one carries 7 bytes.
        val totalPackets = if (extra == 0) (size / packetSize) else (size / packetSize + 1)

        // Each 20-byte packet: header, sub-command, packet count, packet index, then up to 16 data bytes
        for (index in 1..totalPackets) {
            val command = ByteArray(20)
            val header = -56
            command[0] = header.toByte()
            command[1] = 4
            // Only the loUint16 byte of the packet count and of the 1-based index is stored.
            command[2] = ConvertHelper.loUint16(totalPackets.toShort())
            command[3] = ConvertHelper.loUint16(index.toShort())

            for (i in 0 until packetSize) {
                val dataIndex = packetSize * (index - 1) + i
                // The last packet stops at the end of the payload. Its unused tail keeps the zeros
                // that ByteArray starts with.
                if (dataIndex < payload.size) {
                    command[i + 4] = payload[dataIndex]
                } else {
                    break
                }
            }
            packets.add(command)
        }
        return packets
    }

    fun buildDailyPayload(dailyList: List<WeatherEveryDay?>?, type: Byte): List<Byte> {
        // A null or empty list adds no bytes at all, not even a tag or a length, so the section is
        // left out of the payload.
        if (dailyList.isNullOrEmpty()) return emptyList()

        val dailyPayload = LinkedList<Byte>()
        var item: List<Byte>
        for (i in dailyList.indices) {
            // The !! means any null entry in the daily list throws, unlike the hourly list, which
            // skips nulls.
            val dailyItem = dailyList[i]!!
            // Only days from today onwards are sent
            val isValid = DateUtil.getDiffDaybetweenDate(DateUtil.getToday(), dailyItem.timeBean!!.dateForDb) >= 0

            if (isValid) {
                val tempList = ConVertyUtil.getTimeBeanAndType3(dailyItem.timeBean, dayTimeType)
                val tempFList = ConVertyUtil.getTemperatureMaxMinType(dailyItem.temperatureMaxF, dailyItem.temperatureMinF, dayTempFType)
                val tempCList = ConVertyUtil.getTemperatureMaxMinType(dailyItem.temperatureMaxC, dailyItem.temperatureMinC, dayTempCType)
                val yellowList = ConVertyUtil.getIntAndType1(dailyItem.yellowLevel, dayYellowType)
                val stateWhiteList = ConVertyUtil.getIntAndType1(dailyItem.weatherStateWhiteDay, dayStateWhiteType)
                val stateNightList = ConVertyUtil.getIntAndType1(dailyItem.weatherStateNightDay, dayStateNightType)
                val windList = ConVertyUtil.getWindlevel(dailyItem.windLevel, dayWindType)
                // Visibility is scaled by 1000 and truncated to an int, so 2.5 becomes 2500.
                val visualList = ConVertyUtil.getIntAndType2((BaseUtil.getDoubleValue(dailyItem.canSeeWay) * 1000).toInt(), dayVisualType)

                item = LinkedList<Byte>().apply {
                    addAll(tempList)
                    addAll(tempFList)
                    addAll(tempCList)
                    addAll(yellowList)
                    addAll(stateWhiteList)
                    addAll(stateNightList)
                    addAll(windList)
                    addAll(visualList)

                    // The item length counts only the fields and leaves out the tag and length
                    // byte inserted next. Only the loUint16 byte of that length is written.
                    val itemSize = size.toShort()
                    add(0, ConvertHelper.loUint16(itemSize))
                    add(0, listDayItemType)
                }
            } else {
                // An expired day contributes nothing, so it is not counted in the section length.
                item = emptyList()
            }
            dailyPayload.addAll(item)
        }

        // If every day is filtered out, the section still goes out as just the tag and a zero
        // length, which is 3 bytes.
        val totalSize = dailyPayload.size.toShort()
        dailyPayload.add(0, ConvertHelper.hiUint16(totalSize))
        dailyPayload.add(0, ConvertHelper.loUint16(totalSize))
        dailyPayload.add(0, type)
        return dailyPayload
    }

    fun buildHourlyPayload(hourlyList: List<WeatherEvery3Hour?>?, type: Byte): List<Byte> {
        if (hourlyList.isNullOrEmpty()) return emptyList()

        val hourlyPayload = LinkedList<Byte>()
        var item: List<Byte>
        for (i in hourlyList.indices) {
            // Null entries fail the isValid check and are skipped, not dereferenced.
            val hourlyItem = hourlyList[i]
            // Only entries at most 180 minutes old are sent
            val isValid = hourlyItem != null &&
                    DateUtil.getDiffDaybetweenMinute(hourlyItem.timeBean!!.dateAndClockForSleepSecond, DateUtil.getSystemTime()) <= 180

            if (isValid) {
                // Each hourly item carries one temperature per unit and one weather state, where a
                // daily item carries a max/min pair and a day and night state.
                val tempList = ConVertyUtil.getTimeBeanAndType5(hourlyItem!!.timeBean, hourTimeType)
                val tempFList = ConVertyUtil.getTemperature(hourlyItem.temperatureF, hourTempFType)
                val tempCList = ConVertyUtil.getTemperature(hourlyItem.temperatureC, hourTempCType)
                val yellowList = ConVertyUtil.getIntAndType1(hourlyItem.yellowLevel, hourYellowType)
                val stateList = ConVertyUtil.getIntAndType1(hourlyItem.weatherState, hourStateType)
                val windList = ConVertyUtil.getWindlevel(hourlyItem.windLevel, hourWindType)
                val visualList = ConVertyUtil.getIntAndType2((BaseUtil.getDoubleValue(hourlyItem.canSeeWay) * 1000).toInt(), hourVisualType)

                item = LinkedList<Byte>().apply {
                    addAll(tempList)
                    addAll(tempFList)
                    addAll(tempCList)
                    addAll(yellowList)
                    addAll(stateList)
                    addAll(windList)
                    addAll(visualList)

                    // As with daily items, the length excludes the two prefix bytes and only its
                    // loUint16 byte is stored.
                    val itemSize = size.toShort()
                    add(0, ConvertHelper.loUint16(itemSize))
                    add(0, listHourItemType)
                }
            } else {
                item = emptyList()
            }
            hourlyPayload.addAll(item)
        }

        // Same section framing as the daily list: tag, loUint16, hiUint16, then the items. If
        // every entry is skipped, only those three bytes remain.
        val totalSize = hourlyPayload.size.toShort()
        hourlyPayload.add(0, ConvertHelper.hiUint16(totalSize))
        hourlyPayload.add(0, ConvertHelper.loUint16(totalSize))
        hourlyPayload.add(0, type)
        return hourlyPayload
    }

    companion object {
        @JvmStatic
        fun toByteArray(list: List<Byte>): ByteArray {
            // Copies by position, so the array keeps the list's byte order.
            return ByteArray(list.size) { index -> list[index] }
        }
    }
}

/*
 * Serialises GpsPacket objects into a JSON request body and sends it in one call to
 * CHttpUtilCommon.updateMultiSportWithGps. Constructing the class starts an upload at once: init
 * stores the strings, then calls uploadGpsData. uploadGpsData assembles a packet from fixed
 * values, one header and two minute records, and hands a two-element list to updateMultData.
 * updateMultData nests each packet as request object → "pData" → "singleRecordModels" →
 * "locations", and uses translateArrtoJsonArr for every IntArray. The key names match the ones the
 * download model reads back.
 */
package com.evmero.zaltevia.httputil.gpsdata

import gpssport.GpsHeader
import gpssport.GpsPacket
import gpssport.GpsPoint
import gpssport.MinuteRecord
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.httputil.CHttpUtilCommon
import com.evmero.zaltevia.modle.TimeBean
import retrofit2.Response
import rx.Subscriber

class HttpUploadGPSSportModel(account: String, appVersion: String) {

    private var appVersion: String = ""
    private var account: String = ""

    /**
     * appVersion must be assigned before uploadGpsData runs, because that call reaches
     * getInstance(appVersion); with the calls reversed, the request would use the empty default.
     */
    init {
        this.account = account
        this.appVersion = appVersion
        uploadGpsData()
    }

    /**
     * A null or zero-length array returns an empty JsonArray, so every array key is always
     * present, as [] when there is no data. As an example, intArrayOf(1, 2, 3) becomes [1,2,3].
     */
    private fun translateArrtoJsonArr(arr: IntArray?): JsonArray {
        val data: JsonArray = JsonArray();
        if (null == arr || arr.size == 0) {
            return data;
        }
        for (index in arr.indices) {
            data.add(arr[index])
        }
        return data;
    }

    /**
     * Builds one request object per packet and collects them in pData, then sends all of them in a
     * single call after the loop. An empty list still sends a request, with an empty array.
     */
    private fun updateMultData(data: MutableList<GpsPacket>) {
        val pData = JsonArray()
        for (index in data.indices) {
            val gpsPacket = data[index]

            val requestParams = JsonObject()
            // These metadata properties are literals, so every packet gets the same values
            // whatever its header holds.
            requestParams.addProperty("startTime", "2020-03-24 12:00:00")
            requestParams.addProperty("endTime", "2020-03-25 12:00:00")
            requestParams.addProperty("dataVersion", "1")
            requestParams.addProperty("dataType", "5")
            requestParams.addProperty("mac", "00:25")
            requestParams.addProperty("deviceVersion", "01.25")
            requestParams.addProperty("deviceNumber", "105")

            // startTime and endTime are dereferenced without a null check, so every header needs
            // both set before this runs.
            val header: GpsHeader = gpsPacket.header
            val startTime = header.startTime
            val endTime = header.endTime

            val pDataObj = JsonObject()

            //gps 共性包

            val sportType = header.sportType
            pDataObj.addProperty("sportType", sportType)

            val startYear = startTime.year
            pDataObj.addProperty("startYear", startYear)
            val startMon = startTime.month
            pDataObj.addProperty("startMon", startMon)
            val startDay = startTime.day
            pDataObj.addProperty("startDay", startDay)
            val startHour = startTime.hour
            pDataObj.addProperty("startHour", startHour)
            val startMin = startTime.minute
            pDataObj.addProperty("startMinute", startMin)
            val startSecond = startTime.second
            pDataObj.addProperty("startSecond", startSecond)
            val endYear = endTime.year
            pDataObj.addProperty("endYear", endYear)
            val endMon = endTime.month
            pDataObj.addProperty("endMon", endMon)
            val endDay = endTime.day
            pDataObj.addProperty("endDay", endDay)
            val endHour = endTime.hour
            pDataObj.addProperty("endHour", endHour)
            val endMin = endTime.minute
            pDataObj.addProperty("endMinute", endMin)
            val endSecond = endTime.second
            pDataObj.addProperty("endSecond", endSecond)
            val sportDurationGps = header.sportDuration
            pDataObj.addProperty("sportDuration", sportDurationGps)
            val spauseDurationGps = header.spauseDuration
            pDataObj.addProperty("spauseDuration", spauseDurationGps)
            val spauseTimes = header.spauseTimes
            pDataObj.addProperty("spauseTimes", spauseTimes)
            val recordCount = header.recordCount
            pDataObj.addProperty("recordCount", recordCount)
            val sportStep = header.step
            pDataObj.addProperty("step", sportStep)
            val sportDis = header.distance
            pDataObj.addProperty("dis", sportDis)
            val sportCal = header.calories
            pDataObj.addProperty("cal", sportCal)
            val sport = header.sport
            pDataObj.addProperty("sport", sport)
            val swolf = header.swolf
            // The same header.swolf value goes out under two keys, "pace" and "swolf".
            pDataObj.addProperty("pace", swolf)
            pDataObj.addProperty("swolf", swolf)
            val aveSwolf = header.aveSwolf
            pDataObj.addProperty("aveSwolf", aveSwolf)
            // The local names are swapped against their contents, but each key still matches the
            // header field it reads: poolLength goes to "poolLength" and swimTrips goes to
            // "swimTrips".
            val swimTrips = header.poolLength
            pDataObj.addProperty("poolLength", swimTrips)
            val swimdurition = header.swimTrips
            pDataObj.addProperty("swimTrips", swimdurition)
            val armswing = header.swingArmTimes
            pDataObj.addProperty("swingArmTimes", armswing)
            val mpulseTimes = header.impulseTimes
            pDataObj.addProperty("impulseTimes", mpulseTimes)

            val gpsTag = header.gpsTag
            pDataObj.addProperty("gpsTag", gpsTag)
            val exitTag = header.exitTag
            pDataObj.addProperty("exitTag", exitTag)

            // Each MinuteRecord becomes one object in singleRecordModels, in list order.
            val minuteRecord = gpsPacket.minuteRecords
            val singleRecordModelsList = JsonArray()

            //gps 独性包 每分钟
            for (minuteData in minuteRecord) {
                val oneMinuteData = JsonObject()

                // Field-to-key mapping mirrors the download model: step to "steps", distance to
                // "diss", kcal to "cals", exerciseCount to "sports".
                oneMinuteData.addProperty("recordMinute", minuteData.recordMinute)
                val spauseTag = minuteData.spauseTag
                oneMinuteData.addProperty("spauseTag", spauseTag)
                val step = minuteData.step
                val stepArr = translateArrtoJsonArr(step)
                oneMinuteData.add("steps", stepArr)
                val distance = minuteData.distance
                val distanceArr = translateArrtoJsonArr(distance)
                oneMinuteData.add("diss", distanceArr)
                val cal = minuteData.kcal
                val calArr = translateArrtoJsonArr(cal)
                oneMinuteData.add("cals", calArr)
                val sport = minuteData.exerciseCount
                val sportArr = translateArrtoJsonArr(sport)
                oneMinuteData.add("sports", sportArr)
                //心率
                val heart = minuteData.sportHeart
                val heartArr = translateArrtoJsonArr(heart)
                oneMinuteData.add("hearts", heartArr)
                //配速
                val paces = minuteData.sportOrSwolfEffective
                // sportOrSwolfEffective is written twice, as "paces" and as "swolfs". The download
                // model fills the field back from "swolfs".
                val pacesArr = translateArrtoJsonArr(paces)
                oneMinuteData.add("paces", pacesArr)
                val swolfs = minuteData.sportOrSwolfEffective
                val swolfsArr = translateArrtoJsonArr(swolfs)
                oneMinuteData.add("swolfs", swolfsArr)
                val swimFromency = minuteData.swimWaterEffective
                val swimFromencyArr = translateArrtoJsonArr(swimFromency)
                oneMinuteData.add("swimFrequencys", swimFromencyArr)
                val impulseType = minuteData.impulse
                // impulse is a single value, so it is added as a property and not as an array.
                oneMinuteData.addProperty("impulseByte", impulseType)
                val locationList = JsonArray()
                //获取每分钟的定位信息
                val gpsList = minuteData.gpsList
                // A null or empty gpsList still yields "locations": [], because the empty array is
                // attached after this check either way.
                if (null != gpsList && gpsList.isNotEmpty()) {
                    for (locationData in gpsList) {
                        //获取定位信息
                        val locationObj = JsonObject()
                        val longitude = locationData.longitude
                        locationObj.addProperty("longitude", longitude)
                        val latitude = locationData.latitude
                        locationObj.addProperty("latitude", latitude)
                        locationList.add(locationObj)
                    }
                }
                // Attaching the locations last completes this minute's object before it joins the
                // list. The two add calls after the loop then nest the list into pData and pData
                // into the request.
                oneMinuteData.add("locations", locationList)
                singleRecordModelsList.add(oneMinuteData)
            }
            pDataObj.add("singleRecordModels", singleRecordModelsList)
            requestParams.add("pData", pDataObj)
            pData.add(requestParams)
        }

        // The callbacks only log. onError records the event name but not the exception, and
        // nothing retries or reports back to the caller.
        CHttpUtilCommon.getInstance(appVersion).updateMultiSportWithGps(pData, object : Subscriber<Response<String>>() {
            override fun onCompleted() {
                Logger.t(TAG).i("onCompleted")
            }

            override fun onError(e: Throwable?) {
                Logger.t(TAG).i("onError")
            }

            override fun onNext(t: Response<String>?) {
                Logger.t(TAG).i("onNext")
            }


        })
    }

    /**
     * Public, so a caller can run it again after construction; each call sends one more request.
     * Each header counter gets its own value, from 100 to 260 in steps of 10. For example,
     * poolLength 240 and swimTrips 190 show up under their matching keys in the JSON.
     */
    fun uploadGpsData() {
        //gps pacage
        val gpsHeader = GpsHeader().also {
            // Both times are no-argument TimeBean instances, which updateMultData needs because it
            // reads their components without a null check.
            it.startTime = TimeBean()
            it.endTime = TimeBean()
            it.step = 100
            it.distance = 110
            it.calories = 120
            it.sport = 130
            it.recordCount = 140
            it.spauseTimes = 150
            it.spauseDuration = 160
            it.swolf = 170
            it.aveSwolf = 180
            it.swimTrips = 190
            it.swingArmTimes = 200
            it.impulseTimes = 210
            it.exitTag = 220
            it.sportType = 230
            it.poolLength = 240
            it.gpsTag = 250
            it.sportDuration = 260
        }

        //每分钟的包头单独部分数据
        val minuteRecordList = mutableListOf<MinuteRecord>().also {
            // The two minute records are identical: recordMinute 10, five-element arrays 1 to 5
            // for every array field, spauseTag 0, impulse 100, and five points.
            it.add(
                    MinuteRecord().also {
                        it.recordMinute = 10//recordMinuteDuration
                        it.exerciseCount = intArrayOf(1, 2, 3, 4, 5)//sport
                        it.step = intArrayOf(1, 2, 3, 4, 5)//step
                        it.kcal = intArrayOf(1, 2, 3, 4, 5)//cal
                        it.distance = intArrayOf(1, 2, 3, 4, 5)//distance
                        it.spauseTag = 0//spauseTag
                        it.sportHeart = intArrayOf(1, 2, 3, 4, 5)//heart
                        it.sportOrSwolfEffective = intArrayOf(1, 2, 3, 4, 5)//swolfs
                        it.swimWaterEffective = intArrayOf(1, 2, 3, 4, 5)//swimFromency
                        it.impulse = 100//impulse
                        // Each point becomes one {"longitude", "latitude"} object in that minute's
                        // "locations" array; both coordinates are equal here, from 1.0 to 5.0.
                        val gpsData = arrayListOf<GpsPoint>().also {
                            it.add(GpsPoint(1.0, 1.0))
                            it.add(GpsPoint(2.0, 2.0))
                            it.add(GpsPoint(3.0, 3.0))
                            it.add(GpsPoint(4.0, 4.0))
                            it.add(GpsPoint(5.0, 5.0))
                        }
                        it.gpsList = gpsData//gps信息列表
                    }
            )
            it.add(
                    MinuteRecord().also {
                        it.recordMinute = 10//recordMinuteDuration
                        it.exerciseCount = intArrayOf(1, 2, 3, 4, 5)//sport
                        it.step = intArrayOf(1, 2, 3, 4, 5)//step
                        it.kcal = intArrayOf(1, 2, 3, 4, 5)//cal
                        it.distance = intArrayOf(1, 2, 3, 4, 5)//distance
                        it.spauseTag = 0//spauseTag
                        it.sportHeart = intArrayOf(1, 2, 3, 4, 5)//heart
                        it.sportOrSwolfEffective = intArrayOf(1, 2, 3, 4, 5)//swolfs
                        it.swimWaterEffective = intArrayOf(1, 2, 3, 4, 5)//swimFromency
                        it.impulse = 100//impulse
                        val gpsData = arrayListOf<GpsPoint>().also {
                            it.add(GpsPoint(1.0, 1.0))
                            it.add(GpsPoint(2.0, 2.0))
                            it.add(GpsPoint(3.0, 3.0))
                            it.add(GpsPoint(4.0, 4.0))
                            it.add(GpsPoint(5.0, 5.0))
                        }
                        it.gpsList = gpsData//gps信息列表
                    }
            )
        }

        val gpsPacket = GpsPacket(gpsHeader, minuteRecordList)

        // The same packet instance is added twice, so the body holds two identical request
        // objects. That makes 2 packets × 2 minutes × 5 points = 20 location objects in total.
        val mutableListOf = mutableListOf<GpsPacket>().also {
            it.add(gpsPacket)
            it.add(gpsPacket)
        }
        updateMultData(mutableListOf)
    }

    companion object {
        /**
         * Tag passed to Logger.t for the upload callbacks.
         */
        private val TAG = "HttpUploadGPSSportModel"
        private val GET_GPS_DATA_VERSION = 15
    }


}

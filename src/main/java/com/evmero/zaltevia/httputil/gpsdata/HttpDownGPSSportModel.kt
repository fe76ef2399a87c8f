/*
 * Turns multi-sport records downloaded from the server into local GpsPacket objects.
 * downloadMultSportData requests records through the CHttpUtilCommon instance chosen by
 * appVersion, and for each item it passes the PData through transSportData. transSportData builds
 * a GpsHeader from the summary fields and a MinuteRecord list through transOneMinuteDataList and
 * transOneMinute, which in turn use getInt for number lists and transGpsList/transGpsData for
 * locations. readMultSportVersion asks the same client for per-date data versions. The only state
 * is the two constructor strings.
 */
package com.evmero.zaltevia.httputil.gpsdata

import gpssport.GpsHeader
import gpssport.GpsPacket
import gpssport.GpsPoint
import gpssport.MinuteRecord
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.httputil.CHttpUtilCommon
import com.evmero.zaltevia.httputil.bean.TGpsPoint
import com.evmero.zaltevia.httputil.bean.TMultiSportData
import com.evmero.zaltevia.httputil.bean.TMultiSportVersionRepson
import com.evmero.zaltevia.modle.TimeBean
import com.evmero.zaltevia.util.BaseUtil
import rx.Subscriber

class HttpDownGPSSportModel(account: String, appVersion: String) {

    /**
     * Selects the CHttpUtilCommon instance through getInstance(appVersion) for both requests in
     * this class.
     */
    private var appVersion: String = ""
    private var account: String = ""

    /**
     * Copies the constructor arguments over the empty defaults, so both request methods see the
     * caller's values.
     */
    init {
        this.account = account
        this.appVersion = appVersion
    }

    private fun downloadMultSportData() {
        // The result arrives through the rx Subscriber contract: onNext with the list, then
        // onCompleted, or onError alone on failure.
        CHttpUtilCommon.getInstance(appVersion).downloadMultiSportsData("20200324|0,20200325|0", object : Subscriber<List<TMultiSportData>>() {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {

            }

            override fun onNext(t: List<TMultiSportData>?) {

                Logger.t(TAG).i("onNext")
                // A null or empty response skips conversion entirely, so no packets are built.
                if (null != t && t.isNotEmpty()) {
                    val transGpsData = mutableListOf<GpsPacket>()
                    t.forEach {
                        // Each record is converted on its own, and the packets keep the order of
                        // the response list.
                        val data: TMultiSportData.PData = it.getpData()
                        val toSportData: GpsPacket = transSportData(data)
                        transGpsData.add(toSportData)
                    }
                }

            }
        })
    }

    /**
     * Unboxes the list into a primitive IntArray one element at a time, e.g. [3, 5] becomes
     * intArrayOf(3, 5). A null or empty list yields a zero-length array rather than null, so the
     * MinuteRecord array fields filled from here are never null.
     */
    private fun getInt(swolfs: MutableList<Int>?): IntArray {
        if (null == swolfs || swolfs.size == 0) {
            return IntArray(0)
        }
        val ints = IntArray(swolfs.size)
        for (i in swolfs.indices) {
            ints[i] = swolfs[i]
        }
        return ints
    }

    private fun readMultSportVersion() {
        // Same client and callback shape as downloadMultSportData, but each response item pairs a
        // date with a dataVersion.
        CHttpUtilCommon.getInstance(appVersion).getMultiSportVersions("20200324,20200325,20200326", object : Subscriber<List<TMultiSportVersionRepson>>() {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {

            }

            override fun onNext(t: List<TMultiSportVersionRepson>) {
                Logger.t(TAG).i("onNext")
                if (t.isNotEmpty()) {
                    for (index in t.indices) {
                        val tMultiSportVersionRepson = t[index]
                        val date = tMultiSportVersionRepson.date
                        val version = tMultiSportVersionRepson.dataVersion

                    }
                }

            }
        })
    }

    /**
     * Each coordinate passes through BaseUtil.getDoubleValue before the GpsPoint is built, with
     * longitude as the first argument and latitude as the second.
     */
    private fun transGpsData(tGpsPoint: TGpsPoint): GpsPoint {
        val longitude = tGpsPoint.longitude;
        val latitude = tGpsPoint.latitude;
        return GpsPoint(BaseUtil.getDoubleValue(longitude), BaseUtil.getDoubleValue(latitude))
    }

    /**
     * Maps the points one to one and in order; an empty input gives an empty list.
     */
    private fun transGpsList(tGps: MutableList<TGpsPoint>): List<GpsPoint> {
        val pointList = mutableListOf<GpsPoint>()
        tGps.forEach {
            pointList.add(transGpsData(it))
        }
        return pointList;
    }


    /**
     * Renames server fields to MinuteRecord fields: sports to exerciseCount, cals to kcal, diss to
     * distance, hearts to sportHeart, swolfs to sportOrSwolfEffective, swimFrequencys to
     * swimWaterEffective. The upload model writes them back under the same server keys.
     */
    private fun transOneMinute(tOneMinuteData: TMultiSportData.SingleRecordModels): MinuteRecord {
        val minuteRecord = MinuteRecord();

        val recordMinute = tOneMinuteData.recordMinute
        minuteRecord.recordMinute = recordMinute
        val exerciseCount = getInt(tOneMinuteData.sports)
        minuteRecord.exerciseCount = exerciseCount
        val step = getInt(tOneMinuteData.steps)
        minuteRecord.step = step
        val kcal = getInt(tOneMinuteData.cals)
        minuteRecord.kcal = kcal
        val distance = getInt(tOneMinuteData.diss)
        minuteRecord.distance = distance
        // spauseTag is converted with toInt, while impulseByte below is copied as is.
        val spauseTag = tOneMinuteData.spauseTag.toInt()
        minuteRecord.spauseTag = spauseTag
        val sportHeart = getInt(tOneMinuteData.hearts)
        minuteRecord.sportHeart = sportHeart
        val sportOrSwolfEffective = getInt(tOneMinuteData.swolfs)
        minuteRecord.sportOrSwolfEffective = sportOrSwolfEffective
        val swimWaterEffective = getInt(tOneMinuteData.swimFrequencys)
        minuteRecord.swimWaterEffective = swimWaterEffective
        val impulse = tOneMinuteData.impulseByte
        minuteRecord.impulse = impulse
        val gpsList = transGpsList(tOneMinuteData.locations)
        minuteRecord.gpsList = gpsList

        return minuteRecord
    }

    private fun transOneMinuteDataList(sports: MutableList<TMultiSportData.SingleRecordModels>): MutableList<MinuteRecord> {
        val minuteList = mutableListOf<MinuteRecord>()
        sports.forEach {
            minuteList.add(transOneMinute(it))
        }
        return minuteList;
    }

    /**
     * Builds each TimeBean from six separate components (year, month, day, hour, minute, second)
     * and copies the summary counters; dis maps to distance and cal maps to calories.
     */
    private fun transSportData(pData: TMultiSportData.PData): GpsPacket {
        val header = GpsHeader();
        // The minute records are converted before the header is filled, and both parts go into the
        // packet constructor together.
        val singleRecordModelsList: List<MinuteRecord> = transOneMinuteDataList(pData.singleRecordModelsList)
        val startTime = TimeBean(pData.startYear, pData.startMon, pData.startDay, pData.startHour, pData.startMinute, pData.startSecond)
        val endTime = TimeBean(pData.endYear, pData.endMon, pData.endDay, pData.endHour, pData.endMinute, pData.endSecond)
        header.startTime = startTime
        header.endTime = endTime
        header.step = pData.step
        header.distance = pData.dis
        header.calories = pData.cal
        header.sport = pData.sport
        header.recordCount = pData.recordCount
        header.spauseTimes = pData.spauseTimes
        header.spauseDuration = pData.spauseDuration
        header.swolf = pData.swolf
        header.aveSwolf = pData.aveSwolf
        header.swimTrips = pData.swimTrips
        header.swingArmTimes = pData.swingArmTimes
        header.impulseTimes = pData.impulseTimes
        header.exitTag = pData.exitTag
        header.sportType = pData.sportType
        header.poolLength = pData.poolLength
        header.gpsTag = pData.gpsTag
        header.sportDuration = pData.sportDuration

        val gpsPacket = GpsPacket(header, singleRecordModelsList)
        return gpsPacket;
    }

    companion object {
        /**
         * Tag passed to Logger.t so this class's log lines can be filtered.
         */
        private val TAG = "HttpDownGPSSportModel"
        private val GET_GPS_DATA_VERSION = 15
    }


}

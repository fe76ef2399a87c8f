/*
 * Carries one GPS point with its distance and three status codes: signal level, phase of the sport
 * session and kind of reported point. None of the nested enums has a lookup from a code.
 */
package com.evmero.zaltevia.modle

class GpsInfo(
    val lon: Double,
    val lat: Double,
    val distance: Double,
    val gpsState: GPS_STATE,
    val gpsSportState:GPS_SPORT_STATE,
    val gpsDataHeadState: GPS_DATA_HEAD_STATE,
) {

    override fun toString(): String {
        return "GpsInfo(lon=$lon, lat=$lat, distance=$distance, gpsState=$gpsState, gpsSportState=$gpsSportState, gpsDataHeadState=$gpsDataHeadState)"
    }

    /**
     * Signal level bytes run from 0x00 to 0x02.
     */
    enum class GPS_STATE(
        val byte:Byte) {

        NULL(0x00),
        LOW(0x01),
        HIGH(0x02)
    }

    /**
     * Sport phase bytes run from 0x0A to 0x0F.
     */
    enum class GPS_SPORT_STATE(
        val byte:Byte){

        START(0x0A),
        RUNING(0x0B),
        PAUSE(0x0C),
        RESTART_HANDLE(0x0D),
        RESTART_PHONE(0x0E),
        STOP(0x0F)
    }

    // 标志上报点的类型
    enum class GPS_DATA_HEAD_STATE(val data:Int){
        /**
         * This code is stored as an Int, unlike the Byte codes above.
         */
        NULL(0x00),
        FISRT(0x01),
        FIRST_AFTER_DIS(0x02),
        MIDDLE_NORMAL(0x03)
    }

}

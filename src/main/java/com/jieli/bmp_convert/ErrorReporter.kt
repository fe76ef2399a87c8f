/*
 * Runs one deferred action chosen by type. The actions are error and text callbacks for AI
 * requests, history and guide screen updates, a world clock command, a thread-pool submission, and
 * chart label setup for the Google sport detail screen. Arguments arrive as Any and each branch
 * casts them to the types its call needs, so a type paired with the wrong values fails with
 * ClassCastException. Kinds 8, 9 and 12 expect a String as the second value, which the secondary
 * constructor lets callers pass in a different position.
 */
package com.jieli.bmp_convert

import app.ai.callback.FileResultCallback
import app.ai.callback.StringResultCallback
import app.ai.callback.TextResultCallback

import cn.peldevo.commons.util.CommonUtils

import com.talsarel.lib.data.ErrorCode
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable
import com.evmero.zaltevia.activity.desingguide.GuideScanListActivity
import com.evmero.zaltevia.activity.gps.GPSSportDetailActivity
import com.evmero.zaltevia.activity.gps.GPSSportGoogleDetailActivity
import com.evmero.zaltevia.activity.gps.data.StatisticsCalculator
import com.evmero.zaltevia.activity.history.AnalysisHistoryActivity
import com.evmero.zaltevia.activity.history.AnalysisManualMeasurementHistoryActivity
import com.evmero.zaltevia.ble.readmanager.WorldClockHandler
import com.evmero.zaltevia.modle.SportModelHeadBean
import com.evmero.zaltevia.modle.SportModelOriginBean
import com.evmero.zaltevia.modle.SpohOriginalDailyBean
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil

import kotlin.jvm.internal.Ref
import kotlin.math.max

public class ErrorReporter(
    private val target: Any,
    private val first: Any,
    private val second: Any,
    private val type: Int,
) : Runnable {

    override fun run() {
        // Any type not listed, such as 16 or a negative value, goes to the thread-pool branch.
        when (type) {
            // 0-4 are the chip SDKs' own callbacks (bitmap convert, file browse, data handlers): built by nothing in the app
            0, 1, 2, 3, 4 -> throw IllegalStateException("ErrorReporter kind $type")
            5 -> GuideScanListActivity.hideErrorText(target as GuideScanListActivity)
            // 6 and 15 target members no class has; nothing in the app builds those kinds
            6, 15 -> throw IllegalStateException("ErrorReporter kind $type")

            // Fills the six chart data sets from the origin records first, then gives each set
            // three labels: one from the head bean's maximum, one from its minimum, and their
            // midpoint.
            7 -> (target as GPSSportGoogleDetailActivity).let { activity ->
                val sportModelHeadBean = first as SportModelHeadBean
                val arrayList = second as MutableList<SportModelOriginBean>
                StatisticsCalculator.analyzeSportInfoWithSportModelOriginBean(
                    sportModelHeadBean.lastMinuteSeconds,
                    arrayList,
                    activity.heartRateData,
                    activity.paceData,
                    activity.speedData,
                    activity.caloriesData,
                    activity.cadenceData,
                    activity.altitudeData
                )
                // maxPace is lowered by 180 and minPace is raised by 180, each floored at 0. For
                // example, 600 and 300 give 420 and 480, with a midpoint of 450, and each value is
                // formatted by getPaceStr.
                val max = max(0, sportModelHeadBean.maxPace - 180)
                val max2 = max(0, sportModelHeadBean.minPace + 180)
                val pace = (max + max2) / 2
                val string =
                    SportModelHeadBean.getPaceStr(activity.isInch, max)
                val string2 =
                    SportModelHeadBean.getPaceStr(activity.isInch, max2)
                val string3 =
                    SportModelHeadBean.getPaceStr(activity.isInch, pace)
                activity.paceData.setCorrectionLabelData(string, string2, string3)
                // Speed labels run from 0 up to the maximum raised by 10 percent and truncated, so
                // a maxSpeed of 100 gives 110, 0 and a midpoint of 55.
                val m: Int = (sportModelHeadBean.maxSpeed * 1.1f).toInt()
                val half = m / 2
                val speed = SportModelHeadBean.m2Speed(m, activity.isInch, false)
                val speed2 = SportModelHeadBean.m2Speed(0, activity.isInch, false)
                val speed3 = SportModelHeadBean.m2Speed(half, activity.isInch, false)
                activity.speedData.setCorrectionLabelData(speed, speed2, speed3)
                // An odd bound moves by 9 and an even bound by 10, so both padded bounds are even
                // and the midpoint divides exactly. For example, max 151 and min 61 become 160 and
                // 52, with a midpoint of 106.
                val maxHeartRate: Int =
                    sportModelHeadBean.maxHeartRate + (if (sportModelHeadBean.maxHeartRate % 2 != 0) 9 else 10)
                val minHeartRate: Int =
                    sportModelHeadBean.minHeartRate - (if (sportModelHeadBean.minHeartRate % 2 != 0) 9 else 10)
                val heartRate = (maxHeartRate + minHeartRate) / 2
                val string4 = CommonUtils.concatIntString(
                    maxHeartRate,
                    ""
                )
                val string5 = CommonUtils.concatIntString(
                    minHeartRate,
                    ""
                )
                val string6 = CommonUtils.concatIntString(
                    heartRate,
                    ""
                )
                activity.heartRateData.setCorrectionLabelData(string4, string5, string6)
                // Uses the same odd/even padding as heart rate: max 170 and min 141 become 180 and
                // 132, with a midpoint of 156.
                val maxCadence: Int =
                    sportModelHeadBean.maxCadence + (if (sportModelHeadBean.maxCadence % 2 != 0) 9 else 10)
                val minCadence: Int =
                    sportModelHeadBean.minCadence - (if (sportModelHeadBean.minCadence % 2 != 0) 9 else 10)
                val maxCadence2 = (maxCadence + minCadence) / 2
                val string7 = CommonUtils.concatIntString(
                    maxCadence,
                    ""
                )
                val string8 = CommonUtils.concatIntString(
                    minCadence,
                    ""
                )
                val string9 = CommonUtils.concatIntString(
                    maxCadence2, ""
                )
                activity.cadenceData.setCorrectionLabelData(string7, string8, string9)
                // The altitude is divided by 100, converted with m2Feet when isInch is set,
                // truncated, and then widened by 3 on each side. Without inch units, 12345 and
                // 5000 give 126 and 47, with a midpoint of 86.
                val maxAltitude: Int = (activity.isInch.let {
                    if (it) GPSSportDetailActivity.m2Feet(sportModelHeadBean.maxAltitude.toFloat() / 100.0f)
                        .toInt()
                    else (sportModelHeadBean.maxAltitude / 100).toInt()
                } + 3)
                val minAltitude: Int = (activity.isInch.let {
                    if (it) GPSSportDetailActivity.m2Feet(sportModelHeadBean.minAltitude.toFloat() / 100.0f)
                        .toInt()
                    else (sportModelHeadBean.minAltitude / 100).toInt()
                } - 3)
                val maxAltitude2 = (maxAltitude + minAltitude) / 2
                val string10 = CommonUtils.concatIntString(
                    maxAltitude,
                    ""
                )
                val string11 = CommonUtils.concatIntString(
                    minAltitude,
                    ""
                )
                val string12 = CommonUtils.concatIntString(
                    maxAltitude2, ""
                )
                activity.altitudeData.setCorrectionLabelData(string10, string11, string12)
                // Posted after everything above, so the kind 8 UI task runs only once every data
                // set and label is in place.
                activity.runOnUiThread(UiTaskRunnable(8, activity, sportModelHeadBean))
            }

            8 -> AnalysisHistoryActivity.updateData(
                target as AnalysisHistoryActivity,
                first as MutableList<SpohOriginalDailyBean>,
                second as String
            )

            9 -> AnalysisManualMeasurementHistoryActivity.applyHistoryData(
                target as AnalysisManualMeasurementHistoryActivity,
                first as MutableList<SpohOriginalDailyBean>,
                second as String
            )

            // The ErrorCode's code is narrowed with toInt before it reaches onError, and its
            // message is passed on unchanged; kinds 11 and 13 do the same for string and file
            // callbacks.
            10 -> (target as TextResultCallback).let {
                val errorCode: ErrorCode = first as ErrorCode
                it.onError(errorCode.code.toInt(), errorCode.message)
            }

            11 -> (target as StringResultCallback).let {
                val errorCode3: ErrorCode = first as ErrorCode
                it.onError(errorCode3.code.toInt(), errorCode3.message)
            }

            // The values go in swapped: second becomes the first parameter of onTextResult, and
            // first becomes the second.
            12 -> (target as TextResultCallback).onTextResult(
                second as String,
                first as String
            )

            13 -> (target as FileResultCallback).let {
                val errorCode2: ErrorCode = first as ErrorCode
                it.onError(errorCode2.code.toInt(), errorCode2.message)
            }

            // Here target holds the command bytes, and the IntRef is a shared mutable box, so any
            // change dispatchCommand makes to it is seen by every holder of that IntRef.
            14 -> (target as ByteArray).let {
                WorldClockHandler.dispatchCommand(
                    it,
                    first as WorldClockHandler,
                    second as Ref.IntRef
                )
            }

            else -> ThreadPoolsUtil.executeWithCall(
                target as ThreadPoolsUtil,
                first as Runnable,
                second as ThreadPoolsUtil.Call
            )
        }
    }

    /**
     * Takes the String before the object value and swaps them into the primary order of target,
     * first, second, type.
     */
    public constructor(target: Any, second: String, first: Any, type: Int) : this(
        target,
        first,
        second,
        type
    )
}

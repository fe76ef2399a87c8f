/*
 * Runs one sport-detail update chosen by type, handing an activity, its head bean and two lists to
 * a static or instance method on that activity's class. Every value arrives as Any and is cast at
 * run time, so a mismatch between type and arguments ends in ClassCastException. The list casts
 * are unchecked, so element types are tested only when the elements are read.
 */
package com.jieli.bmp_convert

import com.evmero.zaltevia.activity.gps.GPSSportDetailActivity
import com.evmero.zaltevia.activity.gps.GPSSportGoogleDetailActivity
import com.evmero.zaltevia.activity.gps.SportDetailActivity
import com.evmero.zaltevia.activity.history.SportModelHistoryNewActivity
import com.evmero.zaltevia.modle.SportModeGpsBean
import com.evmero.zaltevia.modle.SportModelHeadBean
import com.evmero.zaltevia.modle.SportModelOriginBean

/**
 * Constructor order is target, second, third, first; the value named first is passed last and
 * becomes the fourth argument of each call.
 */
public class CallbackRunnable(
    private val target: Any,
    private val second: Any,
    private val third: Any,
    private val first: Any,
    private val type: Int,
) : Runnable {

    override fun run() {
        // Any type not listed, including negative values and 7 or more, falls through to the
        // history activity.
        when (type) {
            // 0-2 (bitmap convert, crash statistics, AI watch-face crop) and 6 are built by nothing in the app
            0, 1, 2, 6 -> throw IllegalStateException("CallbackRunnable kind $type")

            3 -> GPSSportDetailActivity.dispatchApplySportData(
                target as GPSSportDetailActivity,
                second as SportModelHeadBean,
                third as MutableList<*>,
                first as MutableList<*>
            )

            4 -> (target as GPSSportGoogleDetailActivity).updateSportDetail(
                second as SportModelHeadBean,
                third as List<SportModelOriginBean>,
                first as List<SportModeGpsBean>
            )

            5 -> SportDetailActivity.bindSportData(
                target as SportDetailActivity,
                second as SportModelHeadBean,
                third as MutableList<*>,
                first as MutableList<*>
            )

            else -> SportModelHistoryNewActivity.bindSportData(
                target as SportModelHistoryNewActivity,
                second as SportModelHeadBean,
                third as List<SportModelOriginBean>,
                first as List<SportModeGpsBean>
            )
        }
    }
}

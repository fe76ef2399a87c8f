package com.jieli.bmp_convert

import ai.recording.handler.AiRecordingHandler
import ai.recording.handler.WatchFaceBitmapTask
import ai.recording.handler.WatchFaceUiCallback

import com.tencent.rmonitor.base.reporter.DiscardReason
import com.tencent.rmonitor.sla.StatisticsReporter
import com.evmero.zaltevia.activity.ai.data.AICropWatchFaceBitmap
import com.evmero.zaltevia.activity.gps.GPSSportDetailActivity
import com.evmero.zaltevia.activity.gps.GPSSportGoogleDetailActivity
import com.evmero.zaltevia.activity.gps.SportDetailActivity
import com.evmero.zaltevia.activity.history.BodyComponentHistoryActivity
import com.evmero.zaltevia.activity.history.SportModelHistoryNewActivity
import com.evmero.zaltevia.modle.SportModelHeadBean
import com.evmero.zaltevia.util.thread.HBThreadPools

/**
 * Fields are declared as target, second, third, first, so the fourth positional argument becomes
 * first. Each type expects specific runtime classes, and a mismatch throws when run is called.
 */
public class CallbackRunnable(
    private val target: Any,
    private val second: Any,
    private val third: Any,
    private val first: Any,
    private val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> (target as BmpConvert).a(
                second as ConvertResult,
                third as OnConvertListener,
                first as String
            )

            1 -> (target as StatisticsReporter).let {
                val discardReason: DiscardReason = third as DiscardReason
                // The event string is passed before the state string.
                val statistics = it.a(
                    first as String,
                    second as String
                )
                // Only CACHE_EXPIRE and RETRY_EXCEEDED are counted. Any other reason leaves both
                // counts unchanged, but c is still called.
                if (discardReason == DiscardReason.CACHE_EXPIRE) {
                    statistics.cacheExpireCount++
                } else if (discardReason == DiscardReason.RETRY_EXCEEDED) {
                    statistics.retryExceededCount++
                }
                StatisticsReporter.c(statistics)
            }

            2 -> (target as WatchFaceUiCallback).let {
                val scaleStyle = it.cropManager
                val cutAltaBean = second as AICropWatchFaceBitmap
                val cutOutBean = third as AICropWatchFaceBitmap
                val originalBean = first as AICropWatchFaceBitmap
                val sportRecordingHandler: AiRecordingHandler = scaleStyle.recordingHandler
                // The crop and preview bitmaps are assigned before the task is queued.
                sportRecordingHandler.cropBitmap = cutAltaBean
                sportRecordingHandler.previewBitmap = cutOutBean
                HBThreadPools.getInstance().executeWitSmartCall(WatchFaceBitmapTask(it, originalBean))
            }

            3 -> GPSSportDetailActivity.updateSportDetail(
                target as GPSSportDetailActivity,
                second as SportModelHeadBean,
                third as MutableList<*>,
                first as MutableList<*>
            )

            4 -> GPSSportGoogleDetailActivity.updateSportDetail(
                target as GPSSportGoogleDetailActivity,
                second as SportModelHeadBean,
                third as MutableList<*>,
                first as MutableList<*>
            )

            5 -> SportDetailActivity.updateSportDetail(
                target as SportDetailActivity,
                second as SportModelHeadBean,
                third as MutableList<*>,
                first as MutableList<*>
            )

            6 -> BodyComponentHistoryActivity.LoadDataTask.updateUi(
                target as BodyComponentHistoryActivity.LoadDataTask,
                second as MutableList<*>,
                third as MutableList<*>,
                first as String
            )

            else -> SportModelHistoryNewActivity.bindSportData(
                target as SportModelHistoryNewActivity,
                second as SportModelHeadBean,
                third as MutableList<*>,
                first as MutableList<*>
            )
        }
    }

    /**
     * Fixes type 1, storing state as second, reason as third and event as first.
     */
    public constructor(
        target: StatisticsReporter,
        event: String,
        state: String,
        reason: DiscardReason,
    ) : this(target, state, reason, event, 1)
}

package app.zaltevia.history

import com.evmero.zaltevia.activity.history.RateManualMeasurementHistoryActivity
import com.evmero.zaltevia.sql.SqlHelperUtil
import com.evmero.zaltevia.util.BaseUtil
import com.evmero.zaltevia.util.ShareUtil
import java.io.IOException

/**
 * action 0 queries and then posts action 2, 1 captures and shares, any other value refreshes views
 * and must run on the UI thread.
 */
class ShareScreenshotTask(private val activity: RateManualMeasurementHistoryActivity, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // Query stored data for the selected date, then refresh the layout on the UI thread
                val date = activity.date
                // Either count being zero selects 30-minute mode.
                activity.is30MinuteMode = SqlHelperUtil.getInstance().getRateFiveThirtyBeanNewCount(date) == 0 ||
                    SqlHelperUtil.getInstance().getRateFiveThirtyBeanNew5Count(date) == 0
                // View changes are posted to the UI thread because this query runs on a worker
                // thread.
                activity.runOnUiThread(ShareScreenshotTask(activity, 2))
            }
            // The tap starts this on a new thread, so the capture and share are posted to the UI
            // thread.
            1 -> activity.runOnUiThread {
                try {
                    val bitmap = BaseUtil.combineBitmap(
                        BaseUtil.getViewBitmap(activity.headLayout),
                        BaseUtil.getNetScrollViewBitMap(activity.scrollView)
                    )
                    ShareUtil(activity).shareAction(bitmap)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            else -> {
                activity.updateLayoutVisibility()
            }
        }
    }
}

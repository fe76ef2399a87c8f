/*
 * Runs one step of the rate history screen chosen by the action code: 0 checks the database on the
 * calling thread and hands the result to the UI thread as action 1, 1 switches the view mode, and
 * any other code captures and shares the screen.
 */
package app.zaltevia.history

import android.graphics.Bitmap
import com.evmero.zaltevia.activity.history.RateHistoryActivity
import com.evmero.zaltevia.sql.SqlHelperUtil
import com.evmero.zaltevia.util.BaseUtil
import com.evmero.zaltevia.util.ShareUtil
import java.io.IOException

class RateHistoryTask(val activity: RateHistoryActivity, val action: Int) : Runnable {
    override fun run() {
        when(action) {
            0 -> {
                val date = activity.date
                // 30-minute mode is chosen when either count for the date is 0; if the first count
                // is 0 the second query is skipped.
                val doSqlNew = SqlHelperUtil.getInstance().getRateFiveThirtyBeanNewCount(date) == 0 || SqlHelperUtil.getInstance().getRateFiveThirtyBeanNew5Count(date) == 0
                activity.is30MinMode = doSqlNew;
                // A new task with action 1 is posted so switchViewMode runs on the UI thread after
                // is30MinMode is set.
                activity.runOnUiThread(RateHistoryTask(activity, 1))
            }
            1 -> {
                activity.switchViewMode()
            }
            // The tap starts this on a new thread, so the capture and share are posted to the UI
            // thread.
            else -> activity.runOnUiThread {
                try {
                    // The header and the scroll content are drawn into one bitmap; an IOException
                    // is only printed and nothing is shared.
                    val detailBitmap = BaseUtil.getViewBitmap(activity.headLinearLayout)
                    val scrollBitmap = BaseUtil.getNetScrollViewBitMap(activity.rateScrollView)
                    val imgBitMap: Bitmap = BaseUtil.combineBitmap(detailBitmap, scrollBitmap)

                    val shareUtil = ShareUtil(activity)
                    shareUtil.shareAction(imgBitMap)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}

/*
 * Handles taps on the manual heart-rate history screen, with the constructor's action number
 * choosing the branch, so each clickable view gets its own instance. Every branch reads or writes
 * fields of the activity directly (date, timestamp, dayImgRight, dateTv, heartWarningToggle), so
 * that state is shared with the activity and its other helpers. Day navigation follows one order:
 * change activity.date, show it in dateTv, then reload the list and the heart count for that same
 * date. Sharing runs ShareScreenshotTask with action 1 on a new thread, and that task posts the
 * capture back to the UI thread.
 */
package app.zaltevia.history

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.evmero.zaltevia.R
import com.evmero.zaltevia.activity.connected.setting.HeartWarningActivity
import com.evmero.zaltevia.activity.history.RateHistoryDetailActivity
import com.evmero.zaltevia.activity.history.RateManualMeasurementHistoryActivity
import com.evmero.zaltevia.activity.history.measurement.heart_rate.RateMeasurementHistoryActivity
import com.evmero.zaltevia.ble.readmanager.HeartWarningHandler
import com.evmero.zaltevia.modle.HeartWaringSetting
import com.evmero.zaltevia.util.DateUtil
import com.evmero.zaltevia.util.SpUtil
import com.evmero.zaltevia.util.ToastUtils

/**
 * Click handlers of RateManualMeasurementHistoryActivity, selected by [action].
 */
class RateManualHistoryClickListener(private val activity: RateManualMeasurementHistoryActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Share at most once every two seconds
                val now = System.currentTimeMillis()
                // The timestamp moves only when a share starts, so ignored taps don't extend the
                // wait. With timestamp 1000, a tap at 2500 gives 1500 and is dropped, while a tap
                // at 3001 gives 2001 and shares.
                if (now - activity.timestamp > 2000L) {
                    Thread(ShareScreenshotTask(activity, 1)).start()
                    activity.timestamp = now
                }
            }
            1 -> {
                activity.date = DateUtil.getOffsetDate(activity.date, -1)
                // Any step back leaves a later day to return to, so the right arrow is turned back
                // on if it was greyed.
                if (!activity.dayImgRight.isEnabled()) {
                    activity.dayImgRight.setImageDrawable(activity.resources.getDrawable(R.drawable.healthrepo_see_right))
                    activity.dayImgRight.setEnabled(true)
                }
                activity.dateTv.setText(activity.date)
                activity.loadData(activity.date, true)
                activity.updateHeartCount(activity.date)
            }
            2 -> {
                // The check uses the date before the shift, so stepping forward from the value
                // equal to yesterday greys and disables the right arrow, and a disabled view gets
                // no further clicks.
                if (activity.date == activity.yesterday) {
                    activity.dayImgRight.setImageDrawable(activity.resources.getDrawable(R.drawable.healthrepo_see_right_gray))
                    activity.dayImgRight.setEnabled(false)
                }
                activity.date = DateUtil.getOffsetDate(activity.date, 1)
                activity.dateTv.setText(activity.date)
                activity.loadData(activity.date, true)
                activity.updateHeartCount(activity.date)
            }
            3 -> {
                // The date is first re-read from the label so the calendar opens with the day on
                // screen selected.
                activity.date = activity.dateTv.getText().toString()
                activity.calendarPopView.setSelectDate(activity.date)
                if (!activity.calendarPopView.isShowing()) {
                    // The calendar slides up from the bottom of the window.
                    activity.calendarPopView.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
                }
            }
            4 -> {
                val intent = Intent(activity, RateMeasurementHistoryActivity::class.java)
                // Actions 4 and 5 open the same screen and differ only in the "type" extra, 0 or
                // 1.
                intent.putExtra("date", activity.date).putExtra("type", 0)
                activity.startActivity(intent)
            }
            5 -> {
                val intent = Intent(activity, RateMeasurementHistoryActivity::class.java)
                intent.putExtra("date", activity.date).putExtra("type", 1)
                activity.startActivity(intent)
            }
            6 -> {
                // With an empty list, a toast is shown and the detail screen is not opened.
                if (activity.dataList.size != 0) {
                    val intent = Intent(activity, RateHistoryDetailActivity::class.java)
                    intent.putExtra("date", activity.date)
                    activity.startActivity(intent)
                } else {
                    ToastUtils.show(R.string.command_nodata)
                }
            }
            7 -> {
                val intent = Intent(activity, HeartWarningActivity::class.java)
                intent.putExtra("from", "heart_history_view")
                activity.startActivity(intent)
            }
            else -> {
                val context = activity.selfActivity
                // Any action other than 0 to 7 lands here. A missing connection flag defaults to
                // false and counts as disconnected.
                if (!SpUtil.getBoolean(context, "ble_is_connect_device_success", false)) {
                    // Not connected: undo the toggle change
                    Toast.makeText(context, context.resources.getString(R.string.command_ble_disconnect_toast), Toast.LENGTH_SHORT).show()
                    val checked = activity.heartWarningToggle!!.isChecked
                    activity.heartWarningToggle?.setChecked(!checked)
                    // Returning here means no setting is sent while disconnected.
                    return
                }
                val enable = activity.heartWarningToggle!!.isChecked
                // The fallback limits are 200 for high and 30 for low when nothing is stored, and
                // the toggle's new checked state is sent as the enable flag.
                val high = SpUtil.getInt(context, "heart_waring_highrate", 200)
                val low = SpUtil.getInt(context, "heart_waring_lowrate", 30)
                HeartWarningHandler(context).settingHeartWarning(HeartWaringSetting(high, low, enable))
            }
        }
    }
}

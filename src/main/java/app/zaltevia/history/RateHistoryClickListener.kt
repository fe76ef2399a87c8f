/*
 * Handles taps on the rate history screen, choosing its behaviour from the action code it was
 * built with and working directly on the activity's date, views and data. Codes 0 to 5 share a
 * screenshot at most once per two seconds, step the shown date back or forward a day, open the
 * calendar popup, open the detail screen and open the heart warning settings; any other code
 * handles the heart warning toggle, which needs a connected device.
 */
package app.zaltevia.history

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.evmero.zaltevia.R
import com.evmero.zaltevia.activity.connected.setting.HeartWarningActivity
import com.evmero.zaltevia.activity.history.RateHistoryActivity
import com.evmero.zaltevia.activity.history.RateHistoryDetailActivity
import com.evmero.zaltevia.ble.readmanager.HeartWarningHandler
import com.evmero.zaltevia.modle.HeartWaringSetting
import com.evmero.zaltevia.util.DateUtil
import com.evmero.zaltevia.util.SpUtil
import com.evmero.zaltevia.util.ToastUtils

class RateHistoryClickListener(val activity: RateHistoryActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                val time = System.currentTimeMillis()
                // Taps within 2000 ms of the last started task are ignored, exactly 2000 included
                // since the test is strict: tasks at t=0 and t=2500 both run, one at t=1500 does
                // not. lastLoadTime moves only when a task starts.
                if (time - activity.lastLoadTime > 2 * 1000) {
                    // Action 2 reaches RateHistoryTask's else branch, which posts the screenshot
                    // share to the UI thread.
                    Thread(RateHistoryTask(activity, 2)).start()
                    activity.lastLoadTime = time
                }
            }
            1 -> {
                // Stepping back always leaves a later day to return to, so the right arrow is
                // turned back on if it was off.
                activity.date = DateUtil.getOffsetDate(activity.date, -1)
                if (!activity.dayRightImg.isEnabled) {
                    activity.dayRightImg.setImageDrawable((activity.getResources().getDrawable(R.drawable.healthrepo_see_right)))
                    activity.dayRightImg.isEnabled = true
                }
                activity.dateTv.text = activity.date
                activity.loadData(activity.date, true)
            }
            2 -> {
                // Checked before the step: from yesterday the date moves one day further, so the
                // right arrow is greyed and disabled to stop going past that day.
                if (activity.date == activity.yesterday) {
                    activity.dayRightImg.setImageDrawable((activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray)))
                    activity.dayRightImg.isEnabled = false
                }
                activity.date = DateUtil.getOffsetDate(activity.date, 1);
                activity.dateTv.text = activity.date
                activity.loadData(activity.date, true)
            }
            3 -> {
                // The label text is taken as the date before the calendar is set to it; the popup
                // is shown only when not already showing.
                activity.date = activity.dateTv.text.toString()
                activity.calendarPopView.setSelectDate(activity.date)
                if (!activity.calendarPopView.isShowing) {
                    activity.calendarPopView.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
                }
            }
            4 -> {
                //detail
                if (activity.rateDataList.size != 0) {
                    val intent = Intent(activity, RateHistoryDetailActivity::class.java)
                    intent.putExtra("date", activity.date)
                    activity.startActivity(intent)
                } else {
                    ToastUtils.show(R.string.command_nodata)
                }
            }
            5 -> {
                //info
                val intent = Intent(activity, HeartWarningActivity::class.java)
                intent.putExtra("from", "heart_history_view")
                activity.startActivity(intent)
            }
            else -> {
                val context = activity.selfActivity
                val isConnect = SpUtil.getBoolean(context, "ble_is_connect_device_success", false)
                if (!isConnect) {
                    Toast.makeText(context, context.resources.getString(R.string.command_ble_disconnect_toast), Toast.LENGTH_SHORT).show()
                    // With no connected device the toggle is set to the opposite of its current
                    // checked state, undoing the tap.
                    val curr = activity.heartWaringToggle!!.isChecked
                    activity.heartWaringToggle?.isChecked = !curr
                } else {
                    val isOpen = activity.heartWaringToggle!!.isChecked
                    // Thresholds default to 200 and 30 when none were saved.
                    val highRate = SpUtil.getInt(context, "heart_waring_highrate", 200)
                    val lowRate = SpUtil.getInt(context, "heart_waring_lowrate", 30)
                    val setting = HeartWaringSetting(highRate, lowRate, isOpen)

                    HeartWarningHandler(context).settingHeartWarning(setting)
                }
            }
        }
    }
}

/*
 * Runs one of several UI, Bluetooth or thread-pool actions chosen by an integer kind, casting the
 * untyped target and arg to the types that kind expects. Kind 0 opens a screen from a view holder,
 * while kinds 1, 2 and 12 and any unlisted kind hand both values to static handlers.
 */
package app.dispatch

import android.content.Intent
import com.evmero.zaltevia.activity.account.SettingPerWomenActivity
import com.evmero.zaltevia.activity.account.WomenDetailActivity
import com.evmero.zaltevia.activity.homehold.WomenViewHolder
import com.evmero.zaltevia.activity.setting.ProfileActivity
import com.evmero.zaltevia.ble.BluetoothService
import com.evmero.zaltevia.ble.ConnectDetails
import com.evmero.zaltevia.modle.WomenBean
import com.evmero.zaltevia.modle.WomenStatus
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil

/**
 * A target or arg that does not match its kind fails with ClassCastException when run.
 */
class DispatchRunnable(
    val kind: Int, val target: Any?, val arg: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> run {
                val o = this.target as WomenViewHolder
                val status = this.arg as WomenStatus
                var intent: Intent
                // A NONE status opens the settings screen, and any other status opens the detail
                // screen.
                if (status == WomenStatus.NONE) {
                    intent = Intent(o.activity, SettingPerWomenActivity::class.java)
                } else {
                    intent = Intent(o.activity, WomenDetailActivity::class.java)
                }
                intent.putExtra("day", o.title)
                o.activity.startActivity(intent)
            }

            1 -> ProfileActivity.onWomenBeanLoaded(this.target as ProfileActivity, this.arg as WomenBean)

            2 -> BluetoothService.handleConnectType(
                this.target as BluetoothService, this.arg as ConnectDetails.ConnectType)

            // These kinds are rejected, and the message carries the kind number.
            3, 4, 5, 6, 7, 8, 9, 10, 11 -> throw IllegalStateException("kind $kind")

            // Kind 12 runs a call, while any other kind, including negatives, passes arg uncast as
            // a result.
            12 -> ThreadPoolsUtil.executeCall(
                this.target as ThreadPoolsUtil, this.arg as ThreadPoolsUtil.SmartCall<*>)

            else -> ThreadPoolsUtil.deliverResult(
                this.target as ThreadPoolsUtil.SmartCall<*>, this.arg)
        }
    }
}

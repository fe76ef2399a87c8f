/*
 * Sends a batch of prepared byte commands as timed local broadcasts, one every 120 ms on a Timer
 * thread. scheduleSend replaces any running Timer before it queues one PacketSendTask per command,
 * so a new batch drops any packets of an older batch that have not gone out yet. Each task sets
 * the shared sending status to SENDING and broadcasts its bytes. The task for the final command
 * also reports success and, 200 ms later on the UI handler, sets the status to SEND_COMPLETE.
 */
package app.gps

import android.content.Context
import android.content.Intent
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.util.WeatherDataSendingStatusUtil
import com.evmero.zaltevia.util.WeatherUtilSDK
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.Timer
import java.util.TimerTask

class WeatherCommandSender {
    /**
     * Timer for the batch that is currently queued; it stays null until the first non-empty send.
     */
    var sendTimer: Timer? = null

    @Throws(InterruptedException::class)
    fun scheduleSend(context: Context, commands: ArrayList<ByteArray>) {
        // An empty batch returns before the timer is touched, so packets still queued from an
        // earlier call keep going out.
        if (commands.isEmpty()) return

        val totalPackets = commands.size
        if (sendTimer == null) {
            sendTimer = Timer()
        } else {
            try {
                // Cancelling drops every task that has not run yet, and the finally block makes
                // sure a fresh Timer exists even if cancel throws.
                sendTimer!!.cancel()
                sendTimer = null
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } finally {
                sendTimer = Timer()
            }
        }

        // Packets go out one by one, 120 ms apart
        for (index in 0 until totalPackets) {
            val command = commands[index]
            val isLastPacket = index == totalPackets - 1
            val task = PacketSendTask(command, context, isLastPacket)
            // Delays grow with the index: indices 0, 1 and 2 run at 120, 240 and 360 ms, so even
            // the first packet waits 120 ms.
            sendTimer?.schedule(task, (120 * (index + 1)).toLong())
        }
    }

    class PacketSendTask(
        val smgCmd: ByteArray,
        val context: Context?,
        val isLastPacket: Boolean
    ) : TimerTask() {

        override fun run() {
            WeatherDataSendingStatusUtil.getInstance().setCurrentStatus(WeatherDataSendingStatusUtil.SendingStatus.SENDING)

            val intent = Intent("bbc_batter_server")
                .putExtra("ble_cmd", smgCmd)
                .putExtra("ble_optinon", "发循环信息给手表")

            // The context must be non-null by the time the task runs, or this throws on the timer
            // thread.
            LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)

            // Only the task built for the final command reports success and later marks the status
            // complete.
            if (isLastPacket) {
                WeatherUtilSDK.sendUpdateSuccessAction()
                ZalteViaApplication.instance
                    .uiHandler
                    .postDelayed({
                        WeatherDataSendingStatusUtil.getInstance().setCurrentStatus(WeatherDataSendingStatusUtil.SendingStatus.SEND_COMPLETE)
                    }, 200)
            }
        }

        companion object {
            const val DEFAULT_FLAG = 0
        }
    }
}

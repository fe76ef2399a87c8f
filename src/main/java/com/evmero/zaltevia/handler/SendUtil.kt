/*
 * Sends a list of command packets to the watch through local broadcasts, spaced 120 ms apart by a
 * shared Timer. Each packet becomes a SendContent task that sets the weather sending status to
 * SENDING and broadcasts the bytes. The last task also reports success and marks the send complete
 * 200 ms later.
 */
package com.evmero.zaltevia.handler

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.util.WeatherDataSendingStatusUtil
import com.evmero.zaltevia.util.WeatherUtilSDK
import java.util.Timer
import java.util.TimerTask

class SendUtil {


    var TAG: String = "SendUtil"

    /**
     * 通过定时器循环发送，间隔120MS发送下一条
     */
    var mTimer: Timer? = null

    @Throws(InterruptedException::class)
    fun send(smgCmdList: MutableList<ByteArray>?, context: Context) {
        if (smgCmdList == null || smgCmdList.isEmpty()) {
            return
        }
        val size = smgCmdList.size
        // Any earlier timer is cancelled first, so packets still waiting from a previous send are
        // dropped and only this list goes out.
        if (mTimer == null) {
            mTimer = Timer()
        } else {
            try {
                mTimer?.cancel()
                mTimer = null
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } finally {
                mTimer = Timer()
            }
        }
        //间隔120ms循环发送
        for (k in 0..size - 1) {
            val smgCmd = smgCmdList[k]
            val timerTask = SendContent(smgCmd, context, k == size - 1)
            // Packet k fires at 120*(k+1) ms, so three packets go at 120, 240 and 360 ms, run in
            // order on the timer's single thread.
            mTimer?.schedule(timerTask, (120 * (k + 1)).toLong())
        }

    }


    class SendContent(private val smgCmd:ByteArray, private val mContext: Context, private val isLastPackage: Boolean): TimerTask(){

        override fun run() {
            // Status is set to SENDING for every packet, not only the first.
            WeatherDataSendingStatusUtil.getInstance().setCurrentStatus(WeatherDataSendingStatusUtil.SendingStatus.SENDING)

            val intent = Intent("bbc_batter_server");
            intent.putExtra("ble_cmd", smgCmd);
            intent.putExtra("ble_optinon", "发循环信息给手表")
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)

            // Only the final packet reports success, and SEND_COMPLETE is set 200 ms later on the
            // UI handler.
            if (isLastPackage) {
                WeatherUtilSDK.sendUpdateSuccessAction()
                ZalteViaApplication.instance.uiHandler.postDelayed({
                    WeatherDataSendingStatusUtil.getInstance().setCurrentStatus(WeatherDataSendingStatusUtil.SendingStatus.SEND_COMPLETE)
                }, 200)
            }
        }

    }
}

/*
 * Sends command byte arrays to the BLE side as local broadcasts and leaves reply decoding to
 * subclasses through handlerCmd. Each sendCmd overload wraps the command and a description as
 * Intent extras and posts them with LocalBroadcastManager for an in-process receiver.
 */
package com.evmero.zaltevia.ble

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evmero.zaltevia.ZalteViaApplication

abstract class ABSBleOpt{


    abstract fun handlerCmd(bytes: ByteArray)


    fun sendCmd(cmd: ByteArray, optDes: String) {
        val intent = Intent("bbc_batter_server")
        intent.putExtra("ble_cmd", cmd)
        intent.putExtra("ble_optinon", optDes)
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent)
    }

    /**
     * Uses the same extras as the other overload, but the caller chooses the broadcast action.
     */
    fun sendCmd(action: String, cmd: ByteArray, optDes: String) {
        val intent = Intent(action)
        intent.putExtra("ble_cmd", cmd)
        intent.putExtra("ble_optinon", optDes)
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent)
    }
}

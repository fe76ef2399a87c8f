package com.evmero.zaltevia.ble.readmanager

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.modle.GameTimePlanningBean
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.CrcUtil
import com.evmero.zaltevia.util.d

/**
 * Game time plans on the watch (head 0xBF). The watch keeps the whole list and a master switch:
 * BF 02 reads it, BF 01 writes it (every change sends the full list, one plan per packet:
 * BF 01 total index switch plan[12]; an empty list is one packet with total 0). The watch answers a
 * read with packets of the same layout (BF 02 ...) and a write with BF 01 status.
 */
class GameSettingHandler private constructor() {

    interface OnGameSettingOptListener {
        fun onGameTimePlanningEmpty()

        fun onGameTimePlanningNotNeed2Update()

        fun onGameTimePlanningRead(crc: Int, isGameSettingEnable: Boolean, gameTimePlanningList: MutableList<GameTimePlanningBean>)

        fun onSettingResult(isSuccess: Boolean)

        fun onDeleteResult(isSuccess: Boolean)
    }

    object Holder {
        val instance = GameSettingHandler()
    }

    companion object {
        const val TAG = "-游戏设置-"
        const val HEAD: Byte = 0xBF.toByte()
        const val WRITE: Byte = 0x01
        const val READ: Byte = 0x02

        val instance: GameSettingHandler
            get() = Holder.instance

        /** id, switch, type, repeat, start h/m/s, duration (LE), year - 2000, month, day. */
        private fun toBytes(bean: GameTimePlanningBean): ByteArray {
            val duration = bean.duration
            val repeat = if (bean.isRepeat) bean.repeatIntStatus else 0
            return byteArrayOf(bean.gameSettingId.toByte(), (if (bean.isOpen) 1 else 0).toByte(), bean.gameType.toByte(),
                repeat.toByte(), bean.startHour.toByte(), bean.startMinute.toByte(), bean.startSecond.toByte(),
                duration.toByte(), (duration shr 8).toByte(), (bean.year - 2000).toByte(), bean.month.toByte(), bean.day.toByte())
        }

        private fun crcOf(list: List<GameTimePlanningBean>): Int =
            CrcUtil.getCrc16Data(list.sorted().fold(ByteArray(0)) { acc, bean -> acc + toBytes(bean) })
    }

    private val readPackets = mutableListOf<ByteArray>()
    private var localList: List<GameTimePlanningBean> = emptyList()
    private var pendingIsDelete = false

    private fun send(cmd: ByteArray, option: String) {
        TAG.d("$option：${ConvertHelper.byte2HexForShow(cmd)}")
        val intent = Intent("bbc_batter_server")
        intent.putExtra("ble_cmd", cmd)
        intent.putExtra("ble_optinon", option)
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent)
    }

    private fun write(enable: Boolean, list: List<GameTimePlanningBean>, isDelete: Boolean) {
        pendingIsDelete = isDelete
        val total = list.size
        for (i in 0 until maxOf(total, 1)) {
            val cmd = ByteArray(20)
            cmd[0] = HEAD
            cmd[1] = WRITE
            cmd[2] = total.toByte()
            cmd[3] = (if (total == 0) 0 else i + 1).toByte()
            cmd[4] = (if (enable) 1 else 0).toByte()
            if (total > 0) toBytes(list[i]).copyInto(cmd, 5)
            send(cmd, if (isDelete) "删除游戏时间" else "设置游戏时间")
        }
    }

    /** Reads the watch's list; the answer is compared with the local list given here. */
    fun readGameSetting(list: List<GameTimePlanningBean>) {
        localList = ArrayList(list)
        readPackets.clear()
        send(byteArrayOf(HEAD, READ), "读取游戏设置")
    }

    fun setGameEnable(enable: Boolean, list: List<GameTimePlanningBean>) = write(enable, list, false)

    /** Sends the list with the plan added or replaced (same id). */
    fun settingGameTimePlanning(enable: Boolean, plan: GameTimePlanningBean, list: List<GameTimePlanningBean>) =
        write(enable, list.filter { it.gameSettingId != plan.gameSettingId } + plan, false)

    /** Sends the list without the plan. */
    fun deleteGameSetting(enable: Boolean, plan: GameTimePlanningBean, list: List<GameTimePlanningBean>) =
        write(enable, list.filter { it.gameSettingId != plan.gameSettingId }, true)

    fun handler(data: ByteArray?, listener: OnGameSettingOptListener) {
        if (data == null || data.size < 3 || data[0] != HEAD) return
        TAG.d("游戏设置应答：${ConvertHelper.byte2HexForShow(data)}")
        if (data[1] == WRITE) {
            val ok = data[2] == 1.toByte()
            if (pendingIsDelete) listener.onDeleteResult(ok) else listener.onSettingResult(ok)
            return
        }
        if (data[1] != READ || data.size < 17) return
        val total = data[2].toInt()
        if (total == 0) {
            listener.onGameTimePlanningEmpty()
            return
        }
        readPackets.add(data)
        if (data[3].toInt() != total) return
        val address = ZalteViaApplication.getLastConnectAddress()
        val list = readPackets.sortedBy { it[3] }.map {
            val v = IntArray(12) { i -> it[5 + i].toInt() and 0xFF }
            GameTimePlanningBean(address, v[0], v[4], v[5], v[6], v[7] or (v[8] shl 8), v[2], v[3], 2000 + v[9], v[10], v[11], v[1] == 1)
        }
        val enable = data[4] == 1.toByte()
        readPackets.clear()
        val crc = crcOf(list)
        if (crc == crcOf(localList) && list.size == localList.size) {
            listener.onGameTimePlanningNotNeed2Update()
        } else {
            listener.onGameTimePlanningRead(crc, enable, list.toMutableList())
        }
    }
}

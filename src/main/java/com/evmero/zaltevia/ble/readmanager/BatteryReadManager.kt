/*
 * Sends a battery read command as a local broadcast, then turns the status packet passed to
 * handlerData into a BatteryBean. readBattery stores a listener and calls sendCmd. handlerData
 * saves level, capacity and low-battery flags through SpUtil, broadcasts "battery_update_level"
 * and passes the bean to the stored listener on the UI handler. The listener field is the only
 * state the two calls share, so readBattery must run before the matching packet arrives.
 */
package com.evmero.zaltevia.ble.readmanager

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.ble.BleProfile
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.SpUtil
import com.evmero.zaltevia.util.d

/**
 * With the constructor private, the companion's instance is the only way to get an object; Holder
 * creates it on first use.
 */
class BatteryReadManager private constructor() {

    companion object {
        const val TAG = "-电量读取-"

        val instance: BatteryReadManager
            get() = Holder.instance
    }

    enum class PowerMode(val value: Int) {
        NORMAL(0),
        CHARGING(1),
        LOW_VOLTAGE_BATTERY(2),
        FULL(3);

        companion object {
            /**
             * Values are distinct, so the reverse scan finds the same mode as a forward one; any
             * value outside 0 to 3 throws NullPointerException instead of returning a default.
             */
            fun toPowerMode(value: Int): PowerMode {
                val modes = values()
                for (i in modes.indices.reversed()) {
                    if (modes[i].value == value) {
                        return modes[i]
                    }
                }
                // 未知的电源模式
                throw NullPointerException()
            }
        }
    }


    /**
     * 电池信息回调
     */
    interface OnBatteryReadListener {
        fun onBatteryLevelRead(bean: BatteryBean)
    }

    /**
     * A later readBattery replaces any callback that is still waiting.
     */
    var listener: OnBatteryReadListener? = null


    object Holder {
        val instance = BatteryReadManager()
    }


    fun readBattery(listener: OnBatteryReadListener) {
        this.listener = listener
        TAG.d("-readBattery-:开始读取电量 设置监听")
        val data = BleProfile.READ_BATTERY
        sendCmd(data, "读取电量")
    }

    /**
     * Byte 1 is the power mode, 2 the raw charge, 3 the wake flag, 4 the bar level and 5 the
     * capacity flag; packets shorter than 6 bytes are dropped and the listener stays set.
     */
    fun handlerData(value: ByteArray) {

        // 表示电源模式：
        // 0：普通
        // 1：充电
        // 2：低电压
        // 3：已充满
        if (value.size < 6) {
            return
        }


        TAG.d("收到电池数据----------> ${ConvertHelper.byte2HexForShow(value)}"
        )

        val powmodel = value[1]
        val bat = value[2]
        val headweak = value[3]
        val batlevel = value[4]

        // 这个地方是使用了电池电量，也就是能显示百分比的电池，能得到 6,7 索引的有效数据
        val isUseCapacity = value[5] == 1.toByte()

        // This is saved before the bean is built, so the flag is stored even if an unknown power
        // mode throws below.
        SpUtil.saveBoolean(
            ZalteViaApplication.mContext,
            "is_show_battery_capacity",
            isUseCapacity
        )


        val batteryBean = BatteryBean(
            // 电池电源模式，正常或者充电
            PowerMode.toPowerMode(powmodel.toInt()),
            // 电池电量
            bat.toInt(),
            // 设备是否清醒
            headweak.toInt() == 0,
            // 电池电量等级，是显示几格那种状态
            batlevel.toInt()
        )
        // 是否使用电池百分比
        batteryBean.isUseBatteryCapacity = isUseCapacity

        // Indices 6 and 7 of this array are read only when byte 5 is 1.
        val intValues = ConvertHelper.byte2HexToIntArr(value)
        if (isUseCapacity) {
            // 电池百分比
            val batPercent = intValues[6]
            // 电池是否低电
            val isLowPowerNew = intValues[7] == 2

            if (isLowPowerNew) {
                SpUtil.saveBoolean(
                    ZalteViaApplication.mContext,
                    "info_is_low_battery",
                    true
                )
            } else {
                SpUtil.saveBoolean(
                    ZalteViaApplication.mContext,
                    "info_is_low_battery",
                    false
                )
            }

            // 电池电量等级，也就是显示几格
            val levelNew = batPercent / 25
            // Integer division gives the bar count, so 80 percent gives 3, 99 gives 3 and 100
            // gives 4.
            SpUtil.saveInt(
                ZalteViaApplication.mContext,
                "info_battery_level",
                levelNew
            )
            SpUtil.saveInt(ZalteViaApplication.mContext, "info_battery_capacity", batPercent)

            batteryBean.batteryCapacity = batPercent
            batteryBean.batteryLevel = levelNew
            batteryBean.isLowPower = isLowPowerNew
        } else {
            // 电池是否低电
            batteryBean.isLowPower = batlevel.toInt() == 0
            // With no percentage, bar level 0 alone means low battery. The percentage is the bar
            // count times 25, so 2 bars store 50.
            if (batlevel.toInt() == 0) {
                SpUtil.saveBoolean(
                    ZalteViaApplication.mContext,
                    "info_is_low_battery",
                    true
                )
            } else {
                SpUtil.saveBoolean(
                    ZalteViaApplication.mContext,
                    "info_is_low_battery",
                    false
                )
            }
            SpUtil.saveInt(ZalteViaApplication.mContext, "info_battery_level", batlevel.toInt())
            SpUtil.saveInt(
                ZalteViaApplication.mContext,
                "info_battery_capacity",
                batlevel.toInt() * 25
            )
            // 由电池等级换算的电池百分比
            batteryBean.batteryCapacity = batlevel.toInt() * 25
        }

        // This is sent after every SpUtil write, so receivers that read those keys see the new
        // values.
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(
            Intent("battery_update_level")
        )

        TAG.d("-readBattery-:解析电池数据---------->${batteryBean}")
        if (listener == null) {
            TAG.d("-readBattery-:电池监听为null")
        } else {
            TAG.d("-readBattery-:电池监听不为null")
        }
        // The listener is called on the UI thread. It is a one-shot: it is taken and cleared here,
        // so each readBattery call gets at most one callback.
        val callback = listener
        listener = null
        ZalteViaApplication.instance.uiHandler.post {
            callback?.onBatteryLevelRead(batteryBean)
            TAG.d("-readBattery-:listener = null !!!")
        }
    }

    /**
     * The bytes and a text label go out as a local broadcast named "bbc_batter_server"; nothing
     * here waits for a reply.
     */
    fun sendCmd(value: ByteArray, action: String) {
        Intent("bbc_batter_server").apply {
            putExtra("ble_cmd", value)
            putExtra("ble_optinon", action)
        }.also {
            LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(
                it
            )
        }
    }

    /**
     * handlerData overwrites batteryCapacity's starting value of 1 in both branches, but it
     * replaces batteryLevel only when a percentage is present.
     */
    data class BatteryBean(
        var powerMode: PowerMode,
        var bat: Int,
        var isDeviceWeak: Boolean,
        var batteryLevel: Int
    ) {
        // 电池是否低电
        var isLowPower = false

        // 是否显示电池百分比
        var isUseBatteryCapacity = false

        // 电池百分比
        var batteryCapacity = 1

        /**
         * The extra body fields are listed too, because a data class's generated toString shows
         * only constructor properties.
         */
        override fun toString(): String {
            return "BatteryBean(电源模式=$powerMode, 电量=$bat, 设备是否清醒=$isDeviceWeak, 电池等级=$batteryLevel, " +
                    "是否显示百分比=$isUseBatteryCapacity, 电池百分比=$batteryCapacity, 是否低电=$isLowPower)"
        }
    }
}

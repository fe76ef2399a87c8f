/*
 * Holds byte constants and helpers for a device switch-setting command, shared through one lazily
 * created instance. The package builders return fresh buffers, and cmd2EDetectState maps a
 * received code byte to its EDetectState.
 */
package com.evmero.zaltevia.ble.readmanager

import com.evmero.zaltevia.modle.EDetectState

class DeviceSettingB8Handler private constructor() {
    /**
     * Each call returns a new 20-byte array whose bytes Kotlin initializes to 0.
     */
    fun getDeviceSettingB8Package1(): ByteArray {
        val data = ByteArray(20)
        return data
    }

    fun getDeviceSettingB8Package2(): ByteArray {
        val data = ByteArray(20)
        return data
    }

    object Holder {
        val instance: DeviceSettingB8Handler = DeviceSettingB8Handler()
    }

    companion object {
        const val TAG = "-B8开关设置-"
        val instance: DeviceSettingB8Handler
            get() {
                return Holder.instance
            }

        fun cmd2EDetectState(cmd: Byte): EDetectState? {
            val states = EDetectState.values()
            // Scans from the last constant to the first, so when codes repeat the later constant
            // wins; it returns null when nothing matches.
            for (i in states.indices.reversed()) {
                val state = states[i]
                if (state.code == cmd) {
                    return state
                }
            }
            return null
        }

        /**
         * The same byte values serve several meanings, so the field being read decides how a value
         * is interpreted.
         */
        object CMD {
            const val SUCCESS: Byte = 0x01
            const val FAILED: Byte = 0x00
            const val OPEN: Byte = 0x01
            const val CLOSE: Byte = 0x00
            const val DETECT: Byte = 0x01
            const val START_DETECT: Byte = 0x01
            const val STOP_DETECT: Byte = 0x02
            const val READ_SETTING: Byte = 0x02
            const val SETTING: Byte = 0x01
            const val READ: Byte = 0x02
        }
    }
}

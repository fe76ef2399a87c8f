/*
 * Maps each manual measurement type to a bit position and packs a chosen list into a four-byte
 * mask with the lowest byte first. ALL stands for every bit set.
 */
package com.evmero.zaltevia.modle

enum class DeviceManualDataType(val bitPosition: Int) {
    BLOOD_PRESSURE(0x00),//血压
    HEART_RATE(0x01),//心率
    BLOOD_GLUCOSE(0x02),//血糖
    STRESS(0x03),//压力
    BLOOD_OXYGEN(0x04),//血氧
    BODY_TEMPERATURE(0x05),//体温
    MET(0x06),//MET
    HRV(0x07),//hrv
    BLOOD_COMPOSITION(0x08),//血成分
    MINI_CHECKUP(0x09),//迷你体检
    EMOTION(0x0A),//情绪
    FATIGUE(0x0B),//疲劳度
    SKIN_CONDUCTANCE(0x0C),//皮电
    ALL(0x21);//0x21

    val bitMask: Int
        get() = 1 shl bitPosition

    companion object {
        /**
         * ALL returns four 0xFF bytes before its own bitMask is ever read. Duplicates change
         * nothing because the bits are ORed, and an empty list gives four zero bytes. For example,
         * HEART_RATE plus STRESS gives 10, which is sent as 0x0A, 0, 0, 0.
         */
        fun toByteArray(measurementTypes: List<DeviceManualDataType>): ByteArray {
            if (measurementTypes.contains(ALL)) return byteArrayOf(
                0xFF.toByte(),
                0xFF.toByte(),
                0xFF.toByte(),
                0xFF.toByte()
            )
            var value = 0
            for (type in measurementTypes) {
                value = value or type.bitMask
            }
            return byteArrayOf(
                value.toByte(),
                (value shr 8).toByte(),
                (value shr 16).toByte(),
                (value shr 24).toByte()
            )
        }
    }
}

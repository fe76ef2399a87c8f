/*
 * Maps a one-byte code to an alarm range kind with its description, and looks a kind up from a
 * received code.
 */
package com.evmero.zaltevia.modle

enum class EAlarmRangeType(var code: Byte, var des: String) {

    HEART_RATE(0, "心率报警范围"),
    BLOOD_PRESSURE(1, "血压报警范围"),
    HIGH_TEMPERATURE(2, "体温过高报警范围"),
    LOW_BLOOD_OXYGEN(3, "血氧过低报警范围"),
    TEMPERATURE_LOW_HIGH(4, "体温过高过低报警范围"),

    UNKNOWN(-1, "未知类型"),
    ;

    companion object {

        fun getEAlarmRangeTypeByCode(code: Byte): EAlarmRangeType{
            // Codes are distinct, so findLast yields the single match, and any unmatched byte
            // gives UNKNOWN.
            return values().findLast {
                it.code == code
            } ?: return UNKNOWN
        }
    }
}

/*
 * Maps the lead codes 1 to 6 to enum constants with Chinese labels. Lookup by code uses a prebuilt
 * map and lookup by label uses a linear scan; both return null when nothing matches.
 */
package com.evmero.zaltevia.ble.readmanager.multi_lead.enums

/**
 * 导联 flag
 */
enum class ELeadFlag(val value: Int, val description: String) {
    I(1, "I导联"),
    II(2, "II导联"),
    III(3, "III导联"),
    AVR(4, "AVR导联"),
    AVL(5, "AVL导联"),
    AVF(6, "AVF导联");

    companion object {
        private val map = ELeadFlag.values().associateBy(ELeadFlag::value)
        fun fromValue(value: Int) = ELeadFlag.map[value]
        fun fromDescription(description: String): ELeadFlag? {
            for (i in ELeadFlag.values()) {
                if (i.description == description) {
                    return i
                }
            }
            return null
        }
    }
}

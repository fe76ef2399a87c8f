/*
 * Four GPS signal levels declared strongest first, so the ordinal rises as the signal weakens.
 */
package com.evmero.zaltevia.activity.gps

enum class GPSSignalLevel {
    STRONG,
    MEDIUM,
    WEAK,
    NONE
}

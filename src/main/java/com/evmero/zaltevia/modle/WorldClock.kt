/*
 * Describes one world clock entry by id and time-zone values, with equality and hashing limited to
 * the four constructor properties.
 */
package com.evmero.zaltevia.modle

/**
 * 世界时钟的对象，包含时钟的ID和显示的TimeZone名称
 */
data class WorldClock(var id: Int, var timeZone: Int, var timeZoneName: String,var genericTimeZoneName:String="") {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, toString and copy;
     * two clocks differing only here are equal.
     */
    var isOpen = false

    override fun hashCode(): Int {
        // Folds in each property with the multiply-by-31 scheme, covering the same fields that
        // equals checks.
        var result = id
        result = 31 * result + timeZone
        result = 31 * result + timeZoneName.hashCode()
        result = 31 * result + genericTimeZoneName.hashCode()
        return result
    }

    override fun toString(): String {
        return "WorldClock(id=$id, timeZone=$timeZone, " +
                "timeZoneName=$timeZoneName, genericTimeZoneName=$genericTimeZoneName)"
    }

    override fun equals(other: Any?): Boolean {
        when{
            this === other -> return true
            other !is WorldClock -> return false
            id != other.id -> return false
            timeZone != other.timeZone -> return false
            timeZoneName != other.timeZoneName -> return false
            genericTimeZoneName != other.genericTimeZoneName -> return false
        }
        return true
    }
}

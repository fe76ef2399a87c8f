/*
 * Holds a Celsius temperature range for an hmValue span; the constructor takes max before min.
 */
package com.evmero.zaltevia.modle

data class TemptureDataItem(var hmValueStart:Int, var hmValueStop:Int,var maxTemptureC:Float, var minTemptureC:Float)

/*
 * Holds an Int min/max pressure range for the span between two hmValue bounds.
 */
package com.evmero.zaltevia.modle

data class PressureDataItem(var hmValueStart:Int, var hmValueStop:Int,var minPressure:Int, var maxPressure:Int)

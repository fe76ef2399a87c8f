/*
 * Holds a Float min/max range for the span between two Int hmValue bounds.
 */
package com.evmero.zaltevia.modle

data class MetoDataItem(var hmValueStart:Int, var hmValueStop:Int, var minMeto:Float, var maxMeto:Float)

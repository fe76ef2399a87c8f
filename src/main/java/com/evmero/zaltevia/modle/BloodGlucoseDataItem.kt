package com.evmero.zaltevia.modle

data class BloodGlucoseDataItem(
    var hmValueStart: Int,
    var hmValueStop: Int,
    var maxBloodGlucose: Float,
    var minBloodGlucose: Float
) {
        /**
         * Declared in the body, so copy() resets it to 0 and destructuring skips it.
         */
        var riskLevel:Int = 0

        // riskLevel is shown here but takes no part in equals/hashCode
        override fun toString(): String =
                "BloodGlucoseDataItem(hmValueStart=$hmValueStart, hmValueStop=$hmValueStop, maxBloodGlucose=$maxBloodGlucose, minBloodGlucose=$minBloodGlucose, riskLevel=$riskLevel)"
}

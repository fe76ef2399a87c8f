/*
 * Stores five blood measurements as floats and formats them into a labeled string with units.
 */
package com.evmero.zaltevia.modle

import app.logging.StringFormatter

data class BloodComposition(
    var uricAcid: Float = 0f,//尿酸 umol/L
    var tCHO: Float = 0f,//总胆固醇 mmol/L
    var tAG: Float = 0f,//甘油三酯 mmol/L
    var hDL: Float = 0f,//高密度脂蛋白 mmol/L
    var lDL: Float = 0f//低密度脂蛋白 mmol/L
)  {
    /**
     * The builder takes the first five pieces, and the remaining values and labels are appended in
     * order.
     */
    override fun toString(): String {
        return StringFormatter.builder(
            "血液成分(尿酸="
            , uricAcid
            , " μmol/L, 总胆固醇="
            , tCHO
            , " mmol/L, 甘油三酯="
        )
            .append(tAG)
            .append(" mmol/L, 高密度脂蛋白=")
            .append(hDL)
            .append(" mmol/L, 低密度脂蛋白=")
            .append(lDL)
            .append(" mmol/L)")
            .toString()
    }
}

package com.evmero.zaltevia.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * 保留小数点位数
 * @param roundingMode 舍入模式，默认 DOWN
 */
fun Float.toFixed(decimalPlaces: Int, roundingMode: RoundingMode = RoundingMode.DOWN): String {
    require(decimalPlaces >= 0) { "decimalPlaces 不能为负数" }

    // DOWN truncates through BigDecimal. Any other mode is applied through BigDecimal as well:
    // 1.239f with 2 places gives "1.23" under DOWN and "1.24" under HALF_UP.
    return if (roundingMode == RoundingMode.DOWN) {
        this.toFixed(decimalPlaces)
    } else {
        BigDecimal(this.toString())
            .setScale(decimalPlaces, roundingMode)
            .toPlainString()
    }
}


fun Float.toFixed(decimalPlaces: Int): String {
    require(decimalPlaces >= 0) { "decimalPlaces 不能为负数" }
    // Built from toString() so the shortest decimal form is used. 1.1f then truncates as "1.1",
    // not as its binary expansion.
    return BigDecimal(this.toString())
        .setScale(decimalPlaces, RoundingMode.DOWN)
        .toPlainString()
}

/**
 * 千分位,数据格式化
 */
fun Float.toFixedWithComma(decimalPlaces: Int) =
    String.format(
        Locale.US,
        "%,."+decimalPlaces+"f",
        this
    )


/**
 * 转换为百分比
 */
fun Float.toPercentage(decimalPlaces: Int) = (this * 100).toFixed(decimalPlaces) + "%"


/**
 * With trimZeros, "1.50" becomes "1.5" and "2.00" becomes "2".
 */
fun Float.toFixed(decimalPlaces: Int, trimZeros: Boolean = false): String {
    require(decimalPlaces >= 0) { "decimalPlaces 不能为负数" }

    var result = String.format(
        Locale.US,
        "%.${decimalPlaces}f",
        this
    )

    if (trimZeros) {
        // 去掉末尾多余的零和小数点（如果结果是整数）
        if (result.contains('.')) result = result.replace(Regex("0+$"), "").removeSuffix(".")
    }

    return result
}

/*
 * Enumerates the two AI SDK options, each with a numeric code and a display label.
 */
package com.evmero.zaltevia.activity.ai.common

enum class AISDKType(val code:Int, val type:String) {
    A_FLASH(1, "爱闪AI"),
    SPARK_CHAIN(2, "科大讯飞AI")
}

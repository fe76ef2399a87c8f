/*
 * Extensions that show a String as a toast and resolve Int resource ids through
 * ZalteViaApplication.instance.
 */
package com.evmero.zaltevia.util

import android.graphics.Color
import com.evmero.zaltevia.ZalteViaApplication

fun String.showPop() = toast()

fun String.toast() = ToastUtils.show(this)


/**
 * When lookup throws, an error toast names the id and an empty string is returned; res2Color
 * returns Color.RED instead.
 */
fun Int.res2String(): String {
    return try {
        ZalteViaApplication.instance.getString(this)
    } catch (e: Exception) {
        "Error : 请检查资源id:${this}是否存在".showPop()
        ""
    }
}

fun Int.res2Color(): Int {
    return try {
        ZalteViaApplication.instance.getColor(this)
    } catch (e: Exception) {
        "Error : 请检查资源id:${this}是否存在".showPop()
        Color.RED
    }
}

/*
 * Lists device detection states, each holding a mutable byte code and a description, with no
 * lookup from code.
 */
package com.evmero.zaltevia.modle

enum class EDetectState(code: Byte, des: String) {

    ENABLE(0, "设备可用"),
    DETECTING(1, "正在测试"),
    LOW_POWER(2, "低电量"),
    BUSY(3, "设备正在测量其它数据，App端显示设备正忙"),
    WEAR_ERROR(4, "佩戴未通过"),
    UNKNOWN(-1, "未知错误");

    var code = code
    var des = des
}

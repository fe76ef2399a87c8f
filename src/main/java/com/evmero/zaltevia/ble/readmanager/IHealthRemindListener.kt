/*
 * Callbacks that HealthRemindHandler.handler invokes as it decodes the band's health reminder
 * replies.
 */
package com.evmero.zaltevia.ble.readmanager

import com.evmero.zaltevia.modle.HealthRemind
import com.evmero.zaltevia.modle.HealthRemindType

/**
 * isSetTime defaults to false, but handler always passes it explicitly, taken from comparing bytes
 * 10 and 11.
 */
interface IHealthRemindListener {
    // 设备不支持该功能
    fun functionNotSupport()

    // 读取健康提醒成功
    fun onHealthRemindRead(healthRemind: HealthRemind, isSetTime: Boolean = false)

    // 读取健康提醒失败
    fun onHealthRemindReadFailed()

    // 设置健康提醒成功
    fun onHealthRemindSettingSuccess(healthRemind: HealthRemind)

    // 设置健康提醒失败
    fun onHealthRemindSettingFailed(remindType: HealthRemindType)

    // 健康提醒上报
    fun onHealthRemindReport(healthRemind: HealthRemind)

    // 健康提醒上报失败
    fun onHealthRemindReportFailed()
}

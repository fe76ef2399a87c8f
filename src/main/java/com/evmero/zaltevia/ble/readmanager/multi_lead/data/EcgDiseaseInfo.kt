/*
 * A plain mutable record for one detected disease entry, defaulting to zero values and an empty
 * position array.
 */
package com.evmero.zaltevia.ble.readmanager.multi_lead.data

import com.evmero.zaltevia.ble.readmanager.multi_lead.enums.EDisease

class EcgDiseaseInfo {
    var type = EDisease.AtrialPrematureBeat
    var prod = 0 // 病症概率
    var len = 0 // 病症持续时长
    var riskLevel = 0 // 风险等级
    var position = IntArray(0) // 病症索引位置
    var isExpand = false
    override fun toString(): String {
        // contentToString lists the array's elements rather than the array reference.
        return "EcgDiseaseInfo(type=$type, prod=$prod, len=$len, riskLevel=$riskLevel, position=${position.contentToString()})"
    }

}

/*
 * Holds waveform results for one lead: a count plus wave type and position lists, both starting
 * empty; toString leaves out the lead flag.
 */
package com.evmero.zaltevia.ble.readmanager.multi_lead.data

import com.evmero.zaltevia.ble.readmanager.multi_lead.enums.ELeadFlag

class EcgWaveformsInfo {

    var flag : ELeadFlag = ELeadFlag.I
    var waveCount:Int = 0
    var waveTypeArr = ArrayList<Int>()
    var wavePositionArr = ArrayList<Int>()
    override fun toString(): String {
        return "EcgWaveformsInfo(waveCount=$waveCount, waveTypeArr=$waveTypeArr, wavePositionArr=$wavePositionArr)"
    }

}

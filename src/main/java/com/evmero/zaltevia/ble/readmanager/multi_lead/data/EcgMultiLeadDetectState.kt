/*
 * Holds one multi-lead detection snapshot: a six-slot lead flag array, each slot mirrored into its
 * own named field, plus progress, heart, HRV and QT values.
 */
package com.evmero.zaltevia.ble.readmanager.multi_lead.data

import java.util.Arrays

class EcgMultiLeadDetectState {
    var leadFlag = intArrayOf(0, 0, 0, 0, 0, 0)
    var leadI = 0
    var leadII = 0
    var leadIII = 0
    var leadAVR = 0
    var leadAVL = 0
    var leadAVF = 0
    var progress = 0
    var heart = 0
    var hrv = 0
    var qt = 0

    constructor()
    constructor(leadFlag: IntArray, progress: Int, heart: Int, hrv: Int, qt: Int) {
        // The caller's array is stored by reference, so later writes to it change leadFlag but not
        // the per-lead fields.
        this.leadFlag = leadFlag
        this.progress = progress
        this.heart = heart
        this.hrv = hrv
        this.qt = qt
        // Fields stay 0 when the array holds fewer than six entries.
        if (leadFlag.isNotEmpty() && leadFlag.size>5){
            leadI = leadFlag[0]
            leadII = leadFlag[1]
            leadIII = leadFlag[2]
            leadAVR = leadFlag[3]
            leadAVL = leadFlag[4]
            leadAVF = leadFlag[5]
        }
    }

    override fun toString(): String {
        return "EcgMultiLeadDetectState(leadFlag=${Arrays.toString(leadFlag)}, " +
                "leadI=$leadI, leadII=$leadII, leadIII=$leadIII, " +
                "leadAVR=$leadAVR, leadAVL=$leadAVL, leadAVF=$leadAVF, " +
                "progress=$progress, heart=$heart, hrv=$hrv, qt=$qt)"
    }

}

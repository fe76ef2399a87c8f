package com.evmero.zaltevia.ble.readmanager.multi_lead.data

import com.orhanobut.logger.Logger
import com.evmero.zaltevia.ble.readmanager.multi_lead.enums.ELeadFlag
import com.evmero.zaltevia.modle.TimeBean

import java.util.Arrays

class EcgMultiLeadDetectResult {
    var type = 0
    var timeBean: TimeBean? = null
    var frequency = 0
    var duration = 0 //时长
    var avgHeart=0//平均心率值
    var avgQT=0
    var avgHRV=0
    var diseaseType = IntArray(27) //病症类别
    var diseaseInfoList : List<EcgDiseaseInfo>? = null
    var waveformsInfoList : List<EcgWaveformsInfo>? = null


    /**
     * 移除6秒数据
     */
    fun filter6SecondData(){
        var list = waveformsInfoList
        if (list!=null){
            for (info in list){
                // Positions at or above 1500 are moved down by 1500 in place, e.g. 1620 becomes
                // 120, while smaller positions stay as they are.
                info.wavePositionArr.forEachIndexed { index, position ->
                    if (position>=1500){
                        info.wavePositionArr[index] = position-1500
                    }
                }
            }

        }
        var list2 = diseaseInfoList
        if (list2!=null){
            for (info in list2){
                // The same shift is applied to disease positions, so a second call shifts any
                // value still at or above 1500 again.
                info.position.onEachIndexed { index, i ->
                    if (i >=1500){
                        info.position[index]=i-1500
                    }
                }
            }
        }
    }

    fun getLastLeadWaveformTypePosition(leadFlag: ELeadFlag): Int {
        var list = waveformsInfoList
        if (list==null) return 0
        // last waveform entry of the requested lead
        val ff = list.findLast { it.flag == leadFlag }
        // A null list or a list with no entry for leadFlag returns 0.
        ff?.let { f->
            Logger.t("").e("------------------->>>>> 波形长度 = ${f.waveCount } ")
            val index = f.waveCount-1
            // The last position is returned only when waveCount is at least 1 and the array holds
            // that index; otherwise the result is 0.
            if (index>=0&&f.wavePositionArr.size>index)
            return f.wavePositionArr[f.waveCount-1]
        }
        return 0
    }

    fun getPositionInfo(leadFlag: ELeadFlag): String {
        var cPosition = ""
        // Throws if the list is null; a list with no entry for leadFlag gives "".
        var l= waveformsInfoList!!
        // last waveform entry of the requested lead
        val f = l.findLast { it.flag == leadFlag } ?: return cPosition

        // Only the first waveCount positions are joined, each with a leading comma, e.g.
        // [10,20,30] with waveCount 2 gives ",10,20".
        f.wavePositionArr.forEachIndexed{ index, position ->
            if (index in 0 until f.waveCount){
                cPosition+=","+position
            }
        }
        return cPosition
    }
    override fun toString(): String {
        return "EcgMultiLeadDetectResult{" +
                ", type=" + type +
                ", timeBean=" + timeBean +
                ", frequency=" + frequency +
                ", duration=" + duration +
                ", avgHeart=" + avgHeart +
                ", avgQT=" + avgQT +
                ", avgHRV=" + avgHRV +
                ", diseaseType=" + Arrays.toString(diseaseType) +
                ", diseaseInfoList=" + diseaseInfoList +
                '}'
    }

}

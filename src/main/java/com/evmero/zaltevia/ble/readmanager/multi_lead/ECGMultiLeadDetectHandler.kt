package com.evmero.zaltevia.ble.readmanager.multi_lead

import android.util.Log
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.ble.ABSBleOpt
import com.evmero.zaltevia.ble.readmanager.DeviceFunctionHandler
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgDiseaseInfo
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgMultiLeadDetectResult
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgMultiLeadDetectState
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgMultiLeadPreInfo
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgWaveformsInfo
import com.evmero.zaltevia.ble.readmanager.multi_lead.enums.EDisease
import com.evmero.zaltevia.ble.readmanager.multi_lead.enums.ELeadFlag
import com.evmero.zaltevia.ble.readmanager.multi_lead.listener.IECGMultiLeadDetectListener
import com.evmero.zaltevia.modle.TimeBean
import com.evmero.zaltevia.util.BaseUtil
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.SpUtil
import com.evmero.zaltevia.util.e
import com.evmero.zaltevia.util.logD
import com.evmero.zaltevia.util.logE
import com.evmero.zaltevia.util.logI
import com.evmero.zaltevia.util.logV
import com.evmero.zaltevia.util.toHexShow
import com.evmero.zaltevia.util.toHexStrArray
import com.evmero.zaltevia.util.toIntArray
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.min

class ECGMultiLeadDetectHandler : ABSBleOpt() {

    /**
     *  单片机是否支持疾病检测
     */
    var isSupportDisease = true

    var listener: IECGMultiLeadDetectListener? = null

    /**
     * Read once, on first access, with the class object as the lock, and kept for the life of the
     * instance, so later changes to the stored setting are not seen. getConvertADCValue only
     * converts samples when this is 7 or 10; for any other value every sample stays 0.
     */
    val ecgType: Int by lazy(ECGMultiLeadDetectHandler::class) {
        SpUtil.getInt(ZalteViaApplication.instance, "ecg_function_int", 0)
    }

    /**
     * Stays 250 until a first packet with byte 2 equal to 0x01 replaces it; it is copied into each
     * diagnosis result.
     */
    var frequency = 250
    var startTime: TimeBean? = null
    /**
     * Wall-clock milliseconds taken at the first packet; the diagnosis duration is measured from
     * here.
     */
    var start = 0L
    var stop = 0L

    private val tempIAdcList = mutableListOf<Int>()
    /**
     * Raw result fragments, headers included, in arrival order; the list is emptied only when
     * fragment number 1 arrives.
     */
    var ecgDiagnosisList = mutableListOf<ByteArray>()

    /**
     * Every listener call here is posted to the UI handler and dereferences listener with !!, so a
     * listener must be set before packets arrive or the posted block throws. Unknown packet types
     * are ignored.
     */
    override fun handlerCmd(byteArray: ByteArray) {
        TAG.logV("多导联信息包>:${byteArray.toHexShow()}")
        val cmd = byteArray[3].toInt()
        when (cmd) {
            Companion.PackageType.FIRST_PACKAGE_0x00.toInt() -> {
                // A first packet whose byte 2 is not 0x01 is dropped without resetting frequency
                // or the start time.
                if (byteArray[2].toInt() == 0x01) {
                    val preInfoData = handlerEcgStart(byteArray)
                    frequency = preInfoData.frequency
                    startTime = TimeBean()
                    start = System.currentTimeMillis()
                    TAG.logD("ECG多导信息【首包】 frequency ：$frequency")
                    ZalteViaApplication.instance.uiHandler.post {
                        listener!!.onEcgDetectPreInfoChange(preInfoData)
                    }
                }
            }
            Companion.PackageType.PROGRESS_PACKAGE_0x01.toInt() -> {
                val state = handlerEcgMiddle(byteArray)
                ZalteViaApplication.instance.uiHandler.post {
                    listener!!.onEcgDetectStateChange(state)
                }
            }
            Companion.PackageType.TEST_FAIL_PACKAGE_0x02.toInt() -> {
                ZalteViaApplication.instance.uiHandler.post {
                    listener!!.onEcgDetectFail()
                }
            }
            Companion.PackageType.TEST_RESULT_PACKAGE_0x03.toInt() -> {
                // Bytes 4 and 5 are the unsigned fragment number and fragment count. With a count
                // of 3, fragments 1, 2 and 3 are appended, and parsing runs only when fragment 3
                // arrives.
                val pkg_num = byteArray[4].toInt() and 0xff
                val pkg_sums = byteArray[5].toInt() and 0xff
                if (pkg_num == 1) {
                    ecgDiagnosisList.clear()
                }
                ecgDiagnosisList.add(byteArray)
                if (pkg_num == pkg_sums) {
                    val ecgDiagnosisContent = getEcgDiagnosisContent()
                    val result = handlerEcgDiagnosis(ecgDiagnosisContent)
                    result.timeBean = startTime
                    // Whole seconds by integer division, so 12,999 ms elapsed gives 12.
                    result.duration = ((System.currentTimeMillis() - start) / 1000).toInt()
                    result.frequency = frequency
                    result.type = 2
                    ZalteViaApplication.instance.uiHandler.post {
                        listener!!.onDiseaseDiagnosisResults(result)
                    }
                }
            }
            Companion.PackageType.TEST_FINISH_PACKAGE_0x04.toInt() -> {
                ZalteViaApplication.instance.uiHandler.post {
                    listener!!.onEcgDetectSuccess()
                }
            }
        }
    }

    /**
     * Drops the 6-byte header of each fragment and concatenates the payloads in list order. For
     * example, fragments of 20 and 14 bytes give 14 + 8 = 22 bytes.
     */
    private fun getEcgDiagnosisContent(): ByteArray {
        var jointLength = 0
        ecgDiagnosisList.forEach {
            jointLength += (it.size - 6)
        }
        val jointData = ByteArray(jointLength)
        var destPos = 0
        ecgDiagnosisList.forEach {
            System.arraycopy(it, 6, jointData, destPos, it.size - 6)
            destPos += it.size - 6
        }
        return jointData
    }

    /**
     * Content under 20 bytes yields an empty result. Otherwise the first byte is skipped and tags
     * are read in a loop. A0 is followed by a length byte that is not used to skip, then heart
     * rate, a two-byte QT (low byte first) and HRV. A1 has a one-byte length, and A2 and A3 have
     * two-byte little-endian lengths. An unknown tag consumes only itself. A length running past
     * the end throws, and the exception propagates out of handlerCmd.
     */
    private fun handlerEcgDiagnosis(ecgDiagnosisData: ByteArray): EcgMultiLeadDetectResult {
        if (ecgDiagnosisData.size < 20) {
            return EcgMultiLeadDetectResult()
        }
        val result = EcgMultiLeadDetectResult()
        val totalDataLength = ecgDiagnosisData.size
        val byteBuffer = ByteBuffer.wrap(ecgDiagnosisData).order(ByteOrder.LITTLE_ENDIAN)
        val pkgNo = byteBuffer.get()
        // 健康数据解析判断
        while (byteBuffer.position() < totalDataLength) {
            val typeValue = byteBuffer.get()
            if (0xA0.toByte() == typeValue) {
                val dataLength = byteBuffer.get().toInt() and 0xff
                val avgHeart = byteBuffer.get().toInt() and 0xff
                val qtLow = byteBuffer.get()
                // Passed as (later byte, earlier byte), the same order used for every
                // little-endian pair in this file.
                val avgQT = ConvertHelper.twoByteToUnsignedInt(byteBuffer.get(), qtLow)
                val avgHRV = byteBuffer.get().toInt() and 0xff
                result.avgHeart = avgHeart
                result.avgQT = avgQT
                result.avgHRV = avgHRV
            } else if (0xA1.toByte() == typeValue) {
                val cmdLen = byteBuffer.get().toInt() and 0xff
                val idx = byteBuffer.position()
                // The position is advanced past the payload before the payload is copied, so the
                // loop resumes at the next tag whether or not disease parsing is enabled.
                byteBuffer.position(idx + cmdLen)
                val container = ByteArray(cmdLen)
                System.arraycopy(ecgDiagnosisData, idx, container, 0, cmdLen)
                //疾病类型
                val diseaseType = getDiseaseType(container)
                // When isSupportDisease is false, the A1 and A2 payloads are still decoded but
                // discarded, and A3 is not decoded at all.
                if (isSupportDisease) {
                    result.diseaseType = diseaseType
                }
            } else if (0xA2.toByte() == typeValue) {
                val lenLow = byteBuffer.get()
                val diseaseLen = ConvertHelper.twoByteToUnsignedInt(byteBuffer.get(), lenLow)
                val idx = byteBuffer.position()
                byteBuffer.position(idx + diseaseLen)
                val container = ByteArray(diseaseLen)
                System.arraycopy(ecgDiagnosisData, idx, container, 0, diseaseLen)
                //疾病数据
                val diseaseInfoList = getDiseaseInfo(container)
                if (isSupportDisease) {
                    result.diseaseInfoList = diseaseInfoList
                }
            } else if (0xA3.toByte() == typeValue) {
                val lenLow = byteBuffer.get()
                val diseaseLen = ConvertHelper.twoByteToUnsignedInt(byteBuffer.get(), lenLow)
                val idx = byteBuffer.position()
                byteBuffer.position(idx + diseaseLen)
                val container = ByteArray(diseaseLen)
                System.arraycopy(ecgDiagnosisData, idx, container, 0, diseaseLen)
                //波形数据
                if (isSupportDisease) {
                    val waveformsInfoList = getWaveformsInfo(container)
                    result.waveformsInfoList = waveformsInfoList
                }
            }
        }
        return result
    }

    /**
     * 将前5个字节按位展开为27个疾病标志
     */
    private fun getDiseaseType(bytes: ByteArray): IntArray {
        // Bits are taken most significant first: byte 0xA0 gives 1,0,1,0,0,0,0,0. Position 27 is
        // reached after the top three bits of bytes[3], so bytes[4] is read but contributes
        // nothing. The input must still hold at least 5 bytes, or the indexing throws.
        var pos = 0
        val diseaseType = IntArray(27)
        // 遍历前5个字节
        for (byteIndex in 0 until 5) {
            val byteVal = bytes[byteIndex]
            // 遍历byte的每一位
            for (i in 0 until 8) {
                if (pos < 27) { // 只存储前27位
                    // 提取当前位
                    val bitValue = (byteVal.toInt() shr (7 - i)) and 1
                    diseaseType[pos++] = bitValue // 存储位值
                } else {
                    // This break exits only the inner loop. The outer loop still visits the
                    // remaining byte, but that bit loop breaks at once.
                    break // 存储了27位后退出
                }
            }
        }
        return diseaseType
    }

    /**
     * Expects 27 records of 25 bytes each, record i starting at i*25, so 675 bytes in all. Any
     * exception stops the whole loop, including a short buffer or an EDisease code for which
     * fromValue gives null. The records gathered before it are returned.
     */
    private fun getDiseaseInfo(diseaseInfoBuff: ByteArray): MutableList<EcgDiseaseInfo> {
        val diseaseInfoList = mutableListOf<EcgDiseaseInfo>()
        val diseaseLen = 25
        try {
            // Within a record, tags B0, B1 and B2 consume two more bytes each, and B3 has a
            // two-byte length (low byte first). An entry is appended at each B3 tag. When the
            // normal flag is nonzero, no data is skipped after B3, so any following bytes are read
            // as tags.
            for (i in 0..26) {
                val singleDisease = ByteArray(diseaseLen)
                System.arraycopy(diseaseInfoBuff, i * diseaseLen, singleDisease, 0, diseaseLen)
                Log.e("Test", "getDiseaseInfo-->$i-->${diseaseInfoBuff.toHexShow()}")
                val info = EcgDiseaseInfo()
                val buffer = ByteBuffer.wrap(singleDisease).order(ByteOrder.LITTLE_ENDIAN)
                var isNormal = 0
                while (buffer.position() < diseaseLen) {
                    when (val tag = buffer.get()) {
                        // 跳过的 tlv 包
                        0xB0.toByte() -> {
                            buffer.get()
                            val len = buffer.get()
                        }
                        //疾病类型
                        0xB1.toByte() -> {
                            buffer.get()
                            val diseaseType = buffer.get().toInt() and 0xff
                            val disease = EDisease.fromValue(diseaseType)!!
                            info.type = disease
                        }
                        //正常判断
                        0xB2.toByte() -> {
                            buffer.get()
                            isNormal = buffer.get().toInt() and 0xff
                        }
                        //疾病数据内容
                        0xB3.toByte() -> {
                            val elReserved = buffer.get()
                            val dataLen = ConvertHelper.twoByteToUnsignedInt(buffer.get(), elReserved)
                            if (isNormal == 0) {
                                // 检查是否有足够的数据解析
                                val expectedLength = 13 // 1 + 1 + 1 + 2 * 5
                                val leftLength = 12
                                // Typical layout: B0, B1 and B2 take 3 bytes each and the B3
                                // header takes 3, so the data starts at 12. Since 12 + 13 = 25 ≤
                                // 25, the prod, len, risk and position fields fit exactly.
                                if (buffer.position() + expectedLength <= singleDisease.size) {
                                    info.prod = singleDisease[buffer.position() + 0].toInt() // prod
                                    info.len = singleDisease[buffer.position() + 1].toInt() // len
                                    info.riskLevel = singleDisease[buffer.position() + 2].toInt() // riskLevel
                                    // 解析 position[5]
                                    val positionArray = IntArray(5)
                                    for (j in 0..4) {
                                        // The five positions are little-endian pairs at offsets
                                        // +3/+4, +5/+6 … +11/+12 from the data start. With the
                                        // data starting at 12, the last pair is bytes 23 and 24,
                                        // the final bytes of the record.
                                        val posIndex = buffer.position() + j * 2 + 3
                                        val high = singleDisease[posIndex + 1].toInt() and 0xFF // 高字节
                                        val low = singleDisease[posIndex].toInt() and 0xFF // 低字节
                                        positionArray[j] = ConvertHelper.twoByteToUnsignedInt(high.toByte(), low.toByte())
                                    }
                                    info.position = positionArray
                                }
                                // 移动到下一个数据部分
                                val nextPosition = buffer.position() + leftLength
                                // With the data starting at 12, nextPosition is 24, which is no
                                // more than 25, so the position jumps to 25 and the record's loop
                                // ends.
                                if (nextPosition > singleDisease.size) {
                                    break
                                }
                                buffer.position(buffer.position() + expectedLength)
                            }
                            diseaseInfoList.add(info)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return diseaseInfoList
    }

    /**
     * Expects 6 blocks of 751 bytes (4506 in all). Block i is labelled ELeadFlag.values()[i], so
     * the declaration order of that enum decides which lead each block belongs to. There is no
     * catch here, so a short buffer throws out of handlerEcgDiagnosis and handlerCmd.
     */
    private fun getWaveformsInfo(waveformsBuffer: ByteArray): MutableList<EcgWaveformsInfo> {
        val waveformsInfoList = mutableListOf<EcgWaveformsInfo>()
        val waveformsCmdLen = 751 //波形数量(1) + 波形类型(250) + 波形位置(500)
        for (i in 0..5) {
            val singleWaveform = ByteArray(waveformsCmdLen)
            System.arraycopy(waveformsBuffer, i * waveformsCmdLen, singleWaveform, 0, waveformsCmdLen)
            val info = EcgWaveformsInfo()
            // 获取波形数量
            val waveformCount = ConvertHelper.unsignedByteToInt(singleWaveform[0])
            val waveformTypes = ArrayList<Int>()
            val wavePositions = ArrayList<Int>()
            // All 250 type and position entries are read regardless of the count byte.
            for (j in 0 until 250) {
                waveformTypes.add(singleWaveform[j + 1].toInt() and 0xff)
                // Positions start at offset 251, low byte first: j = 0 reads bytes 251 and 252,
                // and j = 249 reads bytes 749 and 750, the last byte of the block.
                val high = singleWaveform[j * 2 + 1 + 250 + 1].toInt() and 0xFF // 高字节
                val low = singleWaveform[j * 2 + 0 + 250 + 1].toInt() and 0xFF // 低字节
                wavePositions.add(ConvertHelper.twoByteToUnsignedInt(high.toByte(), low.toByte()))
            }
            info.flag = ELeadFlag.values()[i]
            info.waveCount = waveformCount
            info.waveTypeArr = waveformTypes
            info.wavePositionArr = wavePositions
            waveformsInfoList.add(info)
        }
        return waveformsInfoList
    }

    /**
     * Frames under 20 bytes return a default EcgMultiLeadPreInfo, and handlerCmd still copies its
     * frequency.
     */
    private fun handlerEcgStart(ecg: ByteArray): EcgMultiLeadPreInfo {
        if (ecg.size < 20) {
            return EcgMultiLeadPreInfo()
        }
        val bs = ecg.toHexStrArray()
        // Byte 5's hex text comes first, so byte 5 is the high byte: if bytes 4 and 5 render as
        // "F4" and "01", the text "01F4" parses to 500.
        val frequencyStr = bs[5] + bs[4]
        val frequency = frequencyStr.toInt(16)
        TAG.logE("-handlerEcgStart- : ${ConvertHelper.byte2HexForShow(ecg)}  $frequencyStr : $frequency")

        // Bytes 6 and 7 are converted with toInt() and no 0xff mask, so values of 0x80 and above
        // become negative.
        val leadNum = ecg[6]
        val flagByte = ecg[7]
        val info = EcgMultiLeadPreInfo(frequency, frequency, flagByte.toInt())
        info.signalNum = leadNum.toInt()
        return info
    }

    /**
     * Frames under 20 bytes return a default state.
     */
    private fun handlerEcgMiddle(ecg: ByteArray): EcgMultiLeadDetectState {
        if (ecg.size < 20) {
            return EcgMultiLeadDetectState()
        }
        val bs = ecg.toIntArray()
        val leadFlag = IntArray(6)
        for (i in 0..5) {
            // Bits 0–5 of byte 4 are taken least significant first, the reverse of getDiseaseType:
            // 0x05 gives 1,0,1,0,0,0.
            val flag = (ecg[4].toInt() shr i) and 0x01
            leadFlag[i] = flag
        }
        val heartRate = bs[5]
        val spo2 = bs[6]
        val stateStr = ecg.toHexStrArray()
        // A 16-bit state with byte 8 as the high byte and byte 7 as the low byte.
        val state = (stateStr[8] + stateStr[7]).toInt(16)
        val fatigue = bs[9]
        return EcgMultiLeadDetectState(leadFlag, heartRate, spo2, fatigue, state)
    }

    /**
     * Unlike handlerCmd, this calls the listener directly on the calling thread, using a null-safe
     * call. Frames under 20 bytes are ignored.
     */
    fun setLightData(value: ByteArray) {
        if (value.size < 20) {
            return
        }
        // The gain check reads DeviceFunctionHandler.ecgType, not this class's lazy ecgType, which
        // getConvertADCValue uses.
        val isRise = DeviceFunctionHandler.ecgType == 10 //是否增益
        val gain = if (isRise) value[2].toInt() else 12
        val dataStr = ConvertHelper.byte2HexForShow(value)
        TAG.e("多导数据 增益 = $isRise - $gain data = $dataStr   ---> ${value[1]}")

        try {
            // An unrecognised lead code, or an exception from fromValue, drops the frame before
            // any state changes.
            if (ELeadFlag.fromValue(value[1].toInt()) == null) {
                TAG.e("多导数据 null")
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        //导联标志
        val leadFlag = ELeadFlag.fromValue(value[1].toInt())!!
        // The last two bytes hold the frame sequence, with the final byte as the high byte.
        val frameSequence = ConvertHelper.twoByteToUnsignedInt(value[value.size - 1], value[value.size - 2])
        val srcPos: Int
        val destPos: Int
        if (isRise) {
            srcPos = 3
            destPos = 5
        } else {
            srcPos = 2
            destPos = 4
        }
        // The trailing two sequence bytes are excluded. For a 20-byte frame without gain this
        // copies bytes 2–17 (16 bytes), and with gain bytes 3–17 (15 bytes); either way that is 5
        // samples, since a leftover byte is ignored.
        val src = value.copyOfRange(srcPos, value.size - destPos + srcPos)
        val intArrIntE10T = getConvertADCValue(src)
        //删除无效值 Int.MAX_VALUE
        val filteredIntArr = mutableListOf<Int>()
        for (num in intArrIntE10T) {
            if (num != Int.MAX_VALUE) { // 只保留不等于 Int.MAX_VALUE 的元素
                filteredIntArr.add(num)
            }
        }
        if (leadFlag == ELeadFlag.I) {
            tempIAdcList.clear()
            tempIAdcList.addAll(ArrayList(filteredIntArr))
        }
        listener?.onEcgADCChange(leadFlag, filteredIntArr.toIntArray(), gain, frameSequence)
        // 等I和II都准备就绪后才能此步骤，顺序不可乱
        if (leadFlag == ELeadFlag.II) {
            if (tempIAdcList.size > 0) {
                val minSize = min(tempIAdcList.size, filteredIntArr.size)
                val list3 = mutableListOf<Int>()             // III
                val listAVR = mutableListOf<Int>()           // aVR
                val listAVL = mutableListOf<Int>()           // aVL
                val listAVF = mutableListOf<Int>()           // aVF
                for (i in 0 until minSize) {
                    val IADC = filteredIntArr[i] // II
                    val IIADC = tempIAdcList[i]  // I
                    val III_Data = IADC - IIADC
                    list3.add(III_Data)
                    //aVR = -(I + II) / 2
                    val aVRData = -(IADC + IIADC) / 2
                    listAVR.add(aVRData)
                    //aVL = I - II / 2
                    val aVLData = IIADC - IADC / 2
                    listAVL.add(aVLData)
                    //aVF = II - I / 2
                    val aVFData = IADC - IIADC / 2
                    listAVF.add(aVFData)
                }
                listener?.onEcgADCChange(ELeadFlag.III, list3.toIntArray(), gain, frameSequence)
                listener?.onEcgADCChange(ELeadFlag.AVR, listAVR.toIntArray(), gain, frameSequence)
                listener?.onEcgADCChange(ELeadFlag.AVL, listAVL.toIntArray(), gain, frameSequence)
                listener?.onEcgADCChange(ELeadFlag.AVF, listAVF.toIntArray(), gain, frameSequence)
                if (tempIAdcList.size != filteredIntArr.size) {
                    Log.e("Test", "I导II导过滤后长度不一致-->I:${tempIAdcList.size},II:${filteredIntArr.size}")
                }
            } else {
                Log.e("Test", "tempIAdcList.size == 0")
            }
            tempIAdcList.clear()
        }
    }

    /**
     * Each sample is three bytes, most significant first, joined as hex text and parsed. For
     * ecgType 7, the FFFFFF pattern becomes Int.MAX_VALUE, and other values are sign-extended from
     * 24 bits: 800001 gives −8388607. For ecgType 10, conversion goes through BaseUtil, and one
     * marker value becomes Int.MAX_VALUE, which setLightData drops.
     */
    private fun getConvertADCValue(wave_data: ByteArray): IntArray {
        val adcCount = wave_data.size / 3
        val totalData = IntArray(adcCount)
        val hexTempNoSpace = ConvertHelper.byte2HexToStrArr(wave_data)
        for (ii in 0 until adcCount) {
            val index0 = ii * 3
            val index1 = ii * 3 + 1
            val index2 = ii * 3 + 2
            val hexValue = hexTempNoSpace[index0] + hexTempNoSpace[index1] + hexTempNoSpace[index2]
            val intADC = hexValue.toInt(16)//如果是负数则是补码形式
            if (ecgType == 7) {
                val newData = if (intADC != 16777215 && hexValue.uppercase() != "FFFFFF") {
                    convertEcgValue_1182_5512(intADC)
                } else {
                    Int.MAX_VALUE
                }
                totalData[ii] = newData
            } else if (ecgType == 10) {
                val newData =
                    if (intADC != 8421504 && hexValue.uppercase() != "0x808080") {
                        BaseUtil.convert_ecg_value_TI4950(intADC)
                    } else {
                        Int.MAX_VALUE
                    }
                totalData[ii] = newData
            }
        }
        return totalData
    }

    /**
     * 启动ECG多导联测量
     */
    fun startMultiLeadDetectECG(frame: Boolean) {
        // The remaining 16 bytes stay zero. Bytes 1 and 2 equal CMD.MULTI_LEAD_FLAG and CMD.START,
        // and byte 3 is 1 when frame is true and 2 otherwise.
        val ecg = ByteArray(20)
        ecg[0] = 0x93.toByte()
        ecg[1] = 0x07
        ecg[2] = 0x01
        ecg[3] = if (frame) 1 else 2
        TAG.logI("开始ECG多导联测量CMD: ${ecg.toHexShow()}")
        sendCmd("ecg_server", ecg, OPT_START_DETECT)
    }

    /**
     * 停止ECG心电测量
     */
    fun stopMultiLeadDetectECG() {
        // Same header as the start command, but byte 2 equals CMD.STOP and byte 3 is left 0.
        val ecg = ByteArray(20)
        ecg[0] = 0x93.toByte()
        ecg[1] = 0x07
        ecg[2] = 0x02
        TAG.logI("停止ECG多导联测量CMD: ${ecg.toHexShow()}")
        sendCmd("ecg_server", ecg, OPT_STOP_DETECT)
    }

    /**
     * Sign-extends a 24-bit value using bit 23: when it is clear, the low 23 bits are kept; when
     * it is set, the top 9 bits are filled with ones, so 0xFFFFFE gives −2.
     */
    private fun convertEcgValue_3220(data0: Int): Int {
        var newData = 0
        val isNegate = ((data0 shr 23 and 0x01) == 0) //此值大于0
        newData = if (isNegate) { //大于0，正常为正值直接转为正数
            data0 and 0x7FFFFF
        } else {
            data0 or 0xFF800000.toInt()
        }
        return newData
    }

    /**
     * Same 3-byte hex decoding as getConvertADCValue, but with no ecgType check, and only FFFFFF
     * is mapped to Int.MAX_VALUE.
     */
    private fun getAdcArrIntE10T(wave_data: ByteArray): IntArray {
        val adcCount = wave_data.size / 3
        val totalData = IntArray(adcCount)
        val hexTempNoSpace = ConvertHelper.byte2HexToStrArr(wave_data)
        for (ii in 0 until adcCount) {
            val index0 = ii * 3
            val index1 = ii * 3 + 1
            val index2 = ii * 3 + 2
            val hexValue = hexTempNoSpace[index0] + hexTempNoSpace[index1] + hexTempNoSpace[index2]
            val intADC = hexValue.toInt(16)
            val newData =
                if (intADC != "FFFFFF".toInt(16)) {
                    convertEcgValue_3220(intADC)
                } else {
                    Int.MAX_VALUE
                }
            totalData[ii] = newData
        }
        return totalData
    }

    /**
     * The same 24-bit sign extension as convertEcgValue_3220; getConvertADCValue uses this for
     * ecgType 7.
     */
    private fun convertEcgValue_1182_5512(data0: Int): Int {
        var newData = 0
        val isNegate = ((data0 shr 23 and 0x01) == 0) //此值大于0
        newData = if (isNegate) { //大于0，正常为正值直接转为正数
            data0 and 0x7FFFFF
        } else {
            data0 or 0xFF800000.toInt()
        }
        return newData
    }

    /**
     * The same 24-bit extension, on a Long input: 0x800000 becomes 0xFF800000L, which toInt gives
     * as −8388608.
     */
    fun Data_ConvertFor1182_5515(data: Long): Int {
        /*24bits 有符号长度*/
        var signlen: Int = 23
        var filterData: Int
        /*将输入的24bit有符号数据扩展为32bit：符号位为0取低23位，否则高位补1*/
        filterData = if ((data shr signlen and 1L).toInt() == 0) {
            (data and 0x7fffffL).toInt()
        } else {
            (data or (0xff800000L or 0L)).toInt()
        }
        return filterData
    }


    /**
     * Sign-extends a 22-bit value using bit 21: when it is clear, the low 21 bits are kept; when
     * it is set, the top 11 bits are filled, so 0x3FFFFF gives −1 and 0x200000 gives −2097152.
     */
    private fun convertEcgValue_TI4950(
        data0: Long
    ): Int {
        var newData = 0
        val isNegate = ((data0 shr 21 and 1).toInt() == 0) //此值大于0
        newData = if (isNegate) { //大于0，正常为正值直接转为正数
            (data0 and 0x1FFFFFL).toInt()
        } else {
            (data0 or (0xFFE00000L or 0L)).toInt()
        }
        return newData
    }

    /**
     * The same 22-bit extension on an Int. Bits 22 and 23 of a positive input are dropped, so
     * 0x400001 gives 1.
     */
    fun convertForTI4950(data: Int): Int {
        var convertData = 0
        if (data shr 21 and 1 == 0) { // 正值
            convertData = data and 0x1fffff //去掉高3位
        } else {
            // 负值
            convertData = data or (0xffe00000.toInt() or 0x00000000)
        }
        return convertData
    }

    /**
     * Identical to convertForTI4950; 0x3FFFFF gives −1.
     */
    fun convert_ecg_value_TI4950(adc: Int): Int {
        /*22bits 有符号长度*/
        val signlen: Int = 21
        var convert_adc_data = 0

        if (adc shr signlen and 1 == 0) {
            convert_adc_data = adc and 0x1fffff //去掉高3位 此值大于0
        } else {
            convert_adc_data = adc or (0xffe00000.toInt() or 0x00000000) //此值小于0
        }
        return convert_adc_data
    }

    /**
     * The JVM creates the instance when Holder is first used, and getInstance always returns it.
     * The public constructor still allows other, separate instances.
     */
    object Holder {
        val instance = ECGMultiLeadDetectHandler()
    }

    companion object {
        const val TAG = "-ECG多导联-"
        const val OPT_START_DETECT = "-开始ECG多导联测量-"
        const val OPT_STOP_DETECT = "-停止ECG多导联测量-"

        fun getInstance(): ECGMultiLeadDetectHandler {
            return Holder.instance
        }

        /**
         * These values match the bytes that startMultiLeadDetectECG and stopMultiLeadDetectECG
         * write as literals.
         */
        object CMD {
            const val MULTI_LEAD_FLAG: Byte = 0x07
            const val START: Byte = 0x01
            const val STOP: Byte = 0x02
        }

        /**
         * These values are compared with byte 3 of incoming frames in handlerCmd.
         */
        object PackageType {
            const val FIRST_PACKAGE_0x00: Byte = 0
            const val PROGRESS_PACKAGE_0x01: Byte = 1
            const val TEST_FAIL_PACKAGE_0x02: Byte = 2
            const val TEST_RESULT_PACKAGE_0x03: Byte = 3
            const val TEST_FINISH_PACKAGE_0x04: Byte = 0x04
        }
    }
}

/*
 * Handles the phone side of a watch AI protocol over BLE, covering device configuration, voice
 * question-and-answer (0xA0–0xA4) and AI dial generation (0xB0–0xBA). Every packet built here
 * starts with FLAG, a 1-based packet index, the packet count and a function code; longer payloads
 * are cut into 16-byte slices behind that 4-byte header. handlerCmd dispatches incoming packets by
 * function code. It gathers configuration reports and read replies, parses them with parseAIConfig
 * and saves them per last connected address, and passes recording and dial events to the optional
 * listeners and WatchRecordingManager, answering some at once. The public send methods build the
 * replies, progress values and UTF-8 texts going the other way, and all of them go through the
 * inherited sendCmd. The class is used as one shared instance from Holder, so the packet list and
 * the three listener fields are shared by every caller, and releaseListener clears the listeners.
 */
package com.evmero.zaltevia.ble.readmanager

import app.ai.callback.InitCallback
import com.evmero.zaltevia.ai.AIChatManager
import com.evmero.zaltevia.activity.ai.manager.WatchRecordingManager
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.orhanobut.logger.Logger
import com.orhanobut.logger.Printer
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.ble.ABSBleOpt
import com.evmero.zaltevia.ble.BleProfile
import com.evmero.zaltevia.modle.AIDeviceConfigBean
import com.evmero.zaltevia.util.AppSPUtil
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.ConvertHelper.byte2HexForShow
import com.evmero.zaltevia.util.ConvertHelper.intTo2Bytes
import com.evmero.zaltevia.util.logE
import com.evmero.zaltevia.util.logI
import com.evmero.zaltevia.util.logV
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 功能：AI相关协议处理
 */
class AIFunctionHandler : ABSBleOpt() {
    /**
     * Receives question-and-answer events from handlerCmd, called synchronously on the thread that
     * delivers the packet; while it is null those events reach only WatchRecordingManager.
     */
    var aiQAListener: OnAIQAOptListener? = null
    /**
     * Receives the dial events (0xB0–0xBA) from handlerCmd; a null value skips the call, while
     * WatchRecordingManager is still notified and any reply is still sent.
     */
    var prilaBexListener: OnPrilaBexOptListener? = null
    /**
     * Receives the parsed configuration after the last packet of an F0 report or F2 read reply
     * arrives, plus the F1 setting result.
     */
    var aiConfigListener: OnAIConfigOptListener? = null

    companion object {
        const val TAG = "-AI功能- =协议处理="
        const val isUsePhoneMCF = false // 是否使用手机端实现MCF
        /**
         * Written as byte 0 of every outgoing packet built here; handlerCmd never checks byte 0 of
         * incoming packets.
         */
        const val FLAG: Byte = 0xE8.toByte()  //AI功能命令头

        /**
         * Reads Holder.instance, so each call returns the same object and its packet list and
         * listeners are shared.
         */
        val instance: AIFunctionHandler
            get() = Holder.instance

        /**
         * Function codes travel in byte 3 of a packet. Values from 0x80 up are negative as Byte,
         * so comparisons work only because both sides go through toByte.
         */
        object CMD {
            //一级功能码
            const val REPORT_CONFIG_F0: Byte = 0xF0.toByte() //AI——设备配置信息 上报
            const val SETTING_CONFIG_F1: Byte = 0xF1.toByte() //AI——设备配置信息 设置
            const val READ_CONFIG_F2: Byte = 0xF2.toByte() //AI——设备配置信息 读取

            //二级功能码，AI表盘：0xB0 - 0xBA；AI问答：0xA0 - 0xA4
            //智能问答
            const val AI_QA_START_RECORDING_0xA0: Byte = 0xA0.toByte()       //【AI问答】开始录音
            const val AI_QA_STOP_RECORDING_0xA1: Byte = 0xA1.toByte()        //【AI问答】停止录音
            const val AI_QA_RESULT_0xA2: Byte = 0xA2.toByte()                //【AI问答】AI回复结果
            const val AI_QA_REGENERATE_0xA3: Byte = 0xA3.toByte()            //【AI问答】重新生成回复
            const val AI_QA_TERMINATE_0xA4: Byte = 0xA4.toByte()             //【AI问答】终止AI问答，1=请求终止，0=确认终止

            //AI表盘
            const val AI_DIAL_START_RECORDING_0xB0: Byte = 0xB0.toByte()       //【AI表盘】开始录音
            const val AI_DIAL_STOP_RECORDING_0xB1: Byte = 0xB1.toByte()        //【AI表盘】停止录音
            const val AI_DIAL_START_GENERATE_0xB2: Byte = 0xB2.toByte()        //【AI表盘】开始生成AI表盘
            const val AI_DIAL_GENERATE_PROGRESS_0xB3: Byte = 0xB3.toByte()     //【AI表盘】表盘生成进度,0~100%
            const val AI_DIAL_GENERATE_RESULT_0xB4: Byte = 0xB4.toByte()       //【AI表盘】表盘生成结果
            const val AI_DIAL_START_GET_PREVIEW_LENGTH_0xB5: Byte = 0xB5.toByte() //【AI表盘】手表开始获取表盘预览图长度
            const val AI_DIAL_GET_PREVIEW_DATA_AGAIN_0xB6: Byte = 0xB6.toByte() //【AI表盘】继续获取表盘预览图数据
            const val AI_DIAL_PREVIEW_DATA_GET_COMPLETE_0xB7: Byte = 0xB7.toByte() //【AI表盘】预览图数据传输完成
            /**
             * Despite the name, this is the set-as-dial code: handlerCmd routes it to
             * onPrilaBexSetDial and sendPrilaBexSetDialACK replies with it.
             */
            const val AI_DIAL_PREVIEW_DATA_GET_COMPLETE_0xB8: Byte = 0xB8.toByte() //【AI表盘】设为表盘
            const val AI_DIAL_REGENERATE_0xB9: Byte = 0xB9.toByte() //【AI表盘】重新生成表盘
            const val AI_DIAL_TERMINATE_0xBA: Byte = 0xBA.toByte() //【AI表盘】终止AI表盘，1=请求终止，0=确认终止
        }

        /**
         * Plain Int copies of codes; each value equals the AIAppErrorCode or AIDeviceErrorCode
         * entry of the same name.
         */
        object ERROR_CODE {
            object APP {  //APP 错误代码
                const val NO_MICROPHONE_PERMISSION_0x01 = 0x01 //无麦克风权限
                const val NO_VOICE_RECOGNITION_PERMISSION_0x02 = 0x02 //无语音识别权限
                const val NETWORK_ERROR_0x03 = 0x03 //网络异常
                const val RECORDING_FAILED_0x04 = 0x04 //录音失败
                const val SPEECH_RECOGNITION_FAILED_0x05 = 0x05 //语音识别失败
                const val AI_QA_FAILED_0x06 = 0x06 //AI问答失败
                const val AI_DRAWING_FAILED_0x07 = 0x07 //AI作画失败
                const val SENSITIVE_WORDS_0x08 = 0x08 //敏感词
                const val SPEECH_RECOGNITION_OVER_UPPER_LIMIT_0x09 = 0x09 //语音识别次数达上限
                const val AI_QA_OVER_UPPER_LIMIT_0x0A = 0x0A //问答次数达上限
                const val AI_DRAWING_OVER_UPPER_LIMIT_0x0B = 0x0B //AI作画次数达上限
                const val NO_MICROPHONE_0x0C = 0x0C //未找到蓝牙麦克风设备
            }

            object DEV {  //设备 错误代码
                const val PACKET_LOSS_OR_PREVIEW_CHECK_FAILED_0x80 = 0x80 //设备端发现丢包or预览图校验失败
                const val DATA_RECEIVER_TIMEOUT_0x81 = 0x81 //数据接受超时
            }
        }
    }

    /**
     * A Kotlin object is initialised on first access, so the single AIFunctionHandler is created
     * the first time instance is read.
     */
    object Holder {
        val instance = AIFunctionHandler()
    }

    /**
     * Bound to the main looper, so the delayed WatchRecordingManager calls in the 0xB2, 0xB5 and
     * 0xB6 branches run on the main thread, whatever thread handlerCmd runs on.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Holds raw packets of the current F0 or F2 series until the last one arrives. Both codes
     * share this list, so packets of a report and a read reply that overlap end up mixed.
     */
    private val reportConfigDataList = mutableListOf<ByteArray>() //配置上报数据列表

    /**
     * Bytes 1–3 give packet index, packet count and function code, so a packet needs at least 4
     * bytes. The branches for F1, 0xA2, 0xA4, 0xB7 and 0xBA also read byte 6, and 0xB5 and 0xB6
     * read the four bytes from byte 6. A function code with no branch is ignored without any
     * reply.
     */
    override fun handlerCmd(byteArray: ByteArray) {
        val indexPackage = byteArray[1] //索引（uint_8）
        val totalPackage = byteArray[2] //包数（uint_8）
        val funFlag = byteArray[3] //功能码（uint_8）
        // Configuration report pushed by the device, possibly spread over several packets that are
        // collected in reportConfigDataList.
        if (funFlag == CMD.REPORT_CONFIG_F0) {   //设备上报AI配置消息
            val content2Hex = byte2HexForShow(byteArray)
            TAG.logE("收到AI配置信息上报[$indexPackage / $totalPackage] : $content2Hex")
            // Index 1 starts a new series, so leftovers from an earlier or broken series are
            // dropped; a series whose first packet never arrives is appended to the old contents.
            if (indexPackage == 1.toByte()) {
                reportConfigDataList.clear()
            }
            reportConfigDataList.add(byteArray)
            // Parsing starts when the index equals the count. With a count of 2, packet 1 clears
            // and adds, and packet 2 adds and triggers parsing; a 1/1 packet does both at once.
            // The list is not cleared after parsing, only by the next index 1.
            if (indexPackage == totalPackage) {
                TAG.logV("收到AI配置信息上报,接受完成开始解析数据---> START")
                val aiDeviceConfigBean = parseAIConfig(reportConfigDataList)
                TAG.logE("解析设备AI配置信息：$aiDeviceConfigBean")
                TAG.logV("收到AI配置信息上报,接受完成开始解析数据---> End")
                //保存AI配置信息
                AppSPUtil.saveAIConfig(aiDeviceConfigBean, ZalteViaApplication.getLastConnectAddress())
                aiConfigListener?.onAIDeviceConfigReport(aiDeviceConfigBean)
            }
        } else if (funFlag == CMD.SETTING_CONFIG_F1) {
            // Byte 6 is the device result: 0 means success and any other value counts as failure.
            val isSettingSuccess = (byteArray[6] == 0.toByte())
            TAG.logV("收到AI配置设置结果 :${if (isSettingSuccess) "设置成功！" else "设置失败"}")
            aiConfigListener?.onAIDeviceConfigSettingResult(isSettingSuccess)
        } else if (funFlag == CMD.READ_CONFIG_F2) {  //读取设备AI配置信息回复
            val content2Hex = byte2HexForShow(byteArray)
            TAG.logE("收到AI配置信息读取回复[$indexPackage / $totalPackage] : $content2Hex")
            if (indexPackage == 1.toByte()) {
                reportConfigDataList.clear()
            }
            reportConfigDataList.add(byteArray)
            if (indexPackage == totalPackage) {
                TAG.logV("收到AI配置信息读取回复,接受完成开始解析数据---> START")
                val aiDeviceConfigBean = parseAIConfig(reportConfigDataList)
                //保存AI配置信息
                val lastConnectAddress = ZalteViaApplication.getLastConnectAddress()
                AppSPUtil.saveAIConfig(aiDeviceConfigBean, lastConnectAddress)
                TAG.logE("解析设备AI配置信息并保存 $lastConnectAddress ：$aiDeviceConfigBean")
                TAG.logV("收到AI配置信息读取回复,接受完成开始解析数据---> End")
                aiConfigListener?.onAIDeviceConfigRead(aiDeviceConfigBean)
            }
        } else if (funFlag == CMD.AI_QA_START_RECORDING_0xA0) {
            TAG.logE("【智能问答】>>>收到开始录音上报指令 : ${byte2HexForShow(byteArray)}")
            //判断AI配置信息是否存在，不存在或配置无效时 主动发送读取设备AI配置信息(0xF2)
            val currentConnectAIConfig = AppSPUtil.getCurrentConnectAIConfig()
            // With no usable saved config, an F2 read is sent, but this branch does not wait for
            // it; the reply comes back later through this method's F2 branch.
            if (currentConnectAIConfig == null || !currentConnectAIConfig.isValid()) {
                TAG.logE("【智能问答】configBean 无效，主动读取设备AI配置信息（F2）")
                readAllAIConfig()
            }
            val chatManager: AIChatManager = AIChatManager.instance
            // An initialised but unavailable AIChatManager makes the app answer A0 with
            // REGION_NOT_SUPPORTED_0x0F and stop handling this packet.
            if (chatManager.isInitialized) {
                if (!chatManager.isAvailable()) {
                    //功能不可用
                    sendAIQADisableCMD()
                    return
                } //else 功能可用
                // On this already-initialised path, only startRecording runs; onAIQAStartRecording
                // of the listener and of WatchRecordingManager is called only from the init
                // success callback below.
                startRecording(byteArray)
            } else {
                // The init callback runs later and keeps a reference to this packet; until it
                // fires, no reply to A0 is sent from here.
                chatManager.init(object : InitCallback {
                    override fun onInitFailed() {
                        sendAIQADisableCMD()
                    }

                    // After a successful first init, recording starts before the listener and
                    // WatchRecordingManager are told.
                    override fun onInitSuccess() {
                        startRecording(byteArray)
                        WatchRecordingManager.getInstance().onAIQAStartRecording()
                        aiQAListener?.onAIQAStartRecording()
                    }
                })
            }
        } else if (funFlag == CMD.AI_QA_STOP_RECORDING_0xA1) {
            TAG.logE("【智能问答】>>>收到停止录音上报指令 : ${byte2HexForShow(byteArray)}")
            WatchRecordingManager.getInstance().onAIQAStopRecording()
            aiQAListener?.onAIQAStopRecording()
        } else if (funFlag == CMD.AI_QA_RESULT_0xA2) {
            // Byte 6 carries the device's result; codes other than 0x00, 0x80 and 0x81 become
            // UNKNOWN.
            val deviceErrorCode = AIDeviceErrorCode.getAIDeviceErrorCodeWithCode(byteArray[6])
            val result = byte2HexForShow(byteArray)
            TAG.logE("【智能问答】>>>收到【AI问答】结果上报指令 $deviceErrorCode: $result")
            aiQAListener?.onAIQAResult(deviceErrorCode)
            WatchRecordingManager.getInstance().onAIQAResult(deviceErrorCode)
        } else if (funFlag == CMD.AI_QA_REGENERATE_0xA3) {
            TAG.logE("【智能问答】>>>收到【AI问答】需要重新生成的指令: ${byte2HexForShow(byteArray)}")
            aiQAListener?.onAIQARegenerate()
            WatchRecordingManager.getInstance().onAIQARegenerate()
        } else if (funFlag == CMD.AI_QA_TERMINATE_0xA4) {
            // Byte 6 equal to 1 is a request to stop, any other value a confirmation; a
            // confirmation is only logged.
            val isNeedTerminate = (byteArray[6] == 1.toByte())
            TAG.logE("【智能问答】>>>收到【终止AI ${if(isNeedTerminate)"请求" else "确认"}】: ${byte2HexForShow(byteArray)}")
            // A stop request from the watch is passed on and then answered with confirmation byte
            // 0 from getAIQATerminateCmd(false).
            if(isNeedTerminate){
                aiQAListener?.onAIQATerminateREQ()
                WatchRecordingManager.getInstance().onAIQATerminateREQ()
                //发送确认终止请求
                sendAIQATerminateACK()
            }
        } else if (funFlag == CMD.AI_DIAL_START_RECORDING_0xB0) {
            TAG.logE("【AI表盘】>>>收到开始录音上报指令 : ${byte2HexForShow(byteArray)}")
            //判断AI配置信息是否存在，不存在或配置无效时 主动发送读取设备AI配置信息(0xF2)
            val currentConnectAIConfig = AppSPUtil.getCurrentConnectAIConfig()
            // Same config check, availability test and init flow as the A0 branch, but replies go
            // out as 0xB0 packets and notify the dial listener.
            if (currentConnectAIConfig == null || !currentConnectAIConfig.isValid()) {
                TAG.logE("【AI表盘】configBean 无效，主动读取设备AI配置信息（F2）")
                readAllAIConfig()
            }
            val chatManager: AIChatManager = AIChatManager.instance
            if (chatManager.isInitialized) {
                if (!chatManager.isAvailable()) {
                    //功能不可用
                    sendPrilaBexDisableCMD()
                    return
                } //else 功能可用
                startRecording(byteArray)
            } else {
                // The init callback keeps a reference to the packet; only its success path reports
                // onPrilaBexStartRecording to the listener and WatchRecordingManager.
                chatManager.init(object : InitCallback {
                    override fun onInitFailed() {
                        sendPrilaBexDisableCMD()
                    }

                    override fun onInitSuccess() {
                        startRecording(byteArray)
                        prilaBexListener?.onPrilaBexStartRecording()
                        WatchRecordingManager.getInstance().onPrilaBexStartRecording()
                    }
                })
            }
        } else if (funFlag == CMD.AI_DIAL_STOP_RECORDING_0xB1) {
            TAG.logE("【AI表盘】>>>收到停止录音上报指令 : ${byte2HexForShow(byteArray)}")
            prilaBexListener?.onPrilaBexStopRecording()
            WatchRecordingManager.getInstance().onPrilaBexStopRecording()
        } else if (funFlag == CMD.AI_DIAL_START_GENERATE_0xB2) {
            TAG.logE("【AI表盘】>>>收到开始生成表盘指令 : ${byte2HexForShow(byteArray)}")
            prilaBexListener?.onPrilaBexStartGenerate()
            // The device gets SUCCESS right away, before any generation work starts.
            sendPrilaBexStartGenerateACK(AIAppErrorCode.SUCCESS)
            // WatchRecordingManager is told 50 ms later on the main thread, after the listener
            // call and the reply above have run.
            uiHandler.postDelayed({ WatchRecordingManager.getInstance().onPrilaBexStartGenerate() }, 50)
        } else if (funFlag == CMD.AI_DIAL_GENERATE_PROGRESS_0xB3) {
            TAG.logE("【AI表盘】>>>收到表盘进度设置应答指令 : ${byte2HexForShow(byteArray)}")
            prilaBexListener?.onPrilaBexProgressSetting()
            WatchRecordingManager.getInstance().onPrilaBexProgressSetting()
        } else if (funFlag == CMD.AI_DIAL_GENERATE_RESULT_0xB4) {
            TAG.logE("【AI表盘】>>>收到表盘结果设置应答指令 : ${byte2HexForShow(byteArray)}")
            prilaBexListener?.onPrilaBexResultSettingACK()
            WatchRecordingManager.getInstance().onPrilaBexResultSettingACK()
        } else if (funFlag == CMD.AI_DIAL_START_GET_PREVIEW_LENGTH_0xB5) {
            // Preview length is decoded by ConvertHelper._4Bytes2Int from bytes 6–9 of the packet.
            val previewLength = ConvertHelper._4Bytes2Int(byteArray, 6)
            prilaBexListener?.onPrilaBexPreviewLengthGetACK(previewLength)
            TAG.logE("【AI表盘】>>>收到开始获取AI表盘预览图长度:$previewLength ,指令 : ${byte2HexForShow(byteArray)}")
            sendPrilaBexGetPreviewLengthACK(AIAppErrorCode.SUCCESS)
            // The listener and the reply run at once; WatchRecordingManager gets the same length
            // 300 ms later on the main thread.
            uiHandler.postDelayed({ WatchRecordingManager.getInstance().onPrilaBexPreviewLengthGetACK(previewLength) }, 300)
        } else if (funFlag == CMD.AI_DIAL_GET_PREVIEW_DATA_AGAIN_0xB6) {
            val previewLength = ConvertHelper._4Bytes2Int(byteArray, 6)
            TAG.logE("【AI表盘】>>>继续获取AI表盘预览图数据指令 传输长度:$previewLength ,指令 : ${byte2HexForShow(byteArray)}")
            prilaBexListener?.onPrilaBexContinueGetPreviewDataREQ(previewLength)
            // This branch sends no acknowledgement; sendPrilaBexContinueGetPreviewDataACK exists for
            // that reply. The handler call is delayed 300 ms on the main thread, as in the 0xB5
            // case.
            uiHandler.postDelayed({ WatchRecordingManager.getInstance().onPrilaBexContinueGetPreviewDataREQ(previewLength) }, 300)
        } else if (funFlag == CMD.AI_DIAL_PREVIEW_DATA_GET_COMPLETE_0xB7) {
            // Byte 6 is decoded with AIDeviceErrorCode, so 0x80 and 0x81 keep their meaning and
            // other non-zero values become UNKNOWN.
            val deviceErrorCode = AIDeviceErrorCode.getAIDeviceErrorCodeWithCode(byteArray[6])
            val result = byte2HexForShow(byteArray)
            TAG.logE("【AI表盘】>>>收到AI表盘预览图传输结束回复, $deviceErrorCode : $result")
            // Acknowledged with the default SUCCESS whatever device code arrived; the code is
            // handed to the listener and WatchRecordingManager afterwards.
            sendPrilaBexPreviewDataSendCompleteACK()
            prilaBexListener?.onPrilaBexPreviewDataReceiveComplete(deviceErrorCode)
            WatchRecordingManager.getInstance().onPrilaBexPreviewDataReceiveComplete(deviceErrorCode)
        } else if (funFlag == CMD.AI_DIAL_PREVIEW_DATA_GET_COMPLETE_0xB8) {
            TAG.logE("【AI表盘】>>>收到设为表盘指令 : ${byte2HexForShow(byteArray)}")
            prilaBexListener?.onPrilaBexSetDial()
            WatchRecordingManager.getInstance().onPrilaBexSetDial()
        } else if (funFlag == CMD.AI_DIAL_REGENERATE_0xB9) {
            TAG.logE("【AI表盘】>>>收到重新生成表盘指令 : ${byte2HexForShow(byteArray)}")
            prilaBexListener?.onPrilaBexRegenerate()
            WatchRecordingManager.getInstance().onPrilaBexRegenerate()
        } else if (funFlag == CMD.AI_DIAL_TERMINATE_0xBA) {
            // Same request/confirmation rule as 0xA4: byte 6 equal to 1 is a request and is
            // answered with getPrilaBexTerminateCmd(false).
            val isNeedTerminate = (byteArray[6] == 1.toByte())
            TAG.logE("【AI表盘】>>>收到【终止AI表盘 ${if(isNeedTerminate)"请求" else "确认"}】: ${byte2HexForShow(byteArray)}")
            if(isNeedTerminate){
                WatchRecordingManager.getInstance().onPrilaBexTerminateREQ()
                prilaBexListener?.onPrilaBexTerminateREQ()
                //发送确认终止请求
                sendPrilaBexTerminateACK()
            }
        }
    }

    /** The watch's start (A0, B0) once the AI has accepted it: the recording starts and answers the watch. */
    private fun startRecording(byteArray: ByteArray) {
        // The raw packet is wrapped in a new characteristic with BATTERY_READ_UUID and zero
        // properties and permissions, so handlerRecordingData receives it in the same form as
        // characteristic data.
        WatchRecordingManager.getInstance().handlerRecordingData(BluetoothGattCharacteristic(BleProfile.BATTERY_READ_UUID, 0, 0).apply { value = byteArray })
    }

    /**
     * 【AI问答】功能不可用时回复设备
     */
    private fun sendAIQADisableCMD() {
        TAG.logE("【AI问答】功能不可用")
        // Seven bytes: FLAG, packet 1 of 1, 0xA0, a one-byte length written as 0x01 0x00, then the
        // error code.
        val cmdData = byteArrayOf(
            FLAG,
            0x01.toByte(),
            0x01.toByte(),
            CMD.AI_QA_START_RECORDING_0xA0,
            0x01.toByte(), 0x00,
            AIAppErrorCode.REGION_NOT_SUPPORTED_0x0F.code
        )
        TAG.logE("【AI问答】功能不可用命令: ${byte2HexForShow(cmdData)}")
        sendCmd(cmdData, "发送【AI问答】功能不可用命令")
    }

    /**
     * 【AI表盘】功能不可用时回复设备
     */
    private fun sendPrilaBexDisableCMD() {
        TAG.logE("【AI表盘】功能不可用")
        // Same seven-byte layout as sendAIQADisableCMD, under 0xB0.
        val cmdData = byteArrayOf(
            FLAG,
            0x01.toByte(),
            0x01.toByte(),
            CMD.AI_DIAL_START_RECORDING_0xB0,
            0x01.toByte(), 0x00,
            AIAppErrorCode.REGION_NOT_SUPPORTED_0x0F.code
        )
        TAG.logE("【AI表盘】功能不可用命令: ${byte2HexForShow(cmdData)}")
        sendCmd(cmdData, "发送【AI表盘】功能不可用命令")
    }

    /**
     * 解析配置信息
     */
    private fun parseAIConfig(
            reportConfigDataList: MutableList<ByteArray>
    ): AIDeviceConfigBean {
        // Parsing updates the saved config for the current device, or a fresh bean, so fields
        // missing from the packets keep their earlier values.
        val config = AppSPUtil.getCurrentConnectAIConfig() ?: AIDeviceConfigBean()
        // With no packets, or a first packet too short to hold bytes 4–5, the starting config is
        // returned unparsed.
        if(reportConfigDataList.isEmpty() || reportConfigDataList[0].size < 6){
            return config
        }

        // Length of the configuration payload, taken from bytes 4–5 of the first packet, with byte
        // 5 passed to twoByteToInt first.
        val dataLength = ConvertHelper.twoByteToInt(reportConfigDataList[0][5], reportConfigDataList[0][4])
        // Two extra bytes because the copied stream starts with the length bytes themselves. With
        // dataLength 30 the buffer holds 32 bytes: 16 from packet 1 and 16 from packet 2.
        val bytes: ByteArray = ByteArray(dataLength + 2)
        var index = 0
        // Every packet loses its 4-byte header and the rest is appended in list order. Bytes past
        // the buffer end, such as zero padding in the last packet, are dropped; if packets supply
        // fewer bytes, the tail stays zero.
        reportConfigDataList.forEach { data ->
            var i = 0
            data.forEach { byte ->
                if (i++ >= 4 && index < bytes.size) {
                    bytes[index++] = byte
                }
            }
        }
        TAG.logE("AI配置数据：【-$dataLength-】${byte2HexForShow(bytes)}")
        // Byte order only matters for multi-byte reads on the buffer, but parsing uses single get
        // calls and ConvertHelper, so the order set here has no effect on the values.
        val byteBuffer: ByteBuffer = ByteBuffer.wrap(bytes)
            .order(ByteOrder.LITTLE_ENDIAN)
        // Skips the two length bytes copied at the start of the stream, so the first get returns a
        // block type.
        byteBuffer.position(2)//跳过总长度
        val bytesForShow = byte2HexForShow(bytes)

        val position = byteBuffer.position()
        TAG.logE("AI配置数据：【-长度" +
                    "$dataLength" +
                    "-】$bytesForShow" +
                    "  数据长度 = ${bytes.size} 当前的position = $position"
        )
        var run = true
        // Each block is a type byte, a two-byte length and that many value bytes; getBlockContent
        // consumes the length and the value.
        while (byteBuffer.position() < bytes.size && run) {
            run = true
            // A type byte from 0x01 to 0x07 updates one config field; any other value, including
            // the zero fill after short input, ends the loop.
            when (byteBuffer.get()) {
                0x01.toByte() -> {
                    val data = getBlockContent(byteBuffer, "0x01", bytes)
                    // A null block, one whose stated length runs past the buffer, leaves the field
                    // unchanged; the buffer position then sits just after its length bytes and the
                    // loop reads on from there.
                    if (data != null) {
                        config.aiQAContentMaxLength = ConvertHelper._4Bytes2Int(data)
                    }
                    TAG.logI("解析配置信息：值域最大长度 = ${config.aiQAContentMaxLength}  data = ${byte2HexForShow(data)}")
                }

                0x02.toByte() -> {
                    val data = getBlockContent(byteBuffer, "0x02", bytes)
                    if (data != null) {
                        config.previewMaxSize = ConvertHelper._4Bytes2Int(data)
                    }
                    TAG.logI("解析配置信息：预览图最大大小 = ${config.previewMaxSize}  data = ${byte2HexForShow(data)}")
                }

                0x03.toByte() -> {
                    val data = getBlockContent(byteBuffer, "0x03", bytes)
                    if (data != null) {
                        config.dialMaxSize = ConvertHelper._4Bytes2Int(data)
                    }
                    TAG.logI("解析配置信息：表盘最大大小 = ${config.dialMaxSize}  data = ${byte2HexForShow(data)}")
                }

                0x04.toByte() -> {
                    val data = getBlockContent(byteBuffer, "0x04", bytes)
                    if (data != null) {
                        // Only the first value byte is used, as a signed Byte turned into an Int.
                        config.aiDrawingStyle = data[0].toInt()
                    }
                    TAG.logI("解析配置信息：文生图风格 = ${config.aiDrawingStyle}  data = ${byte2HexForShow(data)}")
                }

                0x05.toByte() -> {
                    val data = getBlockContent(byteBuffer, "0x05", bytes)
                    // Width and height are read only from a block of exactly 4 bytes, each from
                    // two bytes with the second passed first, the same rule as the block length.
                    if (data != null && data.size == 4) {
                        config.previewResolutionW =
                            ConvertHelper.twoByteToInt(data[1], data[0])
                        config.previewResolutionH =
                            ConvertHelper.twoByteToInt(data[3], data[2])
                    }
                    TAG.logI("解析配置信息：预览图分辨率 = ${config.previewResolutionW} X ${config.previewResolutionH}  data = ${
                            byte2HexForShow(data)
                        }"
                    )
                }

                0x06.toByte() -> {
                    val data = getBlockContent(byteBuffer, "0x06", bytes)
                    if (data != null) {
                        config.previewAngleRadius = ConvertHelper.twoByteToInt(data)
                    }
                    TAG.logI("解析配置信息：预览图风格 = ${config.previewAngleRadius}  data = ${byte2HexForShow(data)}")
                }

                0x07.toByte() -> {
                    val data = getBlockContent(byteBuffer, "0x07", bytes)
                    if (data != null) {
                        config.customDialFlag = data[0].toInt()
                    }
                    TAG.logI("解析配置信息：照片表盘标志位 = ${config.customDialFlag}  data = ${byte2HexForShow(data)}")
                }

                else -> {
                    // Parsing stops at the first unknown type, so blocks after it are ignored and
                    // the config built so far is returned.
                    run = false
                }
            }
        }
        return config
    }

    /**
     * Reads the two length bytes at the buffer position, then moves the position past the value
     * and returns a copy of it. If the value would end past bytes, it returns null, having
     * consumed only the length bytes. A length byte missing at the end of the buffer makes
     * ByteBuffer.get throw.
     */
    @Throws(ArrayIndexOutOfBoundsException::class)
    private fun getBlockContent(byteBuffer: ByteBuffer, type: String, bytes: ByteArray): ByteArray? {
        //读取 数据块 长度
        val length0 = byteBuffer.get()
        val length1 = byteBuffer.get()
        // length1, the byte read second, is passed first, so the two bytes are combined in the
        // same order as the payload length in parseAIConfig.
        val blockLength = ConvertHelper.twoByteToInt(length1, length0)
        val startIndex = byteBuffer.position()
        //计算结束位置
        val endIndex = startIndex + blockLength
        // endIndex equal to bytes.size is allowed, since a block may end exactly at the buffer's
        // end.
        if (endIndex > bytes.size) {
            return null
        }
        // Moving past the value first means the next loop pass in parseAIConfig reads the
        // following type byte.
        byteBuffer.position(endIndex)
        val data = copyBlockContent(bytes, blockLength, startIndex)
        val printer: Printer = Logger.t(TAG)
        printer.e("-getBlockContent-: 类型 = $type : data = ${byte2HexForShow(bytes)} \n 数据 = ${byte2HexForShow(data)}")
        return data
    }

    /**
     * Copies blockLength bytes starting at startIndex; getBlockContent has already checked that
     * this range fits inside bytes.
     */
    @Throws(ArrayIndexOutOfBoundsException::class)
    private fun copyBlockContent(
        bytes: ByteArray,
        blockLength: Int,
        startIndex: Int
    ): ByteArray {
        val data = ByteArray(blockLength)
        System.arraycopy(bytes, startIndex, data, 0, blockLength)
        return data
    }

    /**
     * 读取设备的AI配置信息
     * @param types 需要读取的AI配置信息类型，如需读取所有AI配置信息，则使用 readAllAIConfig() 方法
     */
    fun readAIConfig(types: IntArray) {
        // Single 20-byte packet; see getReadAIConfigCmd for the layout of the type list.
        val deviceAIConfigReadCmd = getReadAIConfigCmd(types)
        TAG.logE("读取AI配置信息: ${byte2HexForShow(deviceAIConfigReadCmd)}")
        sendCmd(deviceAIConfigReadCmd, "发送读取AI配置信息")
    }

    /**
     * 读取【所有】AI配置信息
     */
    fun readAllAIConfig() {
        // The device answers with an F2 series, which handlerCmd gathers, parses, saves and
        // reports through onAIDeviceConfigRead.
        val deviceAIConfigReadCmd = getReadAllAIConfigCmd()
        TAG.logE("读取【所有】AI配置信息: ${byte2HexForShow(deviceAIConfigReadCmd)}")
        sendCmd(deviceAIConfigReadCmd, "发送读取【所有】AI配置信息")
    }


    /**
     * Twenty bytes with zero fill: FLAG, packet 1 of 1, F2, length 1, then 0xFF in place of a list
     * of types.
     */
    private fun getReadAllAIConfigCmd(): ByteArray {
        val cmdData = ByteArray(20)
        cmdData[0] = FLAG
        cmdData[1] = 0x01.toByte()
        cmdData[2] = 0x01.toByte()
        cmdData[3] = CMD.READ_CONFIG_F2
        cmdData[4] = 0x01
        cmdData[5] = 0x00
        // readAIConfig puts real type numbers at this position instead; here the single byte is
        // 0xFF.
        cmdData[6] = 0xFF.toByte()
        return cmdData
    }

    /**
     * Builds one packet of the same form as getReadAllAIConfigCmd, with the caller's types instead
     * of 0xFF.
     */
    private fun getReadAIConfigCmd(types: IntArray): ByteArray {
        val cmdData = ByteArray(20)
        var i = 0
        cmdData[i++] = FLAG
        cmdData[i++] = 0x01.toByte()
        cmdData[i++] = 0x01.toByte()
        cmdData[i++] = CMD.READ_CONFIG_F2
        // Bytes 4–5 hold the number of types, low byte first, and each type follows from byte 6
        // as one byte. The packet is 20 bytes, so at most 14 types fit; more throws
        // ArrayIndexOutOfBoundsException.
        cmdData[i++] = types.size.toByte()
        cmdData[i++] = 0x00
        // Each type is written as toByte, so only its low 8 bits reach the packet.
        types.forEach {
            cmdData[i++] = it.toByte()
        }
        return cmdData
    }

    /**
     * The code is written as byte 6 of app replies; des is only a description used in logs via the
     * enum's toString.
     */
    enum class AIAppErrorCode(val code: Byte, val des: String) {
        SUCCESS(0x00, "成功"),
        NO_MICROPHONE_PERMISSION_0x01(0x01, "无麦克风权限"),
        NO_VOICE_RECOGNITION_PERMISSION_0x02(0x02, "无语音识别权限"),
        NETWORK_ERROR_0x03(0x03, "网络异常"),
        RECORDING_FAILED_0x04(0x04, "录音失败"),
        SPEECH_RECOGNITION_FAILED_0x05(0x05, "语音识别失败"),
        AI_QA_FAILED_0x06(0x06, "AI问答失败"),
        AI_DRAWING_FAILED_0x07(0x07, "AI作画失败"),
        SENSITIVE_WORDS_0x08(0x08, "敏感词"),
        SPEECH_RECOGNITION_OVER_UPPER_LIMIT_0x09(0x09, "语音识别次数达上限"),
        AI_QA_OVER_UPPER_LIMIT_0x0A(0x0A, "问答次数达上限"),
        AI_DRAWING_OVER_UPPER_LIMIT_0x0B(0x0B, "AI作画次数达上限"),
        NO_MICROPHONE_0x0C(0x0C, "未找到蓝牙麦克风设备"),
        SYNCHRONIZING_DATA_0x0D(0x0D, "设备上报ai数据时，app回复同步数据中"),
        APP_USE_AI_FUNCTION_0x0E(0x0E, "app使用中"),
        REGION_NOT_SUPPORTED_0x0F(0x0F, "设备是国内或国外，但app不支持该地区时下发"),
        UNKNOWN(0x15, "未知错误")
        ;

        companion object {
            /**
             * Linear search by code; a code matching no entry returns UNKNOWN (0x15), the same
             * result as the 0x15 entry itself.
             */
            fun getAIAppErrorCodeWithCode(code: Byte): AIAppErrorCode {
                values().forEach { item ->
                    if (item.code == code) {
                        return item
                    }
                }
                return UNKNOWN
            }
        }
    }

    /**
     * Codes the device reports in byte 6 of 0xA2 and 0xB7 packets; 0x80 and 0x81 need toByte
     * because they exceed the positive Byte range.
     */
    enum class AIDeviceErrorCode(val code: Byte, val des: String) {
        SUCCESS(0x00, "成功"),
        PACKET_LOSS_OR_PREVIEW_CHECK_FAILED_0x80(0x80.toByte(), "设备端发现丢包or预览图校验失败"),
        DATA_RECEIVER_TIMEOUT_0x81(0x81.toByte(), "数据接受超时"),
        UNKNOWN(0x15, "未知错误")
        ;

        companion object {
            /**
             * Same lookup rule as AIAppErrorCode: first matching code wins, anything else becomes
             * UNKNOWN.
             */
            fun getAIDeviceErrorCodeWithCode(code: Byte): AIDeviceErrorCode {
                values().forEach { item ->
                    if (item.code == code) {
                        return item
                    }
                }
                return UNKNOWN
            }
        }
    }

    /**
     * Same code-to-entry lookup, with UNKNOWN for codes that match no entry.
     */
    enum class PrilaBexErrorCode(val code: Byte, val des: String) {
        SUCCESS(0x00, "成功"),
        TIMEOUT(0x01, "超时"),
        UNRECOGNIZABLE(0x02, "无法识别"),
        LOW_VOLUME(0x03, "音量低"),
        UNKNOWN(0x15, "未知错误")
        ;

        companion object {
            fun getPrilaBexErrorCodeWithCode(code: Byte): PrilaBexErrorCode {
                values().forEach { item ->
                    if (item.code == code) {
                        return item
                    }
                }
                return UNKNOWN
            }
        }
    }


    /**
     * 【AI表盘】发送生成进度到设备
     * @param progress 进度 0~100%
     */
    fun sendPrilaBexGenerateProgress(progress: Int) {
        TAG.logE("【AI表盘】生成进度：$progress%")
        // Seven bytes: header with 0xB3, length 1, then the progress value in byte 6.
        val cmdData = ByteArray(7)
        cmdData[0] = FLAG
        cmdData[1] = 0x01.toByte()
        cmdData[2] = 0x01.toByte()
        cmdData[3] = CMD.AI_DIAL_GENERATE_PROGRESS_0xB3
        cmdData[4] = 0x01
        cmdData[5] = 0x00
        // Only the low 8 bits are sent, so 0–100 passes unchanged and values outside 0–255 wrap.
        cmdData[6] = progress.toByte()
        TAG.logE("【AI表盘-生成进度】$progress%: ${byte2HexForShow(cmdData)}")
        sendCmd(cmdData, "发送【AI表盘】生成进度：$progress%")
    }

    /**
     * 【AI表盘】发送AI表盘生成结果
     * @param errorCode 错误码（uint_8），SUCCESS：成功 其他：失败
     * @param fileSize 预览图长度（uint_32），errorCode为SUCCESS时发送
     * @param crc CRC校验（uint_16），errorCode为SUCCESS时发送
     */
    fun sendPrilaBexGenerateResult(errorCode: AIAppErrorCode, fileSize: Int, crc: Int) {
        // On success a 13-byte packet with length 7 carries the code, four size bytes and two CRC
        // bytes; on failure a 7-byte packet carries only the error code.
        if (errorCode == AIAppErrorCode.SUCCESS) {
            TAG.logV("【AI表盘-生成结果】成功,发送预览图长度：$fileSize crc：$crc")
            val cmdData = ByteArray(13)
            cmdData[0] = FLAG
            cmdData[1] = 0x01.toByte()
            cmdData[2] = 0x01.toByte()
            cmdData[3] = CMD.AI_DIAL_GENERATE_RESULT_0xB4
            cmdData[4] = 0x07
            cmdData[5] = 0x00
            cmdData[6] = errorCode.code
            // Size bytes go out in the order intTo4Bytes returns them.
            val data4Int = ConvertHelper.intTo4Bytes(fileSize)
            cmdData[7] = data4Int[0]
            cmdData[8] = data4Int[1]
            cmdData[9] = data4Int[2]
            cmdData[10] = data4Int[3]
            // The two CRC bytes are written swapped from the order intTo2Bytes returns, the same
            // swap used for length prefixes elsewhere in this class.
            val crcByte = ConvertHelper.intTo2Bytes(crc)
            cmdData[11] = crcByte[1]
            cmdData[12] = crcByte[0]
            val msg = byte2HexForShow(cmdData)
            TAG.logE("【AI表盘-生成结果】, $errorCode: $msg")
            sendCmd(cmdData, "发送【AI表盘-生成结果】的命令:$errorCode")
        } else {
            //生成失败时回复给设备
            val cmdData = byteArrayOf(
                FLAG,
                0x01.toByte(),
                0x01.toByte(),
                CMD.AI_DIAL_GENERATE_RESULT_0xB4,
                0x01.toByte(), 0x00,
                errorCode.code
            )
            val msg = byte2HexForShow(cmdData)
            TAG.logE("【AI表盘-生成结果】失败, $errorCode: $msg")
            sendCmd(cmdData, "发送【AI表盘-生成结果】的命令:$errorCode")
        }
    }

    /**
     * 【AI表盘-继续获取AI表盘预览图数据应答】
     */
    fun sendPrilaBexContinueGetPreviewDataACK(errorCode: AIAppErrorCode) {
        // Same seven-byte reply layout as the other acknowledgements, under 0xB6. handlerCmd does
        // not call it for incoming 0xB6, so any reply has to come from a caller.
        TAG.logV("【AI表盘-继续获取AI表盘预览图数据应答】, $errorCode")
        val cmdData = byteArrayOf(
            FLAG,
            0x01.toByte(),
            0x01.toByte(),
            CMD.AI_DIAL_GET_PREVIEW_DATA_AGAIN_0xB6,
            0x01.toByte(), 0x00,
            errorCode.code
        )
        val msg = byte2HexForShow(cmdData)
        TAG.logE("【AI表盘-继续获取AI表盘预览图数据应答】, $errorCode: $msg")
        sendCmd(cmdData, "发送【AI表盘-继续获取AI表盘预览图数据应答】的命令:$errorCode")
    }

    /**
     * [AI表盘]【AI表盘-获取预览图长度应答】
     */
    fun sendPrilaBexGetPreviewLengthACK(errorCode: AIAppErrorCode) {
        // handlerCmd sends this with SUCCESS as soon as a 0xB5 packet arrives.
        TAG.logV("【AI表盘-获取预览图长度应答】, $errorCode")
        val cmdData = byteArrayOf(
            FLAG,
            0x01.toByte(),
            0x01.toByte(),
            CMD.AI_DIAL_START_GET_PREVIEW_LENGTH_0xB5,
            0x01.toByte(), 0x00,
            errorCode.code
        )
        val msg = byte2HexForShow(cmdData)
        TAG.logE("【AI表盘-获取预览图长度应答】, $errorCode: $msg")
        sendCmd(cmdData, "发送【AI表盘-获取预览图长度应答】的命令:$errorCode")
    }

    /**
     * [AI表盘]【AI表盘-预览图数据传输完成应答】
     */
    fun sendPrilaBexPreviewDataSendCompleteACK(errorCode: AIAppErrorCode = AIAppErrorCode.SUCCESS) {
        // handlerCmd calls this with the default SUCCESS for each incoming 0xB7, whatever the
        // device's code.
        TAG.logV("【AI表盘-预览图数据传输完成应答】, $errorCode")
        val cmdData = byteArrayOf(
            FLAG,
            0x01.toByte(),
            0x01.toByte(),
            CMD.AI_DIAL_PREVIEW_DATA_GET_COMPLETE_0xB7,
            0x01.toByte(), 0x00,
            errorCode.code
        )
        val msg = byte2HexForShow(cmdData)
        TAG.logE("【AI表盘-预览图数据传输完成应答】, $errorCode: $msg")
        sendCmd(cmdData, "发送【AI表盘-预览图数据传输完成应答】的命令:$errorCode")
    }

    /**
     * Twenty bytes with zero fill; byte 6 is 1 for a request and 0 for a confirmation, the values
     * handlerCmd tests in its 0xBA branch.
     */
    private fun getPrilaBexTerminateCmd(isRequest: Boolean) : ByteArray{
        val cmdData = ByteArray(20)
        cmdData[0] = FLAG
        cmdData[1] = 0x01.toByte()
        cmdData[2] = 0x01.toByte()
        cmdData[3] = CMD.AI_DIAL_TERMINATE_0xBA
        cmdData[4] = 0x01
        cmdData[5] = 0x00
        // Matches handlerCmd's 0xBA test, where only 1 counts as a request.
        cmdData[6] = if(isRequest) 0x01.toByte() else 0x00.toByte()
        return cmdData
    }

    /**
     * [AI表盘] 【终止AI表盘】app发送终止AI表盘请求
     */
    fun sendPrilaBexTerminateREQ() {
        // App-side request to stop dial generation; the device's answer arrives as a 0xBA packet
        // whose byte 6 is not 1.
        TAG.logE("【AI表盘】发送终止确认到设备")
        val cmdData = getPrilaBexTerminateCmd(true)
        TAG.logV("【AI表盘-终止确认】: ${byte2HexForShow(cmdData)}")
        sendCmd(cmdData, "发送【AI表盘-终止确认】")
    }
    /**
     * [AI表盘] 【终止AI表盘】app回复设备确认请求
     */
    fun sendPrilaBexTerminateACK() {
        TAG.logE("【AI表盘】发送终止确认到设备")
        val cmdData = getPrilaBexTerminateCmd(false)
        TAG.logV("【AI表盘-终止确认】: ${byte2HexForShow(cmdData)}")
        sendCmd(cmdData, "发送【AI表盘-终止确认】")
    }

    /**
     * [AI表盘]【AI表盘-开始生成AI表盘应答】
     */
    fun sendPrilaBexStartGenerateACK(errorCode: AIAppErrorCode) {
        // handlerCmd sends this with SUCCESS before the delayed WatchRecordingManager call in its
        // 0xB2 branch.
        TAG.logV("【AI表盘-开始生成AI表盘应答】, $errorCode")
        val cmdData = byteArrayOf(
            FLAG,
            0x01.toByte(),
            0x01.toByte(),
            CMD.AI_DIAL_START_GENERATE_0xB2,
            0x01.toByte(), 0x00,
            errorCode.code
        )
        val msg = byte2HexForShow(cmdData)
        TAG.logE("【AI表盘-开始生成AI表盘应答】, $errorCode: $msg")
        sendCmd(cmdData, "发送【AI表盘-开始生成AI表盘应答】的命令:$errorCode")
    }

    /**
     * [AI表盘]【AI表盘-开始录音】结果
     */
    fun sendPrilaBexStartRecordingResult(errorCode: AIAppErrorCode) {
        // Seven-byte reply under 0xB0 with the caller's code; sendPrilaBexDisableCMD uses the same
        // layout with 0x0F.
        val cmdData = byteArrayOf(
            FLAG,
            0x01.toByte(),
            0x01.toByte(),
            CMD.AI_DIAL_START_RECORDING_0xB0,
            0x01.toByte(), 0x00,
            errorCode.code // error code
        )
        val msg = byte2HexForShow(cmdData)
        TAG.logE("【AI表盘-开始录音】结果的命令 $errorCode: $msg")
        sendCmd(cmdData, "发送【AI表盘-开始录音】结果的命令 $errorCode")
    }

    /**
     * 【AI表盘-设为表盘应答】
     */
    fun sendPrilaBexSetDialACK(errorCode: AIAppErrorCode = AIAppErrorCode.SUCCESS) {
        TAG.logV("【AI表盘-设为表盘应答】, $errorCode")
        // Twenty-byte, zero-filled reply under 0xB8, with the code in byte 6.
        val cmdData = ByteArray(20)
        cmdData[0] = FLAG
        cmdData[1] = 0x01.toByte()
        cmdData[2] = 0x01.toByte()
        cmdData[3] = CMD.AI_DIAL_PREVIEW_DATA_GET_COMPLETE_0xB8
        cmdData[4] = 0x01
        cmdData[5] = 0x00
        cmdData[6] = errorCode.code
        val msg = byte2HexForShow(cmdData)
        TAG.logE("【AI表盘-设为表盘应答】, $errorCode: $msg")
        sendCmd(cmdData, "发送【AI表盘-设为表盘应答】的命令:$errorCode")
    }

    /**
     * [AI表盘]【AI表盘-重新生成表盘】
     */
    fun sendPrilaBexRegenerateACK(errorCode: AIAppErrorCode = AIAppErrorCode.SUCCESS) {
        TAG.logV("【AI表盘-重新生成表盘】, $errorCode")
        // Same 20-byte layout as sendPrilaBexSetDialACK, under 0xB9.
        val cmdData = ByteArray(20)
        cmdData[0] = FLAG
        cmdData[1] = 0x01.toByte()
        cmdData[2] = 0x01.toByte()
        cmdData[3] = CMD.AI_DIAL_REGENERATE_0xB9
        cmdData[4] = 0x01
        cmdData[5] = 0x00
        cmdData[6] = errorCode.code
        val msg = byte2HexForShow(cmdData)
        TAG.logE("【AI表盘-重新生成表盘】, $errorCode: $msg")
        sendCmd(cmdData, "发送【AI表盘-重新生成表盘】的命令:$errorCode")
    }

    /**
     * [AI表盘]【录音结果返回】
     * @param errorCode 错误码（uint_8）
     */
    fun sendPrilaBexRecordingResult(errorCode: AIAppErrorCode, recordFilePathNameExcludingSuffix:String? = null) {
        // Text is sent only for SUCCESS with a non-empty string; any other code, or SUCCESS with
        // null or empty text, goes to the single-packet branch with the code as given.
        if (errorCode == AIAppErrorCode.SUCCESS && !TextUtils.isEmpty(recordFilePathNameExcludingSuffix)) {
            // TextUtils.isEmpty is true for null, so reaching here means the string is non-null
            // and the !! cannot throw.
            val AIContent = recordFilePathNameExcludingSuffix!!.toByteArray(Charsets.UTF_8)
            //加上2字节长度和1字节错误码
            var data = ByteArray(AIContent.size + 3)
            // The length counts the error code byte plus the text, not the two length bytes. For
            // the 5-byte text "hello", data is 8 bytes and the length is 6.
            val blockLengthBytes = intTo2Bytes(AIContent.size + 1)
            // Length bytes are written swapped from intTo2Bytes order, matching the other length
            // prefixes in this class.
            data[0] = blockLengthBytes[1]
            data[1] = blockLengthBytes[0]
            data[2] = errorCode.code
            var index = 3
            for (byte in AIContent) {
                data[index ++] = byte
            }
            //计算需要发送的包数量
            val overPackage = if (data.size % 16 == 0) 0 else 1
            // One packet per 16 payload bytes, rounded up. A 30-byte text gives 33 data bytes: 33
            // / 16 = 2, plus 1 for the remainder, so 3 packets.
            val packageCount = data.size / 16 + overPackage
            val content2Hex = byte2HexForShow(AIContent)
            TAG.logE("【AI表盘-录制完成】 一共需要发送${packageCount} 包数据，" +
                    "内容：${recordFilePathNameExcludingSuffix}\n byte内容：${content2Hex}")
            // Packets go out in index order 1…count with no wait between them. The count is
            // written as one byte, so more than 255 packets would wrap in the header.
            for (i in 1 .. packageCount) {
                val recordCmd = geCmdWithPackage(CMD.AI_DIAL_STOP_RECORDING_0xB1, i, packageCount, 20, data)
                val result = byte2HexForShow(recordCmd)
                TAG.logV("【AI表盘-录制完成】：第[${i} / ${packageCount}]包: ${result}")
                sendCmd(recordCmd, "发送【AI表盘-录制完成】第[${i} / ${packageCount}]包")
            }
        } else {
            TAG.logE("【AI表盘】失败")
            // Single seven-byte packet under 0xB1 carrying the code, also used when SUCCESS comes
            // with no text.
            val recordResultCmd = byteArrayOf(
                FLAG,
                0x01.toByte(),
                0x01.toByte(),
                CMD.AI_DIAL_STOP_RECORDING_0xB1,
                0x01.toByte(), 0x00,
                errorCode.code // error code
            )
            val msg = byte2HexForShow(recordResultCmd)
            TAG.logE("【AI表盘-录制完成】失败的命令, $errorCode: $msg")
            sendCmd(recordResultCmd, "发送【AI表盘-录制完成】结果的命令:$errorCode")
        }

    }

    /**
     * [AI问答]【AI问答-重新生成AI文本应答】
     * @param errorCode 错误码（uint_8）
     */
    fun sendAIQARegenerateResultCmd(errorCode: AIAppErrorCode, recordFilePathNameExcludingSuffix:String?) {
        // Uses the same framing and packet split as sendPrilaBexRecordingResult, under function code
        // 0xA3.
        if (errorCode == AIAppErrorCode.SUCCESS && !TextUtils.isEmpty(recordFilePathNameExcludingSuffix)) {
            // Same SUCCESS-and-non-empty rule as sendPrilaBexRecordingResult; otherwise one 7-byte
            // packet under 0xA3 carries the code as given.
            val AIContent = recordFilePathNameExcludingSuffix!!.toByteArray(Charsets.UTF_8)
            //加上2字节长度和1字节错误码
            var data = ByteArray(AIContent.size + 3)
            val blockLengthBytes = intTo2Bytes(AIContent.size + 1)
            data[0] = blockLengthBytes[1]
            data[1] = blockLengthBytes[0]
            data[2] = errorCode.code
            var index = 3
            for (byte in AIContent) {
                data[index ++] = byte
            }
            //计算需要发送的包数量
            val overPackage = if (data.size % 16 == 0) 0 else 1
            val packageCount = data.size / 16 + overPackage
            val content2Hex = byte2HexForShow(AIContent)
            TAG.logE("【AI问答-重新生成】 一共需要发送${packageCount} 包数据，" +
                    "内容：${recordFilePathNameExcludingSuffix}\n byte内容：${content2Hex}")
            for (i in 1 .. packageCount) {
                val recordCmd = geCmdWithPackage(CMD.AI_QA_REGENERATE_0xA3, i, packageCount, 20, data)
                val result = byte2HexForShow(recordCmd)
                TAG.logV("【AI问答-重新生成】：第[${i} / ${packageCount}]包: ${result}")
                sendCmd(recordCmd, "发送【AI问答-重新生成】第[${i} / ${packageCount}]包")
            }
        } else {
            TAG.logE("【AI问答】失败")
            val recordResultCmd = byteArrayOf(
                FLAG,
                0x01.toByte(),
                0x01.toByte(),
                CMD.AI_QA_REGENERATE_0xA3,
                0x01.toByte(), 0x00,
                errorCode.code // error code
            )
            val msg = byte2HexForShow(recordResultCmd)
            TAG.logE("【AI问答-重新生成】失败的命令, $errorCode: $msg")
            sendCmd(recordResultCmd, "发送【AI问答-重新生成】结果的命令:$errorCode")
        }
    }

    /**
     * [AI问答]【AI问答-录音结果解析】
     */
    fun sendAIQARecordingContent2Device(errorCode: AIAppErrorCode, recordFilePathNameExcludingSuffix:String?) {
        // Uses the same framing and packet split as sendPrilaBexRecordingResult, under function code
        // 0xA1.
        if (errorCode == AIAppErrorCode.SUCCESS && !TextUtils.isEmpty(recordFilePathNameExcludingSuffix)) {
            // Same rule and split as sendPrilaBexRecordingResult; the failure branch sends a
            // 20-byte, zero-filled packet instead of a 7-byte one.
            val AIContent = recordFilePathNameExcludingSuffix!!.toByteArray(Charsets.UTF_8)
            //加上2字节长度和1字节错误码
            var data = ByteArray(AIContent.size + 3)
            val blockLengthBytes = intTo2Bytes(AIContent.size + 1)
            data[0] = blockLengthBytes[1]
            data[1] = blockLengthBytes[0]
            data[2] = errorCode.code
            var index = 3
            for (byte in AIContent) {
                data[index ++] = byte
            }
            //计算需要发送的包数量
            val overPackage = if (data.size % 16 == 0) 0 else 1
            val packageCount = data.size / 16 + overPackage
            val content2Hex = byte2HexForShow(AIContent)
            TAG.logE("【AI问答-录音结果解析】 一共需要发送${packageCount} 包数据，" +
                    "内容：${recordFilePathNameExcludingSuffix}\n byte内容：${content2Hex}")
            for (i in 1 .. packageCount) {
                val recordCmd = geCmdWithPackage(CMD.AI_QA_STOP_RECORDING_0xA1, i, packageCount, 20, data)
                val result = byte2HexForShow(recordCmd)
                TAG.logV("【AI问答-录音结果解析】：第[${i} / ${packageCount}]包: ${result}")
                sendCmd(recordCmd, "发送【AI问答-录音结果解析】第[${i} / ${packageCount}]包")
            }
        } else {
            TAG.logE("【AI问答-录音结果解析】解析失败")
            // Twenty bytes with zero fill after the code in byte 6.
            val recordResultCmd = ByteArray(20)
            recordResultCmd[0] = FLAG
            recordResultCmd[1] = 0x01.toByte()
            recordResultCmd[2] = 0x01.toByte()
            recordResultCmd[3] = CMD.AI_QA_STOP_RECORDING_0xA1
            recordResultCmd[4] = 0x01.toByte()
            recordResultCmd[5] = 0x00.toByte()
            recordResultCmd[6] = errorCode.code // error code
            val msg = byte2HexForShow(recordResultCmd)
            TAG.logE("【AI问答-录音结果解析】失败的命令, $errorCode: $msg")
            sendCmd(recordResultCmd, "发送【AI问答-录音结果解析】失败的命令:$errorCode")
        }
    }

    /**
     * Builds packet number index of count: FLAG, index, count and flag, then bytes from data
     * starting at (index − 1) × (packageSize − 4). Positions past the end of data are filled with
     * 0. Index and count keep only their low 8 bits.
     */
    private fun geCmdWithPackage(flag: Byte, index: Int, count: Int, packageSize: Int, data: ByteArray): ByteArray {
        // Packets never shrink below 20 bytes, but offsets use packageSize − 4; every caller here
        // passes 20, giving 16 payload bytes, which matches their packet counts.
        val currentPackageSize = if (packageSize > 20) packageSize else 20
        val resultCmd = ByteArray(currentPackageSize)
        resultCmd[0] = FLAG
        resultCmd[1] = index.toByte()
        resultCmd[2] = count.toByte()
        resultCmd[3] = flag
        for (i in 4 until currentPackageSize) {
            // Shadows the parameter index. For packet 2 and packageSize 20, payload byte i = 4
            // reads data[16] and i = 19 reads data[31].
            val index = (index - 1) * (packageSize - 4) + i - 4
            if (index < data.size) {
                resultCmd[i] = data[index]
            } else {
                resultCmd[i] = 0
            }
        }
        return resultCmd
    }

    /**
     * Seven-byte reply under 0xA0 with the caller's code.
     */
    fun sendAIQAStartRecordingResult(errorCode: AIAppErrorCode) {
        val cmdData = byteArrayOf(
            FLAG,
            0x01.toByte(),
            0x01.toByte(),
            CMD.AI_QA_START_RECORDING_0xA0,
            0x01.toByte(), 0x00,
            errorCode.code // error code
        )
        val msg = byte2HexForShow(cmdData)
        TAG.logE("【开始录音】结果的命令 $errorCode: $msg")
        sendCmd(cmdData, "发送【开始录音】结果的命令 $errorCode")
    }

    /**
     * Seven-byte reply under 0xA1 with the caller's code and no text;
     * sendAIQARecordingContent2Device sends the text form.
     */
    fun sendAIQASpeak2TextResult(errorCode: AIAppErrorCode) {
        val cmdData = byteArrayOf(
            FLAG,
            0x01.toByte(),
            0x01.toByte(),
            CMD.AI_QA_STOP_RECORDING_0xA1,
            0x01.toByte(), 0x00,
            errorCode.code // error code
        )
        val msg = byte2HexForShow(cmdData)
        TAG.logE("【录音完成】结果的命令 $errorCode: $msg")
        sendCmd(cmdData, "发送【录音完成】结果的命令 $errorCode")
    }

    /**
     * [AI问答]【AI问答-AI回复应答】发送【AI问答】结果
     */
    fun sendAIQAResultCmd(errorCode: AIAppErrorCode, aiContent: String?) {
        // Uses the same framing and packet split as sendPrilaBexRecordingResult, under function code
        // 0xA2.
        if (errorCode == AIAppErrorCode.SUCCESS && !TextUtils.isEmpty(aiContent)) {
            // Same split as sendPrilaBexRecordingResult, under 0xA2.
            val AIContent = aiContent!!.toByteArray(Charsets.UTF_8)
            //加上2字节长度和1字节错误码
            var data = ByteArray(AIContent.size + 3)
            val blockLengthBytes = intTo2Bytes(AIContent.size + 1)
            data[0] = blockLengthBytes[1]
            data[1] = blockLengthBytes[0]
            data[2] = errorCode.code
            var index = 3
            for (byte in AIContent) {
                data[index ++] = byte
            }
            //计算需要发送的包数量
            val overPackage = if (data.size % 16 == 0) 0 else 1
            val packageCount = data.size / 16 + overPackage
            val content2Hex = byte2HexForShow(AIContent)
            TAG.logE("【AI问答】 一共需要发送${packageCount} 包数据，内容：${aiContent}\n byte内容：${content2Hex}")
            for (i in 1 .. packageCount) {
                val recordCmd = geCmdWithPackage(CMD.AI_QA_RESULT_0xA2, i, packageCount, 20, data)
                val result = byte2HexForShow(recordCmd)
                TAG.logV("【AI问答】：第[${i} / ${packageCount}]包: ${result}")
                sendCmd(recordCmd, "发送【AI问答】第[${i} / ${packageCount}]包")
            }
        } else {
            TAG.logE("【AI问答】失败")
            // The failure reply is seven bytes.
            val recordResultCmd = ByteArray(7)
            recordResultCmd[0] = FLAG
            recordResultCmd[1] = 0x01.toByte()
            recordResultCmd[2] = 0x01.toByte()
            recordResultCmd[3] = CMD.AI_QA_RESULT_0xA2
            recordResultCmd[4] = 0x01.toByte()
            recordResultCmd[5] = 0x00.toByte()
            // SUCCESS with null or empty text is sent as AI_QA_FAILED_0x06, so the device is not
            // sent SUCCESS without text; any other code passes through.
            if(errorCode == AIAppErrorCode.SUCCESS) recordResultCmd[6] = (AIAppErrorCode.AI_QA_FAILED_0x06.code)
            else recordResultCmd[6] = errorCode.code
            val msg = byte2HexForShow(recordResultCmd)
            TAG.logE("【AI问答】失败的命令, $errorCode: $msg")
            sendCmd(recordResultCmd, "发送【AI问答】结果的命令:$errorCode")
        }

    }

    /**
     * Seven-byte 0xA4 packet with byte 6 = 1; the device's confirmation comes back as 0xA4 with
     * another value and is only logged.
     */
    fun sendAIQATerminateREQ() {
        TAG.logE("【AI问答】发送终止请求到设备")
        val cmdData = getAIQATerminateCmd(true)
        TAG.logV("【AI问答-终止请求】: ${byte2HexForShow(cmdData)}")
        sendCmd(cmdData, "发送【AI问答-终止请求】")
    }
    fun sendAIQATerminateACK() {
        TAG.logE("【AI问答】发送终止确认到设备")
        val cmdData = getAIQATerminateCmd(false)
        TAG.logV("【AI问答-终止确认】: ${byte2HexForShow(cmdData)}")
        sendCmd(cmdData, "发送【AI问答-终止确认】")
    }

    /**
     * Seven bytes, where the dial's version is 20; byte 6 uses the same 1-request, 0-confirm rule
     * that handlerCmd tests.
     */
    private fun getAIQATerminateCmd(isRequest: Boolean): ByteArray {
        val cmdData = ByteArray(7)
        cmdData[0] = FLAG
        cmdData[1] = 0x01.toByte()
        cmdData[2] = 0x01.toByte()
        cmdData[3] = CMD.AI_QA_TERMINATE_0xA4
        cmdData[4] = 0x01
        cmdData[5] = 0x00
        cmdData[6] = if(isRequest) 0x01.toByte() else 0x00.toByte()
        return cmdData
    }

    /**
     * 发送设备的AI配置信息
     * @param aiConfigCmdBuilder AI配置命令构建器
     */
    fun settingAIConfig(aiConfigCmdBuilder: AIConfigCmdBuilder) {
        // Nothing is sent when no TLV was accepted, that is, when every setTLV call used an
        // unknown type or none was made.
        if(aiConfigCmdBuilder.isEmpty()) {
            TAG.logE("需要设置的ai配置为null")
            return
        }
        // Logs each stored TLV; the map may not keep the order the setTLV calls were made in.
        aiConfigCmdBuilder.cmdMap.forEach {
            val key = it.key
            val content2Hex = byte2HexForShow(it.value)
            TAG.logI("ai 配置 >>  ${key}  : ${content2Hex}")
        }

        //需发送的配置数据
        val configCmdData = aiConfigCmdBuilder.builder()
        // Payload layout: two length bytes swapped from intTo2Bytes order, counting only the TLV
        // bytes, followed by the TLVs.
        val dataSize = configCmdData.size
        //加上2字节长度信息
        val fileSize = dataSize + 2
        val lengthBytes = ConvertHelper.intTo2Bytes(configCmdData.size)
        val cmdData = ByteArray(fileSize)
        cmdData[0] = lengthBytes[1]
        cmdData[1] = lengthBytes[0]
        for (i in 0 until dataSize) {
            cmdData[i + 2] = configCmdData[i]
        }
        //计算需要传输的包数量
        val packageCount = fileSize / 16 + if (fileSize % 16 != 0) 1 else 0
        TAG.logE("设置AI配置 一共需要发送" + packageCount + " 包数据，内容：" + byte2HexForShow(configCmdData))
        // fileSize includes the 2 length bytes. Three 7-byte TLVs give 21 + 2 = 23 bytes, so 2
        // packets: the second carries bytes 16–22 and 9 zeros.
        for (i in 1..packageCount) {
            val cmd = getDeviceAIConfigCmd(i, packageCount, 20, cmdData)
            val contentData = byte2HexForShow(cmd)
            TAG.logV("设备AI配置包：[$i / $packageCount] : $contentData")
            sendCmd(cmd, "发送AI配置信息[$i / $packageCount]")
        }
    }

    /**
     * 发送设置AI文生图风格
     */
    fun settingPrilaBexStyle(aiStyle: Int) {
        // Single 10-byte F1 packet whose bytes 6–9 form one type-0x04 block, shaped like
        // getOneAIConfigCmd(0x04, aiStyle).
        val cmdData = ByteArray(10)
        cmdData[0] = FLAG
        cmdData[1] = 0x01.toByte()
        cmdData[2] = 0x01.toByte()
        cmdData[3] = CMD.SETTING_CONFIG_F1
        cmdData[4] = 0x05
        cmdData[5] = 0x00
        cmdData[6] = 0x04
        val styleLengthBytes = ConvertHelper.intTo2Bytes(1)
        // Block length bytes are copied in the order intTo2Bytes returns them, like the TLV
        // lengths in getOneAIConfigCmd and unlike the swapped outer length prefixes.
        cmdData[7] = styleLengthBytes[0]
        cmdData[8] = styleLengthBytes[1]
        cmdData[9] = aiStyle.toByte()
        sendCmd(cmdData, "发送AI配置信息 style = $aiStyle")
    }

    /**
     * Same slicing as geCmdWithPackage with function code F1 fixed. Each packet carries 16 bytes
     * of the payload from settingAIConfig and is zero-filled past its end.
     */
    private fun getDeviceAIConfigCmd(
            index: Int,
            count: Int,
            packageSize: Int,
            configCmdData: ByteArray
    ): ByteArray {
        val currentPackageSize = if (packageSize > 20) packageSize else 20
        val cmdData = ByteArray(currentPackageSize)
        cmdData[0] = FLAG
        cmdData[1] = index.toByte()
        cmdData[2] = count.toByte()
        cmdData[3] = CMD.SETTING_CONFIG_F1
        for (i in 4 until currentPackageSize) {
            // Start offset of this packet's slice. For packet 2 with packageSize 20 it is 16, so
            // payload byte i reads configCmdData[16 + i − 4].
            val dial24BinDataStart = (index - 1) * (packageSize - 4)
            //范围超出部分为0填充
            if(dial24BinDataStart + i - 4 < configCmdData.size){
                cmdData[i] = configCmdData[dial24BinDataStart + i - 4]
            }
            else{
                cmdData[i] = 0
            }
        }
        return cmdData
    }

    /**
     * Collects one TLV per type for settingAIConfig. Calls can be chained because setTLV returns
     * the builder.
     */
    class AIConfigCmdBuilder {
        val cmdMap: HashMap<Int, ByteArray> = HashMap<Int, ByteArray>()

        init {
            cmdMap.clear()
        }

        fun isEmpty(): Boolean{
            return cmdMap.isEmpty()
        }

        /**
         * A type that getOneAIConfigCmd does not know yields an empty array and is ignored. A
         * repeated type replaces the earlier entry, so each type appears at most once.
         */
        fun setTLV(type: Int, value: Int, value2: Int): AIConfigCmdBuilder{
            val cmd = getOneAIConfigCmd(type, value, value2)
            if(cmd.isNotEmpty()){
                cmdMap[type] = cmd
            }
            return this
        }

        /**
         * Concatenates all stored TLVs in HashMap iteration order, which is not tied to call
         * order; parseAIConfig reads blocks in any order, so order only affects the byte layout.
         */
        fun builder(): ByteArray {
            var size = 0
            // First pass sizes the output; the second copies each TLV in the same iteration order.
            cmdMap.forEach { (_, value) ->
                size += value.size
            }
            val mData: ByteArray = ByteArray(size)
            var index = 0
            cmdMap.forEach { (_, value) ->
                value.forEach{
                    mData[index++] = it
                }
            }
            return mData
        }

        /**
         * Builds a type byte, a two-byte length in intTo2Bytes order and the value. Types
         * 0x01–0x03 take 4 bytes from value, and 0x04 and 0x07 take its low byte. 0x05 takes 2
         * bytes from value and 2 from value2, and 0x06 takes 2 bytes from value. Other types give
         * an empty array. These lengths match what parseAIConfig reads back for each type.
         */
        fun getOneAIConfigCmd(type: Int, value: Int, value2: Int = 0): ByteArray {
            when(type){
                0x01 ->{
                    val contentVB = ByteArray(1)
                    contentVB[0] = type.toByte()
                    val dataLengthVB = ConvertHelper.intTo2Bytes(4)
                    val valueVB = ConvertHelper.intTo4Bytes(value)
                    return contentVB.plus(dataLengthVB).plus(valueVB)
                }
                0x02 ->{
                    val contentVB = ByteArray(1)
                    contentVB[0] = type.toByte()
                    val dataLengthVB = ConvertHelper.intTo2Bytes(4)
                    val valueVB = ConvertHelper.intTo4Bytes(value)
                    return contentVB.plus(dataLengthVB).plus(valueVB)
                }
                0x03 ->{
                    val contentVB = ByteArray(1)
                    contentVB[0] = type.toByte()
                    val dataLengthVB = ConvertHelper.intTo2Bytes(4)
                    val valueVB = ConvertHelper.intTo4Bytes(value)
                    return contentVB.plus(dataLengthVB).plus(valueVB)
                }
                0x04 ->{
                    val contentVB = ByteArray(1)
                    contentVB[0] = type.toByte()
                    val dataLengthVB = ConvertHelper.intTo2Bytes(1)
                    return contentVB.plus(dataLengthVB).plus(value.toByte())
                }
                0x05 ->{
                    val contentVB = ByteArray(1)
                    contentVB[0] = type.toByte()
                    val dataLengthVB = ConvertHelper.intTo2Bytes(4)
                    // value2 is used only by type 0x05, as the second 2-byte field, the one
                    // parseAIConfig reads as preview height.
                    val value1VB = ConvertHelper.intTo2Bytes(value)
                    val value2VB = ConvertHelper.intTo2Bytes(value2)
                    return contentVB.plus(dataLengthVB).plus(value1VB).plus(value2VB)
                }
                0x06 ->{
                    val contentVB = ByteArray(1)
                    contentVB[0] = type.toByte()
                    val dataLengthVB = ConvertHelper.intTo2Bytes(2)
                    val valueVB = ConvertHelper.intTo2Bytes(value)
                    return contentVB.plus(dataLengthVB).plus(valueVB)
                }
                0x07 ->{
                    val contentVB = ByteArray(1)
                    contentVB[0] = type.toByte()
                    val dataLengthVB = ConvertHelper.intTo2Bytes(1)
                    val valueVB = value.toByte()
                    return contentVB.plus(dataLengthVB).plus(valueVB)
                }
            }
            return ByteArray(0)
        }
    }

    /**
     * Implemented by whatever sets aiConfigListener; handlerCmd invokes these on its own thread,
     * once per completed series or F1 result.
     */
    interface OnAIConfigOptListener{
        fun onAIDeviceConfigReport(config: AIDeviceConfigBean)
        fun onAIDeviceConfigRead(config: AIDeviceConfigBean)
        fun onAIDeviceConfigSettingResult(isSuccess: Boolean)
    }

    /**
     * Callbacks run synchronously inside handlerCmd on its calling thread; WatchRecordingManager
     * gets the same events separately, sometimes before and sometimes after the listener.
     */
    interface OnAIQAOptListener{
        /**
         * 【AI问答】收到开始录音
         */
        fun onAIQAStartRecording()

        /**
         * 【AI问答】收到停止录音
         */
        fun onAIQAStopRecording()

        /**
         * 【AI问答】收到重新生成回复的命令
         */
        fun onAIQARegenerate()

        /**
         * 【AI问答】收到“终止AI”请求
         */
        fun onAIQATerminateREQ()

        /**
         * 【AI问答】收到设备上报的结果
         */
        fun onAIQAResult(result: AIDeviceErrorCode)
    }

    /**
     * Called directly from handlerCmd; only the WatchRecordingManager calls for 0xB2, 0xB5 and
     * 0xB6 are delayed, while these listener calls are not.
     */
    interface OnPrilaBexOptListener{
        /**
         * 【AI表盘】收到开始录音
         */
        fun onPrilaBexStartRecording()

        /**
         * 【AI表盘】收到停止录音
         */
        fun onPrilaBexStopRecording()

        /**
         * 【AI表盘】收到开始生成AI表盘的命令
         */
        fun onPrilaBexStartGenerate()

        /**
         * 【AI表盘】收到表盘进度设置应答
         */
        fun onPrilaBexProgressSetting()

        /**
         * 【AI表盘】收到表盘结果设置应答
         */
        fun onPrilaBexResultSettingACK()

        /**
         * 【AI表盘】收到继续获取AI表盘预览图数据指令
         */
        fun onPrilaBexContinueGetPreviewDataREQ(length: Int)

        /**
         * 【AI表盘】收到手表开始获取表盘预览图长度的指令
         */
        fun onPrilaBexPreviewLengthGetACK(length: Int)

        /**
         * 【AI表盘】收到预览图传输结束回复
         */
        fun onPrilaBexPreviewDataReceiveComplete(errorCode: AIDeviceErrorCode)

        /**
         * 【AI表盘】收到终止请求
         */
        fun onPrilaBexTerminateREQ()

        /**
         * 【AI表盘】收到设为表盘的命令
         */
        fun onPrilaBexSetDial()
        /**
         * 【AI表盘】收到重新生成表盘的命令
         */
        fun onPrilaBexRegenerate()
    }

    /**
     * 释放监听
     */
    fun releaseListener() {
        // The handler is a single shared instance, so it keeps whatever listeners were set until
        // this clears all three; events arriving afterwards reach only WatchRecordingManager.
        aiQAListener = null
        prilaBexListener = null
        aiConfigListener = null
    }
}

/*
 * Describes a single BLE write of one payload to one characteristic of a connected GATT device,
 * and tracks its progress in a state field and an attempt counter. writeCharacteristic does the
 * work only while the state is IDLE. It moves the state through START and SENDING to SUCCESS or to
 * one of the FAILED_ states, and it calls onSendFailed on the listener for each failure. Equality
 * and hashing use the connection, the two UUIDs and the payload bytes, so two tasks that send
 * equal bytes to the same target are equal whatever their state or count.
 */
package com.evmero.zaltevia.ble.send

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGatt.GATT_SUCCESS
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import com.evmero.zaltevia.activity.CompatibilityUtils
import java.util.UUID

class BleSendTask(var bleSendData:BleSendData, var gatt: BluetoothGatt, var service:UUID, var character:UUID){
    var sendState: DataSendState = DataSendState.IDLE
    /**
     * Starts at 1 and is raised on every call to writeCharacteristic, even calls that do nothing,
     * so after the first call it reads 2.
     */
    var sendTimes = 1
    var bleGattState:Int = 257

    override fun equals(other: Any?): Boolean {
        return if(other is BleSendTask){
            // UUIDs are compared by their string form, and the payloads by content rather than by
            // array identity.
            gatt == other.gatt && service.toString() == other.service.toString() && character.toString() == other.character.toString() && bleSendData.data.contentEquals(
                other.bleSendData.data
            )
        }else{
            false
        }
    }

    override fun hashCode(): Int {
        var result = bleSendData.data.contentHashCode()
        result = 31 * result + gatt.hashCode()
        result = 31 * result + service.hashCode()
        result = 31 * result + character.hashCode()
        return result
    }


    enum class DataSendState(var des:String){
        IDLE("空闲"),
        START("开始"),
        SENDING("发送中..."),
        SUCCESS("成功"),
        FAILED_SERVICE_NOT_FOUND("失败-没有该服务"),
        FAILED_CHARACTER_NOT_FOUND("失败-没有该特征值"),
        FAILED_WRITE("失败-没有该特征值")
    }

    fun toDes():String = "发送任务：【数据=$bleSendData,地址=${gatt.device.address},发送状态=${sendState},发送次数=${sendTimes}】"

    @SuppressLint("MissingPermission")
    fun writeCharacteristic(sendListener:BleDataSendListener):Boolean{
        var characteristic:BluetoothGattCharacteristic? = null
        var success = false
        // This is raised before the state check, so repeated calls on a finished task still count
        // up.
        sendTimes+=1;

        // Any state other than IDLE skips all work and returns false, so a task is sent at most
        // once unless sendState is set back to IDLE.
        if(sendState == DataSendState.IDLE){
            sendState = DataSendState.START;
            val mGattService = gatt.getService(service)
            if (mGattService == null) {
                sendState = DataSendState.FAILED_SERVICE_NOT_FOUND
                sendListener.onSendFailed(this@BleSendTask)
                return success
            }

            characteristic = mGattService.getCharacteristic(character)
            if (characteristic == null) {
                sendState = DataSendState.FAILED_CHARACTER_NOT_FOUND
                sendListener.onSendFailed(this@BleSendTask)
                return success
            }

            // Below Android 13 the payload is placed on the characteristic and the boolean write
            // call is used. On newer versions the write goes through CompatibilityUtils, and its
            // status code is checked against GATT_SUCCESS.
            if (SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                characteristic.value = bleSendData.data
                characteristic.writeType = WRITE_TYPE_DEFAULT
                sendState = DataSendState.SENDING
                success = gatt.writeCharacteristic(characteristic)
                if (!success) {
                    sendState = DataSendState.FAILED_WRITE
                    sendListener.onSendFailed(this@BleSendTask)
                    return success
                }else{
                    // True from writeCharacteristic means only that the write was started; no
                    // completion callback is awaited here.
                    sendState = DataSendState.SUCCESS
                }
            }else{
                sendState = DataSendState.SENDING
                val numRes =
                    CompatibilityUtils.writeGattCharacteristic(gatt, characteristic!!, bleSendData.data)
                if (numRes == GATT_SUCCESS) {
                    sendState = DataSendState.SUCCESS
                    success = true
                }else{
                    sendState = DataSendState.FAILED_WRITE
                    sendListener.onSendFailed(this@BleSendTask)
                }
            }
        }
        return success
    }

    override fun toString(): String {
        return "BleSendTask(bleSendData=$bleSendData, gatt=$gatt, service=$service, character=$character, sendState=$sendState, sendTimes=$sendTimes)"
    }

}

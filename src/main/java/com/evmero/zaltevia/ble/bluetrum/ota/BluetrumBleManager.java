/*
 * Bridges a connected BLE GATT link to the Bluetrum OTA library. init stores the gatt, looks up
 * the OTA service and its two characteristics, and turns on notifications for the incoming one.
 * GATT callbacks from elsewhere are forwarded here: onCharacteristicChanged hands incoming bytes
 * to the listener, onCharacteristicWrite reports a finished write as onSend(null), and
 * onMtuChanged records the negotiated MTU. Outgoing bytes go through sendData/send as writes
 * without response to the outgoing characteristic. getInstance returns one shared instance, so
 * gatt, characteristics, ready flag and MTU are shared by all callers, and init must run before
 * send.
 */
package com.evmero.zaltevia.ble.bluetrum.ota;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.bluetrum.fota.abota.ABOta;
import com.bluetrum.fota.utils.HexUtils;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.log.HBLogger;

import java.util.UUID;

/*
 * 中科蓝讯-公共管理
 */
public class BluetrumBleManager implements IBluetrumManager, ABOta.SendCallback {

    private static final String TAG = "-中科BLE管理-";


    /**
     * All UUIDs use the 16-bit Bluetooth base form; 0x2902 is the standard Client Characteristic
     * Configuration descriptor, written to make the remote side send notifications.
     */
    private static final UUID OTA_SERVICE_UUID = UUID.fromString("0000f003-0000-1000-8000-00805f9b34fb");
    /**
     * Incoming channel: notifications arrive on this characteristic and are passed to the
     * listener.
     */
    private static final UUID OTA_DATA_IN_UUID = UUID.fromString("0000f031-0000-1000-8000-00805f9b34fb");
    /**
     * Outgoing channel: send writes OTA packets here.
     */
    private static final UUID OTA_DATA_OUT_UUID = UUID.fromString("0000f032-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Set only through callReady or setReady; init does not change it.
     */
    private boolean isReady = false;


    private BluetoothEventListener eventListener;
    private BluetoothDevice bleDevice;
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattService otaService;
    private BluetoothGattCharacteristic dataOutCharacteristic;
    private BluetoothGattCharacteristic dataInCharacteristic;
    private Context context;
    /**
     * 23 is the smallest BLE ATT MTU, kept until onMtuChanged reports a negotiated value.
     */
    private int mtu = 23;

    @SuppressLint("MissingPermission")
    private void findCharacteristics() {
        otaService = bluetoothGatt.getService(OTA_SERVICE_UUID);
        if (otaService == null) {
            Logger.t(TAG).e("中科-蓝牙服务没有找到");
            return;
        }
        dataInCharacteristic = otaService.getCharacteristic(OTA_DATA_IN_UUID);
        dataOutCharacteristic = otaService.getCharacteristic(OTA_DATA_OUT_UUID);
        if (dataInCharacteristic == null || dataOutCharacteristic == null) {
            Logger.t(TAG).e("中科-characteristic没有找到");
            return;
        }
        // This enables notification delivery only on the local side; the descriptor write below is
        // what tells the remote device to start sending.
        boolean characteristicNotification = bluetoothGatt.setCharacteristicNotification(dataInCharacteristic, true);
        if (!characteristicNotification) {
            Logger.t(TAG).e("中科-订阅Data In失败");
            return;
        }

        BluetoothGattDescriptor descriptor = dataInCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID);
        if (descriptor != null) {
            Logger.t(TAG).e("中科-开启中科通知...");
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // The descriptor write is asynchronous; its outcome arrives through the gatt callback,
            // not here.
            bluetoothGatt.writeDescriptor(descriptor);
        } else {
            Logger.t(TAG).e("中科-dataIn不支持通知打开");
        }

    }

    public static BluetrumBleManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * The flag is set before the listener runs, so isReady() already returns true inside
     * onBluetoothReady.
     */
    public void callReady() {
        isReady = true;
        if (null != eventListener) {
            eventListener.onBluetoothReady();
        }
    }


    @Override
    public boolean isReady() {
        return isReady;
    }

    public void setReady(boolean ready) {
        isReady = ready;
    }

    public void init(Context context, BluetoothGatt gatt) {
        this.context = context;
        this.bluetoothGatt = gatt;
        this.bleDevice = gatt.getDevice();
        findCharacteristics();
    }

    @Override
    public void open() {
    }

    /**
     * 作用：接受数据
     */
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        // Comparing string forms gives the same result as UUID equality; notifications from other
        // characteristics are ignored.
        if (characteristic.getUuid().toString().equals(OTA_DATA_IN_UUID.toString())) {
            byte[] data = characteristic.getValue();
            Logger.t(TAG).v("-onCharacteristicChanged- BLE_READ: %s", HexUtils.bytesToHex(data));
            if (eventListener != null) {
                eventListener.onReceive(data);
            }
        }
    }

    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {

            UUID uuid = characteristic.getUuid();
            // A write confirmed on either OTA characteristic is reported; a write with a
            // non-success status produces no onSend call.
            if (uuid.toString().equals(OTA_DATA_OUT_UUID.toString()) || uuid.toString().equals(OTA_DATA_IN_UUID.toString())) {
                if (this.eventListener != null) {
                    Logger.t(TAG).d("--->: onSend(null)");
                    this.eventListener.onSend(null);
                }
            }
        }
    }

    public void onMtuChanged(int mtu) {
        Logger.t(TAG).d("onMtuChanged: mtu = %s", mtu);
        this.mtu = mtu;
    }

    public int getRealMtu() {
        // Subtracts the 3-byte ATT header: the default 23 gives 20 payload bytes, an MTU of 247
        // gives 244.
        return mtu - 3;
    }


    /**
     * 作用：write data to ota characteristic
     */
    @Override
    @SuppressLint("MissingPermission")
    public void send(byte[] data) {
        // Needs findCharacteristics to have found the outgoing characteristic through init.
        dataOutCharacteristic.setValue(data);
        dataOutCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        bluetoothGatt.writeCharacteristic(dataOutCharacteristic);
        HBLogger.dailTransferLog("中科OTA数据发送--> " + HexUtils.bytesToHex(data));
        Logger.t(TAG).v("发送数据--->BLE_WRITE: %s", HexUtils.bytesToHex(data));
    }

    @Override
    public void sendData(byte[] data) {
        Logger.t(TAG).v("-sendData- UUID-->: %s", HexUtils.bytesToHex(data));
        send(data);
    }

    @Override
    public void close() {
        // Only the service and characteristics are cleared; gatt, listener, MTU and ready flag
        // stay, so init must run again before the next send.
        otaService = null;
        dataInCharacteristic = null;
        dataOutCharacteristic = null;
    }

    /**
     * 作用：设置事件监听
     */
    @Override
    public void setEventListener(BluetoothEventListener eventListener) {
        this.eventListener = eventListener;
    }


    /**
     * The instance is created once, when Holder is first used by getInstance.
     */
    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        private static final BluetrumBleManager INSTANCE = new BluetrumBleManager();

        public static BluetrumBleManager getInstance() {
            return INSTANCE;
        }

        private Holder() {
        }

    }

}

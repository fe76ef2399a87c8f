/*
 * Connects to a stored address on the classic Bluetooth path: the address is resolved to a device
 * with BleDeviceLookup, registered with the ClassicBTManager singleton and then connected. Actions
 * 0, 2 and 3 wrap this in marker logging and catch any exception, printing its stack trace, while
 * 1 and 4 run it without a try block. DisconnectTask posts action 0 on the UI handler to reconnect
 * to the last address.
 */
package connection;

import android.bluetooth.BluetoothDevice;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;

import com.evmero.zaltevia.j_l.classic.ClassicBTManager;
import app.bluetooth.BleDeviceLookup;

/**
 * Connects to the device at the given address, the action choosing the variant;
 * any unknown action shows the text as a toast.
 */
public final class DeviceConnectTask implements Runnable {

    public final int action;

    public final String address;

    /**
     * The parameter order is address then action, the reverse of the field order.
     */
    public DeviceConnectTask(String address, int action) {
        this.action = action;
        this.address = address;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Delegates to the helper, whose marker lines use the BleConnectSuccess log tag.
                connectBleDevice(address);
                break;
            // With no try block here, a failure in lookup, register or connect propagates out of
            // run to the thread running the task.
            case 1: {
                BluetoothDevice bluetoothDevice = BleDeviceLookup.getDevice(address);
                ClassicBTManager manager = ClassicBTManager.Holder.INSTANCE;
                manager.register(bluetoothDevice);
                // On every connect path the device is registered with the manager before connect
                // is called.
                manager.connect(bluetoothDevice);
                break;
            }
            case 2:
                try {
                    // The two marker lines bracket the attempt under the DeviceFragment tag; the
                    // second is logged only when connect returns without throwing.
                    Logger.t("-DeviceFragment-").e("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$-@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                    BluetoothDevice bluetoothDevice = BleDeviceLookup.getDevice(address);
                    ClassicBTManager manager = ClassicBTManager.Holder.INSTANCE;
                    manager.register(bluetoothDevice);
                    manager.connect(bluetoothDevice);
                    Logger.t("-DeviceFragment-").e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@-$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    // Same steps as action 2, logged under the HomeFragment tag instead.
                    Logger.t("HomeFragment").e("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$-@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                    BluetoothDevice bluetoothDevice = BleDeviceLookup.getDevice(address);
                    ClassicBTManager manager = ClassicBTManager.Holder.INSTANCE;
                    manager.register(bluetoothDevice);
                    manager.connect(bluetoothDevice);
                    Logger.t("HomeFragment").e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@-$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same steps as action 1, also without exception handling.
            case 4: {
                BluetoothDevice bluetoothDevice = BleDeviceLookup.getDevice(address);
                ClassicBTManager manager = ClassicBTManager.Holder.INSTANCE;
                manager.register(bluetoothDevice);
                manager.connect(bluetoothDevice);
                break;
            }
            default:
                // The application context is used because the task holds no activity.
                Toast.makeText(ZalteViaApplication.mContext, address, Toast.LENGTH_SHORT).show();
                break;
        }

    }


    /**
     * Static because it reads no fields, taking the address as an argument; catching Exception
     * keeps a failed reconnect from leaving run.
     */
    private static void  connectBleDevice(String address){
        try {
            Logger.t("BleConnectSuccess").e("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$-@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
            BluetoothDevice bluetoothDevice = BleDeviceLookup.getDevice(address);
            ClassicBTManager manager = ClassicBTManager.Holder.INSTANCE;
            manager.register(bluetoothDevice);
            manager.connect(bluetoothDevice);
            Logger.t("BleConnectSuccess").e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@-$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

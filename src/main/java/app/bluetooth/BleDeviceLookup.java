/*
 * Resolves a Bluetooth address to a device through the default adapter and turns devices,
 * connection states and bond states into short log strings. The describe methods build on one
 * another: describeDevice uses describe for the name and address and bondStatusName for the bond
 * state. Any int outside the known constants is shown as UNKNOWN(n) instead of being rejected.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

/**
 * Looks a device up by address and names its states for logs.
 */
@SuppressLint("MissingPermission")
public final class BleDeviceLookup {

    /** Null when Bluetooth is missing or the address is malformed. */
    public static BluetoothDevice getDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The address is checked first because getRemoteDevice throws IllegalArgumentException on
        // a malformed address.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        return adapter.getRemoteDevice(address);
    }

    public static String describe(BluetoothDevice device) {
        // A device whose getName returns null is still printed, with the text null before the
        // bracketed address.
        return device == null ? "null" : device.getName() + "[" + device.getAddress() + "]";
    }

    public static String describeDevice(BluetoothDevice device) {
        return device == null ? "device=null" : "device=" + describe(device) + " bond=" + bondStatusName(device.getBondState());
    }

    /**
     * Maps BluetoothProfile connection states; for example a status of 7 gives UNKNOWN(7).
     */
    public static String connectStatusName(int status) {
        switch (status) {
            case BluetoothProfile.STATE_CONNECTED:
                return "CONNECTED";
            case BluetoothProfile.STATE_CONNECTING:
                return "CONNECTING";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "DISCONNECTING";
            case BluetoothProfile.STATE_DISCONNECTED:
                return "DISCONNECTED";
            default:
                return "UNKNOWN(" + status + ")";
        }
    }

    public static String bondStatusName(int bondState) {
        switch (bondState) {
            case BluetoothDevice.BOND_BONDED:
                return "BONDED";
            case BluetoothDevice.BOND_BONDING:
                return "BONDING";
            case BluetoothDevice.BOND_NONE:
                return "NONE";
            default:
                return "UNKNOWN(" + bondState + ")";
        }
    }
}

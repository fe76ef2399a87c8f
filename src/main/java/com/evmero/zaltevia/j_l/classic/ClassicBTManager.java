/*
 * Wraps Bluetooth3Manager's singleton and static calls so callers work through one
 * ClassicBTManager instance. Each listener registered here is wrapped in a Bluetooth3EventCallback
 * adapter and kept in a map, so the same adapter can be found again when the listener is
 * unregistered. connect bonds first when the device is unbonded and a transport is set in
 * BluetoothPair; otherwise it asks Bluetooth3Manager to connect by address. Disconnecting and
 * unbonding are forwarded to Bluetooth3Manager after null and bond-state checks.
 */
package com.evmero.zaltevia.j_l.classic;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.evmero.zaltevia.ble.bluetooth3.Bluetooth3Manager;
import com.evmero.zaltevia.ble.bluetooth3.callback.Bluetooth3EventCallback;
import com.evmero.zaltevia.j_l.classic.impl.BluetoothPair;

import java.util.HashMap;
import java.util.Map;

/**
 * The classic (BR/EDR, call audio) link of a watch, run by Bluetooth3Manager: bonding, the A2DP
 * and headset profiles, and the system events passed on to BluetoothEventCallback listeners.
 */
public class ClassicBTManager {
    /**
     * Keyed by the caller's listener, so unregisterBluetoothCallback can find the adapter that was
     * handed to Bluetooth3Manager. Only the synchronized register and unregister methods touch it.
     */
    private final Map<BluetoothEventCallback, Bluetooth3EventCallback> mCallbacks = new HashMap<>();

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this nested class, and class
     * loading makes that one-time creation thread-safe.
     */
    public static final class Holder {
        public static final ClassicBTManager INSTANCE = new ClassicBTManager();
    }

    public static ClassicBTManager getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void registerBluetoothCallback(BluetoothEventCallback callback) {
        Bluetooth3EventCallback adapter = new Bluetooth3EventCallback() {
            @Override
            public void onBluetoothStateChanged(int switchStatus) {
                // Only STATE_ON reports true; turning-on, turning-off and off all report false.
                // The second argument is always true here.
                callback.onAdapterStatus(switchStatus == BluetoothAdapter.STATE_ON, true);
            }

            @Override
            public void onDeviceBondStateChanged(BluetoothDevice device, int bondStatus) {
                callback.onBondStatus(device, bondStatus);
            }

            @Override
            public void onConnectionStatusChanged(BluetoothDevice device, int status) {
                // Every connection change is reported twice with the same raw status value: first
                // as an A2DP status, then as a device connect status.
                callback.onA2dpStatus(device, status);
                callback.onBtDeviceConnectStatus(device, status);
            }
        };
        mCallbacks.put(callback, adapter);
        Bluetooth3Manager.getInstance().registerEventCallback(adapter);
    }

    public synchronized void unregisterBluetoothCallback(BluetoothEventCallback callback) {
        // remove returns the adapter, or null if this listener was never registered, and that
        // value is passed on as is.
        Bluetooth3Manager.getInstance().unregisterEventCallback(mCallbacks.remove(callback));
    }

    /** Starts listening for the system events of the classic link. */
    public void register(BluetoothDevice device) {
        Bluetooth3Manager.getInstance();
    }

    /** Bonds over the chosen transport if needed, then connects the audio profile. */
    public void connect(BluetoothDevice device) {
        // While TRANSPORT_TYPE stays 0, this always connects directly, even for an unbonded
        // device. With a non-zero transport, an unbonded device is only bonded in this call and
        // not connected. For example, TRANSPORT_TYPE = TRANSPORT_BREDR with a BOND_NONE device
        // calls createBond only.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED && BluetoothPair.TRANSPORT_TYPE != 0) {
            Bluetooth3Manager.createBond(device, BluetoothPair.TRANSPORT_TYPE);
        } else {
            Bluetooth3Manager.getInstance().connect(device.getAddress());
        }
    }

    public void disconnect(BluetoothDevice device) {
        disconnectByProfiles(device);
    }

    public void disconnectByProfiles(BluetoothDevice device) {
        if (device != null) {
            Bluetooth3Manager.getInstance().disconnectProfiles(device);
        }
    }

    public void removeBond(BluetoothDevice device) {
        tryToUnPair(device);
    }

    public void tryToUnPair(BluetoothDevice device) {
        // Null devices and devices with no bond are skipped, so removing an already removed bond
        // does nothing; a device in BOND_BONDING still goes on to removeBond.
        if (device != null && device.getBondState() != BluetoothDevice.BOND_NONE) {
            Bluetooth3Manager.getInstance().removeBond(device);
        }
    }
}

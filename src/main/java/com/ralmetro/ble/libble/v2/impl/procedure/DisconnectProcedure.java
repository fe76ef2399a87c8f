package com.ralmetro.ble.libble.v2.impl.procedure;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.util.Log;

import com.ralmetro.ble.libble.v2.impl.BleGattX;
import abortable.Abortable;
import app.listener.ViewEventListener;

/**
 * Disconnect the device.
 */
public final class DisconnectProcedure extends BleGattProcedure {

	@Override
	public final void enqueueOrStart() {
		// Abort the running procedure so that the disconnect does not wait behind it.
		Object current = remoteDevice.procedureQueue.current;
		if (current instanceof Abortable) {
			((Abortable) current).abort();
		}
		super.enqueueOrStart();
	}

	public DisconnectCallback callback;

	public boolean refreshOnDisconnect = false;

	@Override
	public final int executeOperation() {
		// Already disconnected: nothing to wait for, so close and finish right away.
		if (gatt.connectionState == BluetoothGatt.STATE_DISCONNECTED) {
			disconnectGatt();
			finishedWithDone();
			return 0;
		} else {
			// Registered before disconnect() so a STATE_DISCONNECTED change arriving during the
			// call is seen.
			callback = new DisconnectCallback();
			gatt.addCallback(callback);
			// Read before disconnect() so the value reflects the link as it was before the
			// request.
			boolean actuallyConnected = gatt.physicallyConnected;
			if (gatt.disconnect()) {
				if (!actuallyConnected) disconnectGatt();// no state change is expected without a physical link.
				return timeoutMs;
			} else {
				finishedWithError("Failed to disconnect.");
				return 0;
			}
		}
	}

	/**
	 * Reached directly or from the callback; the refresh is invoked before close(), while
	 * bluetoothGatt is still open.
	 */
	public final void disconnectGatt() {
		if (refreshOnDisconnect) {
			BleGattX gatt = this.gatt;
			BluetoothGatt bluetoothGatt = gatt.bluetoothGatt;
			if (bluetoothGatt != null) {
				ViewEventListener listener = gatt.eventListener;
				try {
					// Hidden API that clears the cached services of the device
					Boolean refreshed = (Boolean) bluetoothGatt.getClass().getMethod("refresh").invoke(bluetoothGatt);
					// trigger events
					if (listener != null) listener.onUpdate();
				} catch (Exception e) {
					// A failed refresh does not stop close(); listeners get onReset instead of
					// onUpdate.
					Log.w("BleGatt", "Exception on refreshing device", e);
					// trigger events
					if (listener != null) listener.onReset();
				}
			}
		}
		gatt.close();
		// Event 1 finishes the procedure after a short delay
		postEvent(1, 300L);
	}

	@Override
	public final void release() {
		// callback stays null when the device was already disconnected, since nothing was
		// registered then.
		if (callback != null && gatt != null) {
			gatt.removeCallback(callback);
		}
		super.release();
	}

	public final class DisconnectCallback extends BluetoothGattCallback {
		@Override
		public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothGatt.STATE_DISCONNECTED) {
				disconnectGatt();
			}
		}
	}

	@Override
	public final void onEvent(int event) {
		if (event == 1) {
			finishedWithDone();
		}
	}
}

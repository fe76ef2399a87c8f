package com.ralmetro.ble.libble.v2.impl.procedure;

import com.ralmetro.ble.libble.v2.impl.BleGattX;
import com.ralmetro.ble.libble.v2.impl.BleRemoteDevice;
import com.ralmetro.ble.libcomx.task.CommTask;
import gattqueue.GattProcedureQueue;

/**
 * A GATT operation that runs through the procedure queue of the remote device.
 */
public abstract class BleGattProcedure extends CommTask implements GattProcedureQueue.ProcedureListener {
	public BleRemoteDevice remoteDevice;
	public BleGattX gatt;
	public final int timeoutMs = 31000;

	@Override
	public final int execute2() {
		BleRemoteDevice device = this.remoteDevice;
		if (device == null) {
			finishedWithError("Target remote device is null.");
			return 0;
		} else {
			// Captured before queueing so executeOperation has the device's gatt even when it
			// starts later.
			gatt = device.gatt;
			enqueueOrStart();
			return timeoutMs;
		}
	}

	/**
	 * Starts the procedure immediately if the queue has no current procedure, otherwise queues it.
	 */
	public void enqueueOrStart() {
		GattProcedureQueue procedureQueue = remoteDevice.procedureQueue;
		boolean shouldStartImmediate;
		// The check and the claim of current happen under one lock so two procedures cannot both
		// start; onStart runs after the lock is released.
		synchronized (procedureQueue) {
			if (procedureQueue.current != null) {
				procedureQueue.pending.add(this);
				shouldStartImmediate = false;
			} else {
				procedureQueue.current = this;
				shouldStartImmediate = true;
			}
		}
		if (shouldStartImmediate) {
			onStart();
			procedureQueue.dispatcher.notifyStarted(this);
		}
	}

	public abstract int executeOperation();

	/**
	 * Called when the procedure becomes the current one; runs the operation on the task executor.
	 */
	@Override
	public final void onStart() {
		markStarted();
		getExecutor().execute(() -> executeOperation());
	}

	@Override
	public void release() {
		// Reports completion to the queue of the device so it can move past this procedure.
		remoteDevice.procedureQueue.onFinished(this);
	}
}

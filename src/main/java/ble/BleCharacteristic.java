/*
 * Declares a characteristic identified by UUID, with separate notification and indication events
 * that carry raw bytes.
 */
package ble;

import com.ralmetro.ble.libcomx.event.Event;

import java.util.UUID;

public interface BleCharacteristic {
    UUID getUuid();

    Event<byte[]> getNotifyEvent();

    Event<byte[]> getIndicateEvent();
}

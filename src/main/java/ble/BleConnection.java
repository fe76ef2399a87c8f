/*
 * Declares a BLE connection: its UUID, byte-array events for notifications, indications and
 * disconnection, writes with or without response, access to the request queue and GATT object, the
 * MTU, connected and ready flags, and characteristic lookup by service UUID.
 */
package ble;

import com.ralmetro.ble.libble.v2.impl.d_2;
import com.ralmetro.ble.libble.v2.impl.procedure.b_2;
import com.ralmetro.ble.libble.v2.impl.procedure.g_2;
import com.ralmetro.ble.libcomx.event.Event;

import java.util.UUID;

public interface BleConnection {
    UUID getUuid();

    Event<byte[]> getNotifyEvent();

    Event<byte[]> getIndicateEvent();

    b_2 write(byte[] data);

    g_2 getRequestQueue();

    d_2 getGatt();

    boolean isConnected();

    Event<byte[]> getDisconnectEvent();

    BleCharacteristic getCharacteristic(UUID serviceId);

    int getMtu();

    boolean isReady();

    b_2 writeWithoutResponse(byte[] data);
}

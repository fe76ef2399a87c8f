/*
 * Looks up connections: one by service UUID and flag, or a list by UUID.
 */
package ble;

import java.util.List;
import java.util.UUID;

public interface BleConnectionRegistry {
    UUID getUuid();

    BleConnection getConnection(UUID serviceId, boolean isDeviceHand);

    List<BleConnection> getConnections(UUID uuid);
}

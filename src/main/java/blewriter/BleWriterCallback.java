package blewriter;

import java.util.UUID;

/**
 * Lets the sync handlers write a request frame to a characteristic of the connected watch.
 */
public interface BleWriterCallback {
    void bleWriteCallback(UUID serviceUuid, UUID characteristicUuid, byte[] data);
}

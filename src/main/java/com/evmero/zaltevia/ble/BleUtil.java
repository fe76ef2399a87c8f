package com.evmero.zaltevia.ble;

import java.nio.charset.StandardCharsets;

/**
 * Reads the advertising record of a scanned watch.
 */
public class BleUtil {

    /**
     * Walks the AD structures (length, type, data); the name comes from the complete (0x09) or
     * shortened (0x08) local name. A length running past the record throws
     * ArrayIndexOutOfBoundsException, which the scan screens catch.
     */
    public static BleAdvertisedData parseAdertisedData(byte[] scanRecord) {
        BleAdvertisedData data = new BleAdvertisedData();
        int offset = 0;
        while (offset < scanRecord.length - 1) {
            int length = scanRecord[offset] & 0xFF;
            if (length == 0) {
                break;
            }
            int type = scanRecord[offset + 1] & 0xFF;
            if (offset + length >= scanRecord.length) {
                throw new ArrayIndexOutOfBoundsException(offset + length);
            }
            if (type == 0x09 || (type == 0x08 && data.name == null)) {
                data.name = new String(scanRecord, offset + 2, length - 1, StandardCharsets.UTF_8).trim();
            }
            offset += length + 1;
        }
        return data;
    }

    public static class BleAdvertisedData {
        String name;

        public String getName() {
            return name;
        }
    }
}

/*
 * Builds one 20-byte transfer packet, with four header bytes followed by 16 payload bytes taken
 * from a list of numbers.
 */
package app.gps;

import com.evmero.zaltevia.util.ConvertHelper;

import java.util.AbstractList;

public final class PacketBuilder {

    public static byte[] buildPacket(AbstractList fileByteList, int pkIndex,
                                     int totalPkCount, boolean gpsOrContact) {

        // 最后一个包不足 16 字节者以 0 填之。
        final byte[] packet = new byte[20];

        packet[0] = 114;
        packet[1] = (byte) (gpsOrContact ? 6 : 1);
        packet[2] = ConvertHelper.loUint16((short) pkIndex);
        packet[3] = ConvertHelper.loUint16((short) totalPkCount);

        for (int j = 0; j < 16; ++j) {
            // pkIndex counts from 1, so packet 3 takes list items 32 to 47 into bytes 4 to 19.
            final int index = j + (pkIndex - 1) * 16;
            if (index >= fileByteList.size()) {
                break;
            }
            packet[j + 4] = ((Number) fileByteList.get(index)).byteValue();
        }
        return packet;
    }
}

package config;

/**
 * Utility for ASCII hexadecimal string/byte[] conversion
 *
 */
public final class HexCodec {

    /** Used to build output as Hex */
    public static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Turns a string of hexadecimal characters into bytes.
     *
     * @param str
     *         hexadecimal characters to convert to bytes
     * @return the bytes
     */
    public static byte[] hexToBytes(String str) {
        char[] arr = str.toCharArray();
        // Each byte takes two hex digits, so an odd length cannot be split evenly. An empty string
        // gives an empty array.
        if ((arr.length & 0x01) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }

        byte[] b = new byte[arr.length >> 1];

        for (int i = 0, j = 0; i < arr.length; i++) {
            // The loop and this read both advance i, so each pass takes one digit pair. For
            // example, "1F" gives c0 = 1 and c1 = 15.
            int c0 = Character.digit(arr[i++], 16);
            if (c0 == -1) {
                throw new IllegalArgumentException("Illegal hexadecimal character at index " + (i - 1));
            }
            int c1 = Character.digit(arr[i], 16);
            if (c1 == -1) {
                throw new IllegalArgumentException("Illegal hexadecimal character at index " + i);
            }
            // The first digit is the high nibble: (1 << 4) | 15 = 0x1F.
            b[j++] = (byte) ((c0 << 4) | c1);
        }

        return b;
    }

    /**
     * Turns an array of bytes into a String representing each byte as an unsigned hex
     * number.
     *
     * @param bytes the bytes
     * @return the hexadecimal string
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (byte b : bytes) {
            // The mask after the shift stops sign extension on negative bytes. (byte) 0xAB gives
            // "AB", always in uppercase.
            sb.append(HEX_DIGITS[(b >> 4) & 0x0f]).append(HEX_DIGITS[b & 0x0f]);
        }

        return sb.toString();
    }
}

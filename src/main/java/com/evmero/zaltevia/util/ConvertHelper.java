/*
 * Turns byte arrays into hex text and unsigned ints, packs and unpacks little- or big-endian
 * integers, and slices bit fields out of small values. Many public methods are aliases of one
 * implementation, so changing byte2Hex, byte2HexForShow, twoByteToInt or the intTo helpers changes
 * all of their callers. Every method is static and keeps no state.
 */
package com.evmero.zaltevia.util;

import java.nio.charset.StandardCharsets;

// Byte/hex helpers for the watch protocol (the watch sends multi-byte values low byte first).
public class ConvertHelper {

    public static String byte2Hex(byte[] data) {
        // Null yields an empty string here, whereas byte2HexForShow yields the text "null"; {0x0A,
        // 0xFF} gives "0AFF".
        if (data == null) return "";
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    public static String byte2HexForIOS(byte[] data) {
        return byte2Hex(data);
    }

    public static String toHexString(byte[] data) {
        return byte2Hex(data);
    }

    public static String byteToHexString(byte[] data) {
        return byte2HexForShow(data);
    }

    public static String byte2HexToStr(byte[] data) {
        return byte2HexForShow(data);
    }

    public static String byte2DataStr(byte[] data) {
        return byte2HexForShow(data);
    }

    public static String byte2HexForShow(byte[] data) {
        if (data == null) return "null";
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(' ');
            // {0x0A, 0xFF} gives "0A FF"; a space goes before every byte but the first.
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String byte2HexToIntForShow(byte[] data) {
        if (data == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(',');
            // {10, -1} gives "10,255" because the mask reads each byte as 0-255.
            sb.append(data[i] & 0xFF);
        }
        return sb.toString();
    }

    public static String[] byte2HexToStrArr(byte[] data) {
        String[] arr = new String[data.length];
        for (int i = 0; i < data.length; i++) arr[i] = String.format("%02X", data[i] & 0xFF);
        return arr;
    }

    public static int[] byte2HexToIntArr(byte[] data) {
        int[] arr = new int[data.length];
        for (int i = 0; i < data.length; i++) arr[i] = data[i] & 0xFF;
        return arr;
    }

    /** Signed 16-bit samples, low byte first. */
    public static int[] byte2HexForAdcTranslateShortArr(byte[] data) {
        int[] arr = new int[data.length / 2];
        // The high byte's sign extension is cut off by the short cast, so {0x34, 0x12} gives 4660
        // and {0xFF, 0xFF} gives -1; a trailing odd byte is dropped by the length / 2.
        for (int i = 0; i < arr.length; i++) arr[i] = (short) ((data[2 * i + 1] << 8) | (data[2 * i] & 0xFF));
        return arr;
    }

    /** "0A1B" -> {0x0A, 0x1B}. */
    public static byte[] HexStringToBinary(String hex) {
        return string2ByteArray(hex);
    }

    public static byte[] string2ByteArray(String hex) {
        byte[] out = new byte[hex.length() / 2];
        // Each pair is parsed base 16 and narrowed, so "FF" becomes -1; a trailing odd character
        // is ignored and a non-hex pair throws NumberFormatException.
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    /** Splits a hex string into its two-character bytes. */
    public static String[] spilt2word(String str) {
        String[] out = new String[str.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = str.substring(2 * i, 2 * i + 2);
        return out;
    }

    public static int hexStrToInt(String hex) {
        return Integer.parseInt(hex.trim(), 16);
    }

    public static int unsignedByteToInt(byte b) {
        return b & 0xFF;
    }

    public static byte loUint16(short v) {
        return (byte) (v & 0xFF);
    }

    public static byte hiUint16(short v) {
        // Shifting sign-extends a negative short, so the mask keeps just bits 8-15: 0x1234 gives
        // 0x12.
        return (byte) ((v >> 8) & 0xFF);
    }

    public static int twoByteToInt(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    public static int twoByteToUnsignedInt(byte high, byte low) {
        return twoByteToInt(high, low);
    }

    public static int mergeByte2Hex(byte high, byte low) {
        return twoByteToInt(high, low);
    }

    /** Two bytes, low byte first. */
    public static int twoByteToInt(byte[] data) {
        // data[1] is the high byte: {0x34, 0x12} gives 0x1234 = 4660, never negative.
        return twoByteToInt(data[1], data[0]);
    }

    public static int _4Bytes2Int(byte[] data) {
        return _4Bytes2Int(data, 0);
    }

    /** Four bytes from offset, low byte first. */
    public static int _4Bytes2Int(byte[] data, int offset) {
        // {0x01, 0, 0, 0} gives 1; a last byte of 0x80 or more makes the result negative.
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }

    /** Four bytes, high byte first. */
    public static byte[] intToBytes(int v) {
        // 0x01020304 gives {1, 2, 3, 4}, the reverse of intToByteArray and intTo4Bytes, which give
        // {4, 3, 2, 1}.
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /** Four bytes, low byte first. */
    public static byte[] intToByteArray(int v) {
        return intTo4BytesLittleEndian(v);
    }

    public static byte[] intTo4Bytes(int v) {
        return intTo4BytesLittleEndian(v);
    }

    public static byte[] intTo4BytesLittleEndian(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    /** Two bytes, high byte first. */
    public static byte[] intToTwoByte(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    public static byte[] intTo2Bytes(int v) {
        return intToTwoByte(v);
    }

    public static byte[] intTo2BytesLittleEndian(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8)};
    }

    private static int width(int v) {
        // Values up to 0xFF count as 8 bits wide and larger ones as 16, so getFirstBit16 measures
        // its top bits from bit 7 or from bit 15.
        return v > 0xFF ? 16 : 8;
    }

    /** The top n bits of a one- or two-byte field. */
    public static int getFirstBit16(int v, int n) {
        // 0xB4 (1011 0100) with n = 3 shifts right by 5 and gives 5; 0x1234 with n = 4 shifts by
        // 12 and gives 1.
        return (v >> (width(v) - n)) & ((1 << n) - 1);
    }

    public static int getLastBit16(int v, int n) {
        return v & ((1 << n) - 1);
    }

    /** n bits above the lowest skip bits. */
    public static int getMiddleBit16(int v, int skip, int n) {
        // 0xB4 with skip 2 and n 3 gives (0xB4 >> 2) & 7 = 5.
        return (v >> skip) & ((1 << n) - 1);
    }

    public static int getFirstBit24(int v, int n) {
        return (v >> (24 - n)) & ((1 << n) - 1);
    }

    /** The UTF-8 bytes of str, cut at a character boundary to at most max bytes. */
    public static byte[] getNickByte(String str, int max) {
        return getNickString(str, max).getBytes(StandardCharsets.UTF_8);
    }

    public static String getNickString(String str, int max) {
        if (str == null) return "";
        int bytes = 0, i = 0;
        while (i < str.length()) {
            int cp = str.codePointAt(i);
            // Each code point is measured by its UTF-8 length, 1 to 4 bytes, and the loop stops
            // before one would pass max: "aé€" with max 4 keeps "aé" (1 + 2 bytes) because € needs
            // 3 more; charCount steps over whole surrogate pairs so none is split.
            int len = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + len > max) break;
            bytes += len;
            i += Character.charCount(cp);
        }
        return str.substring(0, i);
    }
}

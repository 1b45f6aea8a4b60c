/*
 * Static helpers that pack ints into wire bytes and read them back, as little-endian, big-endian
 * or single bits, and that render bytes as hex for logs.
 */
package com.jalbebex.android.util.ble;

/**
 * Byte conversions of the watch protocol. Multi-byte values on the wire are little-endian.
 */
public class ByteDataConvertUtil {

    /**
     * value as len bytes, lowest byte first: (2018, 2) gives E2 07.
     */
    public static byte[] IntToBinReverseArray(int value, int len) {
        // len 0 gives an empty array; byte i keeps the low 8 bits of value shifted right by 8 × i.
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /**
     * Unsigned little-endian value of up to 4 bytes: E2 07 gives 2018.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        // Walks from the last byte, so that byte ends up most significant: 07, then 07E2 = 2018.
        // Empty input gives 0; four bytes with the top bit set give a negative int.
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * Unsigned big-endian value of len bytes from start.
     */
    public static int BinToInt(byte[] bytes, int start, int len) {
        int value = 0;
        // Reads from start to start + len - 1, with the first byte most significant: 07 E2 gives
        // 2018.
        for (int i = start; i < start + len; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static int Byte2Int(byte b) {
        // Masking reads the byte as unsigned: (byte) -1 gives 255.
        return b & 0xFF;
    }

    public static byte Int2Byte(int value) {
        // Keeps only the low 8 bits: 300 gives 44.
        return (byte) value;
    }

    /**
     * The 8 bits of value, entry i holding bit i (0 or 1).
     */
    public static byte[] Int2Bit8(int value) {
        byte[] bits = new byte[8];
        for (int i = 0; i < 8; i++) {
            // 5 gives 1, 0, 1, 0, 0, 0, 0, 0.
            bits[i] = (byte) ((value >> i) & 1);
        }
        return bits;
    }

    /**
     * The reverse order of Int2Bit8: entry i sets bit 7 - i.
     */
    public static int Bit8Array2Int(byte[] bits) {
        int value = 0;
        // An array shorter than 8 fills only the top bits. Passing Int2Bit8's result back mirrors
        // the bits, so 1 comes back as 128.
        for (int i = 0; i < 8 && i < bits.length; i++) {
            if (bits[i] != 0) {
                value |= 1 << (7 - i);
            }
        }
        return value;
    }

    /**
     * Upper-case hex without separators: "0A0200".
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking keeps a negative byte to two digits, so -1 prints FF.
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * Upper-case hex, bytes separated by spaces: "0A 02 00".
     */
    public static String bytesToHexString2(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return builder.toString();
    }
}

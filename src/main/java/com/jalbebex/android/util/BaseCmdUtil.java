/*
 * Copies a byte prefix between arrays; for example, a 3-byte src into a 5-byte dest overwrites
 * dest[0..2] and leaves dest[3..4] as they were.
 */
package com.jalbebex.android.util;

public class BaseCmdUtil {

    /**
     * Copies as many bytes as both arrays hold from the start of src into dest; the rest of dest
     * keeps its bytes. A null src copies nothing.
     */
    public static void copy(byte[] src, byte[] dest) {
        if (src == null || dest == null) {
            return;
        }
        System.arraycopy(src, 0, dest, 0, Math.min(src.length, dest.length));
    }
}

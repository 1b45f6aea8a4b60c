/*
 * Hashes text with MD5 and renders the 16-byte digest as hex.
 */
package com.jalbebex.android.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits; null for null.
     */
    public static String stringToMD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff drops sign extension, so byte -1 prints "ff" and 0x0a prints "0a"; 16
                // bytes give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this catch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the digest as uppercase hex, wrapping any
 * failure in a RuntimeException.
 */
package cn.galvilio.ui.utils;

import java.security.MessageDigest;

public abstract class Md5Utils {
    public static String md5Hex(String str) {
        try {
            return toHexString(MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8")));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String toHexString(byte[] bytes) {
        char[] charArray = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift keeps negative bytes in range: for -1, -1 >> 4 is -1, and -1
            // & 15 is 15, giving 'F'.
            sb.append(charArray[(b >> 4) & 15]);
            sb.append(charArray[b & 15]);
        }
        return sb.toString();
    }
}

package cn.galvilio.ui.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device-share code: a 16-byte key block followed by the AES-encrypted JSON, in base64; and
 * URL encoding of text before it is hashed.
 */
public abstract class CipherUtils {
    public static final int KEY_LENGTH = 16;

    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    private static SecretKeySpec key(String key) {
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), KEY_LENGTH), "AES");
    }

    public static byte[] encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(key));
            return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtil.logError("CipherUtils", "encrypt failed: " + e.getMessage());
            return new byte[0];
        }
    }

    /** The plain text, or null when the data does not decrypt with the key. */
    public static String decrypt(byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(key));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.logError("CipherUtils", "decrypt failed: " + e.getMessage());
            return null;
        }
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] out = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    public static byte[] base64Encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /** Splits into the key block and the rest; null when there is nothing after the key. */
    public static List<byte[]> splitBlocks(byte[] data) {
        if (data == null || data.length <= KEY_LENGTH) {
            return null;
        }
        List<byte[]> blocks = new ArrayList<>();
        blocks.add(Arrays.copyOfRange(data, 0, KEY_LENGTH));
        blocks.add(Arrays.copyOfRange(data, KEY_LENGTH, data.length));
        return blocks;
    }
}

package app.support;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;

/**
 * Reflection, hashing, time and file-path helpers shared by the centers.
 */
public class FileUtils {

    /**
     * The class of that name, or null when there is none.
     */
    public static Class loadClass(String name) {
        if (name == null) {
            return null;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /**
     * The field's value on the object, or null when it can't be read.
     */
    public static Object readField(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    /**
     * The class of that name as a type argument; throws when there is no such class.
     */
    public static Type getGenericType(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; null for null input.
     */
    public static String md5(String value) {
        if (value == null) {
            return null;
        }
        return md5(value.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Offset of the device's time zone from UTC now, in hours.
     */
    public static int getTimeZoneOffset() {
        TimeZone zone = TimeZone.getDefault();
        return zone.getOffset(System.currentTimeMillis()) / 3600000;
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The app's files directory, ending with a separator.
     */
    public static String getFilesDirPath() {
        return AppContext.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator;
    }

    public static void makeDirs(String path) {
        if (path == null) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}

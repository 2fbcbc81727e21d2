/*
 * Formats the current time in the default zone as a seventeen-digit string, from year through
 * milliseconds.
 */
package app.media;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class TimestampUtils {
    public static String timestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis()));
    }
}

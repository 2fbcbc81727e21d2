package app.support;

import java.io.IOException;
import java.util.List;

/**
 * Class lookup and unzipping under the names the sound center calls.
 */
public class SupportUtils {

    public static Class loadClass(String name) {
        return FileUtils.loadClass(name);
    }

    public static List<String> unzip(String zipPath, String folder) throws IOException {
        return ZipUtils.unzip(zipPath, folder);
    }
}

package support;

import app.support.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * File helpers for downloads and log uploads.
 */
public class FileHelper {

    /**
     * The app's own storage folder, ending with a separator.
     */
    public static String getRootDir() {
        File dir = AppContext.getInstance().getContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = AppContext.getInstance().getContext().getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * MD5 of the file's bytes written in the given radix (16 gives hex), or null when it can't be
     * read.
     */
    public static String getFileHash(File file, int radix) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
            String hash = new BigInteger(1, digest.digest()).toString(radix);
            if (radix == 16) {
                while (hash.length() < 32) {
                    hash = "0" + hash;
                }
            }
            return hash;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes an existing file at the path and makes its folder; true when the path is ready to
     * be written.
     */
    public static boolean resetFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}

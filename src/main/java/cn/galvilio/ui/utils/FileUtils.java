package cn.galvilio.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Files of the app: sizes, copies, deletes, and text read from files or assets.
 */
public abstract class FileUtils {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Bytes as B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /** Deletes what the folder holds, keeping the folder itself. */
    public static void deleteFolder(File folder) {
        if (folder == null || !folder.exists()) {
            return;
        }
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                deletePath(child.getAbsolutePath());
            }
        }
    }

    public static void deleteFolder(String path) {
        deleteFolder(new File(path));
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deletePath(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            deleteFolder(file);
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        return deletePath(path);
    }

    public static boolean copyFile(String sourcePath, String destPath) {
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtil.logError("FileUtils", "copy failed: " + e.getMessage());
            return false;
        }
    }

    /** Makes the file's folder and the (empty) file when absent; true when the file is there to be written. */
    public static boolean prepareFile(File file) {
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    /** The extension with its dot, e.g. ".bin", or "" when there is none. */
    public static String getFileSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /** The app's log file, which a feedback report uploads. */
    public static String getLogPath(Context context) {
        return new File(new File(context.getFilesDir(), "log"), "app.log").getAbsolutePath();
    }

    /** Text of an asset. */
    public static String readFileText(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return read(in);
        } catch (IOException e) {
            LogUtil.logError("FileUtils", "asset not read: " + assetName);
            return null;
        }
    }

    /** Text of a file, or of an asset given by name or as file:///android_asset/... */
    public static String readText(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith(ASSET_PREFIX)) {
            return readFileText(context, path.substring(ASSET_PREFIX.length()));
        }
        File file = new File(path);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                return read(in);
            } catch (IOException e) {
                LogUtil.logError("FileUtils", "file not read: " + path);
                return "";
            }
        }
        return readFileText(context, path);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

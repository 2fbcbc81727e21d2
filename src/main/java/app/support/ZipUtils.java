/*
 * Streams each entry of a zip file into a target folder, creating directories as needed. Returns
 * the absolute paths of written files in archive order. An entry that would land outside the
 * folder aborts the whole call with IOException, and files written before it stay on disk.
 */
package app.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip archive into a folder.
 */
public class ZipUtils {

    /**
     * Returns the paths of the files written.
     */
    public static List<String> unzip(String zipPath, String folder) throws IOException {
        List<String> files = new ArrayList<>();
        File outDir = new File(folder);
        outDir.mkdirs();
        // The canonical path resolves ".." and symbolic links, so the check below sees where each
        // entry really ends up.
        String outPath = outDir.getCanonicalPath();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(outDir, entry.getName());
                String path = out.getCanonicalPath();
                // Appending the separator stops a sibling with a shared prefix from passing;
                // without it, target /data/out would accept /data/outside/x.
                if (!path.equals(outPath) && !path.startsWith(outPath + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders may be missing when the archive lists files without separate
                // directory entries.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    // read returns only the current entry's bytes and gives -1 at its end, so this
                    // loop copies exactly one entry.
                    while ((len = in.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                }
                files.add(out.getAbsolutePath());
            }
        }
        return files;
    }
}

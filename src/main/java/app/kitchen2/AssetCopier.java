/*
 * Copies a zip file from the app's assets to a folder on disk on a background thread, unpacks it
 * there and reports the outcome to a listener on the main thread. copyAssets starts the thread,
 * which runs copyAndUnzip: copyDirectory copies the asset and records the outcome in success and
 * errorMessage, then finishCopy deletes the previous unpacked folder, unzips with unZip2 and
 * deletes the copied zip. Results travel as Handler messages, what 1 for success and 0 for failure
 * with the error text, and handleMessage forwards them to the listener set with setListener,
 * dropping them when none is set.
 */
package app.kitchen2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.galvilio.ui.utils.FileUtils;

import app.logging.LogHelper;
import app.support.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Asset  下的 文件复制
 */
public class AssetCopier {
    /**
     * Shared instance created by getInstance; the constructor stays public, so other instances can
     * exist alongside it.
     */
    public static AssetCopier instance;
    public Context context;
    public String errorMessage;
    /**
     * Written and then read by the copy thread in copyAndUnzip; volatile makes the latest value
     * visible to other threads as well.
     */
    public volatile boolean success;

    public AssetCopier(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static AssetCopier getInstance(Context context) {
        if (instance == null) {
            instance = new AssetCopier(context);
        }
        return instance;
    }

    /**
     * Returns at once with this instance so setListener can be chained; results arrive later
     * through the handler. Arguments are passed on in copyAndUnzip's order, with the zip name
     * before the output folder.
     */
    public AssetCopier copyAssets(String inputPath, String outputPath, String outputFileName, String unzipfolderName) {
        new Thread(() -> copyAndUnzip(inputPath, outputFileName, outputPath, unzipfolderName)).start();
        return this;
    }


    public final void copyDirectory(Context context, String path, String outPath) {
        try {
            // A path counts as a directory when list returns entries and as a single file when it
            // returns none.
            String[] str = context.getAssets().list(path);// 获取assets目录下的所有文件及目录名
            if (str.length > 0) {//如果是目录
                File file = new File(outPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String f : str) {
                    // The empty path is the assets root, so children of the root are named without
                    // a leading separator.
                    if (!path.equals("")) {
                        copyDirectory(context, path + File.separator + f, outPath + File.separator + f);
                    } else {
                        copyDirectory(context, f, outPath + File.separator + f);
                    }
                }


            } else {//如果是文件
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                InputStream is = context.getAssets().open(path);
                File file = new File(outPath);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fos.flush();//刷新缓冲区
                is.close();
                fos.close();
            }
            // Each call, recursive ones included, overwrites the flag, so the caller sees the
            // value set by the last call to finish.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            success = false;
        }

    }

    /**
     * @param inputPath        assets 下的文件夹
     * @param outputFolderpath 输出的文件夹
     */
    public final void copyAndUnzip(String inputPath, String outputZipName, String outputFolderpath, String unzipfolderName) {
        //复制zip 到 输出的文件夹
        copyDirectory(context, inputPath + outputZipName, outputFolderpath + outputZipName);
        //复制成功后解压
        if (success) {
            // Folders are joined to names by plain concatenation, so inputPath and
            // outputFolderpath must end with a separator or be empty; for example "db/" and
            // "data.zip" give the asset "db/data.zip".
            finishCopy(outputFolderpath, outputZipName, unzipfolderName);
        } else {
            // Failure is reported as message 0 carrying the copy exception's text.
            handler.obtainMessage(0, errorMessage).sendToTarget();
        }
    }

    /**
     * 解压
     */
    public final boolean unZip2(String zipPath, String unzipPath) {
        // Counts extraction as successful only when ZipUtils.unzip returns a non-empty list; a
        // null or empty result and an IOException both give false.
        try {
            List files = ZipUtils.unzip(zipPath, unzipPath);
            if (files != null && files.size() > 0) {
                //解压成功
                LogHelper.logVerbose("kitchen", "ICAFDBCopyAssets", "unZip() Success file list size:" + files.size());
                return true;
            } else {
                LogHelper.logVerbose("kitchen", "ICAFDBCopyAssets", "unZip() Success file is Empty");
                return false;
            }
        } catch (IOException e) {
            LogHelper.logVerbose("kitchen", "ICAFDBCopyAssets", "unZip() Fail IOException:" + e.getMessage());
            return false;
        }
    }

    /**
     * 最后一步 执行解压
     * 1.删除旧的解压目录
     * 2.解压
     * 3.删除zip文件
     */
    public final void finishCopy(String outputFolderpath, String outputZipName, String unzipfolderName) {
        // The old folder named unzipfolderName inside the output folder is removed first, so
        // entries from an earlier run don't remain.
        File file = new File(outputFolderpath + unzipfolderName);
        FileUtils.delete(file.getAbsolutePath());
        // The archive is unpacked into the output folder itself, not into unzipfolderName.
        if (unZip2(outputFolderpath + outputZipName, outputFolderpath)) {
            //删除资源文件
            FileUtils.delete(outputFolderpath + outputZipName);
            handler.obtainMessage(1).sendToTarget();
        } else {
            handler.obtainMessage(0, errorMessage).sendToTarget();
        }
    }


    public CopyListener listener;

    public void setListener(CopyListener listener) {
        this.listener = listener;
    }

    public interface CopyListener {
        void onSuccess();

        void onError(String mis);
    }


    /**
     * Bound to the main looper, so listener callbacks run on the main thread even though messages
     * are sent from the copy thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listener == null) {
                return;
            }
            // Codes other than 0 and 1 are ignored; for code 0, String.valueOf turns a null error
            // text into "null".
            if (msg.what == 1) {
                listener.onSuccess();
            }
            if (msg.what == 0) {
                listener.onError(String.valueOf(msg.obj));
            }
        }
    };
}

package cn.galvilio.ui.utils.skip.sound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Copies an asset tree into storage on a worker thread and reports the result on the main thread.
 */
public class AssetCopier {
    public Context context;// 存储context的值

    public static AssetCopier instance;

    public String errorMessage;

    public volatile boolean copySuccess;

    // 单例模式 获取实例
    public static AssetCopier getInstance(Context context) {
        // The first context passed is kept; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new AssetCopier(context);
        }
        return instance;
    }

    public AssetCopier(Context context) {
        this.context = context;
    }

    public CopyCallback callback;

    public interface CopyCallback {
        void onSuccess();

        void onError(String message);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (callback != null) {
                if (msg.what == 1) {
                    callback.onSuccess();
                }

                if (msg.what == 0) {
                    callback.onError(String.valueOf(msg.obj));
                }
            }
        }
    };

    public void setCallback(CopyCallback callback) {
        this.callback = callback;
    }

    // 复制文件
    public final void copyAssetsDir(Context context, String assetsDir, String outDir) {
        try {
            String[] files = context.getAssets().list(assetsDir);
            if (files.length <= 0) {
                File myFile = new File(outDir);
                InputStream is = null;
                FileOutputStream fos = null;
                int len = -1;
                byte[] buffer = new byte[1024];
                is = context.getAssets().open(assetsDir);
                fos = new FileOutputStream(myFile);

                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                is.close();
                fos.close();

            } else {
                File dir = new File(outDir);
                if (!dir.exists()) {
                    dir.mkdirs();// 这里可以支持创建多级目录
                }

                for (String file : files) {
                    // An empty assetsDir is the asset root, so children are used without a leading
                    // separator.
                    if (!assetsDir.equals("")) {
                        copyAssetsDir(context, assetsDir + File.separator + file,
                                outDir + File.separator + file);
                    } else {
                        copyAssetsDir(context, file,
                                outDir + File.separator + file);
                    }
                    if (!copySuccess) {
                        return;
                    }
                }
            }

            copySuccess = true;

        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            copySuccess = false;
        }
    }

    // 多线程复制
    public AssetCopier copyAssetsAsync(final String assetsDir,
                                       final String outDir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyAssetsDir(context, assetsDir, outDir);

                // copySuccess and errorMessage are read on the same worker thread that set them.
                if (copySuccess) {
                    handler.obtainMessage(1).sendToTarget();
                } else {
                    handler.obtainMessage(0, errorMessage).sendToTarget();
                }

            }
        }).start();
        // Returns this so setCallback can be chained. The callback is read only when the message
        // is handled on the main thread.
        return this;
    }
}

/*
 * Turns views into bitmaps and writes bitmaps out as image files, either to the app cache as a
 * shareable content URI or into the shared Pictures collection. saveImage picks the storage route
 * by platform level. On Android 10 and later it uses a pending MediaStore insert. Before that it
 * writes the file directly and sends a media-scan broadcast. The capture helpers size a bitmap
 * from the summed child heights and let the view draw itself into it, so their output can go
 * straight to the save methods.
 */
package gallery;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import app.logging.LogHelper;

import cn.galvilio.ui.utils.ColorUtils;

import com.umeng.umzid.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 把图片自动保存到相册的工具
 */
public abstract class GalleryUtils {
    public static final String TAG = "a";

    /**
     * Returns null rather than throwing when the file is null or was never created. The authority
     * string must match a FileProvider declared by the app, or FileProvider rejects it.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (file != null && file.exists()) {
            return FileProvider.getUriForFile(context, "cn.galvilio.fitdayspro.cameraalbum.fileprovider", file);
        }
        return null;
    }

    /**
     * 把图片保存到应用的缓存
     *
     * @return 返回 content: 形式的路径
     */
    public static Uri saveBitmapToCache(Context context, Bitmap bitmap) {
        // Files go to cache/images/. mkdir creates only the last level, which is enough because
        // the cache directory itself already exists.
        File path = new File(context.getCacheDir(), "images/");
        if (!path.exists()) {
            path.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File saveFile = new File(path, fileName);
        // Failures are only printed. A URI is still returned whenever the file was created, even
        // if writing it stopped partway.
        try {
            FileOutputStream fos = new FileOutputStream(saveFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getUriForFile(context, saveFile);
    }

    /**
     * 低于 安卓 10 使用的方法
     */
    public static void saveImageLegacy(Context context, String fileParentName, Bitmap bmp) {
        //图片默认保存到sd卡的pictures根目录下面
        String bmpParentPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + File.separator + fileParentName + File.separator;
        //判断父级文件夹是否存在
        File bmpFileParent = new File(bmpParentPath);
        // mkdirs creates Pictures/<folder>/ together with any missing parents.
        if (!bmpFileParent.exists()) {
            bmpFileParent.mkdirs();
        }
        // 创建图片文件
        String fileName = fileParentName + System.currentTimeMillis() + ".jpg";
        File bmpPath = new File(bmpFileParent, fileName);
        if (!bmpPath.exists()) {
            try {
                // A failed createNewFile is only logged; the FileOutputStream below creates the
                // file itself or fails on its own.
                bmpPath.createNewFile();
            } catch (IOException e) {
                LogHelper.logVerbose("FRAME", TAG, "saveImageToGalleryLow29 createNewFile:" + e.getMessage());
            }
        }
        try {
            FileOutputStream fos = new FileOutputStream(bmpPath);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // 通知图库更新
            Uri uri = Uri.fromFile(bmpPath);
            // Without this scan broadcast the gallery would not index the new file until a later
            // media scan.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            // Write errors are printed and logged with no retry, and no broadcast is sent.
            e.printStackTrace();
            LogHelper.logVerbose("FRAME", TAG, "saveImageToGalleryLow29 save bitmap:" + e.getMessage());
        }
    }


    public static void saveImageScoped(Context context, String fileParentName, Bitmap bmp) {
        // One timestamp feeds both the file name and the date columns, so they agree.
        long currentTimeMillisLong = System.currentTimeMillis();
        // Produces names like "<folder>_yyyyMMdd-HHmmss.png", so the name changes only once per
        // second.
        String fileName = String.format(fileParentName + "_%s.png", new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(currentTimeMillisLong)));

        //设置保存参数到ContentValues中
        ContentValues contentValues = new ContentValues();
        //设置相对路径
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES
                + File.separator + fileParentName);
        //设置文件名
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        //设置文件类型为image/png
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        //设置图片添加时间
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, currentTimeMillisLong / 1000L);
        // MediaStore date columns are in seconds, hence the division by 1000. The expiry set next
        // is one day ahead in the same unit, so a row left pending after a crash can be removed by
        // the system instead of lingering.
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTimeMillisLong / 1000L);
        // 设置一天的过期时间
        contentValues.put(MediaStore.MediaColumns.DATE_EXPIRES, (currentTimeMillisLong + DateUtils.DAY_IN_MILLIS) / 1000L);
        //设置为待办中
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
        ContentResolver contentResolver = context.getContentResolver();

        //插入执行并获得插入完成后的地址
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // A null insert means no row exists, so there is nothing to write or delete.
        if (uri == null) {
            LogHelper.logVerbose("FRAME", TAG, "saveImageToGalleryUp29 insert returned null");
            return;
        }
        try {
            // try-with-resources closes the stream before the pending flag is cleared, so the
            // image becomes visible only after its bytes are written. compress returning false is
            // turned into an IOException so the row gets deleted.
            try (OutputStream outputStream = contentResolver.openOutputStream(uri);) {
                if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    throw new IOException("Failed to compress");
                }
            }
            // The values are cleared first so that the update touches only the pending and expiry
            // columns.
            contentValues.clear();
            //设置为解除待办状态
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            //清空过期
            contentValues.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            //更改插入的那条信息
            contentResolver.update(uri, contentValues, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the row keeps an empty pending entry from remaining in the collection.
            contentResolver.delete(uri, null, null);
            LogHelper.logVerbose("FRAME", TAG, "saveImageToGalleryUp29 save bitmap:" + e.getMessage());
        }
    }

    /**
     * 保存图片
     */
    public static void saveImage(Context context, Bitmap bmp) {
        // The app-name string resource serves both as the Pictures subfolder and as the file-name
        // prefix.
        String fileParentName = ColorUtils.getString(R.string.app_name);// 这个是保存的文件夹名字
        // Q is API 29, the level that introduced RELATIVE_PATH and IS_PENDING for MediaStore
        // inserts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageScoped(context, fileParentName, bmp);
        } else {
            saveImageLegacy(context, fileParentName, bmp);
        }
    }

    /**
     * 把滚动视图的内容绘制成图片
     */
    public static Bitmap captureScrollView(NestedScrollView scrollView) {
        // A NestedScrollView normally has one direct child, so this sum is the full content height
        // rather than the visible height. For example, a 2400 px child in a 1200 px viewport gives
        // a 2400 px bitmap.
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }

        // If the view is not laid out yet, the width or the total height is 0 and createBitmap
        // throws IllegalArgumentException. ARGB_8888 uses 4 bytes per pixel, so 1080 x 2400 takes
        // about 10 MB.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureLayout(LinearLayoutCompat layout) {
        // Captures the layout with no extra height added.
        return captureLayoutHeight(layout, 0);
    }

    public static Bitmap captureLayoutHeight(LinearLayoutCompat layout, int cutHeightToTop) {
        // cutHeightToTop is added on top of the children's heights, e.g. 40 plus children of 100
        // and 200 gives a 340 px bitmap. Rows that draw does not cover stay transparent.
        int height = cutHeightToTop;
        Bitmap bitmap;
        for (int i = 0; i < layout.getChildCount(); i++) {
            height += layout.getChildAt(i).getHeight();
        }

        bitmap = Bitmap.createBitmap(layout.getWidth(), height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        return bitmap;
    }
}

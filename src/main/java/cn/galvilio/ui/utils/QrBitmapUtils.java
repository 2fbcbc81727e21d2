package cn.galvilio.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code from a picture file.
 */
public abstract class QrBitmapUtils {
    /**
     * Calls back with the picture and the code's text, or null text when none is found; onFailed
     * when the file is no picture.
     */
    public static void decodeFile(String path, DecodeCallback callback) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            callback.onFailed();
            return;
        }
        callback.onDecoded(bitmap, decode(bitmap));
    }

    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(image, hints).getText();
        } catch (Exception e) {
            // the finder search misses about one clean, drawn code in a hundred; read it whole then
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            try {
                return new MultiFormatReader().decode(image, hints).getText();
            } catch (Exception pure) {
                return null;
            }
        }
    }

    public interface DecodeCallback {
        void onDecoded(Bitmap bitmap, String result);

        void onFailed();
    }
}

// Stand-in for NBZxing's scanner view (c = scan layer, j = scan type, o = result): the camera is a device and gives no frames; decodeImage decodes a given image with the zxing core.
package com.ailiwean.core.view.style2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.ailiwean.core.zxing.ScanTypeConfig;
import com.google.android.cameraview.AspectRatio;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

import decoding.ScanResult;
import scanlayer.ScanLayer;

public abstract class NBZxingView extends FrameLayout {
    private boolean lightOn;

    public NBZxingView(Context context) {
        super(context);
    }

    public NBZxingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NBZxingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract AspectRatio provideAspectRatio();

    public abstract ScanLayer c();

    public abstract ScanTypeConfig j();

    public abstract boolean l();

    public abstract void o(ScanResult result);

    /** Follows the owner's lifecycle to open and close the camera; there is no camera here. */
    public void synchLifeStart(Lifecycle lifecycle) {
    }

    /** Torch on or off; there is no camera torch here. */
    public void lightOperator(boolean on) {
        lightOn = on;
    }

    /** Decodes a given image and reports the result to o(); null when no code is found in it. */
    public void decodeImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        ScanResult result;
        try {
            Result decoded = new MultiFormatReader().decode(image, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            result = new ScanResult(decoded.getText(), decoded.getBarcodeFormat());
        } catch (ReaderException e) {
            result = null;
        }
        o(result);
    }
}

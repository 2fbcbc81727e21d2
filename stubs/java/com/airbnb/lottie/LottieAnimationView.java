// Stand-in for Lottie's com.airbnb.lottie.LottieAnimationView: keeps its composition, images and colour callbacks and shows the first image (no renderer).
package com.airbnb.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LottieAnimationView extends ImageView {
    private LottieComposition composition;
    private String imageAssetsFolder;
    private final Map<String, Bitmap> bitmaps = new HashMap<>();
    private final Map<KeyPath, SimpleLottieValueCallback<ColorFilter>> colorCallbacks = new LinkedHashMap<>();
    private boolean animating;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
        showFirstImage();
    }

    public void setImageAssetsFolder(String folder) {
        this.imageAssetsFolder = folder;
    }

    /** Replaces the image of an image asset id; returns the bitmap it had before. */
    public Bitmap updateBitmap(String id, Bitmap bitmap) {
        Bitmap old = bitmaps.put(id, bitmap);
        showFirstImage();
        return old;
    }

    @SuppressWarnings("unchecked")
    public <T> void addValueCallback(KeyPath keyPath, T property, SimpleLottieValueCallback<T> callback) {
        if (property == LottieProperty.COLOR_FILTER) {
            colorCallbacks.put(keyPath, (SimpleLottieValueCallback<ColorFilter>) callback);
            applyColorFilter();
        }
    }

    public void playAnimation() {
        animating = true;
        applyColorFilter();
        showFirstImage();
    }

    public void cancelAnimation() {
        animating = false;
    }

    private void applyColorFilter() {
        LottieFrameInfo<ColorFilter> info = composition == null ? new LottieFrameInfo<>(0, 0)
                : new LottieFrameInfo<>(composition.startFrame, composition.endFrame);
        for (SimpleLottieValueCallback<ColorFilter> cb : colorCallbacks.values()) {
            setColorFilter(cb.getValue(info));
        }
    }

    /** Shows the composition's first image asset: a bitmap given by updateBitmap, else the file from the images folder. */
    private void showFirstImage() {
        if (composition == null || composition.images.isEmpty()) return;
        Map.Entry<String, String> first = composition.images.entrySet().iterator().next();
        Bitmap bitmap = bitmaps.get(first.getKey());
        if (bitmap == null && imageAssetsFolder != null) {
            String folder = imageAssetsFolder.endsWith("/") ? imageAssetsFolder : imageAssetsFolder + "/";
            try (InputStream in = getContext().getAssets().open(folder + first.getValue())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // an image the folder doesn't hold is left out, as the player leaves the layer empty
            }
        }
        if (bitmap != null) setImageBitmap(bitmap);
    }
}

package urlimage;

import android.widget.ImageView;

import app.image.ImageLoader;

/**
 * Loads an image address into an ImageView with the app's default placeholder.
 */
public abstract class ImageUrlLoader {
    public static void load(ImageView imageView, String url) {
        ImageLoader.loadWithDefaults(imageView.getContext(), url, imageView);
    }
}

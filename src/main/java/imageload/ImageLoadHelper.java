package imageload;

import app.image.ImageLoader;

/**
 * ImageLoader under the name some callers import.
 */
public class ImageLoadHelper extends ImageLoader {
}

/*
 * A loader that accepts no model: handles always returns false, and its factory ignores its
 * arguments and returns the one shared instance.
 */
package model;

import com.bumptech.glide.load.DataSource;

public class EmptyModelLoader implements ModelLoader {
    public static final EmptyModelLoader INSTANCE = new EmptyModelLoader();
    public static final ModelLoaderFactory FACTORY = new EmptyModelLoaderFactory();

    public static ModelLoaderFactory getFactory() {
        return FACTORY;
    }

    @Override
    public boolean handles(Object o, Options options) {
        return false;
    }

    public static class EmptyModelLoaderFactory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(DataSource fetcher, boolean modelCacheKey) {
            // The same stateless object is returned for every build call.
            return INSTANCE;
        }
    }
}

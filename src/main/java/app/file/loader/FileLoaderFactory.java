/*
 * Decoder that casts every source to File and wraps it in a FileLoader; width, height and options
 * are ignored.
 */
package app.file.loader;

import com.bumptech.glide.load.engine.t_2;

import decode.DecodeOptions;
import decode.Decoder;

import java.io.File;

public class FileLoaderFactory implements Decoder {
    @Override
    public t_2 buildLoadData(Object source, int width, int height, DecodeOptions options) {
        return createFetcher((File) source, width, height, options);
    }

    public t_2 createFetcher(File file, int width, int height, DecodeOptions options) {
        return new FileLoader(file);
    }

    @Override
    public boolean canHandle(Object source, DecodeOptions options) {
        // canHandleFile always returns true, so the cast is the only check: a non-File source
        // throws ClassCastException.
        return canHandleFile((File) source, options);
    }

    public boolean canHandleFile(File file, DecodeOptions options) {
        return true;
    }
}

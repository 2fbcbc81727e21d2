/*
 * Streams a file as an OkHttp request body, telling a ProgressListener after each read how many
 * bytes have gone out so far. The length is the file size, and the content type is parsed from the
 * given string.
 */
package app.network;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class FileRequestBody extends RequestBody {

    public File file;
    public String mediaType;
    public ProgressListener listener;

    public FileRequestBody(File file, String mediaType, ProgressListener listener) {
        super();
        this.file = file;
        this.mediaType = mediaType;
        this.listener = listener;
    }
    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.get(mediaType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            long current = 0;
            long len;
            long contentLength = 0;
            // Each read moves up to 4096 bytes from the file into the sink's buffer. For a
            // 10000-byte file the listener sees 4096, 8192 and then 10000, the last reported as
            // 100.0. An empty file returns -1 on the first read, so no progress is reported.
            while ((len = source.read(sink.getBuffer(), 4096 )) != -1) {
                current += len;
                sink.flush(); // 写入数据
                contentLength = contentLength();
                listener.onProgress(current * 1.0 / contentLength * 100.0, (int)current, (int)contentLength);
            }
        } finally {
            if (source != null) {
                Util.closeQuietly(source);
            }
        }
    }

    public interface ProgressListener {
        void onProgress(double progress, int transferBytes, int totalBytes);
    }
}

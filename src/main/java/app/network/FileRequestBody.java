package app.network;

import app.fenvotro.n_2;
import app.fenvotro.z_2;

import java.io.File;
import java.io.IOException;

import http.b0_2;
import http.x_2;

import pa.b_2;

public class FileRequestBody extends b0_2 {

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
    public long a() {
        return file.length();
    }

    @Override
    public x_2 b() {
        return x_2.g(mediaType);
    }

    @Override
    public void g(cb.f sink) throws IOException {
        z_2 source = null;
        try {
            source = n_2.e(file);
            long current = 0;
            long len;
            long contentLength = 0;
            while ((len = source.B(sink.getBuffer(), 4096 )) != -1) {
                current += len;
                sink.flush(); // 写入数据
                contentLength = a();
                listener.onProgress(current * 1.0 / contentLength * 100.0, (int)current, (int)contentLength);
            }
        } finally {
            if (source != null) {
                b_2.j(source);
            }
        }
    }

    public interface ProgressListener {
        void onProgress(double progress, int transferBytes, int totalBytes);
    }
}

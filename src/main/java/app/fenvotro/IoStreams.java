/*
 * Static entry points that forward each call unchanged to BufferAdapters or StreamAdapters. They
 * wrap raw sinks and sources in buffered ones and adapt sockets, files and input streams into Sink
 * or Source.
 */
package app.fenvotro;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public abstract class IoStreams {
    public static final BufferedSink bufferSink(Sink sink) {
        return BufferAdapters.bufferSink(sink);
    }
    public static final BufferedSource bufferSource(Source source) {
        return BufferAdapters.bufferSource(source);
    }
    public static final boolean isAndroidGetsocknameError(AssertionError assertionError) {
        return StreamAdapters.isAndroidGetsocknameError(assertionError);
    }
    /**
     * The two socket adapters declare IOException, unlike the file and stream adapters.
     */
    public static final Sink socketSink(Socket socket) throws IOException {
        return StreamAdapters.socketSink(socket);
    }
    public static final Source fileSource(File file) {
        return StreamAdapters.fileSource(file);
    }
    public static final Source streamSource(InputStream inputStream) {
        return StreamAdapters.streamSource(inputStream);
    }
    public static final Source socketSource(Socket socket) throws IOException {
        return StreamAdapters.socketSource(socket);
    }
}

/*
 * Contract for per-socket TLS handling: it lets callers test support and socket match, configure
 * TLS extensions with a protocol list, and read the selected protocol.
 */
package app.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {

    boolean matchesSocket(SSLSocket sslSocket);

    String getSelectedProtocol(SSLSocket socket);

    void configureTlsExtensions(SSLSocket sslSocket, String name,
                                List protocols);

    boolean isSupported();
}

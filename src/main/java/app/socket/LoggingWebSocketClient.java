/*
 * Extends the Java-WebSocket client and implements the open, close and error callbacks only to
 * write them to the verbose log under module SOCKET. onMessage stays abstract, so subclasses must
 * handle incoming text. A subclass that overrides one of these callbacks drops its log line unless
 * it calls super.
 */
package app.socket;

import app.logging.LogHelper;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * A WebSocket client that logs its opening, closing and errors; subclasses handle the messages.
 */
public abstract class LoggingWebSocketClient extends WebSocketClient {
    private static final String logModule = "SOCKET";
    private static final String className = "LoggingWebSocketClient";

    public LoggingWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LogHelper.logVerbose(logModule, className, "onOpen status:" + handshakedata.getHttpStatus());
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogHelper.logVerbose(logModule, className, "onClose code:" + code + " reason:" + reason + " remote:" + remote);
    }

    @Override
    public void onError(Exception ex) {
        // getMessage can be null, and string concatenation then prints "null".
        LogHelper.logVerbose(logModule, className, "onError:" + ex.getMessage());
    }
}

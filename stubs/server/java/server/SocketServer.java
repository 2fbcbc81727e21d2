// Backend server stand-in: the WebSocket end the app's socket service connects to (Java-WebSocket's server).
package server;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Takes a connection at "/?token=...&account_id=..." when the token is signed in for that account,
 * closes any other, and pushes messages to an account's connections.
 */
class SocketServer extends WebSocketServer {
    private final Store store;
    private final Map<WebSocket, Long> accounts = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    SocketServer(Store store) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.store = store;
        setReuseAddr(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
    }

    String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    /** Sends the message to every open connection of the account; returns how many got it. */
    int push(long accountId, String message) {
        int sent = 0;
        for (Map.Entry<WebSocket, Long> entry : accounts.entrySet()) {
            if (entry.getValue() == accountId && entry.getKey().isOpen()) {
                entry.getKey().send(message);
                sent++;
            }
        }
        return sent;
    }

    boolean connected(long accountId) {
        return accounts.containsValue(accountId);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> query = new HashMap<>();
        String raw = URI.create(handshake.getResourceDescriptor()).getQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        Store.Account account;
        synchronized (store) {
            account = store.byToken(query.get("token"));
        }
        if (account == null || !String.valueOf(account.id).equals(query.get("account_id"))) {
            conn.close(CloseFrame.POLICY_VALIDATION, "token invalid");
            return;
        }
        accounts.put(conn, account.id);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        accounts.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // the app only listens
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn != null) {
            accounts.remove(conn);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}

package cn.galvilio;

import java.io.IOException;

import app.network.HttpClientHolder;
import okhttp3.Dispatcher;
import server.BackendServer;

/**
 * Starts and stops a test's server stand-in only when the app's HTTP client runs and queues no call, so
 * that no request of one test fails after the next test has pointed the app at its own server (a failed
 * request while signed out sends the app back to its built-in server).
 */
public final class ServerTestSupport {

    private ServerTestSupport() {
    }

    /** Waits until the app's HTTP client is idle, then starts the server stand-in on a free loopback port. */
    public static BackendServer start() throws IOException {
        awaitNoCalls();
        return BackendServer.start(0);
    }

    /** Waits until the requests still made to the server have ended, then stops it. */
    public static void stop(BackendServer server) {
        awaitNoCalls();
        server.stop();
    }

    /** Waits until the app's HTTP client (HttpClientHolder) has no call running or queued. */
    private static void awaitNoCalls() {
        Dispatcher dispatcher = dispatcher();
        long end = System.currentTimeMillis() + 60_000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("the app's HTTP client still runs " + dispatcher.runningCalls()
                        + " and queues " + dispatcher.queuedCalls());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Dispatcher dispatcher() {
        return HttpClientHolder.getInstance().getClient().dispatcher();
    }
}

/*
 * Holds one process-wide MainThreadSupport, chosen once at class load. It is created only when a
 * main looper is found and stays null otherwise, including when construction fails. isAvailable
 * and get expose that choice, and each instance pairs a logger with a main-thread checker.
 */
package app.eventbus;

import eventbus.EventLogger;
import eventbus.MainThreadChecker;

public abstract class MainThreadSupport {
    public static final MainThreadSupport instance;
    public final EventLogger messenger;
    public final MainThreadChecker support;

    public MainThreadSupport(EventLogger messenger, MainThreadChecker support) {
        this.messenger = messenger;
        this.support = support;
    }

    public static boolean isAvailable() {
        return instance != null;
    }

    public static MainThreadSupport get() {
        return instance;
    }

    static {
        instance = AndroidDetector.hasMainLooper() ? AndroidDetector.createAndroidComponents() : null;
    }
}

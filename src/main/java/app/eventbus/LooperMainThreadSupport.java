/*
 * Android main-thread checks: a thread counts as main when its looper is the main looper, and each
 * created poster delivers through the main looper.
 */
package app.eventbus;

import android.os.Looper;

import eventbus.EventBus;
import eventbus.EventPoster;
import eventbus.LooperPoster;
import eventbus.MainThreadChecker;

public class LooperMainThreadSupport implements MainThreadChecker {

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public EventPoster createPoster(EventBus eventBus) {
        return new LooperPoster(eventBus, Looper.getMainLooper(), 10);
    }
}

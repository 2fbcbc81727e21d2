// Stand-in for Lottie's com.airbnb.lottie.LottieTask: holds a loaded result (or its failure) and hands
// the result to its listeners on the main thread, after the current message, as the library does.
package com.airbnb.lottie;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LottieTask<T> {
    private final List<LottieListener<T>> listeners = new ArrayList<>();
    private final T result;
    private boolean delivered;

    LottieTask(T result, Throwable failure) {
        this.result = result;
        if (failure != null) Log.w("LOTTIE", "Unable to load composition", failure);
        if (result != null) new Handler(Looper.getMainLooper()).post(this::deliver);
    }

    private synchronized void deliver() {
        delivered = true;
        for (LottieListener<T> l : new ArrayList<>(listeners)) l.onResult(result);
    }

    /** A failed load calls no listener; one added after delivery is called at once. */
    public synchronized LottieTask<T> addListener(LottieListener<T> listener) {
        listeners.add(listener);
        if (delivered) listener.onResult(result);
        return this;
    }
}

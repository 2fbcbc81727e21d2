// Stand-in for Lottie's com.airbnb.lottie.LottieTask: holds a loaded result (or its failure) and hands it to listeners.
package com.airbnb.lottie;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LottieTask<T> {
    private final List<LottieListener<T>> listeners = new ArrayList<>();
    private T result;
    private Throwable failure;

    LottieTask(T result, Throwable failure) {
        this.result = result;
        this.failure = failure;
        if (failure != null) Log.w("LOTTIE", "Unable to load composition", failure);
    }

    /** The result is ready when the task is made, so a listener is called at once; a failed load calls no listener. */
    public synchronized LottieTask<T> addListener(LottieListener<T> listener) {
        listeners.add(listener);
        if (result != null) listener.onResult(result);
        return this;
    }
}

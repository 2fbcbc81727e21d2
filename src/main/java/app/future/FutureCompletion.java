/*
 * Bridges a coroutine to a CompletableFuture in both directions. Normal completion completes the
 * future with the result, and cancellation completes it exceptionally with the cause. Registered
 * as the future's handle callback, it cancels the coroutine once the future finishes by any route.
 * apply ignores both arguments and returns UnitValue.INSTANCE.
 */
package app.future;

import app.core.UnitValue;

import coroutines.CoroutineBase;
import coroutines.CoroutineJob;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import kotlin.coroutines.CoroutineContext;

public final class FutureCompletion extends CoroutineBase implements BiFunction {
    public final CompletableFuture future;

    public FutureCompletion(CoroutineContext context, CompletableFuture future) {
        super(context, true, true);
        this.future = future;
    }

    @Override
    public void onCancelled(Throwable cause, boolean handled) {
        this.future.completeExceptionally(cause);
    }

    @Override
    public void onCompleted(Object result) {
        this.future.complete(result);
    }

    public void handleResult(Object result, Throwable throwable) {
        CoroutineJob.DefaultArgs.cancel(this, null, 1, null);
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        handleResult(obj, (Throwable) obj2);
        return UnitValue.INSTANCE;
    }
}

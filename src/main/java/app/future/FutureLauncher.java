/*
 * Starts a coroutine and returns a CompletableFuture tied to it through FutureCompletion.
 */
package app.future;

import coroutines.ContextBuilder;
import coroutines.Scope;

import java.util.concurrent.CompletableFuture;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import functions.TwoArgFunction;

public abstract class FutureLauncher {
    public static final CompletableFuture launch(Scope scope, CoroutineContext context, CoroutineStart start, TwoArgFunction block) {
        // Lazy start modes are rejected with IllegalArgumentException before anything is created.
        if (start.isLazy()) {
            throw new IllegalArgumentException((start + " start is not supported").toString());
        }
        CoroutineContext newContext = ContextBuilder.newContext(scope, context);
        CompletableFuture future = new CompletableFuture();
        FutureCompletion completion = new FutureCompletion(newContext, future);
        // The handle callback is attached before the coroutine starts, so completing or cancelling
        // the returned future from outside cancels the coroutine.
        future.handle(completion);
        completion.start(start, completion, block);
        return future;
    }

    // Bit 0 of the mask selects the default context, bit 1 the default start.
    public static CompletableFuture launch(Scope scope, CoroutineContext context, CoroutineStart start, TwoArgFunction block, int mask, Object unused) {
        // Example: mask 2 keeps the given context but replaces start with CoroutineStart.DEFAULT;
        // the last argument is ignored.
        return launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
    }
}

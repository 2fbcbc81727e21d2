/*
 * Runnable that hands a Guava future's outcome to a cancellable continuation. A cancelled future
 * cancels the continuation. A value resumes it with a successful Result. An ExecutionException
 * resumes it with a Result built from ExecutionFailures.causeOf(e). getUninterruptibly blocks
 * until the future is done and ignores thread interrupts.
 */
package app.coroutine;

import continuation.CancellableResumable;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import resume.Resumable;

import java.util.concurrent.ExecutionException;

import kotlin.Result;

public final class ListenableFutureResumer implements Runnable {
    public final CancellableResumable continuation;
    public final ListenableFuture future;

    public ListenableFutureResumer(ListenableFuture future, CancellableResumable continuation) {
        this.future = future;
        this.continuation = continuation;
    }

    @Override
    public void run() {
        // Checked first because getUninterruptibly throws CancellationException on a cancelled
        // future, and the catch below would not handle that exception.
        if (this.future.isCancelled()) {
            CancellableResumable.Defaults.cancelDefault(this.continuation, null, 1, null);
            return;
        }
        try {
            Resumable resumable = this.continuation;
            Result.Companion companion = Result.Companion;
            resumable.resumeWith(Result.constructor_impl(Uninterruptibles.getUninterruptibly(this.future)));
        } catch (ExecutionException e) {
            Resumable resumable = this.continuation;
            Result.Companion companion = Result.Companion;
            resumable.resumeWith(Result.constructor_impl(kotlin.a_2.a(ExecutionFailures.causeOf(e))));
        }
    }
}

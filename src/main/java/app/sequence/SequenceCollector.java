/*
 * Base for suspendable collection: subclasses implement collectIterator and emit, and collect
 * feeds a Sequence's iterator to collectIterator.
 */
package app.sequence;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import java.util.Iterator;

public abstract class SequenceCollector {
    public abstract Object collectIterator(Iterator iterator, Continuation continuation);

    public abstract Object emit(Object obj, Continuation continuation);

    /**
     * Passes the suspension marker through so that the caller suspends too; any other result is
     * replaced by Unit.
     */
    public final Object collect(Sequence sequence, Continuation continuation) {
        Object collectIterator = collectIterator(sequence.iterator(), continuation);
        if (collectIterator == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collectIterator;
        }
        return Unit.INSTANCE;
    }
}

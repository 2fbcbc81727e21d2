/*
 * Collection base whose final size() always returns count(); subclasses supply count() and the
 * iterator() that AbstractCollection still requires.
 */
package app.collect;

import java.util.AbstractCollection;
import java.util.Collection;

import markers.CollectionMarker;

public abstract class SizedCollection<E> extends AbstractCollection<E> implements Collection<E>, CollectionMarker {
    @Override
    public final int size() {
        return count();
    }

    public abstract int count();
}

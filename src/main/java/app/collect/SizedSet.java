/*
 * Set base whose final size() always returns getSize(); subclasses supply getSize() and
 * iterator().
 */
package app.collect;

import java.util.AbstractSet;
import java.util.Set;

import markers.CollectionMarker;

public abstract class SizedSet<E> extends AbstractSet<E> implements Set<E>, CollectionMarker {
    @Override
    public final int size() {
        return getSize();
    }

    public abstract int getSize();
}

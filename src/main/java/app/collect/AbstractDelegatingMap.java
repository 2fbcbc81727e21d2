/*
 * Map base that routes the final entrySet, keySet, size and values methods to build hooks, so
 * subclasses supply buildEntrySet, buildKeySet and buildSize.
 */
package app.collect;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import markers.MapMarker;

public abstract class AbstractDelegatingMap<K, V> extends AbstractMap<K, V> implements Map<K, V>, MapMarker {
    /**
     * Defaults to AbstractMap's values view, which is derived from entrySet() and therefore from
     * buildEntrySet.
     */
    public Collection buildValues() {
        return super.values();
    }

    @Override
    public final Set entrySet() {
        return buildEntrySet();
    }

    @Override
    public final Set keySet() {
        return buildKeySet();
    }

    @Override
    public final int size() {
        return buildSize();
    }

    @Override
    public final Collection values() {
        return buildValues();
    }

    public abstract Set buildEntrySet();

    public abstract Set buildKeySet();

    public abstract int buildSize();
}

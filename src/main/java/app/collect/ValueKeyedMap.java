/*
 * Map interface that adds a single lookup(Object) method returning Object.
 */
package app.collect;

import java.util.Map;

import markers.TypeMarker;

public interface ValueKeyedMap<K, V> extends Map<K, V>, TypeMarker {
    Object lookup(Object key);
}

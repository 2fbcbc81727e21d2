/*
 * Minimal contract for anything that can hand out a java.util.Iterator.
 */
package app.sequence;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();
}

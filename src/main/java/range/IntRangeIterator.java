/*
 * Iterates ints from start to end inclusive by step, rising when step is positive and falling
 * otherwise. It stops only after returning a value equal to end, so end must be reachable from
 * start in whole steps.
 */
package range;

import collect.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
    public final int end;
    public int next;
    public boolean inRange;
    public final int step;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        this.inRange = step > 0 ? start <= end : start >= end;
        this.next = !inRange ? end : start;
    }

    @Override
    public boolean hasNext() {
        return inRange;
    }

    @Override
    public int nextInt() {
        int oldNext = this.next;
        // For example, start 1, end 7 and step 3 yield 1, 4, 7; an empty range throws on its first
        // call.
        if (oldNext == this.end) {
            if (!this.inRange) throw new NoSuchElementException();
            this.inRange = false;
        } else {
            this.next = oldNext + this.step;
        }
        return oldNext;
    }
}

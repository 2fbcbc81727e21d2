/*
 * Long counterpart of the int range iterator: it walks from first to end inclusive by step and
 * finishes only after returning end, which therefore must lie a whole number of steps from first.
 */
package range;

import collect.LongIterator;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongIterator {
    public final long end;
    public long next;
    public boolean inRange;
    public final long step;

    public LongRangeIterator(long first, long end, long step) {
        this.step = step;
        this.end = end;
        this.inRange = step > 0 ? first <= end : first >= end;
        this.next = !inRange ? end : first;
    }

    @Override
    public boolean hasNext() {
        return inRange;
    }

    @Override
    public long nextLong() {
        long oldNext = this.next;
        // For example, first 10, end 4 and step -3 yield 10, 7, 4; when first lies past end, the
        // first call throws.
        if (oldNext == this.end) {
            if (!this.inRange) throw new NoSuchElementException();
            this.inRange = false;
        } else {
            this.next = oldNext + this.step;
        }
        return oldNext;
    }
}

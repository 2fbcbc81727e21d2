/*
 * Sequence subtype that adds one method taking an int and returning a Sequence.
 */
package app.sequence;

public interface IndexedSequence extends Sequence {
    Sequence a(int i);
}

/*
 * Declares an abstract class that implements RangeMarker and adds no members.
 */
package range;

public abstract class RangeBase implements RangeMarker {
}

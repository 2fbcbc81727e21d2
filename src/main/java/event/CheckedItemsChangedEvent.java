package event;

/**
 * Posted on the greenrobot bus when the set of checked records of a record list changed.
 */
public class CheckedItemsChangedEvent {
}

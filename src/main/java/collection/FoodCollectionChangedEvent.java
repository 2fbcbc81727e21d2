package collection;

/**
 * Posted on the greenrobot bus after a food was added to or removed from the collection.
 */
public class FoodCollectionChangedEvent {
}

package listener;

/**
 * Click listener handed from the meal-detail page down to its food rows; the rows call no method on it.
 */
public interface ItemClickListener {
}

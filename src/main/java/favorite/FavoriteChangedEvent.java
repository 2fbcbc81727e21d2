package favorite;

/**
 * Posted on the greenrobot bus after a food's favourite state changed.
 */
public class FavoriteChangedEvent {
}

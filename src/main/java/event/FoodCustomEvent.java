package event;

/**
 * Posted on the greenrobot bus after a custom food was created, so the custom-food list reloads.
 */
public class FoodCustomEvent {
}

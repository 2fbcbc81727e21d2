package message;

/**
 * Posted on the greenrobot bus to ask the kitchen page to open the food category page for scanning.
 */
public class FoodScanOnStartEvent {
}

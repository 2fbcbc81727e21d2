package notification;

import refresh.RequireRefreshEvent;

/**
 * Typed event: heart-rate records were deleted (its subscribers of RequireRefreshEvent reload).
 */
public class HeartRateListChangedEvent extends RequireRefreshEvent {
}

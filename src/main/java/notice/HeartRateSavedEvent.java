package notice;

import refresh.RequireRefreshEvent;

/**
 * Typed event: a measured heart rate was saved (its subscribers of RequireRefreshEvent reload).
 */
public class HeartRateSavedEvent extends RequireRefreshEvent {
}

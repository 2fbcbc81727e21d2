package refresh;

/**
 * Typed event: the heart-rate records changed and a screen showing them reloads.
 */
public class RequireRefreshEvent {
}

package event;

/**
 * Posted on the greenrobot bus when a record list switched mode (normal, delete, compare...).
 */
public class ModeChangedEvent {
}

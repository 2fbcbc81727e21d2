package decoration;

/**
 * divider.DividerStyle under the name some callers import.
 */
public class DividerStyle extends divider.DividerStyle {
}

package formatter;

/**
 * Gives the label drawn under a large tick of a ruler, from the tick's whole value.
 */
public interface ScaleValueFormatter {
    String format(int key);
}

package heartrate;

/**
 * Plain mutable holder of four ints; all start at zero.
 */
public class HrStats {
    public int first;
    public int second;
    public int third;
    public int fourth;
}

package heartrate;

/**
 * One heart-rate calculation result: smoothed and current bpm, signal level, valid flag; all start at zero.
 */
public class HrStats {
    public int smoothHr;
    public int currentHr;
    public int level;
    public int valid;
}

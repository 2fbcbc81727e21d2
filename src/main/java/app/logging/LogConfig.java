package app.logging;

/**
 * Settings handed to LogHelper.init; the level below which lines are dropped.
 */
public class LogConfig {

    public int minLevel = android.util.Log.VERBOSE;
}

package app.chart2;

/**
 * Callbacks of the weight trend computation.
 */
public final class ChartCallbacks {

    private ChartCallbacks() {
    }

    /** Called on the main thread once every chart map is filled. */
    public interface FinishCallback {
        void onFinish();
    }
}

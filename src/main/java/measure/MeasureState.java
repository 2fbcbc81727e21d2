package measure;

import bodyindex.GirthDataStore;
import bodyindex.MeasureManager;

/**
 * Measuring state of the girth session: measuring while the device reports a positive reading,
 * unsaved while any body part holds a value not yet saved.
 */
public class MeasureState {

    private static final MeasureState INSTANCE = new MeasureState();

    public static MeasureState getInstance() {
        return INSTANCE;
    }

    public static MeasureState current() {
        return INSTANCE;
    }

    /** True while another measurement holds the ruler; no other measurement in the app claims it. */
    public boolean isBusy() {
        return false;
    }

    public boolean isMeasuring() {
        return MeasureManager.getInstance().getMillimeter() > 0;
    }

    public boolean hasUnsavedData() {
        GirthDataStore store = GirthDataStore.getInstance();
        return store.hasDeviceData() || store.hasManualData();
    }
}

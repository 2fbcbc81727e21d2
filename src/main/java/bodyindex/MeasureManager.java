/*
 * Adds the live device reading and the body part being measured to the girth store, on the same
 * single instance that the store creates.
 */
package bodyindex;

import java.util.List;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.girth.entity.ICAFGirthOption;

/**
 * The device side of {@link GirthDataStore}: the same single object, adding the live reading and
 * the selected body part.
 */
public class MeasureManager extends GirthDataStore {

    private int millimeter;
    private ICAFGirthOption selectedOption;

    MeasureManager() {
    }

    public static MeasureManager getInstance() {
        // The cast holds because the store's shared instance is created as a MeasureManager.
        return (MeasureManager) getDefault();
    }

    public void resetMeasure() {
        millimeter = 0;
    }

    public int getMillimeter() {
        return millimeter;
    }

    public void setMillimeter(int millimeter) {
        this.millimeter = millimeter;
    }

    public ICAFGirthOption getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(ICAFGirthOption selectedOption) {
        this.selectedOption = selectedOption;
    }

    public void switchOption(ICAFGirthOption option) {
        // Changing the part drops the reading taken for the previous part.
        selectedOption = option;
        millimeter = 0;
    }

    public void loadCustomOptions() {
        loadAllOptions();
    }

    /** First option whose part is not hidden, else null. */
    public ICAFGirthOption getDefaultOption() {
        List hidden = ICAFCommonlyCenter.getInstance().getRulerGirthHiddenIds();
        for (ICAFGirthOption option : getOptions()) {
            // Hidden ids are compared with the boxed type id, so all custom parts, which share one
            // type id, are hidden or shown together; an empty options list gives null.
            if (!hidden.contains(option.getGirthPart().getType_id())) return option;
        }
        return null;
    }

    public double getReferenceValue() {
        return getHeight();
    }
}

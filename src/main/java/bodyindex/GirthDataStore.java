/*
 * Holds the girth options of one measuring session in memory as a single shared object: the static
 * instance is a MeasureManager, so getInstance, getDefault and MeasureManager.getInstance all
 * return the same store. buildOptions lists the default parts and then the user's custom parts,
 * and sets each option's old value from the main user's last girth record through applyOldValues.
 * The device list and the manual list are filled, refreshed and checked for entered values
 * separately. reloadOptions keeps manual entries across a rebuild by matching combined part ids.
 */
package bodyindex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.bodyindex.BodyIndexHelper;
import app.report2.UnitFormatter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.girth.entity.ICAFGirthOption;
import cn.galvilio.center.girth.entity.ICAFGirthPart;
import cn.galvilio.center.girth.entity.ICAFGirthType;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.user.entity.ICAFUser;

/**
 * Girth values per body part for the current measuring session, kept in memory. The device
 * options (written by the device layout through {@link MeasureManager}, the same object) and the
 * manual options are separate lists; both start from the main user's last girth record.
 */
public class GirthDataStore {

    /**
     * Created as the subclass so that one object serves both the device side and the manual side;
     * the cast in MeasureManager.getInstance relies on this.
     */
    private static final MeasureManager INSTANCE = new MeasureManager();

    private final List<ICAFGirthOption> deviceOptions = new ArrayList<>();
    private final List<ICAFGirthOption> manualOptions = new ArrayList<>();
    /**
     * Decimal places handed to UnitFormatter.computeDistance in getHeight; setPrecisions stores
     * the given array reference itself, so a caller's later changes to it reach the next call.
     */
    private int[] precisions = UnitFormatter.defaultPrecisionArray();

    GirthDataStore() {
    }

    public static GirthDataStore getInstance() {
        return INSTANCE;
    }

    public static GirthDataStore getDefault() {
        return INSTANCE;
    }

    /** Default parts (named by id) then the user's custom parts, each with its last value as the old value. */
    static List<ICAFGirthOption> buildOptions() {
        List<ICAFGirthOption> list = new ArrayList<>();
        // Copied into a new list so that adding the custom parts below leaves the default type
        // list as it was, although the names are set in place on the shared part objects.
        List<ICAFGirthPart> parts = new ArrayList<>(ICAFGirthType.getDefaultTypeList());
        HashMap<String, String> names = BodyIndexHelper.buildNameMap();
        for (ICAFGirthPart part : parts) {
            // The name is looked up by the type id as a string, so an id missing from the map
            // gives a null name.
            part.setType_name(names.get(String.valueOf(part.getType_id())));
        }
        parts.addAll(ICAFGirthType.getCustomShowPart());
        for (ICAFGirthPart part : parts) {
            list.add(new ICAFGirthOption(part));
        }
        applyOldValues(list);
        return list;
    }

    static void applyOldValues(List<ICAFGirthOption> options) {
        ICAFHeight last = ICAFCommonlyCenter.getInstance().getMainUserGirthLast();
        HashMap<Integer, Integer> preset = BodyIndexHelper.buildGirthMap(last);
        HashMap<String, Integer> custom = last == null ? new HashMap<>()
                : BodyIndexHelper.buildPartMap(last.getGirthExt().getList_custom());
        for (ICAFGirthOption option : options) {
            ICAFGirthPart part = option.getGirthPart();
            // Custom parts all share one type id, so they are told apart by combined id, while
            // preset parts are keyed by type id; with no last record the custom map is empty, and
            // any part missing from its map gets 0.
            Integer value = part.getType_id() == ICAFGirthType.CustomPart
                    ? custom.get(part.getCombineId()) : preset.get(part.getType_id());
            option.setnOldValue(value == null ? 0 : value);
        }
    }

    static boolean hasValues(List<ICAFGirthOption> options) {
        for (ICAFGirthOption option : options) {
            // Only the temporary value counts, so options that carry just an old value are not
            // data; an empty list gives false.
            if (option.getnTempValue() > 0) return true;
        }
        return false;
    }

    // ---- device readings ----

    public List<ICAFGirthOption> getOptions() {
        return deviceOptions;
    }

    public boolean hasDeviceData() {
        return hasValues(deviceOptions);
    }

    public List getDeviceOptions() {
        return deviceOptions;
    }

    public int[] getPrecisions() {
        return precisions;
    }

    public void setPrecisions(int[] precisions) {
        this.precisions = precisions;
    }

    public void loadAllOptions() {
        deviceOptions.clear();
        deviceOptions.addAll(buildOptions());
    }

    public void refreshOptionValues() {
        applyOldValues(deviceOptions);
    }

    // ---- manual entry ----

    public boolean hasManualData() {
        return hasValues(manualOptions);
    }

    public List getManualOptions() {
        return manualOptions;
    }

    public void loadOptions() {
        manualOptions.clear();
        manualOptions.addAll(buildOptions());
    }

    /** Rebuilds the part list (parts may have been added or removed), keeping entered values. */
    public void reloadOptions() {
        // Keyed by combined id, so when options share an id only the last one's values survive.
        // Parts no longer built are dropped, new parts start with no entered value, and old values
        // come fresh from buildOptions.
        HashMap<String, ICAFGirthOption> entered = new HashMap<>();
        for (ICAFGirthOption option : manualOptions) {
            entered.put(option.getGirthPart().getCombineId(), option);
        }
        manualOptions.clear();
        for (ICAFGirthOption option : buildOptions()) {
            ICAFGirthOption old = entered.get(option.getGirthPart().getCombineId());
            if (old != null) {
                option.setnNewValue(old.getnNewValue());
                option.setnTempValue(old.getnTempValue());
            }
            manualOptions.add(option);
        }
    }

    public void finishReload() {
        applyOldValues(manualOptions);
    }

    public void refreshUnit() {
        applyOldValues(manualOptions);
    }

    /** Active user's height in the height unit (1 = cm, else inches); 0 when unknown. */
    public double getHeight() {
        ICAFUser user = ICAFCommonlyCenter.getInstance().getUserActive();
        if (user == null || user.getHeight() <= 0) return 0;
        int unit = ICAFCommonlyCenter.getInstance().getUnitHeight();
        return UnitFormatter.computeDistance(user.getHeight() * 100L, unit, precisions);
    }
}

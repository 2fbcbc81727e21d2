package app.support;

import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.utils.DateUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the app's unit numbers and the device SDK's unit constants (the app number is
 * the constant's getValue()), and gives a user's age from the birthday.
 */
public class UnitConverter {

    /** Age in years from a "yyyy-MM-dd" birthday. */
    public static int calculateAge(String birthday) {
        return DateUtils2.getAge(birthday);
    }

    public static ICConstant.ICWeightUnit intToWeightUnit(int unit) {
        for (ICConstant.ICWeightUnit u : ICConstant.ICWeightUnit.values()) {
            if (u.getValue() == unit) return u;
        }
        return ICConstant.ICWeightUnit.ICWeightUnitKg;
    }

    public static ICConstant.ICKitchenScaleUnit intToKitchenUnit(int unit) {
        for (ICConstant.ICKitchenScaleUnit u : ICConstant.ICKitchenScaleUnit.values()) {
            if (u.getValue() == unit) return u;
        }
        return ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitG;
    }

    public static int weightUnitToInt(ICConstant.ICWeightUnit unit) {
        return unit == null ? 0 : unit.getValue();
    }

    public static int kitchenUnitToInt(ICConstant.ICKitchenScaleUnit unit) {
        return unit == null ? 0 : unit.getValue();
    }

    /** The app's height unit for a ruler's unit: 1 cm, 2 ft:in (a ruler in inches too). */
    public static int rulerUnitToInt(ICConstant.ICRulerUnit unit) {
        return unit == null ? 0 : unit == ICConstant.ICRulerUnit.ICRulerUnitCM ? 1 : 2;
    }

    /** The function numbers of a device's functions. */
    public static List<Integer> toIntegerList(List<ICConstant.ICDeviceFunction> functions) {
        List<Integer> list = new ArrayList<>();
        if (functions != null) {
            for (ICConstant.ICDeviceFunction f : functions) {
                list.add(f.getValue());
            }
        }
        return list;
    }
}

// Simulated kitchen scale: reports the weight a run puts on it, in the unit the app set; keeps tare, a weighing history and common foods.
package cn.galvilio.icdevicemanager.simulator;

import cn.galvilio.icdevicemanager.ICDeviceManager;
import cn.galvilio.icdevicemanager.model.data.ICFoodInfo;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICKitchenDeviceInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.ArrayList;
import java.util.List;

public class ICSimKitchenScale extends ICSimDevice {
    private double tareGrams;
    private double lastGrams;
    private final List<ICFoodInfo> foods = new ArrayList<>();
    private final List<ICKitchenScaleData> stored = new ArrayList<>();
    private final List<Integer> functions = new ArrayList<>(java.util.Collections.singletonList(5));

    /** A kitchen scale (type 1, sub type 3). */
    public ICSimKitchenScale(String mac) {
        super(mac, "Kitchen Scale", 1, 3);
    }

    @Override
    protected ICDeviceInfo newDeviceInfo() {
        ICKitchenDeviceInfo info = new ICKitchenDeviceInfo();
        java.util.Collections.addAll(info.supportDataTypes, ICConstant.ICKitchenSupportDataType.values());
        info.functions.addAll(functions);  // 5 alone by default: keeps a weighing history and a food list
        return info;
    }

    /** The function codes the scale reports (for example 3 and 9: shows food names and icons). */
    public ICSimKitchenScale setFunctions(Integer... codes) {
        functions.clear();
        java.util.Collections.addAll(functions, codes);
        return this;
    }

    private ICConstant.ICKitchenScaleUnit unit() {
        Object unit = kept("kitchenUnit");
        return unit instanceof ICConstant.ICKitchenScaleUnit ? (ICConstant.ICKitchenScaleUnit) unit : ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitG;
    }

    /** Puts grams on the plate: a live reading, then the stable one (net of tare). */
    public void weigh(double grams) {
        lastGrams = grams;
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        if (out == null) {
            return;
        }
        out.onReceiveKitchenScaleData(device(), reading(grams - tareGrams, false));
        out.onReceiveKitchenScaleData(device(), reading(grams - tareGrams, true));
    }

    /** A reading as a scale sends it: the net weight's size in every unit, A set when it is negative. */
    private ICKitchenScaleData reading(double signedNet, boolean stable) {
        double net = Math.abs(signedNet);
        ICKitchenScaleData d = new ICKitchenScaleData();
        d.a = stable;
        d.c = net;
        d.d = net;
        d.b = (int) Math.round(net * 1000);
        double lb = net / 453.59237;
        d.e = Math.round(lb * 100) / 100.0;
        d.f = Math.round(net / 28.349523 * 100) / 100.0;
        d.g = (int) (Math.round(lb * 160) / 160);
        d.h = Math.round(lb * 160) % 160 / 10.0;
        d.i = d.j = Math.round(net / 29.5735296 * 100) / 100.0;
        d.k = d.l = Math.round(net / 30.4567965 * 100) / 100.0;
        d.A = signedNet < 0;
        d.C = unit();
        d.o = now();
        return d;
    }

    /** A live reading of a food (by id) picked from the scale's food list. */
    public void weighFood(double grams, int foodId) {
        lastGrams = grams;
        ICKitchenScaleData d = reading(grams - tareGrams, false);
        d.foodId = foodId;
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        if (out != null) {
            out.onReceiveKitchenScaleData(device(), d);
        }
    }

    /** A weighing of a food (by id) the scale stored while the app was away. */
    public void history(double grams, int foodId, long measureTime) {
        ICKitchenScaleData d = reading(grams, true);
        d.foodId = foodId;
        d.o = measureTime;
        d.history = true;
        stored.add(d);
    }

    public void reportHistory() {
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        if (out != null) {
            out.onReceiveKitchenScaleHistoryData(device(), new ArrayList<>(stored));
        }
    }

    public void reportFoods() {
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        if (out != null) {
            out.onReceiveKitchenCommonFoods(device(), getFoods());
        }
    }

    public void tare() {
        tareGrams = lastGrams;
    }

    /** The user changes the unit on the scale itself. */
    public void changeUnit(ICConstant.ICKitchenScaleUnit unit) {
        keep("kitchenUnit", unit);
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        if (out != null) {
            out.onReceiveKitchenScaleUnitChanged(device(), unit);
        }
    }

    public void putFood(int index, int foodId) {
        deleteFoods(java.util.Collections.singletonList(food(index, foodId)));
        foods.add(food(index, foodId));
    }

    private static ICFoodInfo food(int index, int foodId) {
        ICFoodInfo f = new ICFoodInfo();
        f.e(index);
        f.d(foodId);
        return f;
    }

    public void deleteFoods(List<ICFoodInfo> list) {
        for (ICFoodInfo del : list) {
            foods.removeIf(f -> f.b == del.b);
        }
    }

    public List<ICFoodInfo> getFoods() {
        return new ArrayList<>(foods);
    }
}

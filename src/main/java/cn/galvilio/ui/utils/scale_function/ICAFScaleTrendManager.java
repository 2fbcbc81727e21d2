/*
 * Works out which measurement trends a scale shows and which it can show, then builds labels and
 * list rows for a settings screen. getListSupport and getListCurrent read the device's lists of
 * SDK UI item ids. When a device reports none, the three defaults (weight, body fat, muscle) fill
 * in, and current falls back to support first. A lazily filled map turns those three ids into
 * string resources. getAdapterListTrend marks each supported id as selected when current holds it,
 * getDeviceExplain joins the current labels after an instruction label, and isSupportTrend asks
 * whether any default id is supported.
 */
package cn.galvilio.ui.utils.scale_function;

import cn.galvilio.fitdayspro.R;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ICAFScaleTrendManager implements Serializable {
    private static volatile ICAFScaleTrendManager scaleTrendManager;

    /**
     * Double-checked locking; the volatile field publishes the instance safely to other threads.
     */
    public static ICAFScaleTrendManager getInstance() {
        if (scaleTrendManager == null) {
            synchronized (ICAFScaleTrendManager.class) {
                if (scaleTrendManager == null) {
                    scaleTrendManager = new ICAFScaleTrendManager();
                }
            }
        }

        return scaleTrendManager;
    }

    /**
     * 默认设备支持的趋势
     */
    public static final int SDK_UI_ITEM_TREND_WEIGHT = ICConstant.ICScaleUIItem.ICScaleUIItemWeightTrends.getValue();
    public static final int SDK_UI_ITEM_TREND_BMI = ICConstant.ICScaleUIItem.ICScaleUIItemBMI.getValue();
    public static final int SDK_UI_ITEM_TREND_BODY_FAT = ICConstant.ICScaleUIItem.ICScaleUIItemBodyFatTrends.getValue();
    public static final int SDK_UI_ITEM_TREND_MUSCLE = ICConstant.ICScaleUIItem.ICScaleUIItemMuscleTrends.getValue();
    public static final int SDK_UI_ITEM_TREND_HR = ICConstant.ICScaleUIItem.ICScaleUIItemHR.getValue();
    /**
     * The order here sets the order of every default list and of the joined explanation text.
     */
    private static final int[] arrayDefaultTrend = {SDK_UI_ITEM_TREND_WEIGHT, SDK_UI_ITEM_TREND_BODY_FAT, SDK_UI_ITEM_TREND_MUSCLE};
    private final HashMap<Integer, Integer> mapResTrendText = new HashMap<>();

    /**
     * Fallback for the current trends: a new copy of the supported ids, or the defaults when that
     * list is empty.
     */
    private List<Integer> getListDefaultCurrent(ICAFDevice device) {
        List<Integer> list = new ArrayList<>();
        List<Integer> listSupport = getListSupport(device);
        if (listSupport.isEmpty()) {
            list.addAll(getListDefaultTrend());
        } else {
            list.addAll(listSupport);
        }
        return list;
    }

    private List<Integer> getListDefaultTrend() {
        List<Integer> list = new ArrayList<>();
        // Inserting at index i equals appending, because i always matches the list's size at that
        // point.
        for (int i = 0; i < arrayDefaultTrend.length; i++) {
            list.add(i, arrayDefaultTrend[i]);
        }
        return list;
    }

    /**
     * Only the three default ids get labels; any other id, such as BMI or heart rate, finds no
     * entry and becomes empty text.
     */
    private void initRes() {
        if (mapResTrendText.isEmpty()) {
            mapResTrendText.put(SDK_UI_ITEM_TREND_WEIGHT, R.string.f_common_weight);
            mapResTrendText.put(SDK_UI_ITEM_TREND_BODY_FAT, R.string.f_common_fat);
            mapResTrendText.put(SDK_UI_ITEM_TREND_MUSCLE, R.string.f_common_muscle);
        }
    }

    public List<ICAFRvCommonInfo> getAdapterListTrend(List<Integer> listCurrent, List<Integer> listSupport) {
        initRes();
        List<ICAFRvCommonInfo> listData = new ArrayList<>();
        // If either list is null the result is an empty list, not null.
        if (listCurrent != null && listSupport != null) {
            if (!listSupport.isEmpty()) {
                // Rows follow the support order: support [weight, fat, muscle] with current
                // [weight] gives three rows, and only the first is selected.
                for (Integer trend : listSupport) {
                    ICAFRvCommonInfo rvCommonInfo = new ICAFRvCommonInfo();
                    Integer resTextInt = mapResTrendText.get(trend);
                    String strText = resTextInt != null ? StringResourceUtils.getString(resTextInt) : "";
                    rvCommonInfo.setName(strText);
                    // contains compares boxed Integers with equals, so matching is by value.
                    rvCommonInfo.setSelected(listCurrent.contains(trend));
                    listData.add(rvCommonInfo);
                }
            }
        }
        return listData;
    }


    public String getDeviceExplain(ICAFDevice device) {
        initRes();
        String strResText = StringResourceUtils.getString(R.string.f_common_instruction_item);
        List<Integer> listCurrent = getListCurrent(device);
        StringBuilder sbText = new StringBuilder();
        for (int i = 0; i < listCurrent.size(); i++) {
            Integer resTextInt = mapResTrendText.get(listCurrent.get(i));
            String strText = resTextInt != null ? StringResourceUtils.getString(resTextInt) : "";
            sbText.append(strText);
            // A comma goes between entries but not after the last, so current [weight, muscle]
            // gives "instruction:weight,muscle" with localized words.
            if (i != listCurrent.size() - 1) {
                sbText.append(",");
            }
        }

        return strResText + ":" + sbText.toString();
    }

    public List<Integer> getListCurrent(ICAFDevice device) {
        // A non-empty device list is returned as given; otherwise the fallback below returns a new
        // list.
        List<Integer> listCurrent = device.getScaleUIItemListCurrent();
        if (listCurrent == null || listCurrent.isEmpty()) {
            return getListDefaultCurrent(device);
        }
        return listCurrent;
    }

    public List<Integer> getListSupport(ICAFDevice device) {
        // Always a new list and never empty, because the defaults hold three ids.
        List<Integer> listResult = new ArrayList<>();
        List<Integer> listSupport = device.getScaleUIItemListSupport();
        if (listSupport == null || listSupport.isEmpty()) {
            listResult.addAll(getListDefaultTrend());
        } else {
            listResult.addAll(listSupport);
        }
        return listResult;
    }

    /**
     * 判断设备是否支持趋势
     */
    public boolean isSupportTrend(ICAFDevice device) {
        // Unlike getListSupport there is no fallback here: a null support list gives false, and so
        // does one holding no default id, e.g. only [BMI, heart rate].
        if (device == null) {
            return false;
        }
        boolean flag = false;
        List<Integer> listSupport = device.getScaleUIItemListSupport();
        if (listSupport != null) {
            List<Integer> listDefault = getListDefaultTrend();
            for (Integer defaultItem : listDefault) {
                if (listSupport.contains(defaultItem)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

}

/*
 * Chart point for the girth trend. It adds two things to the shared time and grouping keys of
 * ICAFChartKeyInfo: a height record and a map of body index entries keyed by string.
 */
package cn.galvilio.ui.utils.scale_page.chart_data.entity;

import java.util.HashMap;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.center.height.entity.ICAFHeight;

/**
 * One point of the girth trend chart: the girth record and its parts by part key.
 */
public class ICAFChartGirth extends ICAFChartKeyInfo {
    private ICAFHeight icafHeight;
    /**
     * Starts as an empty map, so readers get null only if a caller sets null. The setter stores
     * the caller's map itself, so later changes to that map show here.
     */
    private HashMap<String, ICAFBodyIndexInfo> hashMapLastBodyIndex = new HashMap<>();

    public ICAFHeight getIcafHeight() {
        return icafHeight;
    }

    public void setIcafHeight(ICAFHeight icafHeight) {
        this.icafHeight = icafHeight;
    }

    public HashMap<String, ICAFBodyIndexInfo> getHashMapLastBodyIndex() {
        return hashMapLastBodyIndex;
    }

    public void setHashMapLastBodyIndex(HashMap<String, ICAFBodyIndexInfo> hashMapLastBodyIndex) {
        this.hashMapLastBodyIndex = hashMapLastBodyIndex;
    }
}

package cn.galvilio.ui.utils.scale_page.chart_data.entity;

import java.util.HashMap;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.center.weight.entity.ICAFWeight;

/**
 * One point of the weight trend chart: the weight record and its body indexes by index type.
 */
public class ICAFChartWeight extends ICAFChartKeyInfo {
    private ICAFWeight icafWeight;
    private HashMap<Integer, ICAFBodyIndexInfo> hashMapLastBodyIndex = new HashMap<>();

    public ICAFWeight getIcafWeight() {
        return icafWeight;
    }

    public void setIcafWeight(ICAFWeight icafWeight) {
        this.icafWeight = icafWeight;
    }

    public HashMap<Integer, ICAFBodyIndexInfo> getHashMapLastBodyIndex() {
        return hashMapLastBodyIndex;
    }

    public void setHashMapLastBodyIndex(HashMap<Integer, ICAFBodyIndexInfo> hashMapLastBodyIndex) {
        this.hashMapLastBodyIndex = hashMapLastBodyIndex;
    }
}

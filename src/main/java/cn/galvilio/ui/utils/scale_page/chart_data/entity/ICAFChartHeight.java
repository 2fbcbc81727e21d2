package cn.galvilio.ui.utils.scale_page.chart_data.entity;

import java.util.ArrayList;
import java.util.List;

import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.height_standard.entity.ICAFHeightStandard;

/**
 * One point of the height trend chart: the height record and the growth standard of the age it
 * was measured at.
 */
public class ICAFChartHeight extends ICAFChartKeyInfo {
    private ICAFHeight icafHeight;
    private ICAFHeightStandard icafHeightStandard;

    public ICAFHeight getIcafHeight() {
        return icafHeight;
    }

    /** The point's time is its record's measuring time. */
    public void setIcafHeight(ICAFHeight icafHeight) {
        this.icafHeight = icafHeight;
        if (icafHeight != null) {
            setMeasured_time(icafHeight.getMeasure_time());
        }
    }

    public ICAFHeightStandard getIcafHeightStandard() {
        return icafHeightStandard;
    }

    public void setIcafHeightStandard(ICAFHeightStandard icafHeightStandard) {
        this.icafHeightStandard = icafHeightStandard;
    }

    /** The measured height in cm; 0 for a point without a record (an empty chart slot). */
    public float getfValueCm() {
        return icafHeight == null ? 0f : (float) icafHeight.getDistance_cm();
    }

    /** The standard's values as floats, or null when no standard is set. */
    public List<Float> getListStandard() {
        if (icafHeightStandard == null || icafHeightStandard.getList() == null) {
            return null;
        }
        List<Float> list = new ArrayList<>();
        for (Double value : icafHeightStandard.getList()) {
            list.add(value == null ? 0f : value.floatValue());
        }
        return list;
    }
}

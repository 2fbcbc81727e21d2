/*
 * Serializable row model for one height record. It holds the time and height already formatted as
 * display strings, a unit label, and the ICAFHeight entity it was built from. That entity is what
 * the claim activity sends when rows are claimed, deleted or opened.
 */
package cn.galvilio.ui.ruler_height.claim;

import cn.galvilio.center.height.entity.ICAFHeight;

import java.io.Serializable;

public class ICAFHeightClaimItem implements Serializable {

    public String time;
    public String height;
    public String heightUnit;
    /**
     * Source entity, used for sorting by measure time, for claim and delete requests and as the
     * detail-page extra.
     */
    public ICAFHeight origin;

    public String getHeight() {
        return height;
    }

    public String getHeightUnit() {
        return heightUnit;
    }

    public ICAFHeight getOrigin() {
        return origin;
    }

    public String getTime() {
        return time;
    }


    public void setHeight(String height) {
        this.height = height;
    }

    public void setHeightUnit(String heightUnit) {
        this.heightUnit = heightUnit;
    }

    public void setOrigin(ICAFHeight origin) {
        this.origin = origin;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

/*
 * Holds a single int switch for body type display.
 */
package cn.galvilio.center.weight.entity;

import java.io.Serializable;

public class ICAFBodyTypeAssessment implements Serializable {
    /**
     * 1:开启身体类型显示；
     * 0:不开启身体类型显示；
     */
    private int isOpen;

    /**
     * Starts switched on, so only the int constructor or the setter can turn it off.
     */
    public ICAFBodyTypeAssessment() {
        this.isOpen = 1;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public ICAFBodyTypeAssessment(int isOpen) {
        this.isOpen = isOpen;
    }
}

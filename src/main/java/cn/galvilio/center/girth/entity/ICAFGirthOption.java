/*
 * Wraps one ICAFGirthPart with editing state: old, temporary and new int values, a show type and a
 * put-away flag. getRulerCustomInfo and setRulerCustomInfo read and write the same girthPart field
 * as getGirthPart and setGirthPart. Both constructors zero every number and clear the flag. The
 * second one then overwrites the old value.
 */
package cn.galvilio.center.girth.entity;

import java.io.Serializable;

public class ICAFGirthOption implements Serializable {
    private ICAFGirthPart girthPart;
    private boolean isPutAway;
    private int nNewValue;
    private int nOldValue;
    private int nShowType;
    private int nTempValue;

    /**
     * The explicit zero and false assignments match Java field defaults, so they are kept only for
     * clarity.
     */
    public ICAFGirthOption(ICAFGirthPart girthPart) {
        this.nShowType = 0;
        this.nOldValue = 0;
        this.nTempValue = 0;
        this.nNewValue = 0;
        this.isPutAway = false;
        this.girthPart = girthPart;
    }

    public ICAFGirthPart getGirthPart() {
        return this.girthPart;
    }

    /**
     * Alias of getGirthPart that returns the same object.
     */
    public ICAFGirthPart getRulerCustomInfo() {
        return this.girthPart;
    }

    public int getnNewValue() {
        return this.nNewValue;
    }

    public int getnOldValue() {
        return this.nOldValue;
    }

    public int getnShowType() {
        return this.nShowType;
    }

    public int getnTempValue() {
        return this.nTempValue;
    }

    public boolean isPutAway() {
        return this.isPutAway;
    }

    public void setGirthPart(ICAFGirthPart girthPart) {
        this.girthPart = girthPart;
    }

    public void setPutAway(boolean putAway) {
        this.isPutAway = putAway;
    }

    /**
     * Alias of setGirthPart; a call to either replaces the part seen by both getters.
     */
    public void setRulerCustomInfo(ICAFGirthPart girthPart) {
        this.girthPart = girthPart;
    }

    public void setnNewValue(int nNewValue) {
        this.nNewValue = nNewValue;
    }

    public void setnOldValue(int nOldValue) {
        this.nOldValue = nOldValue;
    }

    public void setnShowType(int nShowType) {
        this.nShowType = nShowType;
    }

    public void setnTempValue(int nTempValue) {
        this.nTempValue = nTempValue;
    }

    /**
     * Resets everything as the first constructor does and then sets nOldValue, e.g. oldValue 85
     * gives nOldValue 85 with every other number 0.
     */
    public ICAFGirthOption(ICAFGirthPart girthPart, int oldValue) {
        this.nShowType = 0;
        this.nOldValue = 0;
        this.nTempValue = 0;
        this.nNewValue = 0;
        this.isPutAway = false;
        this.girthPart = girthPart;
        this.nOldValue = oldValue;
    }
}

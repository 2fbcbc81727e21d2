/*
 * Holds one set of body girth readings as plain int fields, one per standard part, plus a list of
 * user-defined parts and two precision values. Every getter and setter is plain field access
 * except getList_custom, which creates and stores an empty list on first read. Because of that,
 * callers can add custom parts without a null check. setList_custom can still store null, and the
 * next read replaces it.
 */
package cn.galvilio.center.girth.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ICAFGirthExt implements Serializable {
    /**
     * Each standard part is an int, so a part never set reads as 0 rather than as absent.
     */
    private int arm_l;
    private int arm_r;
    private int calf_l;
    private int calf_r;
    private int chest;
    private int head;
    private int hip;
    /**
     * Stays null until getList_custom or setList_custom is called.
     */
    private List<ICAFGirthPart> list_custom;
    private int neck;
    /**
     * Both precision fields are public, so they can be read or changed without the accessors.
     */
    public int precision_cm;
    public int precision_in;
    private int shoulder;
    private int thigh_l;
    private int thigh_r;
    private int waist;

    public int getArm_l() {
        return this.arm_l;
    }

    public int getArm_r() {
        return this.arm_r;
    }

    public int getCalf_l() {
        return this.calf_l;
    }

    public int getCalf_r() {
        return this.calf_r;
    }

    public int getChest() {
        return this.chest;
    }

    public int getHead() {
        return this.head;
    }

    public int getHip() {
        return this.hip;
    }

    /**
     * Creates and keeps an empty list when none is stored, so later reads return the same list
     * object and additions made through it are kept.
     */
    public List<ICAFGirthPart> getList_custom() {
        if (this.list_custom == null) {
            this.list_custom = new ArrayList();
        }
        return this.list_custom;
    }

    public int getNeck() {
        return this.neck;
    }

    public int getPrecision_cm() {
        return this.precision_cm;
    }

    public int getPrecision_in() {
        return this.precision_in;
    }

    public int getShoulder() {
        return this.shoulder;
    }

    public int getThigh_l() {
        return this.thigh_l;
    }

    public int getThigh_r() {
        return this.thigh_r;
    }

    public int getWaist() {
        return this.waist;
    }

    public void setArm_l(int arm_l) {
        this.arm_l = arm_l;
    }

    public void setArm_r(int arm_r) {
        this.arm_r = arm_r;
    }

    public void setCalf_l(int calf_l) {
        this.calf_l = calf_l;
    }

    public void setCalf_r(int calf_r) {
        this.calf_r = calf_r;
    }

    public void setChest(int chest) {
        this.chest = chest;
    }

    public void setHead(int head) {
        this.head = head;
    }

    public void setHip(int hip) {
        this.hip = hip;
    }

    /**
     * Accepts null; getList_custom then swaps in a new empty list on its next call.
     */
    public void setList_custom(List<ICAFGirthPart> list_custom) {
        this.list_custom = list_custom;
    }

    public void setNeck(int neck) {
        this.neck = neck;
    }

    public void setPrecision_cm(int precision_cm) {
        this.precision_cm = precision_cm;
    }

    public void setPrecision_in(int precision_in) {
        this.precision_in = precision_in;
    }

    public void setShoulder(int shoulder) {
        this.shoulder = shoulder;
    }

    public void setThigh_l(int thigh_l) {
        this.thigh_l = thigh_l;
    }

    public void setThigh_r(int thigh_r) {
        this.thigh_r = thigh_r;
    }

    public void setWaist(int waist) {
        this.waist = waist;
    }
}

/*
 * Holds one two-sided balance reading: the share and the weight on each side in several units,
 * plus division and precision settings kept once for both sides. Every field is public and also
 * has a plain getter and setter, so values can be written either way with no checks. isHadValues
 * is the only method that computes anything, and it judges a reading by its two percentages alone.
 */
package cn.galvilio.center.weight.entity;

import java.io.Serializable;

public class ICAFBalance implements Serializable {
    /**
     * Left share of the reading; together with rightPercent it is what isHadValues tests, so a
     * reading with both at 0 counts as empty even if the weight fields are set.
     */
    public double leftPercent;

    public double rightPercent;

    /**
     * Left side weight in each unit form; nothing ties these together, so whoever fills the object
     * must keep the kg, st_lb, st, lb and g values consistent.
     */
    public double left_weight_kg;
    public double left_weight_st_lb;
    public int left_weight_st;
    public double left_weight_lb;
    public int left_weight_g;

    /**
     * Division and precision values are stored once, not per side, so both sides share the same
     * settings.
     */
    public int kg_scale_division;
    public int lb_scale_division;
    public int precision_kg;
    public int precision_lb;
    public int precision_st_lb;

    /**
     * Right side weights, laid out like the left group and just as unlinked to one another.
     */
    public double right_weight_kg;
    public double right_weight_st_lb;
    public int right_weight_st;
    public double right_weight_lb;
    public int right_weight_g;

    public int getKg_scale_division() {
        return kg_scale_division;
    }

    public int getLb_scale_division() {
        return lb_scale_division;
    }

    public double getLeftPercent() {
        return leftPercent;
    }

    public int getLeft_weight_g() {
        return left_weight_g;
    }

    public double getLeft_weight_kg() {
        return left_weight_kg;
    }

    public double getLeft_weight_lb() {
        return left_weight_lb;
    }

    public int getLeft_weight_st() {
        return left_weight_st;
    }

    public double getLeft_weight_st_lb() {
        return left_weight_st_lb;
    }

    public int getPrecision_kg() {
        return precision_kg;
    }

    public int getPrecision_lb() {
        return precision_lb;
    }

    public int getPrecision_st_lb() {
        return precision_st_lb;
    }

    public double getRightPercent() {
        return rightPercent;
    }

    public int getRight_weight_g() {
        return right_weight_g;
    }

    public double getRight_weight_kg() {
        return right_weight_kg;
    }

    public double getRight_weight_lb() {
        return right_weight_lb;
    }

    public int getRight_weight_st() {
        return right_weight_st;
    }

    public double getRight_weight_st_lb() {
        return right_weight_st_lb;
    }

    /**
     * True when either side's percentage is above 0: left 0 with right 48.5 gives true, both at 0
     * gives false, and a negative value never counts.
     */
    public boolean isHadValues(){
        return (leftPercent > 0 || rightPercent > 0);
    }

    public void setKg_scale_division(int kg_scale_division) {
        this.kg_scale_division = kg_scale_division;
    }

    public void setLb_scale_division(int lb_scale_division) {
        this.lb_scale_division = lb_scale_division;
    }

    public void setLeftPercent(double leftPercent) {
        this.leftPercent = leftPercent;
    }

    public void setLeft_weight_g(int left_weight_g) {
        this.left_weight_g = left_weight_g;
    }

    public void setLeft_weight_kg(double left_weight_kg) {
        this.left_weight_kg = left_weight_kg;
    }

    public void setLeft_weight_lb(double left_weight_lb) {
        this.left_weight_lb = left_weight_lb;
    }

    public void setLeft_weight_st(int left_weight_st) {
        this.left_weight_st = left_weight_st;
    }

    public void setLeft_weight_st_lb(double left_weight_st_lb) {
        this.left_weight_st_lb = left_weight_st_lb;
    }

    public void setPrecision_kg(int precision_kg) {
        this.precision_kg = precision_kg;
    }

    public void setPrecision_lb(int precision_lb) {
        this.precision_lb = precision_lb;
    }

    public void setPrecision_st_lb(int precision_st_lb) {
        this.precision_st_lb = precision_st_lb;
    }

    public void setRightPercent(double rightPercent) {
        this.rightPercent = rightPercent;
    }

    public void setRight_weight_g(int right_weight_g) {
        this.right_weight_g = right_weight_g;
    }

    public void setRight_weight_kg(double right_weight_kg) {
        this.right_weight_kg = right_weight_kg;
    }

    public void setRight_weight_lb(double right_weight_lb) {
        this.right_weight_lb = right_weight_lb;
    }

    public void setRight_weight_st(int right_weight_st) {
        this.right_weight_st = right_weight_st;
    }

    public void setRight_weight_st_lb(double right_weight_st_lb) {
        this.right_weight_st_lb = right_weight_st_lb;
    }
}

/*
 * Holds segmental figures for the whole body, the left and right arms and the left and right legs.
 * Each group has four doubles: a plain value, a _kg value, a _muscle value and a _muscle_kg value.
 * It is a plain bean whose fields are read and set only through accessors, except for isHadValues,
 * which decides whether the record counts as filled. ICAFWeightExt carries one as segmental_data,
 * and ICAFWeight.setExtByWeightExt uses isHadValues to decide whether it is written back into the
 * ext JSON.
 */
package cn.galvilio.center.weight.entity;

import java.io.Serializable;

public class ICAFElectrode implements Serializable {
    /**
     * Whole-body group. Like every field here it is a primitive double, so a value never set reads
     * as 0.0 rather than null.
     */
    private double all_body;
    private double all_body_kg;
    private double all_body_muscle;
    private double all_body_muscle_kg;

    /**
     * Arm values. isHadValues reads only left_arm and right_arm out of all twenty fields, so the
     * _kg and muscle figures never count on their own.
     */
    private double left_arm;
    private double left_arm_kg;
    private double left_arm_muscle;
    public double left_arm_muscle_kg;

    /**
     * The leg groups are stored alongside the arms but play no part in isHadValues.
     */
    private double left_leg;
    private double left_leg_kg;
    private double left_leg_muscle;
    private double left_leg_muscle_kg;

    private double right_arm;
    private double right_arm_kg;
    private double right_arm_muscle;
    private double right_arm_muscle_kg;

    private double right_leg;
    private double right_leg_kg;
    private double right_leg_muscle;
    private double right_leg_muscle_kg;

    public double getAll_body() {
        return all_body;
    }

    public double getAll_body_kg() {
        return all_body_kg;
    }

    public double getAll_body_muscle() {
        return all_body_muscle;
    }

    public double getAll_body_muscle_kg() {
        return all_body_muscle_kg;
    }

    public double getLeft_arm() {
        return left_arm;
    }

    public double getLeft_arm_kg() {
        return left_arm_kg;
    }

    public double getLeft_arm_muscle() {
        return left_arm_muscle;
    }

    public double getLeft_arm_muscle_kg() {
        return left_arm_muscle_kg;
    }

    public double getLeft_leg() {
        return left_leg;
    }

    public double getLeft_leg_kg() {
        return left_leg_kg;
    }

    public double getLeft_leg_muscle() {
        return left_leg_muscle;
    }

    public double getLeft_leg_muscle_kg() {
        return left_leg_muscle_kg;
    }

    public double getRight_arm() {
        return right_arm;
    }

    public double getRight_arm_kg() {
        return right_arm_kg;
    }

    public double getRight_arm_muscle() {
        return right_arm_muscle;
    }

    public double getRight_arm_muscle_kg() {
        return right_arm_muscle_kg;
    }

    public double getRight_leg() {
        return right_leg;
    }

    public double getRight_leg_kg() {
        return right_leg_kg;
    }

    public double getRight_leg_muscle() {
        return right_leg_muscle;
    }

    public double getRight_leg_muscle_kg() {
        return right_leg_muscle_kg;
    }

    /**
     * True only when both arm values are strictly positive. With left_arm 2.1 and right_arm 0 it
     * returns false, and so does a record that holds only leg or whole-body values. A NaN arm
     * value also gives false, because every comparison with NaN is false.
     */
    public boolean isHadValues() {
        return left_arm > 0 && right_arm > 0;
    }

    /**
     * Setters store the value as given with no range check, so negative or NaN inputs are kept;
     * they affect isHadValues only through the arm fields.
     */
    public void setAll_body(double all_body) {
        this.all_body = all_body;
    }

    public void setAll_body_kg(double all_body_kg) {
        this.all_body_kg = all_body_kg;
    }

    public void setAll_body_muscle(double all_body_muscle) {
        this.all_body_muscle = all_body_muscle;
    }

    public void setAll_body_muscle_kg(double all_body_muscle_kg) {
        this.all_body_muscle_kg = all_body_muscle_kg;
    }

    public void setLeft_arm(double left_arm) {
        this.left_arm = left_arm;
    }

    public void setLeft_arm_kg(double left_arm_kg) {
        this.left_arm_kg = left_arm_kg;
    }

    public void setLeft_arm_muscle(double left_arm_muscle) {
        this.left_arm_muscle = left_arm_muscle;
    }

    public void setLeft_arm_muscle_kg(double left_arm_muscle_kg) {
        this.left_arm_muscle_kg = left_arm_muscle_kg;
    }

    public void setLeft_leg(double left_leg) {
        this.left_leg = left_leg;
    }

    public void setLeft_leg_kg(double left_leg_kg) {
        this.left_leg_kg = left_leg_kg;
    }

    public void setLeft_leg_muscle(double left_leg_muscle) {
        this.left_leg_muscle = left_leg_muscle;
    }

    public void setLeft_leg_muscle_kg(double left_leg_muscle_kg) {
        this.left_leg_muscle_kg = left_leg_muscle_kg;
    }

    public void setRight_arm(double right_arm) {
        this.right_arm = right_arm;
    }

    public void setRight_arm_kg(double right_arm_kg) {
        this.right_arm_kg = right_arm_kg;
    }

    public void setRight_arm_muscle(double right_arm_muscle) {
        this.right_arm_muscle = right_arm_muscle;
    }

    public void setRight_arm_muscle_kg(double right_arm_muscle_kg) {
        this.right_arm_muscle_kg = right_arm_muscle_kg;
    }

    public void setRight_leg(double right_leg) {
        this.right_leg = right_leg;
    }

    public void setRight_leg_kg(double right_leg_kg) {
        this.right_leg_kg = right_leg_kg;
    }

    public void setRight_leg_muscle(double right_leg_muscle) {
        this.right_leg_muscle = right_leg_muscle;
    }

    public void setRight_leg_muscle_kg(double right_leg_muscle_kg) {
        this.right_leg_muscle_kg = right_leg_muscle_kg;
    }
}

/*
 * Holds one set of body composition results: single values such as fat, muscle, water, protein,
 * bone mass, metabolic rate and heart rate, plus min, max, standard and control figures for many
 * of them. Range fields are public and can be written directly as well as through their setters,
 * while most single values are private and go through accessors only. Every field is a primitive,
 * so an unset value reads as 0, and isHadValue relies on that to tell a filled result from an
 * empty one.
 */
package cn.galvilio.center.weight.entity;

import java.io.Serializable;

/**
 * 人体参数
 */
public class ICAFComposition implements Serializable {
    /**
     * Fat mass bounds, standard and control figures; the setters store any value, so nothing keeps
     * bfmMin at or below bfmMax.
     */
    public double bfmMin;
    public double bfmMax;
    public double bfmStandard;
    public double bfmControl;

    /**
     * The smm group has min, max and standard but no control field.
     */
    public double smmMin;
    public double smmMax;
    public double smmStandard;


    /**
     * Only control and standard exist for ffm, with no min or max.
     */
    public double ffmControl;
    public double ffmStandard;

    /**
     * Weight range plus standard and control; like the other groups these are plain doubles with
     * no link to targetWeight or healthWeight.
     */
    public double weightMin;
    public double weightMax;
    public double weightStandard;
    public double weightControl;

    /**
     * Metabolic rate bounds are ints while the bmr value itself is a double, so comparing them
     * widens the int.
     */
    public int bmrMin;
    public int bmrMax;
    public int bmrStandard;

    /**
     * Water and protein ranges carry only min and max, with no standard.
     */
    public double waterMassMin;
    public double waterMassMax;

    public double proteinMassMin;
    public double proteinMassMax;

    /**
     * Muscle is held three ways, kilograms, percent and pounds, each set on its own; no setter
     * derives one from another.
     */
    private double musclePercentKg;//肌肉公斤数
    private double smPercentKg;//骨骼肌公斤数
    private double musclePercent;//肌肉百分比
    private double musclePercentLb;//肌肉磅数
    /**
     * Body fat percent range, public like the other range groups.
     */
    public double bfpMin;
    public double bfpMax;
    public double bfpStandard;

    /**
     * Water as percent and as kilograms, stored separately with nothing converting between them.
     */
    private double moisturePercent;//体水分 水分百分比
    private double moisturePercentKg;//体水分公斤

    /**
     * Protein as percent and as kilograms, likewise independent of each other.
     */
    private double proteinPercent;//蛋白质百分比
    private double proteinPercentKg;//蛋白质公斤
    private double bodyScore;//身体评分
    private double physicalAge;//身体年龄
    /**
     * boneMass is one of the two values isHadValue checks together, the other being
     * subcutaneousFatPercent.
     */
    private double boneMass;//骨量
    private double bmr;//基础代谢
    /**
     * Fat weight and fat-free weight in kg and lb are all stored as given; noBfrKg is not derived
     * from bfrKg anywhere in this class.
     */
    private double bfrKg;//脂肪重量
    private double noBfrKg;//无脂肪重量
    private double noBfrLb;//无脂肪重量 磅
    /**
     * Must be above 0, together with boneMass, for isHadValue to count the result as filled when
     * hr is 0.
     */
    private double subcutaneousFatPercent;//皮下脂肪
    private double visceralFat;//内脏脂肪
    private double visceralFatKg;//内脏脂肪kg
    /**
     * targetWeight and healthWeight are kept apart from the weight range fields and are set only
     * through their setters.
     */
    private double targetWeight;//目标体重
    private double healthWeight;//健康体重
    /**
     * whr and smi are public while their neighbours are private, so they can be set without the
     * setter.
     */
    public double whr;//腰臀比
    private double smPercent;
    public double smi;//骨骼肌指数
    /**
     * BMI range and standard, public doubles.
     */
    public double bmiStandard;//标准bmi数
    public double bmiMin;//最小bmi数
    public double bmiMax;//最大bmi数
    /**
     * hrIndex is a double, separate from the int hr that isHadValue reads.
     */
    private double hrIndex;
    /**
     * Heart rate in bpm as an int; any value above 0 on its own makes isHadValue true.
     */
    private int hr;//心率, 单位 bpm
    /**
     * Stored as plain ints with no range check; a fresh instance reads 0 for both.
     */
    private int bodyType;
    private int obesityDegree;

    public double getBfmMin() {
        return bfmMin;
    }

    public void setBfmMin(double bfmMin) {
        this.bfmMin = bfmMin;
    }

    public double getBfmMax() {
        return bfmMax;
    }

    public void setBfmMax(double bfmMax) {
        this.bfmMax = bfmMax;
    }

    public double getBfmStandard() {
        return bfmStandard;
    }

    public void setBfmStandard(double bfmStandard) {
        this.bfmStandard = bfmStandard;
    }

    public double getSmmMin() {
        return smmMin;
    }

    public void setSmmMin(double smmMin) {
        this.smmMin = smmMin;
    }

    public double getSmmMax() {
        return smmMax;
    }

    public void setSmmMax(double smmMax) {
        this.smmMax = smmMax;
    }

    public double getSmmStandard() {
        return smmStandard;
    }

    public void setSmmStandard(double smmStandard) {
        this.smmStandard = smmStandard;
    }

    public double getWeightMin() {
        return weightMin;
    }

    public void setWeightMin(double weightMin) {
        this.weightMin = weightMin;
    }

    public double getWeightMax() {
        return weightMax;
    }

    public void setWeightMax(double weightMax) {
        this.weightMax = weightMax;
    }

    public double getWeightStandard() {
        return weightStandard;
    }

    public void setWeightStandard(double weightStandard) {
        this.weightStandard = weightStandard;
    }

    public int getBmrMin() {
        return bmrMin;
    }

    public void setBmrMin(int bmrMin) {
        this.bmrMin = bmrMin;
    }

    public int getBmrMax() {
        return bmrMax;
    }

    public void setBmrMax(int bmrMax) {
        this.bmrMax = bmrMax;
    }

    public int getBmrStandard() {
        return bmrStandard;
    }

    public void setBmrStandard(int bmrStandard) {
        this.bmrStandard = bmrStandard;
    }

    public double getBmiStandard() {
        return bmiStandard;
    }

    public void setBmiStandard(double bmiStandard) {
        this.bmiStandard = bmiStandard;
    }

    public double getBmiMin() {
        return bmiMin;
    }

    public void setBmiMin(double bmiMin) {
        this.bmiMin = bmiMin;
    }

    public double getBmiMax() {
        return bmiMax;
    }

    public void setBmiMax(double bmiMax) {
        this.bmiMax = bmiMax;
    }

    public double getWaterMassMin() {
        return waterMassMin;
    }

    public void setWaterMassMin(double waterMassMin) {
        this.waterMassMin = waterMassMin;
    }

    public double getWaterMassMax() {
        return waterMassMax;
    }

    public void setWaterMassMax(double waterMassMax) {
        this.waterMassMax = waterMassMax;
    }

    public double getProteinMassMin() {
        return proteinMassMin;
    }

    public void setProteinMassMin(double proteinMassMin) {
        this.proteinMassMin = proteinMassMin;
    }

    public double getProteinMassMax() {
        return proteinMassMax;
    }

    public void setProteinMassMax(double proteinMassMax) {
        this.proteinMassMax = proteinMassMax;
    }

    public int getBodyType() {
        return bodyType;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public int getObesityDegree() {
        return obesityDegree;
    }

    public void setObesityDegree(int obesityDegree) {
        this.obesityDegree = obesityDegree;
    }

    public double getWeightControl() {
        return weightControl;
    }

    public void setWeightControl(double weightControl) {
        this.weightControl = weightControl;
    }

    public double getFfmControl() {
        return ffmControl;
    }

    public void setFfmControl(double ffmControl) {
        this.ffmControl = ffmControl;
    }

    public double getFfmStandard() {
        return ffmStandard;
    }

    public void setFfmStandard(double ffmStandard) {
        this.ffmStandard = ffmStandard;
    }

    public double getBfmControl() {
        return bfmControl;
    }

    public void setBfmControl(double bfmControl) {
        this.bfmControl = bfmControl;
    }

    public int getHr() {
        return hr;
    }

    /**
     * Any positive hr makes isHadValue true regardless of the fat and bone values.
     */
    public void setHr(int hr) {
        this.hr = hr;
    }

    public double getVisceralFatKg() {
        return visceralFatKg;
    }

    public void setVisceralFatKg(double visceralFatKg) {
        this.visceralFatKg = visceralFatKg;
    }

    /**
     * Reads a field declared further down the class; Java allows that, so moving the declarations
     * does not change behaviour.
     */
    public double getMuscleMassMin() {
        return muscleMassMin;
    }

    public void setMuscleMassMin(double muscleMassMin) {
        this.muscleMassMin = muscleMassMin;
    }

    public double getMuscleMassMax() {
        return muscleMassMax;
    }

    public void setMuscleMassMax(double muscleMassMax) {
        this.muscleMassMax = muscleMassMax;
    }

    public double getBoneMin() {
        return boneMin;
    }

    public void setBoneMin(double boneMin) {
        this.boneMin = boneMin;
    }

    public double getBoneMax() {
        return boneMax;
    }

    public void setBoneMax(double boneMax) {
        this.boneMax = boneMax;
    }

    public double getSmi() {
        return smi;
    }

    public void setSmi(double smi) {
        this.smi = smi;
    }

    public double getMoisturePercent() {
        return moisturePercent;
    }

    public void setMoisturePercent(double moisturePercent) {
        this.moisturePercent = moisturePercent;
    }

    public double getMoisturePercentKg() {
        return moisturePercentKg;
    }

    public void setMoisturePercentKg(double moisturePercentKg) {
        this.moisturePercentKg = moisturePercentKg;
    }

    public double getProteinPercent() {
        return proteinPercent;
    }

    public void setProteinPercent(double proteinPercent) {
        this.proteinPercent = proteinPercent;
    }

    public double getProteinPercentKg() {
        return proteinPercentKg;
    }

    public void setProteinPercentKg(double proteinPercentKg) {
        this.proteinPercentKg = proteinPercentKg;
    }

    public double getHrIndex() {
        return hrIndex;
    }

    public void setHrIndex(double hrIndex) {
        this.hrIndex = hrIndex;
    }

    public double getSmPercent() {
        return smPercent;
    }

    public void setSmPercent(double smPercent) {
        this.smPercent = smPercent;
    }

    public double getMusclePercent() {
        return musclePercent;
    }

    public void setMusclePercent(double musclePercent) {
        this.musclePercent = musclePercent;
    }

    public double getBfpMin() {
        return bfpMin;
    }

    public void setBfpMin(double bfpMin) {
        this.bfpMin = bfpMin;
    }

    public double getBfpMax() {
        return bfpMax;
    }

    public void setBfpMax(double bfpMax) {
        this.bfpMax = bfpMax;
    }

    public double getBfpStandard() {
        return bfpStandard;
    }

    public void setBfpStandard(double bfpStandard) {
        this.bfpStandard = bfpStandard;
    }

    public double getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(double targetWeight) {
        this.targetWeight = targetWeight;
    }

    public double getHealthWeight() {
        return healthWeight;
    }

    public void setHealthWeight(double healthWeight) {
        this.healthWeight = healthWeight;
    }

    /**
     * True when subcutaneous fat and bone mass are both above 0, or when hr is above 0: fat 21.4
     * with bone 2.8 and hr 0 gives true, fat 21.4 with bone 0 and hr 0 gives false, and hr 72
     * alone gives true. A fresh instance gives false, since all three start at 0.
     */
    public boolean isHadValue() {
        return (((subcutaneousFatPercent > 0) && (boneMass > 0)) || hr > 0);
    }


    public double getMusclePercentKg() {
        return musclePercentKg;
    }

    public void setMusclePercentKg(double musclePercentKg) {
        this.musclePercentKg = musclePercentKg;
    }

    public double getSmPercentKg() {
        return smPercentKg;
    }

    public void setSmPercentKg(double smPercentKg) {
        this.smPercentKg = smPercentKg;
    }

    public double getMusclePercentLb() {
        return musclePercentLb;
    }

    public void setMusclePercentLb(double musclePercentLb) {
        this.musclePercentLb = musclePercentLb;
    }

    public double getNoBfrKg() {
        return noBfrKg;
    }

    public void setNoBfrKg(double noBfrKg) {
        this.noBfrKg = noBfrKg;
    }

    public double getNoBfrLb() {
        return noBfrLb;
    }

    public void setNoBfrLb(double noBfrLb) {
        this.noBfrLb = noBfrLb;
    }

    /**
     * Bone and muscle mass ranges sit here, after the accessors that use them; they are public
     * like the other range fields.
     */
    public double boneMin;
    public double boneMax;

    public double muscleMassMin;
    public double muscleMassMax;

    public double getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(double bodyScore) {
        this.bodyScore = bodyScore;
    }

    public double getPhysicalAge() {
        return physicalAge;
    }

    public void setPhysicalAge(double physicalAge) {
        this.physicalAge = physicalAge;
    }

    public double getBoneMass() {
        return boneMass;
    }

    public void setBoneMass(double boneMass) {
        // A 0 here makes isHadValue depend on hr alone.
        this.boneMass = boneMass;
    }

    public double getBmr() {
        return bmr;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public double getBfrKg() {
        return bfrKg;
    }

    public void setBfrKg(double bfrKg) {
        this.bfrKg = bfrKg;
    }

    public double getVisceralFat() {
        return visceralFat;
    }

    public void setVisceralFat(double visceralFat) {
        this.visceralFat = visceralFat;
    }

    public double getWhr() {
        return whr;
    }

    public void setWhr(double whr) {
        this.whr = whr;
    }

    public double getSubcutaneousFatPercent() {
        return subcutaneousFatPercent;
    }

    public void setSubcutaneousFatPercent(double subcutaneousFatPercent) {
        // A positive value here only affects isHadValue when boneMass is positive too.
        this.subcutaneousFatPercent = subcutaneousFatPercent;
    }
}

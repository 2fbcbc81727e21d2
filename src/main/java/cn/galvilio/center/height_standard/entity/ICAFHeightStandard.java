/*
 * Pairs an age in months with a list of Double values and is serializable so it can be passed
 * whole; the no-arg constructor starts with an empty list, while the two-arg one keeps the
 * caller's list as given.
 */
package cn.galvilio.center.height_standard.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @tags:标准身高数据实体对象 组合实体
 */
public class ICAFHeightStandard implements Serializable {

    private int age_month;
    private List<Double> list;

    public ICAFHeightStandard() {
        list = new ArrayList<>();
    }

    public int getAge_month() {
        return age_month;
    }

    public List<Double> getList() {
        return list;
    }

    public void setAge_month(int age_month) {
        this.age_month = age_month;
    }

    public void setList(List<Double> list) {
        this.list = list;
    }

    /**
     * Stores the list reference directly, so a null argument leaves list null and later changes to
     * the caller's list also show up here.
     */
    public ICAFHeightStandard(int age_month, List<Double> list) {
        this.age_month = age_month;
        this.list = list;
    }
}

/*
 * Request body for deleting a nutrition record; it carries the record's data_id together with its
 * data_flag, both plain strings with no checks here.
 */
package cn.galvilio.center.scale_kitchen.entity;

import java.io.Serializable;

/**
 * 请求体
 */
public class ICAFNutritionRecordDeleteReq implements Serializable {

    private String data_flag;

    /**
     * 数据ID
     */
    private String data_id;

    public String getData_flag() {
        return data_flag;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_flag(String data_flag) {
        this.data_flag = data_flag;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }
}

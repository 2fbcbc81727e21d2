/*
 * Carries a data_id and data_flag as a plain serializable pair of strings, the same two fields
 * that ICAFWeight stores for a record.
 */
package cn.galvilio.center.weight.entity;

import java.io.Serializable;

public class ICWeightDelteReq implements Serializable {
    private String data_id;
    private String data_flag;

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

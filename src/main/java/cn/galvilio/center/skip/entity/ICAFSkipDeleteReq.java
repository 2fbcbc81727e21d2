/*
 * Serializable pair of data_flag and data_id strings with plain accessors and no checks; both stay
 * null until set.
 */
package cn.galvilio.center.skip.entity;

import java.io.Serializable;

public class ICAFSkipDeleteReq implements Serializable {
    private String data_flag;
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

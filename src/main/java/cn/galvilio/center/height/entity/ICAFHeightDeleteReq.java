/*
 * Names one height record to delete by its data_flag and data_id. A list of these forms the body
 * of the height delete network request.
 */
package cn.galvilio.center.height.entity;

import java.io.Serializable;

public class ICAFHeightDeleteReq implements Serializable {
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

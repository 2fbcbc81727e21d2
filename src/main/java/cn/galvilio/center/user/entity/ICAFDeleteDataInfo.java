package cn.galvilio.center.user.entity;

import java.io.Serializable;

/**
 * One record the server reports deleted in an account data sync, named by its data_id.
 */
public class ICAFDeleteDataInfo implements Serializable {
    private String data_id;

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }
}

/*
 * Response for the skip save call, adding a flag string and a list of id strings to
 * ICAFCenterNetworkResponse. Both stay null until their setters are called.
 */
package cn.galvilio.center.skip.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

import java.util.List;

public class ICAFNetworkSkipSaveResponse extends ICAFCenterNetworkResponse {
    private String data_flag;
    private List<String> data_id;

    public String getData_flag() {
        return data_flag;
    }

    public List<String> getData_id() {
        return data_id;
    }

    public void setData_flag(String data_flag) {
        this.data_flag = data_flag;
    }

    public void setData_id(List<String> data_id) {
        this.data_id = data_id;
    }
}

/*
 * Response for the girth save call. On top of the base response fields it holds a data_flag string
 * and a data_id list of strings, both null until their setters run.
 */
package cn.galvilio.center.girth.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

import java.util.List;

public class ICAFNetworkGirthSaveResponse extends ICAFCenterNetworkResponse {

    private List<String> data_id;

    public String getData_flag() {
        return data_flag;
    }

    public List<String> getData_id() {
        return data_id;
    }

    public void setData_id(List<String> data_id) {
        this.data_id = data_id;
    }

    public void setData_flag(String data_flag) {
        this.data_flag = data_flag;
    }

    private String data_flag;
}

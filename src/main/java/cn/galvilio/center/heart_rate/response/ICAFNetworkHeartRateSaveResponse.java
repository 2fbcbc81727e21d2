/*
 * Reply to a heart-rate insert that adds a list of data_id strings and one data_flag string to the
 * fields inherited from ICAFCenterNetworkResponse.
 */
package cn.galvilio.center.heart_rate.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

import java.util.List;

public class ICAFNetworkHeartRateSaveResponse extends ICAFCenterNetworkResponse {

    private List<String> data_id;
    private String data_flag;

    public List<String> getData_id() {
        return data_id;
    }

    public void setData_id(List<String> data_id) {
        this.data_id = data_id;
    }

    public String getData_flag() {
        return data_flag;
    }

    public void setData_flag(String data_flag) {
        this.data_flag = data_flag;
    }
}

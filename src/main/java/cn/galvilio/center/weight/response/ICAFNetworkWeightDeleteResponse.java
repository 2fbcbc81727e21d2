/*
 * Carries a delete-call result on top of the shared network response base: a flag string, an id
 * string and a list of strings.
 */
package cn.galvilio.center.weight.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

import java.util.List;

public class ICAFNetworkWeightDeleteResponse extends ICAFCenterNetworkResponse {

    private String data_flag;
    private String data_id;
    /**
     * Stored and returned as the same list reference, so a caller that changes it changes this
     * response.
     */
    private List<String> datas;

    public String getData_flag() {
        return data_flag;
    }

    public String getData_id() {
        return data_id;
    }

    public List<String> getDatas() {
        return datas;
    }

    public void setData_flag(String data_flag) {
        this.data_flag = data_flag;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }
}

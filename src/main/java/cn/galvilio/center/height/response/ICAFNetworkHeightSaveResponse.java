/*
 * Carries the result of a height save call: besides the inherited response fields it holds a flag
 * string and a list of record id strings, both filled through the setters.
 */
package cn.galvilio.center.height.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

import java.util.List;

/**
 * @tags:身高数据返回
 */
public class ICAFNetworkHeightSaveResponse extends ICAFCenterNetworkResponse {
    private String data_flag;
    /**
     * Holds the list reference the setter is given and stays null until then.
     */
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

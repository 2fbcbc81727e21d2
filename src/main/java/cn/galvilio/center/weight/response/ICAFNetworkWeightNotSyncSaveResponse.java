/*
 * Carries one data_flag string on top of the shared network response base; it stays null until its
 * setter is called.
 */
package cn.galvilio.center.weight.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkWeightNotSyncSaveResponse extends ICAFCenterNetworkResponse {
    private String data_flag;

    public String getData_flag() {
        return data_flag;
    }

    public void setData_flag(String data_flag) {
        this.data_flag = data_flag;
    }
}

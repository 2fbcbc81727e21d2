/*
 * Requests the kitchen module's get_report_wifi_list endpoint with an int sync_time, which the
 * only constructor requires.
 */
package cn.galvilio.center.scale_kitchen.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

public class ICAFNetworkWifiFoodRecordGetRequest extends ICAFBaseNetworkRequest {

    /**
     * Has no default to fall back on, since every instance gets its value from the constructor
     * argument. setSync_time can replace it later.
     */
    private int sync_time;

    public ICAFNetworkWifiFoodRecordGetRequest(int time) {
        this.apiName = "FoodCategory";
        this.apiUrl = "/api/device/get_report_wifi_list";
        this.apiMethod = "POST";
        this.module = "Kitchen";
        this.sync_time = time;
    }

    public int getSync_time() {
        return this.sync_time;
    }

    public void setSync_time(int i) {
        this.sync_time = i;
    }
}

package cn.galvilio.center.scale_kitchen.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import java.util.List;

/**
 * Answer of the Wi-Fi kitchen scale record query: the records and the sync time to ask from next.
 */
public class ICAFNetworkWifiFoodRecordGetResponse extends ICAFCenterNetworkResponse {
    private List<ICAFFood> report_wifi_list;
    private int sync_time;

    public List<ICAFFood> getReport_wifi_list() {
        return report_wifi_list;
    }

    public void setReport_wifi_list(List<ICAFFood> report_wifi_list) {
        this.report_wifi_list = report_wifi_list;
    }

    public int getSync_time() {
        return sync_time;
    }

    public void setSync_time(int sync_time) {
        this.sync_time = sync_time;
    }
}

/*
 * Receives the answer to a nutrition record upload. It holds a list of data_id values, one per
 * stored record, together with a single data_flag string that applies to the whole answer rather
 * than to each id.
 */
package cn.galvilio.center.scale_kitchen.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import java.util.List;

/**
 * Answer of a nutrition record upload: the data_ids stored and their data_flag.
 */
public class ICAFNetworkNutritionRecordSaveResponse extends ICAFCenterNetworkResponse {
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

/*
 * Request body for an upload to /api/upload/resource: an action type, a checksum, an OTA flag, a
 * UTC offset, a weight unit, a list of MACs and a list of user records. The constructor only sets
 * routing. Every payload field is filled by a plain setter that returns void, so the setters
 * cannot be chained. toString prints all seven payload fields for logging.
 */
package cn.galvilio.center.device.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.ui.device.remote_scale.UserUpload;

import java.util.List;

/*
上传资源请求
 */
public class ICAFNetworkDeviceResourceRequest extends ICAFBaseNetworkRequest {

    private int act_type;
    private int check_sum;
    private int ota_flag;
    /**
     * utc_offset and weight_unit are longs while the other numeric fields are ints, and all of
     * them start at 0.
     */
    private long utc_offset;
    private long weight_unit;


    public int getAct_type() {
        return act_type;
    }

    public int getCheck_sum() {
        return check_sum;
    }

    public List<String> getMac_list() {
        return mac_list;
    }

    public int getOta_flag() {
        return ota_flag;
    }

    public List<UserUpload> getUser_list() {
        return user_list;
    }

    public long getUtc_offset() {
        return utc_offset;
    }

    public long getWeight_unit() {
        return weight_unit;
    }


    public void setAct_type(int act_type) {
        this.act_type = act_type;
    }

    /**
     * The checksum is stored as given; nothing here computes it or compares it with mac_list or
     * user_list.
     */
    public void setCheck_sum(int check_sum) {
        this.check_sum = check_sum;
    }

    public void setMac_list(List<String> mac_list) {
        this.mac_list = mac_list;
    }

    public void setOta_flag(int ota_flag) {
        this.ota_flag = ota_flag;
    }

    public void setUser_list(List<UserUpload> user_list) {
        this.user_list = user_list;
    }

    public void setUtc_offset(long utc_offset) {
        this.utc_offset = utc_offset;
    }

    public void setWeight_unit(long weight_unit) {
        this.weight_unit = weight_unit;
    }

    @Override
    public String toString() {
        return "ICAFNetworkDeviceResourceRequest{" +
                "act_type=" + act_type +
                ", check_sum=" + check_sum +
                ", ota_flag=" + ota_flag +
                ", utc_offset=" + utc_offset +
                ", weight_unit=" + weight_unit +
                ", mac_list=" + mac_list +
                ", user_list=" + user_list +
                '}';
    }

    /**
     * mac_list and user_list are declared after the methods but are ordinary instance fields. Both
     * stay null until their setters run, and toString then prints null for them.
     */
    private List<String> mac_list;
    private List<UserUpload> user_list; // 用户资料


    public ICAFNetworkDeviceResourceRequest() {
        this.apiName = "DeviceBind";
        this.apiUrl = "/api/upload/resource";
        this.apiMethod = "POST";
        this.module = "Account";
    }
}

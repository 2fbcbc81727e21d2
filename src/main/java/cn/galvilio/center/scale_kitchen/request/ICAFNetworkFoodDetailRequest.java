/*
 * Builds a POST to the kitchen module's food detail endpoint, which looks foods up by data_ids,
 * upcs or both. By default it also asks for the is_user_collection field. The rest of the object
 * carries scale context: a reading, a list of readings, the device, a unit, a timestamp, a type
 * and UI extension data. These fields are marked with fastjson's serialize=false, so fastjson
 * leaves them out of the JSON it writes while they stay on the same object for the caller.
 */
package cn.galvilio.center.scale_kitchen.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.List;

public class ICAFNetworkFoodDetailRequest extends ICAFBaseNetworkRequest {
    public List<Integer> getData_ids() {
        return data_ids;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setData_ids(List<Integer> data_ids) {
        this.data_ids = data_ids;
    }

    /**
     * data_ids and upcs both start null. Nothing in this class requires either one to be filled
     * before sending.
     */
    private List<Integer> data_ids;
    /**
     * Each instance gets its own fixed-size list from Arrays.asList, so calling add or remove on
     * the default throws UnsupportedOperationException. To change it, pass a new list to setField.
     */
    private List<String> field = Arrays.asList("is_user_collection");
    private List<String> upcs;

    public List<String> getField() {
        return field;
    }

    public void setField(List<String> field) {
        this.field = field;
    }

    public List<String> getUpcs() {
        return upcs;
    }

    public void setUpcs(List<String> upcs) {
        this.upcs = upcs;
    }

    /**
     * Sets only the endpoint fields. The lookup keys and the scale context are filled through
     * setters.
     */
    public ICAFNetworkFoodDetailRequest() {

        this.apiName = "FoodDetail";
        this.apiUrl = "/api/food/detail";
        this.apiMethod = "POST";
        this.module = "Kitchen";

    }

    /**
     * Excluded from fastjson serialization, so the reading and device stay on the object but are
     * not written into the JSON.
     */
    @JSONField(serialize = false)
    private ICKitchenScaleData kitchenScaleData;
    @JSONField(serialize = false)
    private ICDevice icDevice;
    /**
     * unit, timestamp and type default to 0 and are also excluded from the JSON. They hold
     * whatever values the caller sets.
     */
    @JSONField(serialize = false)
    private int unit;
    @JSONField(serialize = false)
    private long timestamp;
    /**
     * The list of readings and the UI extension data are likewise skipped by fastjson and stay
     * null unless set.
     */
    @JSONField(serialize = false)
    private List<ICKitchenScaleData> list;
    @JSONField(serialize = false)
    private int type;
    @JSONField(serialize = false)
    private ICKitchenScaleUiExtData icKitchenScaleUiExtData;

    public ICKitchenScaleData getKitchenScaleData() {
        return kitchenScaleData;
    }

    public void setKitchenScaleData(ICKitchenScaleData kitchenScaleData) {
        this.kitchenScaleData = kitchenScaleData;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public void setIcDevice(ICDevice icDevice) {
        this.icDevice = icDevice;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<ICKitchenScaleData> getList() {
        return list;
    }

    public void setList(List<ICKitchenScaleData> list) {
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ICKitchenScaleUiExtData getIcKitchenScaleUiExtData() {
        return icKitchenScaleUiExtData;
    }

    public void setIcKitchenScaleUiExtData(ICKitchenScaleUiExtData icKitchenScaleUiExtData) {
        this.icKitchenScaleUiExtData = icKitchenScaleUiExtData;
    }
}

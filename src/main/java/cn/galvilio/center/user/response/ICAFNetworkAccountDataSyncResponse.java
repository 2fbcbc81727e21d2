/*
 * Holds a sync result as lists per data kind: record lists for heights, skips, heart rates,
 * weights, rulers and nutrition reports, plus a matching list of ICAFDeleteDataInfo entries for
 * each kind. It also holds the bound-device info and device lists. Every field is a plain list
 * reference set through its setter and returned unchanged by its getter. A list that is never set
 * comes back null, so code that walks these lists needs a null check.
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.user.entity.ICAFDeleteDataInfo;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.List;

public class ICAFNetworkAccountDataSyncResponse extends ICAFCenterNetworkResponse {
    /**
     * Six ICAFDeleteDataInfo lists, one named for each record list below: height, skip, hr,
     * report, weight and ruler.
     */
    private List<ICAFDeleteDataInfo> height_delete_list;
    private List<ICAFDeleteDataInfo> skip_delete_list;
    private List<ICAFDeleteDataInfo> hr_delete_list;
    private List<ICAFDeleteDataInfo> report_delete_list;
    private List<ICAFDeleteDataInfo> weight_delete_list;
    private List<ICAFDeleteDataInfo> ruler_delete_list;
    /**
     * bind_device holds ICAFBindInfo entries while devices holds ICAFDevice objects; they are
     * separate fields with no link kept between them here.
     */
    private List<ICAFBindInfo> bind_device;
    private List<ICAFDevice> devices;
    private List<ICAFHeight> heights;
    private List<ICAFSkip> skips;
    private List<ICAFHeartRate> hrs;
    private List<ICAFWeight> weights;
    /**
     * rulers uses the same ICAFHeight element type as heights but is a separate list, so code
     * telling them apart has to go by the field, not the element type.
     */
    private List<ICAFHeight> rulers;
    private List<ICAFNutritionRecord> reports;

    /**
     * Getters return the stored reference itself, so a caller that modifies the returned list
     * modifies this response's content.
     */
    public List<ICAFBindInfo> getBind_device() {
        return bind_device;
    }

    public List<ICAFDevice> getDevices() {
        return devices;
    }

    public List<ICAFDeleteDataInfo> getHeight_delete_list() {
        return height_delete_list;
    }

    public List<ICAFHeight> getHeights() {
        return heights;
    }

    public List<ICAFDeleteDataInfo> getHr_delete_list() {
        return hr_delete_list;
    }

    public List<ICAFHeartRate> getHrs() {
        return hrs;
    }

    public List<ICAFDeleteDataInfo> getReport_delete_list() {
        return report_delete_list;
    }

    public List<ICAFNutritionRecord> getReports() {
        return reports;
    }

    public List<ICAFDeleteDataInfo> getRuler_delete_list() {
        return ruler_delete_list;
    }

    public List<ICAFHeight> getRulers() {
        return rulers;
    }

    public List<ICAFDeleteDataInfo> getSkip_delete_list() {
        return skip_delete_list;
    }

    public List<ICAFSkip> getSkips() {
        return skips;
    }

    public List<ICAFDeleteDataInfo> getWeight_delete_list() {
        return weight_delete_list;
    }

    public List<ICAFWeight> getWeights() {
        return weights;
    }

    /**
     * Setters keep the caller's list reference without copying, so later changes to that list show
     * through the getters.
     */
    public void setBind_device(List<ICAFBindInfo> bind_device) {
        this.bind_device = bind_device;
    }

    public void setDevices(List<ICAFDevice> devices) {
        this.devices = devices;
    }

    public void setHeight_delete_list(List<ICAFDeleteDataInfo> height_delete_list) {
        this.height_delete_list = height_delete_list;
    }

    public void setHeights(List<ICAFHeight> heights) {
        this.heights = heights;
    }

    public void setHr_delete_list(List<ICAFDeleteDataInfo> hr_delete_list) {
        this.hr_delete_list = hr_delete_list;
    }

    public void setHrs(List<ICAFHeartRate> hrs) {
        this.hrs = hrs;
    }

    public void setReport_delete_list(List<ICAFDeleteDataInfo> report_delete_list) {
        this.report_delete_list = report_delete_list;
    }

    public void setReports(List<ICAFNutritionRecord> reports) {
        this.reports = reports;
    }

    public void setRuler_delete_list(List<ICAFDeleteDataInfo> ruler_delete_list) {
        this.ruler_delete_list = ruler_delete_list;
    }

    public void setRulers(List<ICAFHeight> rulers) {
        this.rulers = rulers;
    }

    public void setSkip_delete_list(List<ICAFDeleteDataInfo> skip_delete_list) {
        this.skip_delete_list = skip_delete_list;
    }

    public void setSkips(List<ICAFSkip> skips) {
        this.skips = skips;
    }

    public void setWeight_delete_list(List<ICAFDeleteDataInfo> weight_delete_list) {
        this.weight_delete_list = weight_delete_list;
    }

    public void setWeights(List<ICAFWeight> weights) {
        this.weights = weights;
    }
}

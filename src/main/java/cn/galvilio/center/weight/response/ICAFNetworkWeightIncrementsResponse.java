/*
 * Carries an incremental sync result on top of the shared network response base: bind info,
 * devices, users, one list of records per measurement kind, a matching list of delete entries for
 * most kinds, and an int sync time. Every field is a plain getter/setter pair with no checks or
 * copying, so a list passed to a setter is the one later getters return. Nothing here ties the
 * lists together. Readers must match records with their delete list themselves, and must treat any
 * list as possibly null when it was never set.
 */
package cn.galvilio.center.weight.response;

import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.user.entity.ICAFDeleteDataInfo;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.util.List;

public class ICAFNetworkWeightIncrementsResponse extends ICAFCenterNetworkResponse {
    /**
     * Bind records sit apart from the devices list; the two share no type, and nothing here
     * relates their entries.
     */
    private List<ICAFBindInfo> bind_device;
    private List<ICAFDevice> devices;
    private List<ICAFWeight> weights;
    private List<ICAFSkip> skips;
    /**
     * Heights and rulers share ICAFHeight, so only which list a record sits in tells them apart;
     * swapping the setters would give no compile error.
     */
    private List<ICAFHeight> heights;
    private List<ICAFHeight> rulers;
    /**
     * Reports hold ICAFNutritionRecord while report_wifi_list below holds ICAFFood, so the two
     * report lists cannot be merged without converting.
     */
    private List<ICAFNutritionRecord> reports;
    private List<ICAFHeartRate> hrs;
    private List<ICAFFood> report_wifi_list;
    /**
     * All six delete lists use ICAFDeleteDataInfo, one each for weights, skips, heights, rulers,
     * reports and heart rates. Devices, bind info and users have none.
     */
    private List<ICAFDeleteDataInfo> weight_delete_list;
    private List<ICAFDeleteDataInfo> skip_delete_list;
    private List<ICAFDeleteDataInfo> height_delete_list;
    private List<ICAFDeleteDataInfo> ruler_delete_list;
    private List<ICAFDeleteDataInfo> report_delete_list;
    private List<ICAFDeleteDataInfo> hr_delete_list;
    /**
     * A primitive int, so a response whose setter was never called reads 0 here rather than null.
     */
    private int sync_time;

    // user
    private List<ICAFUser> users;

    /**
     * Like every getter here it returns the stored reference, which is null until the matching
     * setter runs.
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

    public List<ICAFFood> getReport_wifi_list() {
        return report_wifi_list;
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

    public int getSync_time() {
        return sync_time;
    }

    public List<ICAFUser> getUsers() {
        return users;
    }

    public List<ICAFDeleteDataInfo> getWeight_delete_list() {
        return weight_delete_list;
    }

    public List<ICAFWeight> getWeights() {
        return weights;
    }

    /**
     * Setters store the argument as is; passing null clears the field and no copy is made.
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

    public void setReport_wifi_list(List<ICAFFood> report_wifi_list) {
        this.report_wifi_list = report_wifi_list;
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

    /**
     * Any int is accepted, including 0 or a negative value.
     */
    public void setSync_time(int sync_time) {
        this.sync_time = sync_time;
    }

    public void setUsers(List<ICAFUser> users) {
        this.users = users;
    }

    public void setWeight_delete_list(List<ICAFDeleteDataInfo> weight_delete_list) {
        this.weight_delete_list = weight_delete_list;
    }

    public void setWeights(List<ICAFWeight> weights) {
        this.weights = weights;
    }

    /**
     * Prints every field in declaration order; a list that was never set prints as "null", and a
     * set list prints through its elements' own toString.
     */
    @Override
    public String toString() {
        return "ICAFNetworkWeightIncrementsResponse{" +
                "bind_device=" + bind_device +
                ", devices=" + devices +
                ", weights=" + weights +
                ", skips=" + skips +
                ", heights=" + heights +
                ", rulers=" + rulers +
                ", reports=" + reports +
                ", hrs=" + hrs +
                ", report_wifi_list=" + report_wifi_list +
                ", weight_delete_list=" + weight_delete_list +
                ", skip_delete_list=" + skip_delete_list +
                ", height_delete_list=" + height_delete_list +
                ", ruler_delete_list=" + ruler_delete_list +
                ", report_delete_list=" + report_delete_list +
                ", hr_delete_list=" + hr_delete_list +
                ", sync_time=" + sync_time +
                ", users=" + users +
                '}';
    }
}

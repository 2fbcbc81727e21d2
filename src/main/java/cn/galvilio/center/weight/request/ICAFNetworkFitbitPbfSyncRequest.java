/*
 * Builds a form request that posts a body-fat entry, given as text fat, date and time, to the
 * Fitbit body-fat log of one user, with a bearer Authorization entry in extData.
 */
package cn.galvilio.center.weight.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

import java.util.HashMap;

public class ICAFNetworkFitbitPbfSyncRequest extends ICAFBaseNetworkRequest {

    private String fat;
    private String date;
    private String time;

    /**
     * Sets only the endpoint and token; fat, date and time stay null until their setters are
     * called.
     */
    public ICAFNetworkFitbitPbfSyncRequest(String fitbitUserId, String fitbitAc) {
        this.apiName = "FitbitPbfSync";
        this.apiUrl = "https://api.fitbit.com/1/user/" + fitbitUserId + "/body/log/fat.json";
        this.apiMethod = "FORM";
        this.module = "Weight";
        this.hasAllUrl = true;
        this.extData = new HashMap<>();
        this.extData.put("Authorization", "Bearer " + fitbitAc);
    }

    public String getDate() {
        return date;
    }


    public String getFat() {
        return fat;
    }


    public String getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }


    public void setFat(String fat) {
        this.fat = fat;
    }


    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Sets the same network fields as the two-argument constructor plus the payload in one step.
     * The values are stored as given, without format checks.
     */
    public ICAFNetworkFitbitPbfSyncRequest(String fat, String date, String time, String fitbitUserId, String fitbitAc) {
        this.apiName = "FitbitPbfSync";
        this.apiMethod = "FORM";
        this.module = "Weight";
        this.apiUrl = "https://api.fitbit.com/1/user/" + fitbitUserId + "/body/log/fat.json";
        this.hasAllUrl = true;
        this.fat = fat;
        this.date = date;
        this.time = time;

        this.extData = new HashMap<>();
        this.extData.put("Authorization", "Bearer " + fitbitAc);
    }
}

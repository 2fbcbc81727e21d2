/*
 * Builds a form request that logs one weight entry, held as text weight, date and time, to the
 * Fitbit weight log of one user. The access token is passed as a bearer Authorization entry in
 * extData.
 */
package cn.galvilio.center.weight.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

import java.util.HashMap;

public class ICAFNetworkFitbitWeightSyncRequest extends ICAFBaseNetworkRequest {

    private String weight;
    private String date;
    private String time;

    /**
     * Only configures the endpoint and token; weight, date and time stay null until their setters
     * run.
     */
    public ICAFNetworkFitbitWeightSyncRequest(String fitbitUserId, String fitbitAc) {
        this.apiName = "FitbitWeightSync";
        this.apiUrl = "https://api.fitbit.com/1/user/" + fitbitUserId + "/body/log/weight.json";
        this.apiMethod = "FORM";
        this.module = "Weight";
        this.hasAllUrl = true;
        this.extData = new HashMap<>();
        this.extData.put("Authorization", "Bearer " + fitbitAc);
    }


    public String getDate() {
        return date;
    }


    public String getTime() {
        return time;
    }


    public String getWeight() {
        return weight;
    }


    public void setDate(String date) {
        this.date = date;
    }


    public void setTime(String time) {
        this.time = time;
    }


    public void setWeight(String weight) {

        this.weight = weight;
    }

    /**
     * Takes the payload first and the user id and token last, and stores every string unchanged;
     * the endpoint settings match the other constructor.
     */
    public ICAFNetworkFitbitWeightSyncRequest(String weight, String date, String time, String fitbitUserId, String fitbitAc) {
        this.apiName = "FitbitWeightSync";
        this.apiMethod = "FORM";
        this.module = "Weight";
        this.apiUrl = "https://api.fitbit.com/1/user/" + fitbitUserId + "/body/log/weight.json";
        this.hasAllUrl = true;
        this.weight = weight;
        this.date = date;
        this.time = time;

        this.extData = new HashMap<>();
        this.extData.put("Authorization", "Bearer " + fitbitAc);
    }
}

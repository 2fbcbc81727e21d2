/*
 * Holds a food id, a language and a status for a POST to the kitchen module's
 * toggle_food_collection endpoint. Callers fill these through the setters after the no-arg
 * constructor has set the endpoint.
 */
package cn.galvilio.center.scale_kitchen.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

public class ICAFNetworkFoodCollectionToggleRequest extends ICAFBaseNetworkRequest {

    /**
     * Until their setters run, both int fields stay at their default of 0 and language stays null.
     */
    private int data_id;
    private String language;
    private int status;


    public ICAFNetworkFoodCollectionToggleRequest() {
        this.apiName = "ToggleFoodCollection";
        this.apiUrl = "/api/food/toggle_food_collection";
        this.apiMethod = "POST";
        this.module = "Kitchen";

    }

    public int getData_id() {
        return data_id;
    }

    public String getLanguage() {
        return language;
    }

    public int getStatus() {
        return status;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}

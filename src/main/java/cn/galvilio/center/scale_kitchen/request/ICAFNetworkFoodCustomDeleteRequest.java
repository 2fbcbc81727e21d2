/*
 * Sends the id of a single custom food in a POST to the kitchen module's delete_custom_food
 * endpoint.
 */
package cn.galvilio.center.scale_kitchen.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

public class ICAFNetworkFoodCustomDeleteRequest extends ICAFBaseNetworkRequest {

    /**
     * Stays 0 until setData_id is called. Nothing here checks that an id was set before the
     * request is used.
     */
    private int data_id;

    public ICAFNetworkFoodCustomDeleteRequest() {
        this.apiName = "DeleteCustomFood";
        this.apiUrl = "/api/food/delete_custom_food";
        this.apiMethod = "POST";
        this.module = "Kitchen";
    }

    public int getData_id() {
        return this.data_id;
    }

    public void setData_id(int i) {
        this.data_id = i;
    }
}

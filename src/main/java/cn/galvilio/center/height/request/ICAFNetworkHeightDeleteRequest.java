/*
 * Describes the height delete call to the server. Both constructors set the same API name, path,
 * POST method and module on inherited fields.
 */
package cn.galvilio.center.height.request;

import cn.galvilio.center.height.entity.ICAFHeightDeleteReq;
import cn.galvilio.center.network.ICAFBaseNetworkRequest;

import java.util.List;

public class ICAFNetworkHeightDeleteRequest extends ICAFBaseNetworkRequest {

    private List<ICAFHeightDeleteReq> datas;

    public ICAFNetworkHeightDeleteRequest() {
        apiName = "HeightDelete";
        apiUrl = "/api/device/delete_ruler_datas";
        apiMethod = "POST";
        module = "Height";
    }

    public List<ICAFHeightDeleteReq> getDatas() {
        return datas;
    }

    public void setDatas(List<ICAFHeightDeleteReq> datas) {
        this.datas = datas;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up in this
     * request.
     */
    public ICAFNetworkHeightDeleteRequest(List<ICAFHeightDeleteReq> datas) {
        this.datas = datas;
        apiName = "HeightDelete";
        apiUrl = "/api/device/delete_ruler_datas";
        apiMethod = "POST";
        module = "Height";
    }
}

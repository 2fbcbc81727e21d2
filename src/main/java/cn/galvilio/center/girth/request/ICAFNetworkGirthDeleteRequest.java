/*
 * Describes a POST call to the Girth module's delete_ruler_datas endpoint, carrying a list of
 * ICAFHeightDeleteReq entries in datas. Both constructors set the same API name, URL, method and
 * module on the base request.
 */
package cn.galvilio.center.girth.request;

import cn.galvilio.center.height.entity.ICAFHeightDeleteReq;
import cn.galvilio.center.network.ICAFBaseNetworkRequest;

import java.util.List;

public class ICAFNetworkGirthDeleteRequest extends ICAFBaseNetworkRequest {

    public List<ICAFHeightDeleteReq> getDatas() {
        return datas;
    }

    public void setDatas(List<ICAFHeightDeleteReq> datas) {
        this.datas = datas;
    }

    private List<ICAFHeightDeleteReq> datas;
    public ICAFNetworkGirthDeleteRequest(){
        this.setApiName("GirthDelete");
        this.setApiUrl("/api/device/delete_ruler_datas");
        this.setApiMethod("POST");
        this.setModule("Girth");
    }
    /**
     * Stores the caller's list as given, without copying it. The no-argument form leaves datas
     * null until setDatas is called.
     */
    public ICAFNetworkGirthDeleteRequest(List<ICAFHeightDeleteReq> datas){
        this.datas = datas;
        this.setApiName("GirthDelete");
        this.setApiUrl("/api/device/delete_ruler_datas");
        this.setApiMethod("POST");
        this.setModule("Girth");
    }
}

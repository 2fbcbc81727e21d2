/*
 * Abstract base for network requests: public fields hold the API name, URL, HTTP method, module
 * tag and extra parameters, and callers fill them directly or through the four setters.
 */
package cn.galvilio.center.network;

import cn.galvilio.center.base.BaseRequest;

import java.io.Serializable;
import java.util.HashMap;

/**
 * @tags：公用网络请求信息
 */

public abstract class ICAFBaseNetworkRequest extends BaseRequest implements Serializable {
    public String apiName; // 接口名称
    public String apiUrl; // 接口url
    public String apiMethod; // GET.PUT.POST.DELETE
    /**
     * savePathLocal, type and hasAllUrl have no setters and are read and written only as public
     * fields.
     */
    public String savePathLocal;
    public int type;
    public String module; // 用于区分多个接口功能
    public HashMap<String, String> extData; // 扩展多个参数数据
    public boolean hasAllUrl;

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setApiMethod(String apiMethod) {
        this.apiMethod = apiMethod;
    }

    public void setModule(String module) {
        this.module = module;
    }
}

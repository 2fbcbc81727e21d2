/*
 * Configures a DELETE_LIST_BY_DATA_ID request named WeightDeleteListByData in the weight module.
 * The list constructor turns delete-info entries into data IDs through CommonUtils.getDataIds and
 * stores them with setListDataID.
 */
package cn.galvilio.center.weight.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.user.entity.ICAFDeleteDataInfo;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.CommonUtils;

import java.util.List;

public class ICAFDBWeightDeleteListByDataIDRequest extends ICAFDBCommandRequest {

    private ICAFWeight weight;

    /**
     * 数据库请求，用一个删除数据的接口WeightDeleteListByData
     */
    public ICAFDBWeightDeleteListByDataIDRequest() {
        dbRequestName = "WeightDeleteListByData";
        dbMethod = ICAFDBMethod.DELETE_LIST_BY_DATA_ID;
        module = "weight";
    }

    /**
     * 删除列表数据
     * @param list
     */
    public ICAFDBWeightDeleteListByDataIDRequest(List<ICAFDeleteDataInfo> list) {
        dbRequestName = "WeightDeleteListByData";
        dbMethod = ICAFDBMethod.DELETE_LIST_BY_DATA_ID;
        module = "weight";

        // The IDs are taken from the given entries once, at construction. What a null or empty
        // list yields depends on getDataIds.
        this.setListDataID(CommonUtils.getDataIds(list));
    }
}

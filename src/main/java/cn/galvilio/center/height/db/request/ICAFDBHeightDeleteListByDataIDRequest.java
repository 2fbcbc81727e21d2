/*
 * Prepares a delete of many height records by data id. The list constructor reduces the given
 * delete infos to ids through CommonUtils.getDataIds and stores them with setListDataID; the
 * no-arg constructor leaves that list unset.
 */
package cn.galvilio.center.height.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.user.entity.ICAFDeleteDataInfo;
import cn.galvilio.ui.utils.CommonUtils;

import java.util.List;

public class ICAFDBHeightDeleteListByDataIDRequest extends ICAFDBCommandRequest {
    private ICAFHeight icafHeight;

    public ICAFDBHeightDeleteListByDataIDRequest() {
        this.dbRequestName = "HeightDeleteListByData";
        this.dbMethod = ICAFDBMethod.DELETE_LIST_BY_DATA_ID;
        this.module = "Height";
    }

    public ICAFDBHeightDeleteListByDataIDRequest(List<ICAFDeleteDataInfo> list){
        this.dbRequestName = "HeightDeleteListByData";
        this.dbMethod = ICAFDBMethod.DELETE_LIST_BY_DATA_ID;
        this.module = "Height";


        this.setListDataID(CommonUtils.getDataIds(list));
    }
}

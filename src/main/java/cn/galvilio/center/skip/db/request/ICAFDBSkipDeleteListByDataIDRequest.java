/*
 * Builds a database command that deletes rope records by id. The no-argument constructor sets the
 * request name, the DELETE_LIST_BY_DATA_ID method and the module. The list constructor then
 * reduces the server's ICAFDeleteDataInfo entries to their data_ids through CommonUtils.getDataIds
 * and hands that list to the inherited id list.
 */
package cn.galvilio.center.skip.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.skip.entity.ICAFSkip;

import cn.galvilio.center.user.entity.ICAFDeleteDataInfo;
import cn.galvilio.ui.utils.CommonUtils;

import java.util.List;

/**
 * Deletes the rope records the server reports deleted.
 */
public class ICAFDBSkipDeleteListByDataIDRequest extends ICAFDBCommandRequest {
    private ICAFSkip icafSkip;

    public ICAFDBSkipDeleteListByDataIDRequest() {
        this.dbRequestName = "SkipDeleteListByData";
        this.dbMethod = ICAFDBMethod.DELETE_LIST_BY_DATA_ID;
        this.module = "Skip";
    }

    public ICAFDBSkipDeleteListByDataIDRequest(List<ICAFDeleteDataInfo> infos) {
        this();
        this.setListDataID(CommonUtils.getDataIds(infos));
    }
}

/*
 * Builds a database command that deletes heart-rate records in bulk by data ID, through the
 * DELETE_LIST_BY_DATA_ID method. Both constructors set the same request name, method and module.
 * Only the list form supplies the IDs, so the default form needs them set on the base request
 * before use.
 */
package cn.galvilio.center.heart_rate.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.user.entity.ICAFDeleteDataInfo;
import cn.galvilio.ui.utils.CommonUtils;

import java.util.List;

public class ICAFDBHeartRateDeleteListByDataIDRequest extends ICAFDBCommandRequest {
    /**
     * 成员变量
     */

    private ICAFHeartRate icafHeartRate;


    /**
     * 默认构造函数
     */
    public ICAFDBHeartRateDeleteListByDataIDRequest() {
        super();
        this.setDbRequestName("HeartRateDeleteListByData");
        this.setDbMethod(ICAFDBMethod.DELETE_LIST_BY_DATA_ID);
        this.setModule("HeartRate");


    }

    public ICAFDBHeartRateDeleteListByDataIDRequest(List<ICAFDeleteDataInfo> infos) {
        super();
        this.setDbRequestName("HeartRateDeleteListByData");
        this.setDbMethod(ICAFDBMethod.DELETE_LIST_BY_DATA_ID);
        this.setModule("HeartRate");
        // CommonUtils.getDataIds reduces the delete infos to plain ID strings, which the base
        // request keeps through setListDataID.
        List<String> dataIds = CommonUtils.getDataIds(infos);
        this.setListDataID(dataIds);



    }
}

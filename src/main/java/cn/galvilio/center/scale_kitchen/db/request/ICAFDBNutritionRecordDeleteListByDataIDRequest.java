/*
 * Builds a DELETE_LIST_BY_DATA_ID command for nutrition records in the Kitchen module. The
 * list-taking form turns delete-info entries into a list of data ids with CommonUtils.getDataIds
 * and stores it in the inherited listDataID through its setter. No where map is set by either
 * form.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.user.entity.ICAFDeleteDataInfo;
import cn.galvilio.ui.utils.CommonUtils;

import java.util.List;

public class ICAFDBNutritionRecordDeleteListByDataIDRequest extends ICAFDBCommandRequest {
    private ICAFNutritionRecord data;

    /**
     * Leaves listDataID unset; the caller must supply the ids through the inherited setter before
     * the request selects anything.
     */
    public ICAFDBNutritionRecordDeleteListByDataIDRequest() {
        this.dbRequestName = "NutritionRecordDeleteListByData";
        this.dbMethod = ICAFDBMethod.DELETE_LIST_BY_DATA_ID;
        this.module = "Kitchen";
    }

    public ICAFDBNutritionRecordDeleteListByDataIDRequest(List<ICAFDeleteDataInfo> list) {
        this.dbRequestName = "NutritionRecordDeleteListByData";
        this.dbMethod = ICAFDBMethod.DELETE_LIST_BY_DATA_ID;
        this.module = "Kitchen";
        // The conversion happens once here, so entries added to the input list afterwards are not
        // reflected unless getDataIds keeps the reference.
        this.setListDataID(CommonUtils.getDataIds(list));
    }
}

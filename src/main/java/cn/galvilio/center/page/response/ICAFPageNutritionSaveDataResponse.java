/*
 * Event carrying a nutrition record and a flag telling whether the save was an update; both are
 * set in the constructor and can be replaced through the setters.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

/**
 * @tags:营养记录保存数据返回
 */

public class ICAFPageNutritionSaveDataResponse extends BaseResponse {

    private ICAFNutritionRecord record;
    private boolean isUpdate;


    /**
     * The flag comes first, the record second.
     */
    public ICAFPageNutritionSaveDataResponse(boolean isUpdate, ICAFNutritionRecord record) {
        this.record = record;
        this.isUpdate = isUpdate;
    }

    public ICAFNutritionRecord getRecord() {
        return record;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setRecord(ICAFNutritionRecord record) {
        this.record = record;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}

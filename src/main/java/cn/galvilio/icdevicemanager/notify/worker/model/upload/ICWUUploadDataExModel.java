/*
 * Upload data model plus untyped data and the measure step it belongs to.
 */
package cn.galvilio.icdevicemanager.notify.worker.model.upload;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

public class ICWUUploadDataExModel extends ICWUUploadDataModel {
    public Object data;
    public ICConstant.ICMeasureStep measureStep;
}

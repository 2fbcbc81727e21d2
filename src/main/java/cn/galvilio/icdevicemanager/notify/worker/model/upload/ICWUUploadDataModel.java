/*
 * Adds no members; it is the parent type of ICWUUploadDataExModel.
 */
package cn.galvilio.icdevicemanager.notify.worker.model.upload;

public class ICWUUploadDataModel extends ICWUBaseModel {
}

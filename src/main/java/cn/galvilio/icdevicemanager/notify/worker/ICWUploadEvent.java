/*
 * Event a worker sends upward about one device, such as a connection change, finished work, an
 * operation result, data, history, device info or RSSI. create sets every field in one call.
 */
package cn.galvilio.icdevicemanager.notify.worker;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.notify.ICBaseEvent;

public class ICWUploadEvent extends ICBaseEvent {
    public enum ICWUploadEventType {
        ICWUploadEventTypeConnected,
        ICWUploadEventTypeDisConnected,
        ICWUploadEventTypeReConnect,
        ICWUploadEventTypeWorkerOver,
        ICWUploadEventTypeUploadData,
        ICWUploadEventTypeDeviceOperate,
        ICWUploadEventTypeUploadDataEx,
        ICWUploadEventTypeUploadHistoryData,
        ICWUploadEventTypeUploadDeviceInfo,
        ICWUploadEventTypeUploadRSSI,
    }

    /**
     * No checks are made; message, data and error stay null unless given, and data is an untyped
     * Object that receivers must cast.
     */
    public static ICWUploadEvent create(ICWUploadEventType type, ICDevice device, String msg, Object data, Exception error) {
        ICWUploadEvent event = new ICWUploadEvent();
        event.type = type;
        event.device = device;
        event.message = msg;
        event.data = data;
        event.error = error;
        return event;
    }

    public ICWUploadEventType type;
    public ICDevice device;
    public String message;
    public Object data;
    public Exception error;
}

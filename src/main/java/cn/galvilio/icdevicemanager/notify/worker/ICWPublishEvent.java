/*
 * Event sent to a worker to add or delete devices or OTA devices, carrying the target device and a
 * publish model; create fills all three fields at once.
 */
package cn.galvilio.icdevicemanager.notify.worker;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.notify.ICBaseEvent;
import cn.galvilio.icdevicemanager.notify.worker.model.publish.ICWPBaseModel;

public class ICWPublishEvent extends ICBaseEvent {
    public enum ICWPublishEventType {
        ICWPublishEventTypeAddDevices,
        ICWPublishEventTypeDeleteDevices,
        ICWPublishEventTypeAddOTADevices,
        ICWPublishEventTypeDeleteOTADevices,
    }

    /**
     * Stores the arguments without checks; device or model may be null and is passed on as is.
     */
    public static ICWPublishEvent create(ICWPublishEventType type, ICDevice device, ICWPBaseModel model) {
        ICWPublishEvent event = new ICWPublishEvent();
        event.type = type;
        event.model = model;
        event.device = device;
        return event;
    }


    public ICWPublishEventType type;
    public ICWPBaseModel model;
    public ICDevice device;
}

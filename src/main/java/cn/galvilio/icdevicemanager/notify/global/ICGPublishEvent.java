/*
 * Global event that carries one enum type and an untyped payload; create sets both in a single
 * call, and receivers must cast the payload themselves.
 */
package cn.galvilio.icdevicemanager.notify.global;

import cn.galvilio.icdevicemanager.notify.ICBaseEvent;

public class ICGPublishEvent extends ICBaseEvent {
    public enum ICGPublishEventType {
        ICGPublishEventTypeSDKInitFinish,
        ICGPublishEventTypeMemoryWaring,
        ICGPublishEventTypeEnterBackground,
        ICGPublishEventTypeEnterForeground,
        ICGPublishEventTypeUpdateUserInfo,
        ICGPublishEventTypeEnableBle,
        ICGPublishEventTypeDisableBle,
        ICGPublishEventTypeUpdateUserInfoList,
        ICGPublishEventTypeSDKModeChanged,
        ICGPublishEventTypeClearCache,
        ICGPublishEventTypeScanResult,
    }

    /**
     * Copies both arguments as given with no null checks, so a null type or payload reaches
     * receivers unchanged.
     */
    public static ICGPublishEvent create(ICGPublishEventType type, Object payload) {
        ICGPublishEvent obj = new ICGPublishEvent();
        obj.eventType = type;
        obj.payload = payload;
        return obj;
    }

    public ICGPublishEventType eventType;
    public Object payload;
}

// Stand-in for the Samsung Health SDK's HealthData: one record's values and its source device.
package com.samsung.android.sdk.healthdata;

import java.util.LinkedHashMap;
import java.util.Map;

public class HealthData {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private String sourceDevice;

    public void setSourceDevice(String deviceUuid) {
        sourceDevice = deviceUuid;
    }

    public String getSourceDevice() {
        return sourceDevice;
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return "HealthData{source=" + sourceDevice + ", " + values + "}";
    }
}

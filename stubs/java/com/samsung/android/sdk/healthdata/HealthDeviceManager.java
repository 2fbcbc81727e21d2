// Stand-in for the Samsung Health SDK's HealthDeviceManager: this phone as one device, the same for the whole run.
package com.samsung.android.sdk.healthdata;

import java.util.UUID;

public class HealthDeviceManager {
    private static final HealthDevice localDevice = new HealthDevice(UUID.randomUUID().toString());
    private final HealthDataStore store;

    public HealthDeviceManager(HealthDataStore store) {
        this.store = store;
    }

    public HealthDevice getLocalDevice() {
        store.checkConnected();
        return localDevice;
    }
}

// Stand-in for the Samsung Health SDK's HealthDataStore: connects when asked; the data written and the permissions granted are kept in memory.
package com.samsung.android.sdk.healthdata;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HealthDataStore {
    static final Map<String, List<HealthData>> written = new HashMap<>();
    static final Set<HealthPermissionManager.PermissionKey> granted = new HashSet<>();

    private final ConnectionListener listener;
    boolean connected;

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    public void connectService() {
        connected = true;
        listener.onConnected();
    }

    public void disconnectService() {
        connected = false;
        listener.onDisconnected();
    }

    void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("Samsung Health is not connected");
        }
    }

    /** Test hook: the records the app has inserted under a data type. */
    public static List<HealthData> getWritten(String dataType) {
        synchronized (written) {
            List<HealthData> list = written.get(dataType);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }
}

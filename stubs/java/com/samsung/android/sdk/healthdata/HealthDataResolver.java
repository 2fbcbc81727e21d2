// Stand-in for the Samsung Health SDK's HealthDataResolver: inserts go into the in-memory store.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class HealthDataResolver {
    private final HealthDataStore store;

    /**
     * The handler is unused. In the SDK it picks the thread that result listeners run on, whereas
     * here they run at once on the caller's thread.
     */
    public HealthDataResolver(HealthDataStore store, Handler handler) {
        this.store = store;
    }

    public HealthResultHolder<HealthResultHolder.BaseResult> insert(InsertRequest request) {
        store.checkConnected();
        synchronized (HealthDataStore.written) {
            List<HealthData> list = HealthDataStore.written.get(request.dataType);
            if (list == null) {
                list = new ArrayList<>();
                HealthDataStore.written.put(request.dataType, list);
            }
            list.addAll(request.data);
        }
        return new HealthResultHolder<>(new HealthResultHolder.BaseResult(HealthResultHolder.BaseResult.STATUS_SUCCESSFUL, request.data.size()));
    }

    public static class InsertRequest {
        final String dataType;
        final List<HealthData> data = new ArrayList<>();

        InsertRequest(String dataType) {
            this.dataType = dataType;
        }

        public void addHealthData(HealthData healthData) {
            data.add(healthData);
        }

        public static class Builder {
            private String dataType;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public InsertRequest build() {
                return new InsertRequest(dataType);
            }
        }
    }
}

/*
 * Builds the account data sync request over a time range. The constructor fixes the endpoint
 * fields, and the two chained setters fill start_time and end_time. Both are primitive longs, so
 * an unset bound is sent as 0.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/data_sync: sends start_time, end_time.
 */
public class ICAFNetworkAccountDataSyncRequest extends ICAFBaseNetworkRequest {
    private long start_time;
    private long end_time;

    public ICAFNetworkAccountDataSyncRequest() {
        this.apiName = "AccountDataSync";
        this.apiUrl = "/api/account/data_sync";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    public ICAFNetworkAccountDataSyncRequest setStart_time(long start_time) {
        this.start_time = start_time;
        return this;
    }

    public ICAFNetworkAccountDataSyncRequest setEnd_time(long end_time) {
        this.end_time = end_time;
        return this;
    }
}

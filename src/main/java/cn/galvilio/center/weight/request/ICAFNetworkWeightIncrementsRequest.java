/*
 * Describes a POST that asks the server for weight changes since a given sync time. Its three
 * constructors set the same endpoint fields and differ only in which payload values they take.
 */
package cn.galvilio.center.weight.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * http 同步体重 request
 */

public class ICAFNetworkWeightIncrementsRequest extends ICAFBaseNetworkRequest {
    private long sync_time; //当前最后同步时间
    /**
     * fastjson leaves this flag out when serializing, so it stays on the client and is not part of
     * the request body.
     */
    @JSONField(serialize = false)
    private boolean from_data_migration;

    /**
     * Leaves sync_time at 0 and the migration flag false until the setters are used.
     */
    public ICAFNetworkWeightIncrementsRequest() {
        apiName = "WeightIncrements";
        apiUrl = "/api/sync/sync_increments";
        apiMethod = "POST";
        module = "Account";
    }

    public long getSync_time() {
        return sync_time;
    }

    public boolean isFrom_data_migration() {
        return from_data_migration;
    }

    public void setFrom_data_migration(boolean from_data_migration) {
        this.from_data_migration = from_data_migration;
    }

    public void setSync_time(long sync_time) {
        this.sync_time = sync_time;
    }

    public ICAFNetworkWeightIncrementsRequest(long sync_time) {
        this.sync_time = sync_time;
        apiName = "WeightIncrements";
        apiUrl = "/api/sync/sync_increments";
        apiMethod = "POST";
        module = "Account";
    }

    public ICAFNetworkWeightIncrementsRequest(long sync_time,boolean from_data_migration) {
        this.sync_time = sync_time;
        this.from_data_migration = from_data_migration;
        apiName = "WeightIncrements";
        apiUrl = "/api/sync/sync_increments";
        apiMethod = "POST";
        module = "Account";
    }
}

/*
 * Request object without body fields; its constructor only sets the base request's name, path,
 * method and module for this endpoint.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/migration_progress with no body fields.
 */
public class ICAFNetworkGetMigrationProgressRequest extends ICAFBaseNetworkRequest {
    public ICAFNetworkGetMigrationProgressRequest() {
        this.apiName = "GetMigrationProgress";
        this.apiUrl = "/api/account/migration_progress";
        this.apiMethod = "POST";
        this.module = "Account";
    }
}

/*
 * Request object with no fields of its own; its constructor alone sets the name, path, method and
 * module that the base request carries.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/account/check_migration_token with no body fields.
 */
public class ICAFNetworkCheckMigrationTokenRequest extends ICAFBaseNetworkRequest {
    public ICAFNetworkCheckMigrationTokenRequest() {
        this.apiName = "CheckMigrationToken";
        this.apiUrl = "/api/account/check_migration_token";
        this.apiMethod = "POST";
        this.module = "Account";
    }
}

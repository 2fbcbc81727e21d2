/*
 * Carries only inherited response state; the constructor does nothing beyond super().
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkCheckMigrationTokenResponse extends ICAFCenterNetworkResponse {
    public ICAFNetworkCheckMigrationTokenResponse() {
        super();
    }
}

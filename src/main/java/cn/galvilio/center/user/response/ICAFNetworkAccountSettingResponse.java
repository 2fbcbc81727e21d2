/*
 * Extends the base response with a single ICAFAccountSetting, stored by reference and null until
 * setSetting is called.
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.user.entity.ICAFAccountSetting;

public class ICAFNetworkAccountSettingResponse extends ICAFCenterNetworkResponse {
    private ICAFAccountSetting setting;

    public ICAFAccountSetting getSetting() {
        return setting;
    }

    public void setSetting(ICAFAccountSetting setting) {
        this.setting = setting;
    }
}

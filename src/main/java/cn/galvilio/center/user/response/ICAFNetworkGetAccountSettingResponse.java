/*
 * Extends the base response with a list of ICAFAccountSetting rather than a single setting. The
 * list is kept by reference and is null until set.
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.user.entity.ICAFAccountSetting;

import java.util.List;

public class ICAFNetworkGetAccountSettingResponse extends ICAFCenterNetworkResponse {
    private List<ICAFAccountSetting> setting;

    public List<ICAFAccountSetting> getSetting() {
        return setting;
    }

    public void setSetting(List<ICAFAccountSetting> setting) {
        this.setting = setting;
    }
}

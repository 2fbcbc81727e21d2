/*
 * Carries the list of account settings read by a database query, together with whatever result
 * status the shared ICAFDBResultResponse base holds.
 */
package cn.galvilio.center.user.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.user.entity.ICAFAccountSetting;

import java.util.List;

public class ICAFDBAccountSettingQueryResponse extends ICAFDBResultResponse {
    private List<ICAFAccountSetting> settings;

    public List<ICAFAccountSetting> getSettings() {
        return settings;
    }

    public void setSettings(List<ICAFAccountSetting> settings) {
        this.settings = settings;
    }
}
